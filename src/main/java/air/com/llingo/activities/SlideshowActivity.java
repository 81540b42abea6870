/*
 * Plays a timed slideshow of a lesson's items. onCreate hides the parent layout and starts
 * SlideshowItemLoader on a background thread with a Handler around SlideshowLayoutCallback. It
 * also creates the SlideshowHandler kept in handler. initViews then binds the views, shows the
 * item at currentIndex and, through scheduleAdvance, schedules a SlideshowTimerTask 5 seconds
 * later. Pausing from the menu cancels the pending advance; resuming steps currentIndex back by
 * one and sends message 0 to handler.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.assets.ConfigUtils;
import air.com.llingo.entities.Item;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;
import java.util.Timer;

public class SlideshowActivity extends SherlockActivity implements View.OnClickListener {
    boolean paused;
    /**
     * Raw list of Item objects, cast on each read; currentIndex indexes it and must be in range
     * when showCurrentItem runs.
     */
    List items;
    int currentIndex;
    TextView wordView;
    ImageView imageView;
    TextView translationView;
    Handler handler;
    /**
     * Flips, relative to scriptEnabled, which of the two item texts updateTranslation shows.
     */
    private boolean transcriptionToggled;
    int lessonId;
    Menu optionsMenu;
    ImageView playButton;
    String lessonName;
    boolean scriptEnabled;
    /**
     * At most one advance is pending: scheduleAdvance cancels the previous Timer before creating
     * the next one.
     */
    private Timer advanceTimer;

    /**
     * Updates the word text, the image with a fade_in animation, the translation and the audio for
     * items[currentIndex]; the image and audio both use normalizeResId().
     */
    final void showCurrentItem() {
        // update ui
        final Item item = (Item) this.items.get(this.currentIndex);

        this.wordView.setText(item.getLocalizedText());
        imageView.setImageBitmap(AssetHelper.loadImage(item.normalizeResId(), SlideshowActivity.this));

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        imageView.startAnimation(animation);
        this.updateTranslation(item);

        AssetHelper.playAudio(item.normalizeResId(), SlideshowActivity.this, null);
    }

    // binds the slideshow views and starts showing the items
    static void initViews(final SlideshowActivity activity) {
        final ImageView transcriptionButton = (ImageView) activity.findViewById(R.id.transcription);
        if (AssetHelper.isPlainTextLanguage("vie")) {
            transcriptionButton.setOnClickListener(activity);
        } else {
            transcriptionButton.setVisibility(View.GONE);
        }
        // Setting playButton here is what enables the pause menu item, which does nothing while it
        // is null.
        activity.playButton = (ImageView) activity.findViewById(R.id.play);
        activity.playButton.setOnClickListener(activity);
        activity.wordView = (TextView) activity.findViewById(R.id.word);
        activity.imageView = (ImageView) activity.findViewById(R.id.image);
        activity.translationView = (TextView) activity.findViewById(R.id.translation);
        // Read before showCurrentItem, because its updateTranslation depends on it.
        activity.scriptEnabled = CachePrefs.isScriptMode(activity);
        activity.findViewById(R.id.image_container).setOnTouchListener(new SlideshowTouchListener(activity, activity));
        activity.showCurrentItem();
        activity.scheduleAdvance();
    }

    private void updateTranslation(final Item item) {
        // Alternative text is shown when exactly one of scriptEnabled and transcriptionToggled is
        // true. Script on and not toggled shows getVietnameseAltText; script on and toggled shows
        // getVietnameseText.
        if ((this.scriptEnabled) ? (!this.transcriptionToggled) : (this.transcriptionToggled)) {
            this.translationView.setText(item.getVietnameseAltText());
        } else {
            this.translationView.setText(item.getVietnameseText());
        }
    }

    final void scheduleAdvance() {
        if (advanceTimer != null) {
            advanceTimer.cancel();
        }
        // A cancelled java.util.Timer cannot schedule again, so a new one is created each time.
        advanceTimer = new Timer();
        advanceTimer.schedule(new SlideshowTimerTask(this), 5000L);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.transcription:
                this.transcriptionToggled = !this.transcriptionToggled;
                // The text is refreshed only when currentIndex is still within items; the toggle
                // itself is kept either way.
                if (this.currentIndex < this.items.size()) {
                    this.updateTranslation((Item) this.items.get(this.currentIndex));
                }
                break;
            case R.id.play:
                // Replays the current item's audio without moving to another slide.
                AssetHelper.playAudio(((Item) this.items.get(this.currentIndex)).normalizeResId(), SlideshowActivity.this, null);
                break;
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // load id of the lesson passed from the previous activity
        final Intent intent = getIntent();
        // lessonId defaults to 0 when the extra is missing; it is also passed on when switching to
        // ExplorerActivity.
        this.lessonId = intent.getIntExtra("lessonId", 0);
        this.lessonName = intent.getStringExtra("lessonName");

        getSupportActionBar().setTitle(getResources().getString(R.string.lesson) + " " + this.lessonId + ":");
        getSupportActionBar().setSubtitle(lessonName);

        this.setContentView(R.layout.activity_slideshow);

        final RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.parent);
        // Hidden here; rl is handed to SlideshowLayoutCallback, the layout handler's callback.
        rl.setVisibility(View.GONE);

        // Small screens get fixed pixel sizes: a 300 by 225 image, 120-high word and linear layout
        // rows, and 30 sp texts.
        if (ConfigUtils.isSmallScreen(this)) {
            final ImageView image = (ImageView) this.findViewById(R.id.image);

            image.getLayoutParams().height = 225;
            image.getLayoutParams().width = 300;

            TextView word = (TextView) this.findViewById(R.id.word);
            word.getLayoutParams().height = 120;
            word.setTextSize(30f);
            word.setPadding(5, 5, 5, 5);

            LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout);
            ll.getLayoutParams().height = 120;
            final TextView translation = ((TextView) findViewById(R.id.translation));
            translation.setTextSize(30f);
        }

        final Handler layoutHandler = new Handler(new SlideshowLayoutCallback(this, rl));

        // Items load off the UI thread. The loader gets layoutHandler, which is bound to the UI
        // thread's Looper because it is created here in onCreate.
        new Thread(new SlideshowItemLoader(this, layoutHandler)).start();

        this.handler = new SlideshowHandler(this);
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.slideshow_menu, menu);
        this.optionsMenu = menu;
        // Item 0 starts with the pause icon because the slideshow starts out running.
        this.optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_pause));
        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;
        final int id = item.getItemId();
        // Pause and play wait until the slides have loaded.
        if (id == R.id.pause && this.playButton != null) {
            // Resuming restores the pause icon and hides the play button. Pausing shows the play
            // icon and button and cancels advanceTimer, so no pending advance fires.
            this.paused = !this.paused;
            if (!paused) {
                this.optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_pause));
                this.currentIndex--;
                this.handler.sendEmptyMessage(0);
                this.playButton.setVisibility(View.INVISIBLE);
            } else {
                this.optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_play));
                this.playButton.setVisibility(View.VISIBLE);
                if (advanceTimer != null) {
                    advanceTimer.cancel();
                }
            }
            // onPrepareOptionsMenu is called directly to refresh the menu after the icon change.
            this.onPrepareOptionsMenu(this.optionsMenu);
        } else if (id == R.id.explorer) {
            final Intent explorerIntent = new Intent(this, ExplorerActivity.class);
            explorerIntent.putExtra("lessonId", this.lessonId);
            explorerIntent.putExtra("lessonName", lessonName);
            this.startActivity(explorerIntent);
            // The slideshow is finished, so going back from the explorer does not return to it.
            finish();
        } else if (id == android.R.id.home) {
            // Home returns true at once; pause, explorer and other ids fall through to the
            // superclass result.
            onBackPressed();
            return result;
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen counts as paused, and the menu and play button show it.
        paused = true;
        if (this.optionsMenu != null) {
            this.optionsMenu.getItem(0).setIcon(getResources().getDrawable(R.drawable.icon_play));
        }
        if (this.playButton != null) {
            this.playButton.setVisibility(View.VISIBLE);
        }
    }
}
