/*
 * Saves two runs of lesson 7, with results 40 and then 90. It checks that the count is 2, that
 * only the latest result is kept, and that the stored date falls between clock readings taken
 * around the second save.
 */
package air.com.llingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachePrefsTest {

    @Test
    public void lessonRunsAreCountedAndKeepTheLatestResult() {
        final Context context = RuntimeEnvironment.getApplication();
        CachePrefs.saveLessonRun(7, 40, context);
        // Only the second save is bracketed, so the date must come from it and not from the first
        // run.
        final long before = System.currentTimeMillis();
        CachePrefs.saveLessonRun(7, 90, context);
        final long after = System.currentTimeMillis();

        final Map stats = CachePrefs.getLessonStats(7, context);
        assertEquals(2, stats.get(CachePrefs.runsKey));
        assertEquals(90, stats.get(CachePrefs.resultKey));
        // The stored date must be a Long; another type fails the cast.
        final long date = (Long) stats.get(CachePrefs.dateKey);
        assertTrue(date >= before && date <= after);
    }
}
