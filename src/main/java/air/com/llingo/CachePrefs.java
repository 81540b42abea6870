/*
 * Static accessors over one private SharedPreferences file, "llingo_cache", each call fetching it
 * anew and writing synchronously with commit. Besides single settings, it keeps per-lesson stats
 * under keys made of the lesson id plus a suffix: r for the last result, d for the last run time
 * in epoch milliseconds, n for the run count. saveLessonRun records a finished run,
 * saveLessonStats loads the same three values from a string map, and getLessonStats reads them
 * back into a map keyed by resultKey, dateKey and runsKey, which LessonAdapter reads.
 */
package air.com.llingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class CachePrefs {

	// Keys
	public static String resultKey = "result";
	/**
	 * These public keys name entries of the map built by getLessonStats, not preference entries.
	 */
	public static String dateKey = "date";
	public static String runsKey = "runs";

	/**
	 * Preference keys within llingo_cache; the version flag instead uses the literal "version" in
	 * setVersion and isVersion.
	 */
	private static String positionKey = "position";
	private static String delayKey = "delay";
	private static String scriptModeKey = "script_mode";
	private static String bannerKey = "banner";
	private static String orientationKey = "orientation";
	private static String languageKey = "language";
	private static String lessonsCachedKey = "isLessonsCached";
	private static String lessonsSizeKey = "lessonsSize";
	private static String priceKey = "price";
	private static String positionSelectedKey = "position_selected";
	private static String versionNameKey = "version_name";

	// Position
	public static void setPosition(int _position, Context context){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putInt(positionKey, _position);
		editor.commit();
	}

	public static int getPosition(Context context){
		// Yields 0 until setPosition has stored a value.
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getInt(positionKey, 0);
	}
    
	public static void setScriptMode(Context context, boolean show){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putBoolean(scriptModeKey, show);
		editor.commit();
	}

	public static boolean isScriptMode(Context context){
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getBoolean(scriptModeKey, false);
	}

	public static void setBanner(Context context, boolean show){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putBoolean(bannerKey, show);
		editor.commit();
	}

	public static boolean isBanner(Context context){
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getBoolean(bannerKey, false);
	}

	public static void setDelay(Context context, int value){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putInt(delayKey, value);
		editor.commit();
	}

	public static int getDelay(Context context){
		// A delay never stored reads as 3.
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getInt(delayKey, 3);
	}

	public static int getLanguage(Context context){
		// Application uses this as an index into R.array.languages; 0 when never stored.
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getInt(languageKey, 0);
	}

	public static void setPositionSelected(int value, Context context){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putInt(positionSelectedKey, value);
		editor.commit();
	}

	public static int getPositionSelected(Context context){
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getInt(positionSelectedKey, 0);
	}

	public static void setPrice(Context context, String value){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putString(priceKey, value);
		editor.commit();
	}

	public static String getPrice(Context context){
		// Empty string when no price has been saved.
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getString(priceKey, "");
	}

	public static String getVersionName(Context context){
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getString(versionNameKey, "");
	}

	/**
	 * Copies this package's versionName from PackageManager into the cache; if the package lookup
	 * fails, only a stack trace is printed and nothing is stored.
	 */
	public static void saveVersionName(Context context){
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
			editor.putString(versionNameKey, pInfo.versionName);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// Lesson results

	public static HashMap getLessonStats(int lessonId, Context context){
		final SharedPreferences prefs = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE);
		// Keys are the id with a suffix, e.g. lesson 12 reads "12r", "12d" and "12n"; a lesson
		// never saved yields result 0, date 0 and runs 0.
		final int result = prefs.getInt(String.valueOf(lessonId) + "r", 0);
		final long date = prefs.getLong(String.valueOf(lessonId) + "d", 0);
		final int nruns = prefs.getInt(String.valueOf(lessonId) + "n", 0);

		// Values are boxed as Integer, Long and Integer, so callers must cast to those exact
		// types.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(resultKey, result);
		map.put(dateKey, date);
		map.put(runsKey, nruns);
		return map;
	}

	public static void saveLessonRun(int lessonId, int result, Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE);
		// The current count is read first so the write below can store it plus one, e.g. 2 stored
		// runs become 3.
		final int nruns = prefs.getInt(String.valueOf(lessonId) + "n", 0);

		final Editor editor = prefs.edit();
		editor.putInt(String.valueOf(lessonId) + "r", result);
		// Date of the run is the current time in epoch milliseconds, matching the long read by
		// getLessonStats.
		editor.putLong(String.valueOf(lessonId) + "d", new Date().getTime());
		editor.putInt(String.valueOf(lessonId) + "n", nruns + 1);
		
		editor.commit();
	}

	/**
	 * Save Lesson Statistic
	 * @throws ParseException 
	 */
	public static void saveLessonStats(Context context, HashMap map) throws ParseException {
		final SharedPreferences prefs = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE);
		final Editor editor = prefs.edit();

		// All map values are expected as Strings; the id is used unparsed, so "7" gives keys "7r",
		// "7d" and "7n".
		final String id = (String) map.get("lesson_number");
		// A missing or non-numeric score makes parseInt throw NumberFormatException before
		// anything is committed.
		final int result = Integer.parseInt((String) map.get("latestScore"));
		editor.putInt(id + "r", result);
		
		final String sdate = (String) map.get("latestDate");
		
	    // Expects English weekday and month abbreviations, a literal GMT followed by a numeric
	    // offset such as +0100, and a trailing year.
	    final SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss 'GMT'Z yyyy", Locale.ENGLISH);
	    // If parsing fails the ParseException leaves the method before commit, so the result
	    // already put on the editor is not saved either.
	    final Date date = formatter.parse(sdate);
        
		editor.putLong(id + "d", date.getTime());
		// The run count from the map replaces the stored count rather than adding to it.
		editor.putInt(id + "n", Integer.parseInt((String) map.get("numberRuns")));

		editor.commit();
	}
	
	/**
	 * LessonAdapter reads this flag to choose the icon for lessons never run.
	 */
	public static void setVersion(Context context, boolean is){
		final Editor editor = context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).edit();
		editor.putBoolean("version", is);
		editor.commit();
	}
	
	public static boolean isVersion(Context context){
		return context.getSharedPreferences("llingo_cache", Context.MODE_PRIVATE).getBoolean("version", false);
	}
	
}
