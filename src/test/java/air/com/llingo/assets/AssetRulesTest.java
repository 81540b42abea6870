/*
 * Checks static helper rules. AssetHelper restores settings and lesson statistics from an XML
 * progress file into CachePrefs and maps language names, locale codes and asset keys through
 * lookup tables. DateUtils counts whole days between now and a time.
 */
package air.com.llingo.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import air.com.llingo.CachePrefs;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetRulesTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void restoreProgressAppliesAFileOnceAndSkipsUnrunLessons() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final File file = new File(context.getFilesDir(), "ll_conf.xml");
        // With no file present, 0 is returned and the defaults stay: position 0, delay 3 and
        // banner off.
        assertEquals(0, AssetHelper.restoreProgress(context, file.getPath()));
        assertEquals(0, CachePrefs.getPosition(context));
        assertEquals(3, CachePrefs.getDelay(context));
        assertFalse(CachePrefs.isBanner(context));

        // currentLesson 5 is stored as position 4 and answerGroupDelay 2500 as delay 2, with the
        // banner turned on.
        Files.write(file.toPath(), ("<conf><currentLesson>5</currentLesson>"
                + "<answerGroupDelay>2500</answerGroupDelay><showMenuBanner>true</showMenuBanner>"
                + lesson(2, 4, 80) + lesson(3, 0, 50) + "</conf>").getBytes(StandardCharsets.UTF_8));
        final Locale locale = Locale.getDefault();
        // The date in the file uses English day and month names, so the default locale is English
        // for the call and restored afterwards.
        Locale.setDefault(Locale.ENGLISH);
        try {
            // Reading a file returns 1 and deletes the file, so it is applied only once.
            assertEquals(1, AssetHelper.restoreProgress(context, file.getPath()));
        } finally {
            Locale.setDefault(locale);
        }
        assertFalse(file.exists());
        assertEquals(4, CachePrefs.getPosition(context));
        assertEquals(2, CachePrefs.getDelay(context));
        assertTrue(CachePrefs.isBanner(context));
        final Map run = CachePrefs.getLessonStats(2, context);
        assertEquals(80, run.get(CachePrefs.resultKey));
        assertEquals(4, run.get(CachePrefs.runsKey));
        // The stored date is latestDate at offset +01:00, as epoch milliseconds.
        assertEquals(OffsetDateTime.of(2014, 3, 4, 10, 20, 30, 0, ZoneOffset.ofHours(1))
                .toInstant().toEpochMilli(), run.get(CachePrefs.dateKey));
        final Map unrun = CachePrefs.getLessonStats(3, context);
        // Lesson 3 has zero runs, so its score of 50 and its date are skipped, and both stay 0.
        assertEquals(0, unrun.get(CachePrefs.resultKey));
        assertEquals(0L, unrun.get(CachePrefs.dateKey));
    }

    private static String lesson(int number, int runs, int score) {
        return "<lesson><lesson_number>" + number + "</lesson_number><numberRuns>" + runs
                + "</numberRuns><latestScore>" + score + "</latestScore>"
                + "<latestDate>Tue Mar 4 10:20:30 GMT+0100 2014</latestDate></lesson>";
    }

    @Test
    public void nameTablesMapKnownKeysAndFallBackForUnknownOnes() {
        // Each table falls back when it finds no match: an unknown name or locale gives en and an
        // unknown asset key gives eng. getLanguageName returns an empty string for an unknown
        // language.
        assertEquals("pl", AssetHelper.getLanguageKeyFromName("Polski"));
        assertEquals("en", AssetHelper.getLanguageKeyFromName("Klingon"));
        assertEquals("po", AssetHelper.getLocaleToAssetKey("pl"));
        assertEquals("en", AssetHelper.getLocaleToAssetKey("xx"));
        assertEquals("pol", AssetHelper.getLanguageKeyForItems("po"));
        assertEquals("eng", AssetHelper.getLanguageKeyForItems("xx"));
        assertEquals("Vietnamita", AssetHelper.getLanguageName("pt", "vie"));
        assertEquals("", AssetHelper.getLanguageName("xx", "vie"));
    }

    @Test
    public void daysSinceCountsWholeDaysInEitherDirection() {
        final long now = System.currentTimeMillis();
        // 36 hours before or after now both count as one day, so the fraction is dropped and the
        // direction is ignored.
        assertEquals(1, DateUtils.daysSince(now - 36 * HOUR));
        assertEquals(1, DateUtils.daysSince(now + 36 * HOUR));
        assertEquals(0, DateUtils.daysSince(now));
    }
}
