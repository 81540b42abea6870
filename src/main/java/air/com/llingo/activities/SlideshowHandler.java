/*
 * Advances the slideshow on each message. It shows the next item and schedules another advance;
 * while paused it steps back; after the last item it opens the explorer for the same lesson and
 * finishes.
 */
package air.com.llingo.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SlideshowHandler extends Handler {
    final SlideshowActivity activity;

    SlideshowHandler(SlideshowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.currentIndex++;
        if (activity.currentIndex < activity.items.size() && !activity.paused) {
            activity.showCurrentItem();
            activity.scheduleAdvance();
        } else if (activity.paused) {
            // Undoes the increment so that currentIndex still points at the item on screen.
            activity.currentIndex--;
        } else {
            Intent intent = new Intent(activity, ExplorerActivity.class);
            intent.putExtra("lessonId", activity.lessonId);
            intent.putExtra("lessonName", activity.lessonName);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
