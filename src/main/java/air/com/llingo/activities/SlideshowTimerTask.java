package air.com.llingo.activities;

import java.util.TimerTask;

/**
 * The 5-second advance: signals the slideshow's handler, which moves to the next slide.
 */
final class SlideshowTimerTask extends TimerTask {
    final SlideshowActivity activity;

    SlideshowTimerTask(SlideshowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0);
    }

}
