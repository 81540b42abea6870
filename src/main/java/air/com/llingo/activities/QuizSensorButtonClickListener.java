/*
 * Enables the quiz activity's controls when the sensor button is clicked, just as the count button
 * does.
 */
package air.com.llingo.activities;

import android.view.View;

final class QuizSensorButtonClickListener implements View.OnClickListener {
    final QuizActivity activity;

    QuizSensorButtonClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.enableControls();
    }

}
