package air.com.llingo.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Marks each report on the splash and opens the lesson list once both the config check and the
 * timer have reported.
 */
final class SplashHandlerCallback implements Handler.Callback {
    static int configCheckedMessage = 0;
    static int timerElapsedMessage = 1;

    final SplashActivity activity;

    SplashHandlerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == configCheckedMessage) {
            SplashActivity.markConfigChecked(activity);
        } else {
            SplashActivity.markTimerElapsed(activity);
        }
        if (activity.configChecked && activity.timerElapsed) {
            SplashActivity.openMain(activity);
        }
        return false;
    }

}
