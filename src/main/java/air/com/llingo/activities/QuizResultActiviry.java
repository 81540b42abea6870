/*
 * Builds the quiz result screen from intent extras and from the static QuizActivity.wrongItems
 * list. That list must be filled before this activity starts, and the list rows and onItemClick
 * share its order. The success percentage is stored with CachePrefs.saveLessonRun under the result
 * id. Row taps fill translationView and resize it with updateTextSize. Any menu choice ends the
 * screen; repeat first empties wrongItems and starts a new QuizActivity for the same lesson and
 * type.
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
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Result screen for a finished quiz. It shows the correct and wrong counts and the success ratio,
 * and lists the items in QuizActivity.wrongItems. Tapping an item shows its translation and
 * plays its audio.
 */
public class QuizResultActiviry extends SherlockActivity implements AdapterView.OnItemClickListener {

    /**
     * Assigned only when wrongItems is non-empty, so otherwise it stays null; updateTextSize
     * checks for that.
     */
    TextView translationView;
    /**
     * Index of the tapped row in wrongItems, or -1 while nothing has been tapped.
     */
    int selectedIndex;
    /**
     * When true, onItemClick shows getVietnameseAltText instead of getVietnameseText; onCreate
     * starts it from the script-mode setting.
     */
    boolean showAltText;
    private int resultId;
    private int quizType;
    private boolean scriptEnabled;

    /**
     * Thresholds are checked in rising order and each later match overrides the earlier one, so
     * the longest exceeded bound wins. Empty text gets 40 sp and 1 to 10 characters get 46. A
     * 20-character text passes 10 and 15 but not 30, so it gets 32.
     */
    private void updateTextSize() {
        if (translationView != null) {
            int textSize = 40;
            if (translationView.getText().length() > 0) {
                textSize = 46;
            }
            if (translationView.getText().length() > 10) {
                textSize = 36;
            }
            if (translationView.getText().length() > 15) {
                textSize = 32;
            }
            if (translationView.getText().length() > 30) {
                textSize = 30;
            }
            if (translationView.getText().length() > 50) {
                textSize = 28;
            }
            if (translationView.getText().length() > 70) {
                textSize = 25;
            }
            if (translationView.getText().length() > 100) {
                textSize = 20;
            }
            translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        getSupportActionBar().setTitle(getString(R.string.list_of_mistakes));

        final Intent hostIntent = getIntent();
        // This id also serves as the lesson id when the quiz is repeated and as the key for
        // saveLessonRun.
        resultId = hostIntent.getIntExtra("id", 0);
        quizType = hostIntent.getIntExtra("type", 0);
        int wr = hostIntent.getIntExtra("wrong", 0);
        int cr = hostIntent.getIntExtra("correct", 0);

        this.setContentView(R.layout.quiz_result);
        TextView correct = (TextView) findViewById(R.id.correct);
        TextView wrong = (TextView) findViewById(R.id.wrong);
        TextView ratio = (TextView) findViewById(R.id.ratio);

        // script mode decides which translation is shown
        scriptEnabled = CachePrefs.isScriptMode(this);
        showAltText = false;
        if (scriptEnabled) {
            showAltText = true;
        }

        final String correctAnswersMessage = this.getString(R.string.number_correct_answers);
        final String wrongAnswersMessage = this.getString(R.string.number_wrong_answers);
        final String successMessage = this.getString(R.string.success_ratio);

        correct.setText(String.format(correctAnswersMessage, cr));
        wrong.setText(String.format(wrongAnswersMessage, wr));
        // The percentage is truncated to an integer: 2 correct and 1 wrong give 66. With both
        // counts 0 the division gives NaN, which the int cast turns into 0.
        int ri = (int) (((double) cr / (double) (wr + cr)) * 100);
        ratio.setText(String.format(successMessage, ri) + "%");
        CachePrefs.saveLessonRun(resultId, ri, this);

        final ListView wordsList = (ListView) findViewById(R.id.words);
        wordsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        wordsList.setOnItemClickListener(this);
        // With no mistakes, the list and the list_m view are hidden and translationView is never
        // assigned.
        if (QuizActivity.wrongItems.size() != 0) {

            final List<String> items = new ArrayList<String>();
            for (int n = 0; n < QuizActivity.wrongItems.size(); n++) {
                items.add(n, QuizActivity.wrongItems.get(n).getLocalizedText());
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.word_item, R.id.text, items);
            wordsList.setAdapter(adapter);

            translationView = (TextView) findViewById(R.id.translation);
            // Starting empty makes the final updateTextSize call pick 40 sp.
            translationView.setText("");
        } else {
            wordsList.setVisibility(View.GONE);
            findViewById(R.id.list_m).setVisibility(View.GONE);
        }
        // On small screens, list_m and the ratio line are hidden even when there are mistakes, and
        // the translation view is tightened.
        if (ConfigUtils.isSmallScreen(this)) {
            findViewById(R.id.list_m).setVisibility(View.GONE);
            findViewById(R.id.ratio).setVisibility(View.GONE);
            findViewById(R.id.block).setMinimumHeight(100);
            final TextView translation = ((TextView) findViewById(R.id.translation));
            translation.setTextSize(30f);
            translation.setPadding(2, 2, 2, 2);
        }

        selectedIndex = -1;


        final ImageView transcriptionButton = (ImageView) findViewById(R.id.transcription);
        // The transcription button is wired to QuizResultFlipListener only when
        // isPlainTextLanguage("vie") holds; otherwise it is hidden.
        if (AssetHelper.isPlainTextLanguage("vie")) {
            transcriptionButton.setOnClickListener(new QuizResultFlipListener(this));
        } else {
            transcriptionButton.setVisibility(View.GONE);
        }
        updateTextSize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.quiz_result_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * position indexes wrongItems directly because the adapter rows were built from that list in
     * the same order.
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        selectedIndex = position;

        if (this.showAltText) {
            translationView.setText(QuizActivity.wrongItems.get(selectedIndex).getVietnameseAltText());
        } else {
            translationView.setText(QuizActivity.wrongItems.get(selectedIndex).getVietnameseText());
        }

        // The tapped item's audio plays on every tap, including a repeated tap on the same row.
        AssetHelper.playAudio(QuizActivity.wrongItems.get(position).normalizeResId(), QuizResultActiviry.this, null);

        // Resizing after setText keeps the size matched to the new text length.
        updateTextSize();
    }

    /**
     * Every item, including home, ends with finish() and returns true; only repeat launches
     * anything first.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent hostIntent;
        switch (item.getItemId()) {
            case R.id.repeat:
                // Replacing the static list before starting QuizActivity means it begins with an
                // empty wrongItems.
                QuizActivity.wrongItems = new ArrayList<Item>();
                hostIntent = new Intent(this, QuizActivity.class);
                hostIntent.putExtra("lessonId", resultId);
                hostIntent.putExtra("type", quizType);
                startActivity(hostIntent);
        }
        finish();
        return true;
    }
}
