/*
 * On each click, switches the result screen's translation between the selected wrong item's
 * Vietnamese text and its alternative text, using showAltText to track which one is showing.
 */
package air.com.llingo.activities;

import android.view.View;

final class QuizResultFlipListener implements View.OnClickListener {
    final QuizResultActiviry activity;

    QuizResultFlipListener(QuizResultActiviry activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // -1 means no wrong item is selected, so the click does nothing.
        if (activity.selectedIndex != -1) {
            if (activity.showAltText) {
                activity.translationView.setText(QuizActivity.wrongItems.get(
                        activity.selectedIndex).getVietnameseText());
                activity.showAltText = false;
            } else {
                activity.translationView.setText(QuizActivity.wrongItems.get(
                        activity.selectedIndex).getVietnameseAltText());
                activity.showAltText = true;
            }
        }
    }

}
