/*
 * Starts the supplied thread when the timer fires. A Thread can be started only once, so this task
 * should fire only once.
 */
package air.com.llingo.activities;

import java.util.TimerTask;

final class QuizThreadStarter extends TimerTask {
    final QuizActivity activity;

    final Thread thread;

    QuizThreadStarter(QuizActivity activity, Thread thread) {
        this.activity = activity;
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.start();
    }

}
