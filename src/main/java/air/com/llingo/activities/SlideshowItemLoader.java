/*
 * Loads the items of cluster 1 for the slideshow's lesson into the activity, then sends an empty
 * message so the handler can show them.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Item;

import android.os.Handler;

final class SlideshowItemLoader implements Runnable {
	final SlideshowActivity activity;

	final Handler handler;

	SlideshowItemLoader(SlideshowActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void run() {
		activity.items = Item.findByLessonAndCluster(activity.lessonId, 1);
		handler.sendEmptyMessage(0);
	}

}
