/*
 * Supplies a fixed list of 21 languages to a list view, each a StringPair of display name and
 * three-letter code. getView inflates app_item rows, reuses recycled rows through a
 * LanguageViewHolder kept in the row's tag, and fills each with the name and a drawable that
 * AssetHelper loads from the code with "72" appended.
 */
package air.com.llingo.adapters;

import air.com.llingo.assets.AssetHelper;
import air.com.llingo.entities.StringPair;
import air.com.llingo.vie_l65_trl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class LanguageAdapter extends ArrayAdapter {

	private final Context context;
	private final ArrayList languages;

	public LanguageAdapter(Context context) {
        // The base adapter's own item list stays empty, so getCount and getItem are overridden to
        // read the local list.
        super(context, R.id.app_name);
		this.context = context;

		// Insertion order fixes each language's position, so position 0 is Arabic and position 20
		// is Vietnamese.
		languages = new ArrayList();
		languages.add(new StringPair("Arabic", "ara"));
		languages.add(new StringPair("English", "eng"));
		languages.add(new StringPair("Chinese(Mandarin)", "cma"));
		languages.add(new StringPair("Hindi", "hin"));
		languages.add(new StringPair("French", "fra"));
		languages.add(new StringPair("German", "ger"));
		languages.add(new StringPair("Indonesian", "ids"));
		languages.add(new StringPair("Italian", "ita"));
		languages.add(new StringPair("Japanese", "jpn"));
		languages.add(new StringPair("Korean", "kor"));
		languages.add(new StringPair("Malay", "mly"));
		languages.add(new StringPair("Burmese", "mya"));
		languages.add(new StringPair("Polish", "pol"));
		languages.add(new StringPair("Portuguese", "por"));
		languages.add(new StringPair("Russian", "rus"));
		languages.add(new StringPair("Serbian", "srp"));
		languages.add(new StringPair("Spanish", "spa"));
		languages.add(new StringPair("Thai", "tha"));
		languages.add(new StringPair("Tagalog", "tga"));
		languages.add(new StringPair("Ukrainian", "ukr"));
		languages.add(new StringPair("Vietnamese", "vie"));
    }

	/**
	 * Get Language
	 */
	public StringPair getLanguage(int position){
		// Positions outside 0 to 20 throw IndexOutOfBoundsException.
		return (StringPair) languages.get(position);
	}
	
	@Override
	public int getCount() {
		return languages.size();
	}

	@Override
	public Object getItem(int position) {
		return getLanguage(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LanguageViewHolder holder;

		// Only a fresh row needs inflating and its child views looking up; a recycled row gives
		// back the holder stored in its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.app_item, null);
			holder = new LanguageViewHolder();

			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);

			convertView.setTag(holder);
		} else {
			holder = (LanguageViewHolder) convertView.getTag();
		}

		StringPair app = (StringPair) languages.get(position);

		// Drawable name is the code plus "72", e.g. "ara" loads "ara72".
		holder.icon.setImageDrawable(AssetHelper.loadDrawable(context, app.getSecond() + "72"));
		holder.name.setText(app.getFirst());

		return convertView;
	}
}
