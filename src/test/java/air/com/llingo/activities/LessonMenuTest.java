/*
 * Builds QuizzesActivity from an intent shaped like the lesson list's, with the lesson id, a fixed
 * name and the text from Grammar.findGrammarText. It then clicks the activity's buttons and menu
 * items and checks which screen each starts and with which extras. Host.started takes the next
 * started intent, so each click is checked in the order made.
 */
package air.com.llingo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.entities.Grammar;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The lesson menu (QuizzesActivity): its buttons, the locked toast and its menu items. */
@RunWith(RobolectricTestRunner.class)
public class LessonMenuTest {

    private static QuizzesActivity lesson(int lessonId) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizzesActivity.class);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("lessonName", "Lesson name");
        intent.putExtra("grammar", Grammar.findGrammarText(RuntimeEnvironment.getApplication(), lessonId));
        return Robolectric.buildActivity(QuizzesActivity.class, intent).setup().get();
    }

    private static Intent click(QuizzesActivity activity, int button, Class<? extends android.app.Activity> screen) {
        activity.findViewById(button).performClick();
        return Host.started(activity, screen);
    }

    @Test
    public void buttonsOpenTrainingQuizzesAndOtherLanguages() {
        final QuizzesActivity activity = lesson(1);
        assertTrue(click(activity, R.id.trainingButton, GrammarActivity.class).getStringExtra("grammar").contains("<h1>"));
        // Guided, picture and translation quizzes pass type 0, 1 and 2; the default of -1 would
        // show a missing extra.
        assertEquals(0, click(activity, R.id.guidedQuizButton, QuizActivity.class).getIntExtra("type", -1));
        assertEquals(1, click(activity, R.id.pictureQuizButton, QuizActivity.class).getIntExtra("type", -1));
        final Intent translation = click(activity, R.id.translationQuizButton, QuizActivity.class);
        assertEquals(2, translation.getIntExtra("type", -1));
        assertEquals(1, translation.getIntExtra("lessonId", 0));
        click(activity, R.id.check_out, AboutUsActivity.class);

        // Lesson 3 has no grammar text, so its training starts with the slideshow.
        assertEquals(3, click(lesson(3), R.id.trainingButton, SlideshowActivity.class).getIntExtra("lessonId", 0));
    }

    @Test
    public void lockedLessonOnlyShowsThePurchaseToast() {
        // With no purchase made in this test, lesson 6 is locked.
        final QuizzesActivity activity = lesson(6);
        activity.findViewById(R.id.guidedQuizButton).performClick();
        // A locked lesson starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.purchase_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensSettingsAndAboutAndLeaves() throws Exception {
        final QuizzesActivity activity = lesson(1);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Host.started(activity, SettingsActivity.class);
        shadowOf(activity).clickMenuItem(R.id.about);
        Host.started(activity, AboutUsActivity.class);
        // The lessons item finishes this activity, going back to the list.
        shadowOf(activity).clickMenuItem(R.id.lessons);
        assertTrue(activity.isFinishing());

        final QuizzesActivity quitting = lesson(1);
        // Clearing first makes wasKilled reflect only this quit.
        ShadowProcess.clearKilledProcesses();
        shadowOf(quitting).clickMenuItem(R.id.quit);
        assertTrue(quitting.isFinishing());
        // The kill is waited for, as it may come after the menu click returns.
        Host.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
    }
}
