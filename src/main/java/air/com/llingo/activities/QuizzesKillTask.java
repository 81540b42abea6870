/*
 * Kills the app's own process when the timer fires, which ends every activity and thread in it.
 */
package air.com.llingo.activities;

import java.util.TimerTask;

final class QuizzesKillTask extends TimerTask {
    final QuizzesActivity activity;

    QuizzesKillTask(QuizzesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
