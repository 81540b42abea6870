/*
 * Makes the slideshow layout visible, then binds its views through the static
 * SlideshowActivity.initViews. Returning false lets the Handler's own handleMessage run as well.
 */
package air.com.llingo.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

final class SlideshowLayoutCallback implements Handler.Callback {
    final SlideshowActivity activity;

    final RelativeLayout layout;

    SlideshowLayoutCallback(SlideshowActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        layout.setVisibility(View.VISIBLE);
        SlideshowActivity.initViews(activity);
        return false;
    }
}
