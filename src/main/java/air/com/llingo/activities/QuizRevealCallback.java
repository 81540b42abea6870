package air.com.llingo.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Shows the layout, binds the quiz views (which shows the first question), then fits the
 * translation text to it.
 */
final class QuizRevealCallback implements Handler.Callback {
    final QuizActivity activity;

    final RelativeLayout layout;

    QuizRevealCallback(QuizActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        layout.setVisibility(View.VISIBLE);
        activity.initViews();
        activity.fitTranslationText();

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
