/*
 * Sets app-wide static language state at process start: starts a BugSense session, derives the
 * language code and name from the saved language index, and initializes ActiveAndroid, which
 * onTerminate disposes.
 */
package air.com.llingo;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.vie_l65_trl.R;

import com.bugsense.trace.BugSenseHandler;

public class Application extends android.app.Application {

    public static String languageName;
    public static String languageCode;
    public static boolean debugMode;
    public static boolean cacheEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();

        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

        // CachePrefs.getLanguage returns 0 when unset, which picks the first entry of
        // R.array.languages; a stored index past the array's end would throw here.
        Application.languageCode = AssetHelper.getLanguageKeyFromName(getResources().getStringArray(R.array.languages)[CachePrefs.getLanguage(this)]);
        // Must run after the code is set, since the name is looked up from it.
        languageName = AssetHelper.getLanguageKeyForItems(Application.languageCode);

        ActiveAndroid.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
    
}
