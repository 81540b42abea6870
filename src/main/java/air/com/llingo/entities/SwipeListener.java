/*
 * Turns fling gestures into left and right swipe calls on a LessonNavigator: onDown accepts every
 * touch, and onFling checks distance and speed.
 */
package air.com.llingo.entities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
	final LessonNavigator navigator;

	SwipeListener( final LessonNavigator navigator ) {
		super();
		this.navigator = navigator;
	}
	
	/**
	 * Returning true is needed because GestureDetector ignores the rest of a gesture, including
	 * flings, when the down event is not accepted.
	 */
	public final boolean onDown( final MotionEvent event ) {
        return true;
    }
	
	public final boolean onFling( final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY ) {
        try {
            final float diffY = event2.getY() - event1.getY();
            final float diffX = event2.getX() - event1.getX();

            // The larger axis decides the direction, and both the distance and the velocity on it
            // must exceed 100. For example, x going from 50 to 250 with a y change of 30 and
            // velocityX 500 calls onSwipeRight.
            if ( Math.abs( diffX ) > Math.abs( diffY ) ) {
                // right or left
                if ( Math.abs( diffX ) > 100 && Math.abs( velocityX ) > 100 ) {
                    if ( diffX > 0 ) {
                        navigator.onSwipeRight();
                    } else {
                        navigator.onSwipeLeft();
                    }
                }
            } else {
                // top or bottom
                if ( Math.abs( diffY ) > 100 && Math.abs( velocityY ) > 100 ) {
                    if ( diffY > 0 ) {
                        // downward swipes are not handled
                    } else {
                        // upward swipes are not handled
                    }
                }
            }
        } catch ( final Exception e ) {
            e.printStackTrace();
        }

        // Returning false reports the fling as not consumed, even when a swipe was handled.
        return false;
    }
}
