package air.com.llingo.entities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that feeds a GestureDetector with SwipeListener: a swipe left means next, a
 * swipe right previous.
 */
public abstract class LessonNavigator implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public LessonNavigator( final Context context ) {
        gestureDetector = new GestureDetector( context, new SwipeListener( this ) );
    }

    public boolean onTouch( final View view, final MotionEvent event ) {
        return gestureDetector.onTouchEvent( event );
    }

    final void onSwipeLeft() {
        onNext();
    }

    final void onSwipeRight() {
        onPrevious();
    }

    public abstract void onNext();

    public abstract void onPrevious();
}
