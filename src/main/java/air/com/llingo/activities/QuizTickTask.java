/*
 * Timer task for a quiz tick. It posts QuizTickRunnable to the UI thread, then sends an empty
 * message to the handler if one was supplied.
 */
package air.com.llingo.activities;

import android.os.Handler;

import java.util.TimerTask;

final class QuizTickTask extends TimerTask {
    final QuizActivity activity;

    final Handler handler;

    QuizTickTask(QuizActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

	@Override
    public final void run() {
        activity.runOnUiThread(new QuizTickRunnable(this));
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

}
