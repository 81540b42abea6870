/*
 * Plays the current quiz item's audio on click. The resource comes from the item's normalizeResId,
 * and null is passed as the third argument.
 */
package air.com.llingo.activities;

import air.com.llingo.assets.AssetHelper;

import android.view.View;

final class QuizPlayClickListener implements View.OnClickListener {
    final QuizActivity activity;

    QuizPlayClickListener(QuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AssetHelper.playAudio(activity.currentItem.normalizeResId(), activity, null);
    }

}
