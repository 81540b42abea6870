/*
 * Builds SettingsActivity and AboutUsActivity under Robolectric and checks what they store through
 * CachePrefs and Application, and which intents they start. The language test sets the JVM default
 * locale and feeds back a result from the system locale settings. It then follows the app from the
 * lesson list to a lesson screen to a quiz, building each screen from the intent the previous one
 * started. The locale is restored in finally because the default is shared by everything in the
 * JVM.
 */
package air.com.llingo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.vie_l65_trl.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

/** The settings screen and the list of the other languages' apps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    /**
     * Application context; SettingsActivity and these assertions read and write the same
     * CachePrefs store through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsMapDelaysToPositionsAndStoreTheCheckBoxes() {
        CachePrefs.setDelay(context, 10);
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final Spinner delay = (Spinner) settings.findViewById(R.id.delay);
        // A stored delay of 10 shows as spinner position 5.
        assertEquals(5, delay.getSelectedItemPosition());

        // Pairs of spinner position and the delay it must store: 4 gives 5, 2 gives 2 and 5 gives
        // 10.
        final int[][] positions = {{4, 5}, {2, 2}, {5, 10}};
        for (int[] position : positions) {
            delay.setSelection(position[0]);
            // The spinner reports the new selection through the main looper, so the looper is
            // idled before the stored delay is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(position[1], CachePrefs.getDelay(context));
        }

        ((CheckBox) settings.findViewById(R.id.hide_banner)).performClick();
        // A single click checks hide_banner, and the new state is already stored when it is read.
        assertTrue(CachePrefs.isBanner(context));
        // Vietnamese has no second script, so its check box is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.script).getVisibility());
    }

    @Test
    public void returnFromTheLanguageSettingsTakesTheDeviceLanguage() throws Exception {
        final Locale before = Locale.getDefault();
        // The default locale becomes German (Germany), so the return from the system settings
        // finds German as the device language.
        Locale.setDefault(Locale.GERMANY);
        try {
            final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.change_language).performClick();
            final ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_LOCALE_SETTINGS, request.intent.getAction());
            // A RESULT_OK from the locale settings screen is delivered to the activity, which then
            // reads the language from the default locale.
            shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, null);

            // German maps to the code de and the name ger.
            assertEquals("de", Application.languageCode);
            assertEquals("ger", Application.languageName);
            assertTrue(settings.isFinishing());
            // After taking the language, the settings screen finishes and starts a new instance of
            // itself.
            Host.started(settings, SettingsActivity.class);

            // Back in the lesson list, the lessons and a quiz's answers are German.
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Idled so the lesson list's adapter is filled before its first row is built.
            shadowOf(Looper.getMainLooper()).idle();
            final ListView lessons = (ListView) main.findViewById(R.id.listView);
            final View row = lessons.getAdapter().getView(0, null, lessons);
            assertEquals("Lesson 1: Begrüßungen", ((TextView) row.findViewById(R.id.lessom_name)).getText().toString());
            lessons.performItemClick(row, 0, 0);
            final QuizzesActivity lesson = Robolectric.buildActivity(QuizzesActivity.class, Host.started(main, QuizzesActivity.class)).setup().get();
            lesson.findViewById(R.id.translationQuizButton).performClick();
            // Media is registered before this quiz is built, as in the quiz tests' setUp.
            Host.registerMedia();
            final QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, Host.started(lesson, QuizActivity.class)).setup().get();
            Host.waitFor(() -> quiz.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
            final ViewGroup answers = (ViewGroup) quiz.findViewById(R.id.tr_parent);
            assertEquals(4, answers.getChildCount());
            for (int i = 0; i < answers.getChildCount(); i++) {
                // The answer order is not fixed, so each answer only has to be one of the lesson's
                // German phrases.
                assertTrue(Arrays.asList("Wie geht es dir?", "Mir geht es gut", "Wie heißt du?", "Ich heiße Nam", "Freut mich, dich kennenzulernen", "Bis bald")
                        .contains(((TextView) answers.getChildAt(i)).getText().toString()));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aboutListsTheAppsAndATapOpensItsStorePage() {
        final AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        final ListView list = (ListView) about.findViewById(R.id.list);
        // 21 apps are listed, and the last one, at index 20, is tapped.
        assertEquals(21, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 20);

        final Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The view intent opens the store page whose id is this app's own package name, as used by
        // its R class.
        assertEquals("https://play.google.com/store/apps/details?id=air.com.llingo.vie_l65_trl", store.getDataString());
    }
}
