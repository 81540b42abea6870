/*
 * Loads into the quiz activity's shuffledItems the items for its lesson and for the cluster that
 * the given phrase entry names. It sends no message afterwards.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Item;
import air.com.llingo.entities.PhraseEntry;

final class QuizItemLoader implements Runnable {
    final QuizActivity activity;

    final PhraseEntry entry;

    QuizItemLoader(QuizActivity activity, PhraseEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void run() {
        activity.shuffledItems = Item.findByLessonAndCluster(
                activity.lessonId, entry.getClusterId());
    }
}
