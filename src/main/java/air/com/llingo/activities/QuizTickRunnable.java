/*
 * Runs on the UI thread on each quiz tick. It moves the quiz forward only once the current
 * question has been answered.
 */
package air.com.llingo.activities;

import android.util.Log;

final class QuizTickRunnable implements Runnable {
    final QuizTickTask task;

    QuizTickRunnable(QuizTickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.answered) {
            Log.e(task.activity.getPackageName() + ".Quiz", "Next!!!");
            // Item index 5 ends a step: the score title updates, the step advances and
            // showQuestion receives true. Lower indexes move to the next item.
            if (task.activity.itemIndex == 5) {
            	task.activity.updateScoreTitle();
            	task.activity.stepIndex++;
                
                task.activity.showQuestion(true);
            } else {
                task.activity.itemIndex++;
                task.activity.showQuestion(false);
            }
        }
    }

}
