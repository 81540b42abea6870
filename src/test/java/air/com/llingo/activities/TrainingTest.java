/*
 * Tests the three training screens for lesson 1 in the order a user meets them: the grammar page
 * starts the slideshow, and the end of the slideshow starts the explorer. Each screen is built
 * from the same intent, which carries the lesson id, its name and its grammar text. The slideshow
 * and the explorer fill their views after setup, so checks first wait for the parent view or the
 * list. Several steps idle the main looper after a menu click, handler message or swipe before
 * state is read.
 */
package air.com.llingo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.entities.Grammar;
import air.com.llingo.entities.Item;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Training: the grammar page, the slideshow and the explorer. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Before
    public void media() {
        Host.registerMedia();
    }

    private static Intent lesson(Class<?> screen) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("lessonId", 1);
        intent.putExtra("lessonName", "Greetings");
        intent.putExtra("grammar", Grammar.findGrammarText(RuntimeEnvironment.getApplication(), 1));
        return intent;
    }

    @Test
    public void grammarPageShowsTheStyledTextAndLeadsToTheSlideshow() {
        final GrammarActivity grammar = Robolectric.buildActivity(GrammarActivity.class, lesson(GrammarActivity.class)).setup().get();
        final String shown = ((TextView) grammar.findViewById(R.id.grammarTextView)).getText().toString();
        // The text shown must be rendered rather than raw, so no h1 tag appears in it. grammarText
        // still holds markup, including a font color.
        assertTrue(shown.length() > 20);
        assertFalse(shown.contains("<h1>"));
        assertTrue(grammar.grammarText.contains("<font color='#357AA3'"));

        shadowOf(grammar).clickMenuItem(R.id.slideshow);
        // The slideshow is started with the same lesson id.
        assertEquals(1, Host.started(grammar, SlideshowActivity.class).getIntExtra("lessonId", 0));
    }

    @Test
    public void slideshowAdvancesPausesSwipesAndEndsInTheExplorer() throws Exception {
        final ActivityController<SlideshowActivity> screen;
        // The loader thread waits for the database while the test holds its lock: a pause
        // before the slides have loaded does nothing.
        synchronized (ActiveAndroid.class) {
            screen = Robolectric.buildActivity(SlideshowActivity.class, lesson(SlideshowActivity.class)).setup();
            shadowOf(screen.get()).clickMenuItem(R.id.pause);
        }
        final SlideshowActivity show = screen.get();
        final TextView word = (TextView) show.findViewById(R.id.word);
        Host.waitFor(() -> show.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        // Lesson 1's slideshow holds six items, and the first slide shows item 0's localized text.
        assertEquals(6, show.items.size());
        assertEquals(((Item) show.items.get(0)).getLocalizedText(), word.getText().toString());

        // The slide moves on by itself after 5 s.
        Host.waitFor(() -> show.currentIndex == 1);
        assertEquals(((Item) show.items.get(1)).getLocalizedText(), word.getText().toString());

        shadowOf(show).clickMenuItem(R.id.pause);
        assertTrue(show.paused);
        assertEquals(View.VISIBLE, show.playButton.getVisibility());
        // Message 0 is what moves the show on from the last slide further down. While paused it
        // leaves the index at 1.
        show.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, show.currentIndex);
        // Pressing pause again resumes play without skipping ahead, so the index is still 1.
        shadowOf(show).clickMenuItem(R.id.pause);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(show.paused);
        assertEquals(1, show.currentIndex);

        // Leaving the screen pauses the show, and says so; play goes on from the same slide.
        screen.pause().resume();
        // After pause and resume of the activity, the play button is visible again, showing the
        // show is paused.
        assertEquals(View.VISIBLE, show.playButton.getVisibility());
        shadowOf(show).clickMenuItem(R.id.pause);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(show.paused);
        assertEquals(1, show.currentIndex);

        final View image = show.findViewById(R.id.image_container);
        // A swipe of -300 moves to the next slide and updates the word, and +300 moves back.
        Host.swipe(image, -300);
        assertEquals(2, show.currentIndex);
        assertEquals(((Item) show.items.get(2)).getLocalizedText(), word.getText().toString());
        Host.swipe(image, 300);
        assertEquals(1, show.currentIndex);

        // On the last slide the next handler message starts the explorer for the same lesson and
        // finishes the slideshow.
        show.currentIndex = show.items.size() - 1;
        show.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Host.started(show, ExplorerActivity.class).getIntExtra("lessonId", 0));
        assertTrue(show.isFinishing());
    }

    @Test
    public void explorerShowsClustersOneToThreeInTurn() throws Exception {
        final ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class, lesson(ExplorerActivity.class)).setup().get();
        final LinearLayout list = (LinearLayout) explorer.findViewById(R.id.list);
        // The list holds one row per item of the cluster shown, six for lesson 1.
        Host.waitFor(() -> list.getChildCount() == 6);
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.parent).getVisibility());

        // Expected cluster after each forward swipe: 1, 2, 3 and then 1 again, so going forward
        // from the last cluster wraps to the first.
        final int[] clusters = {1, 2, 3, 1};
        for (int i = 0; i < clusters.length; i++) {
            if (i > 0) {
                Host.swipe(explorer.getWindow().getDecorView(), -300);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(clusters[i], explorer.clusterIndex);
            // The first row must show the first item of the current cluster, in both its localized
            // and its Vietnamese text.
            final Item first = (Item) Item.findByLessonAndCluster(1, clusters[i]).get(0);
            final View row = list.getChildAt(0);
            assertEquals(first.getLocalizedText(), ((TextView) row.findViewById(R.id.word)).getText().toString());
            assertEquals(first.getVietnameseText(), ((TextView) row.findViewById(R.id.translation)).getText().toString());
        }
        // A backward swipe from cluster 1 wraps round to cluster 3.
        Host.swipe(explorer.getWindow().getDecorView(), 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, explorer.clusterIndex);
    }
}
