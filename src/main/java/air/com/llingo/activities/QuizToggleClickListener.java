/*
 * Switches the quiz between normal and reverse direction on click, then refreshes the question
 * text to match.
 */
package air.com.llingo.activities;

import android.view.View;

final class QuizToggleClickListener implements View.OnClickListener {
    final QuizActivity activity;

    QuizToggleClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reverseMode = !activity.reverseMode;
        activity.updateQuestionText();
    }

}
