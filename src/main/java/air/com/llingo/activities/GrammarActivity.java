/*
 * Reads lessonId, lessonName and grammar from the launching intent, titles the action bar with
 * them, and adds a GrammarActivityFragment built with this activity into the container.
 * grammarText stays package-visible. lessonId and lessonName are private and are used again only
 * to build the slideshow intent.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The lesson's grammar page, shown by GrammarActivityFragment; its menu leads on to the slideshow.
 */
public class GrammarActivity extends SherlockFragmentActivity {
    String grammarText;
    private int lessonId;
    private String lessonName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();
        lessonId = intent.getIntExtra("lessonId", 0);
        lessonName = intent.getStringExtra("lessonName");
        // The value is null if the launching intent has no grammar extra.
        grammarText = intent.getStringExtra("grammar");

        getSupportActionBar().setTitle(getResources().getString(R.string.lesson) + " " + lessonId + ":");
        getSupportActionBar().setSubtitle(lessonName);

        setContentView(R.layout.activity_grammar);
        // The fragment receives this activity in its constructor rather than through arguments.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new GrammarActivityFragment(this)).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.grammar_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.slideshow) {
            // The slideshow gets the lesson id and name but not the grammar text.
            final Intent intent = new Intent(this, SlideshowActivity.class);
            intent.putExtra("lessonId", lessonId);
            intent.putExtra("lessonName", lessonName);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
