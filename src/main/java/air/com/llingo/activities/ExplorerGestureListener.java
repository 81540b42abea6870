/*
 * Swipe navigation for the explorer screen. It steps the activity's cluster index forward or
 * backward, reloads that cluster's items for the current lesson into the activity, and posts an
 * empty message so the handler redraws. Both directions change the activity's fields directly.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Item;
import air.com.llingo.entities.LessonNavigator;

import android.content.Context;
import android.os.Handler;

final class ExplorerGestureListener extends LessonNavigator {
    final ExplorerActivity activity;

    final Handler handler;

    ExplorerGestureListener(ExplorerActivity activity, Context context, Handler handler) {
        super(context);
        this.activity = activity;
        this.handler = handler;
    }

    // Clusters cycle through 1..3
    @Override
    public final void onNext() {
        activity.clusterIndex++;
        // Wraps forward: from cluster 3 the increment gives 4, which resets to 1.
        if (activity.clusterIndex == 4) {
            activity.clusterIndex = 1;
        }
        activity.items = Item.findByLessonAndCluster(activity.lessonId,
                activity.clusterIndex);
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onPrevious() {
        activity.clusterIndex--;
        // Wraps backward: from cluster 1 the decrement gives 0, which becomes 3.
        if (activity.clusterIndex == 0) {
            activity.clusterIndex = 3;
        }
        activity.items = Item.findByLessonAndCluster(activity.lessonId,
                activity.clusterIndex);
        handler.sendEmptyMessage(0);
    }
}
