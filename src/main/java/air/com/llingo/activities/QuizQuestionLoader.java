/*
 * Picks the phrase set that matches the activity's quiz type. It then loads the items of the
 * cluster named by the phrase entry at the current step index, and signals the handler with an
 * empty message.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Item;
import air.com.llingo.entities.PhraseEntry;
import air.com.llingo.entities.PhraseSetA;
import air.com.llingo.entities.PhraseSetB;
import air.com.llingo.entities.PhraseSetC;

import android.os.Handler;

final class QuizQuestionLoader implements Runnable {
    final QuizActivity activity;

    final Handler handler;

    QuizQuestionLoader(QuizActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Types 0, 1 and 2 select sets A, B and C. Any other type keeps whatever lesson the
        // activity already holds.
        if (activity.quizType == 0) {
            activity.lesson = new PhraseSetA();
        } else if (activity.quizType == 1) {
            activity.lesson = new PhraseSetB();
        } else if (activity.quizType == 2) {
            activity.lesson = new PhraseSetC();
        }
        activity.shuffledItems = Item.findByLessonAndCluster(
                activity.lessonId,
                ((PhraseEntry) activity.lesson.getItems().get(
                        activity.stepIndex)).getClusterId());
        handler.sendEmptyMessage(0);
    }

}
