/*
 * Shows the splash layout while two things run: SplashLoadTask on a new thread with the
 * ll_conf.xml path built from the package name, and a SplashTimerTask after 2000 ms.
 * messageHandler wraps SplashHandlerCallback on the UI thread. The static helpers set timerElapsed
 * and configChecked, each returning true, and openMain starts MainActivity and finishes the
 * splash.
 */
package air.com.llingo.activities;

import air.com.llingo.CachePrefs;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.vie_l65_trl.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.Timer;

public class SplashActivity extends Activity {
    boolean timerElapsed;
    boolean configChecked;
    Handler messageHandler;

    static boolean markConfigChecked(final SplashActivity activity) {
        activity.configChecked = true;
        return true;
    }

    static void openMain(final SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    static boolean markTimerElapsed(final SplashActivity activity) {
        activity.timerElapsed = true;
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String packageName = getApplicationContext().getPackageName();
        // For example, package air.com.app_name gives
        // /data/data/air.com.app_name/com.app-name/Local Store/ll_conf.xml, with every "air."
        // removed and every underscore turned into a hyphen.
        final String path = "/data/data/" + packageName + "/" + packageName.replace("air.", "").replace("_", "-") + "/Local Store/ll_conf.xml";
        Log.i(getPackageName() + ".SplashActivity", "Config path: " + path);

        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // reloadRequired is set when the cached version name differs from the installed one;
            // if the package lookup fails, it keeps its previous value.
            if (CachePrefs.getVersionName(this).equals(packageInfo.versionName)) {
                AssetHelper.reloadRequired = false;
            } else {
                AssetHelper.reloadRequired = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);

        this.messageHandler = new Handler(new SplashHandlerCallback(this));

        new Thread(new SplashLoadTask(this, path)).start();

        new Timer().schedule(new SplashTimerTask(this), 2000);
    }

}
