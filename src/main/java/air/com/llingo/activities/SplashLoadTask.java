package air.com.llingo.activities;

import air.com.llingo.assets.AssetHelper;

/**
 * Runs off the UI thread: restores the old app's settings from path, then reports through the
 * splash's messageHandler.
 */
final class SplashLoadTask implements Runnable {
    final SplashActivity activity;

    final String path;

    SplashLoadTask(SplashActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        AssetHelper.restoreProgress(activity, path);
        activity.messageHandler.sendEmptyMessage(SplashHandlerCallback.configCheckedMessage);
    }

}
