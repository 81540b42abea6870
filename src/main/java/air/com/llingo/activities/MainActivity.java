package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.entities.PlaybackControl;
import air.com.llingo.fragments.LessonListFragment;
import air.com.llingo.fragments.QuizSelectorFragment;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * The lesson list. It is its own purchase listener: a purchase found hides the unlock button, and
 * every billing answer redraws the rows so that their locks follow the full-version flag.
 */
public class MainActivity extends BasicPurchaseActivity implements PlaybackControl {
    public QuizSelectorFragment quizSelectorFragment;
    private LessonListFragment lessonFragment;

    @Override
    public final void setPlaying(final boolean playing) {
        lessonFragment.unlockButton.setVisibility(View.GONE);
        lessonFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void play() {
        lessonFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void stop() {
        lessonFragment.adapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        this.purchaseListener = this;
        super.onCreate(savedInstanceState);

        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_main);

        lessonFragment = new LessonListFragment(this);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(R.id.container, lessonFragment);
        // In debug mode the quiz selector sits beside the list and follows its selection.
        if (Application.debugMode) {
            quizSelectorFragment = new QuizSelectorFragment(lessonFragment.grammar, lessonFragment.lessonId, lessonFragment.lessonName);
            transaction.add(R.id.selector, quizSelectorFragment);
        }
        transaction.commit();
    }
}
