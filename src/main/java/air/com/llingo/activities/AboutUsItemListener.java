/*
 * Handles taps in the about-us language list by opening a store details page for the tapped entry,
 * using whatever app handles ACTION_VIEW.
 */
package air.com.llingo.activities;

import air.com.llingo.adapters.LanguageAdapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AboutUsItemListener implements AdapterView.OnItemClickListener {
    final AboutUsActivity activity;
    final LanguageAdapter adapter;

    AboutUsItemListener(final AboutUsActivity activity, final LanguageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The package id joins a fixed prefix, the tapped entry's getSecond() value and a fixed
        // suffix, so position must be valid for adapter.
        final String uri = "https://play.google.com/store/apps/details?id=air.com.llingo." + adapter.getLanguage(position).getSecond() + "_l65_trl";
        final Intent store = new Intent(Intent.ACTION_VIEW);
        store.setData(Uri.parse(uri));
        activity.startActivity(store);
    }
}
