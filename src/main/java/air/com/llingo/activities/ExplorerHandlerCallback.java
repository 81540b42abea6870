/*
 * Handler callback for ExplorerActivity: any message makes the given layout visible and then calls
 * ExplorerActivity.finishLoading. Returning false lets the Handler's own handleMessage run as
 * well.
 */
package air.com.llingo.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

final class ExplorerHandlerCallback implements Handler.Callback {
    final ExplorerActivity activity;
    final RelativeLayout layout;

    ExplorerHandlerCallback(final ExplorerActivity activity, final RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public final boolean handleMessage(final Message msg) {
        this.layout.setVisibility(View.VISIBLE);
        ExplorerActivity.finishLoading(activity);
        return false;
    }
}
