/*
 * Shows a lesson's items with their image, word and Vietnamese text. onCreate hides the layout,
 * builds one Handler on the main thread and shares it between ExplorerItemLoader, which runs on
 * its own thread, and ExplorerGestureListener. items, lessonId and clusterIndex are
 * package-visible fields that those helpers read and change. finishLoading rebuilds the rows from
 * whatever items holds at the time it is called.
 */
package air.com.llingo.activities;

import air.com.llingo.Application;
import air.com.llingo.assets.AssetHelper;
import air.com.llingo.entities.Item;
import air.com.llingo.vie_l65_trl.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

/**
 * Shows one cluster of the lesson at a time (image, word and Vietnamese text of each item). A
 * swipe anywhere moves through clusters 1 to 3.
 */
public class ExplorerActivity extends SherlockActivity {
    /**
     * A raw list; finishLoading casts each element to Item, so an element of another type throws
     * ClassCastException there.
     */
    List items;
    int lessonId;
    int clusterIndex = 1;
    private ExplorerGestureListener navigator;

    /**
     * Fills the list with the current cluster's items.
     */
    static void finishLoading(final ExplorerActivity activity) {
        final LinearLayout list = (LinearLayout) activity.findViewById(R.id.list);
        // Clearing first makes a reload replace the previous cluster's rows instead of appending
        // to them.
        list.removeAllViews();
        final LayoutInflater inflater = activity.getLayoutInflater();
        for (int i = 0; i < activity.items.size(); i++) {
            final Item item = (Item) activity.items.get(i);
            // Inflating with the list as parent but not attaching gives the row LinearLayout
            // params; the row is attached explicitly below.
            final View row = inflater.inflate(R.layout.explorer_item, list, false);
            ((ImageView) row.findViewById(R.id.image)).setImageBitmap(AssetHelper.loadImage(item.normalizeResId(), activity));
            ((TextView) row.findViewById(R.id.word)).setText(item.getLocalizedText());
            ((TextView) row.findViewById(R.id.translation)).setText(item.getVietnameseText());
            list.addView(row);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In debug mode the orientation is left free.
        if (!Application.debugMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Intent intent = getIntent();
        // A missing extra gives 0. With lessonId 3 the title is the lesson string, a space and
        // "3:".
        lessonId = intent.getIntExtra("lessonId", 0);
        getSupportActionBar().setTitle(getResources().getString(R.string.lesson) + " " + lessonId + ":");
        getSupportActionBar().setSubtitle(intent.getStringExtra("lessonName"));

        setContentView(R.layout.activity_explorer);
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.parent);
        // Hidden until the first cluster has loaded.
        layout.setVisibility(View.GONE);

        // The Handler belongs to the main thread, so messages sent from the loader thread are
        // handled where views may be changed.
        final Handler handler = new Handler(new ExplorerHandlerCallback(this, layout));
        navigator = new ExplorerGestureListener(this, this, handler);
        // The thread starts only after navigator exists, since touches are forwarded to it
        // unguarded.
        new Thread(new ExplorerItemLoader(this, handler)).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The navigator sees every touch, so a swipe over a row counts too.
        navigator.onTouch(null, event);
        // The navigator's result is ignored, so normal dispatch to the views still happens for
        // every touch.
        return super.dispatchTouchEvent(event);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
