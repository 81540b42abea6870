/*
 * Moves the slideshow's currentIndex within 0 to items.size() - 1 and redraws through
 * showCurrentItem only when the index actually changes.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.LessonNavigator;

import android.content.Context;

/**
 * Swipes over the slideshow's image: left shows the next slide, right the previous one.
 */
final class SlideshowTouchListener extends LessonNavigator {
    final SlideshowActivity activity;

    SlideshowTouchListener(SlideshowActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onNext() {
        // With 4 items at index 3, 3 < 3 is false, so a swipe on the last slide does nothing.
        // Index 0 likewise blocks onPrevious.
        if (activity.currentIndex < activity.items.size() - 1) {
            activity.currentIndex++;
            activity.showCurrentItem();
        }
    }

    @Override
    public final void onPrevious() {
        if (activity.currentIndex > 0) {
            activity.currentIndex--;
            activity.showCurrentItem();
        }
    }
}
