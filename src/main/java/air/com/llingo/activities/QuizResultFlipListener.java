package air.com.llingo.activities;

import air.com.llingo.entities.Item;

import android.view.View;

final class QuizResultFlipListener implements View.OnClickListener {
    final QuizResultActiviry activity;

    QuizResultFlipListener(QuizResultActiviry activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index -1 means no wrong answer is selected, so taps do nothing. Otherwise each tap
        // toggles between the item's Vietnamese text and its alternate text.
        if (activity.index != -1) {
            if (activity.showingAlternate) {
                activity.textView.setText(((Item) QuizActivity.wrongIndexes.get(
                        activity.index)).getVietnameseText());
                activity.showingAlternate = false;
            } else {
                activity.textView.setText(((Item) QuizActivity.wrongIndexes.get(
                        activity.index)).getVietnameseAltText());
                activity.showingAlternate = true;
            }
        }
    }

}
