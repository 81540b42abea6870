/*
 * Builds the grammar view for GrammarActivity. It inflates the grammar layout, wraps the content
 * of h1, h2 and p tags in font tags that set colour and size, and stores the rewritten text back
 * on the activity. It then renders that text into the text view through Html.fromHtml.
 */
package air.com.llingo.activities;

import air.com.llingo.vie_l65_trl.R;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public final class GrammarActivityFragment extends SherlockFragment {
	final GrammarActivity activity;
	
	public GrammarActivityFragment(GrammarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_grammar, container, false);
		TextView textView = (TextView) mView.findViewById(R.id.grammarTextView);
		// A null grammarText skips every replacement and stays null. The rewritten text replaces
		// the activity's field.
		activity.grammarText = (activity.grammarText != null ? activity.grammarText.replace("<h1>", "<h1><font color='#357AA3' size='40sp'> <b>").replace("</h1>", "</font></h1></b>").replace("<p>", "<font color='#3f3f3f' leading='10sp' size='28dp'>").replace("</p>", "</font></p>").replace("<h2>", "<h2><font color='#357AA3' size='32sp'> <b>").replace("</h2>", "</font></h2></b>") + "" : null);
		textView.setText(Html.fromHtml(activity.grammarText));
		return mView;
	}
}
