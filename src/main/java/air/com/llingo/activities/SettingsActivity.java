/*
 * Settings screen whose widgets write straight to CachePrefs as they change: the quiz answer delay
 * spinner, the script and banner checkboxes, and a button that opens the system locale settings.
 * Saved values are loaded into the widgets before their listeners are attached. Returning from the
 * locale screen recomputes the app's language fields and restarts this activity.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.assets.ConfigUtils;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.Locale;

public class SettingsActivity extends SherlockActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Spinner positions map to stored delays: positions 0 to 3 store themselves, position 4 stores
     * 5 and position 5 stores 10.
     */
    String[] delayLabels = {"none", "1 sec", "2 sec", "3 sec", "5 sec", "10 sec"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so any result code, including a cancel, triggers the
        // refresh.
        if (requestCode == 13) {
            Log.i("air.com.llingo.Settings", "Ok intent 0");
            Log.i("air.com.llingo.Settings", "Ok intent");
            // Takes the first two characters of the default locale string, so en_US gives en. A
            // locale string shorter than two characters makes substring throw.
            final String lang = Locale.getDefault().toString().substring(0, 2);
            Application.languageCode = AssetHelper.getLocaleToAssetKey(lang);
            // languageName is derived from the languageCode set just before it, so the order of
            // these two lines matters.
            Application.languageName = AssetHelper.getLanguageKeyForItems(Application.languageCode);
            // refresh activity
            final Intent settingsIntent = getIntent();
            // Finishing and restarting with the same intent rebuilds the screen under the current
            // default locale.
            this.finish();
            this.startActivity(settingsIntent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.script:
                CachePrefs.setScriptMode(this, isChecked);
                break;
            case R.id.hide_banner:
                CachePrefs.setBanner(this, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_language:
                final Intent langIntent = new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS);
                startActivityForResult(langIntent, 13);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Passing null gives the superclass no saved instance state to restore.
        super.onCreate(null);


        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.action_settings));

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_settings);

        Spinner delay = (Spinner) findViewById(R.id.delay);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, delayLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delay.setAdapter(adapter);
        delay.setPrompt("Answer Delay Quiz: ");
        // set up current delay

        final int selectedDelay = CachePrefs.getDelay(this);
        // This reverses the spinner mapping: stored 5 selects position 4 and stored 10 selects
        // position 5. Any other value is used as the position, so stored 2 selects 2 sec.
        if (selectedDelay == 5) {
            delay.setSelection(4);
        } else if (selectedDelay == 10) {
            delay.setSelection(5);
        } else {
            delay.setSelection(selectedDelay);
        }

        delay.setOnItemSelectedListener(this);

        CheckBox useScript = (CheckBox) findViewById(R.id.script);

        // The checkbox is hidden unless isPlainTextLanguage("vie") holds, but its checked state is
        // still loaded.
        if (!AssetHelper.isPlainTextLanguage("vie")) {
            useScript.setVisibility(View.GONE);
        }

        // setChecked runs before the listeners are attached, so loading the saved states writes
        // nothing back to CachePrefs.
        useScript.setChecked(CachePrefs.isScriptMode(this));
        CheckBox useBanner = (CheckBox) findViewById(R.id.hide_banner);
        useBanner.setChecked(CachePrefs.isBanner(this));

        useScript.setOnCheckedChangeListener(this);
        useBanner.setOnCheckedChangeListener(this);
        findViewById(R.id.change_language).setOnClickListener(this);

        // The banner checkbox is hidden in debug mode and on small screens.
        if (Application.debugMode || ConfigUtils.isSmallScreen(this)) {
            findViewById(R.id.hide_banner).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores 5 and 10 for the last two positions and the position itself otherwise, matching
        // the delayLabels texts in seconds.
        switch (position) {
            case 4:
                CachePrefs.setDelay(this, 5);
                break;
            case 5:
                CachePrefs.setDelay(this, 10);
                break;
            default:
                CachePrefs.setDelay(this, position);
                break;
        }

    }

    /**
     * Nothing is stored here, so the previous delay stays in CachePrefs.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }


        return ret;
    }
}
