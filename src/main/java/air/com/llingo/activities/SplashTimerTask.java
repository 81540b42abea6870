package air.com.llingo.activities;

import java.util.TimerTask;

/**
 * Reports the end of the splash time through the splash's messageHandler.
 */
final class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messageHandler.sendEmptyMessage(SplashHandlerCallback.timerElapsedMessage);
    }

}
