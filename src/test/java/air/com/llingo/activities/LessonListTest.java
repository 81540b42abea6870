/*
 * Robolectric tests that drive SplashActivity and MainActivity through their real views.
 * IabHelper.setOwned decides whether the store reports the full-version SKU as owned; notOwned
 * resets it after every test so ownership does not carry over. Each row helper builds a fresh view
 * with no convertView, so checks see the adapter's current state.
 */
package air.com.llingo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.llingo.CachePrefs;
import air.com.llingo.billing.IabHelper;
import air.com.llingo.vie_l65_trl.R;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

/** Start, restore, the lesson list and the unlock through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LessonListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void notOwned() {
        IabHelper.setOwned(BasicPurchaseActivity.fullVersionSku, false);
    }

    private static MainActivity main() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs queued messages before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.listView);
    }

    private static View row(MainActivity main, int position) {
        return list(main).getAdapter().getView(position, null, list(main));
    }

    private static void tap(MainActivity main, int position) {
        // The item id passed is the position itself.
        list(main).performItemClick(row(main, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean locked(MainActivity main, int position) {
        final ImageView icon = (ImageView) row(main, position).findViewById(R.id.icon);
        // A row counts as locked only if its icon is visible and drawn from R.drawable.encrypted;
        // a hidden icon or another drawable counts as unlocked.
        return icon.getVisibility() == View.VISIBLE && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.encrypted;
    }

    @Test
    public void splashOpensTheLessonListAfterItsTimer() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts straight after setup; the splash waits for its reports.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // waitFor polls up to 200 times at 50 ms, about 10 seconds.
        Host.waitFor(() -> splash.isFinishing());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.started(splash, MainActivity.class)).setup().get();
        assertEquals(6, list(main).getAdapter().getCount());
        assertEquals("Lesson 1: Greetings", ((TextView) row(main, 0).findViewById(R.id.lessom_name)).getText().toString());
    }

    @Test
    public void loaderRestoresTheOldSettingsFile() throws Exception {
        // The file sets current lesson 3, a delay of 5000 and four runs of lesson 2.
        final File conf = File.createTempFile("ll_conf", ".xml");
        try (FileWriter out = new FileWriter(conf)) {
            out.write("<data><currentLesson>3</currentLesson><answerGroupDelay>5000</answerGroupDelay>"
                    + "<lesson><lesson_number>2</lesson_number><numberRuns>4</numberRuns><latestScore>80</latestScore>"
                    + "<latestDate>Tue Mar 4 10:20:30 GMT+0100 2014</latestDate></lesson></data>");
        }
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The file's dates are in English, whatever the device's language.
        final Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Called directly on the test thread, so the restore is synchronous; its message is
            // handled only by the idle below.
            new SplashLoadTask(splash, conf.getPath()).run();
        } finally {
            Locale.setDefault(before);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.configChecked);
        // The settings file is deleted once restored.
        assertFalse(conf.exists());
        // Current lesson 3 becomes position 2, and the delay of 5000 is read back as 5.
        assertEquals(2, CachePrefs.getPosition(context));
        assertEquals(5, CachePrefs.getDelay(context));
        assertEquals(4, CachePrefs.getLessonStats(2, context).get(CachePrefs.runsKey));
    }

    @Test
    public void rowsShowRunsAndLocksAndATapOpensOnlyAFreeLesson() {
        // Lesson 1 is row 0.
        CachePrefs.saveLessonRun(1, 95, context);
        final MainActivity main = main();

        final View first = row(main, 0);
        assertTrue(((TextView) first.findViewById(R.id.lessom_grammar)).getText().toString().contains("Runs: 1, Latest: 0 days ago - Correct: 95%"));
        assertEquals(R.drawable.correct, shadowOf(((ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // Row 4 has no runs and is free, so its icon is hidden; row 5 is the locked lesson.
        assertEquals(View.INVISIBLE, row(main, 4).findViewById(R.id.icon).getVisibility());
        assertTrue(locked(main, 5));

        final Button unlock = (Button) main.findViewById(R.id.unlock_all);
        tap(main, 5);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, unlock.getVisibility());

        // Tapping row 1 stores position 1 and opens lesson 2, so lessonId is position plus 1.
        tap(main, 1);
        assertEquals(View.GONE, unlock.getVisibility());
        assertEquals(1, CachePrefs.getPositionSelected(context));
        final android.content.Intent lesson = Host.started(main, QuizzesActivity.class);
        assertEquals(2, lesson.getIntExtra("lessonId", 0));
        assertEquals("Numbers", lesson.getStringExtra("lessonName"));
        assertTrue(lesson.getStringExtra("grammar").contains("<h1>"));
    }

    @Test
    public void unlockUnpaidStaysLocked() {
        final MainActivity main = main();
        // The price is already cached before any purchase.
        assertEquals("$2.99", CachePrefs.getPrice(context));
        tap(main, 5);
        // The store does not own the SKU, so the purchase fails and the flag stays false.
        main.findViewById(R.id.unlock_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(CachePrefs.isVersion(context));
        assertTrue(locked(main, 5));
    }

    @Test
    public void unlockOwnedAtTheStoreUnlocksAllLessons() {
        final MainActivity main = main();
        // Set after main(), so the start-up query finds nothing and only the unlock click's
        // purchase flow sees the SKU as owned.
        IabHelper.setOwned(BasicPurchaseActivity.fullVersionSku, true);
        tap(main, 5);
        main.findViewById(R.id.unlock_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CachePrefs.isVersion(context));
        assertEquals(View.GONE, main.findViewById(R.id.unlock_all).getVisibility());
        assertFalse(locked(main, 5));
        tap(main, 5);
        Host.started(main, QuizzesActivity.class);
    }

    @Test
    public void startRestoresAPurchaseMadeBefore() {
        // Set before main(), so the start-up query finds the purchase, toasts and unlocks.
        IabHelper.setOwned(BasicPurchaseActivity.fullVersionSku, true);
        final MainActivity main = main();

        assertEquals("Purchase restored", ShadowToast.getTextOfLatestToast());
        assertTrue(CachePrefs.isVersion(context));
        assertFalse(locked(main, 5));
    }
}
