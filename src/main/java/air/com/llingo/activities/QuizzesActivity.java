/*
 * Hosts a QuizSelectorFragment for one lesson, built from the lessonId, lessonName and grammar
 * extras. The activity is its own PlaybackControl, so billing callbacks drive the fragment's
 * unlock button. Menu items open the settings or about screens or close this screen, and the quit
 * item also schedules QuizzesKillTask.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.entities.PlaybackControl;
import air.com.llingo.fragments.QuizSelectorFragment;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.Timer;

public class QuizzesActivity extends BasicPurchaseActivity implements PlaybackControl {
    private QuizSelectorFragment lessonFragment;

    /**
     * Billing results call setPlaying(false) to report an owned purchase. The argument is ignored
     * here, and the unlock button is always hidden.
     */
    @Override
    public final void setPlaying(final boolean playing) {
        lessonFragment.unlockButton.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread after a successful inventory query, once the price has been cached;
     * it asks the fragment to refresh its unlock text.
     */
    @Override
    public final void play() {
        lessonFragment.updateUnlockText();
    }

    /**
     * Shown again when billing reports no owned purchase or a failed query.
     */
    @Override
    public final void stop() {
        lessonFragment.unlockButton.setVisibility(View.VISIBLE);
    }

    /**
     * Results go to billingHelper first; only those it does not handle reach the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        // Both fields are set before super.onCreate so the base class sees them when it runs. With
        // purchased true, SetupFinishedListener skips the inventory query.
        this.purchased = true;
        this.purchaseListener = this;
        super.onCreate(savedInstanceState);

        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_quizzes);
        final Intent intent = getIntent();
        final int lessonId = intent.getIntExtra("lessonId", 0);
        final String lessonName = intent.getStringExtra("lessonName");
        final String grammar = intent.getStringExtra("grammar");

        getSupportActionBar().setTitle(getResources().getString(R.string.lesson) + " " + lessonId + ":");
        getSupportActionBar().setSubtitle(lessonName);

        lessonFragment = new QuizSelectorFragment(grammar, lessonId, lessonName);
        getSupportFragmentManager().beginTransaction().add(R.id.container, lessonFragment).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        // An untitled submenu, shown as an always-visible action with menu_icon, holds the
        // quizzes_menu items.
        SubMenu subMenu = menu.addSubMenu("");
        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        subMenu.getItem().setIcon(R.drawable.menu_icon);

        getSupportMenuInflater().inflate(R.menu.quizzes_menu, subMenu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            final Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
        } else if (id == R.id.about) {
            final Intent about = new Intent(this, AboutUsActivity.class);
            startActivity(about);
        } else {
            if (id == R.id.quit) {
                this.finish();
                // The kill task runs 500 ms after finish(), on the new Timer's own thread.
                new Timer().schedule(new QuizzesKillTask(this), 500);
            } else if (id == R.id.lessons) {
                this.finish();
            } else if (id == android.R.id.home) {
                // Home returns true at once and skips the superclass; quit, lessons and unknown
                // ids fall through to super.onOptionsItemSelected.
                onBackPressed();
                return result;
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
