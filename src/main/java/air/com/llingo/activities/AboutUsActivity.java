/*
 * Shows an up-arrow action bar titled with the about string and a list backed by a
 * LanguageAdapter. The same adapter instance that fills the list is handed to AboutUsItemListener,
 * so the listener sees the rows as shown.
 */
package air.com.llingo.activities;

import air.com.llingo.adapters.LanguageAdapter;
import air.com.llingo.vie_l65_trl.R;

import android.os.Bundle;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Lists the courses for the other languages; a tap opens the tapped course's store page.
 */
public class AboutUsActivity extends SherlockActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which goes back
        // rather than starting a parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.about));
        setContentView(R.layout.activity_about_us);

        final LanguageAdapter adapter = new LanguageAdapter(this);
        // findViewById only works after setContentView has set the layout.
        final ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AboutUsItemListener(this, adapter));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
