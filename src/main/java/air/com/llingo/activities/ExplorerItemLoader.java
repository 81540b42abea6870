/*
 * Loads the items for the activity's current lesson and cluster into the activity, then sends an
 * empty message (what 0) so the handler can show them.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Item;

import android.os.Handler;

final class ExplorerItemLoader implements Runnable {
    final ExplorerActivity activity;

    final Handler handler;

    ExplorerItemLoader(ExplorerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
	public final void run() {
        activity.items = Item.findByLessonAndCluster(activity.lessonId,
                activity.clusterIndex);
        handler.sendEmptyMessage(0);
    }

}
