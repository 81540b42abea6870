/*
 * Renders a Grammar entity's text into the grammar layout. It drops a br tag that directly follows
 * a closing h1 or h2, wraps headings and paragraphs in font tags with colour and size, writes the
 * result back into the grammar object and shows it through Html.fromHtml.
 */
package air.com.llingo.activities;

import air.com.llingo.entities.Grammar;
import air.com.llingo.vie_l65_trl.R;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public final class GrammarFragment extends SherlockFragment {
	final Grammar grammar;
	
	public GrammarFragment(Grammar grammar) {
		this.grammar = grammar;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_grammar, container, false);
		TextView textView = (TextView) mView.findViewById(R.id.grammarTextView);
		// The br removals run first because, once the headings are rewritten, the literal sequence
		// of a closing heading followed by br no longer appears.
		grammar.grammarText = (grammar.grammarText != null ? grammar.grammarText.replace("</h1><br>", "</h1>").replace("</h2><br>", "</h2>").replace("<h1>", "<h1><font color='#357AA3' size='40sp'> <b>").replace("</h1>", "</font></h1></b>").replace("<p>", "<font color='#3f3f3f' leading='10sp' size='28dp'>").replace("</p>", "</font></p>").replace("<h2>", "<h2><font color='#357AA3' size='32sp'> <b>").replace("</h2>", "</font></h2></b>") + "" : null);
		textView.setText(Html.fromHtml(grammar.grammarText));
		return mView;
	}
}
