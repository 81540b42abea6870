/*
 * Offers a lesson's study options and starts the matching screen. Allowed clicks launch one of
 * four things: grammar or slideshow training, the about screen, or QuizActivity with quiz type 0,
 * 1 or 2. Clicks on a locked lesson show a purchase toast. The unlock button opens App World on
 * QNX. Elsewhere it starts the purchase flow through MainActivity in debug mode, or through
 * QuizzesActivity otherwise. lessonId and grammar can be replaced later through the setters.
 */
package air.com.llingo.fragments;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.activities.AboutUsActivity;
import air.com.llingo.activities.GrammarActivity;
import air.com.llingo.activities.MainActivity;
import air.com.llingo.activities.QuizActivity;
import air.com.llingo.activities.QuizzesActivity;
import air.com.llingo.activities.SlideshowActivity;
import air.com.llingo.assets.ConfigUtils;
import air.com.llingo.vie_l65_trl.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public final class QuizSelectorFragment extends SherlockFragment implements
		View.OnClickListener {
	public QuizSelectorFragment() {
	}
	
	/**
	 * In debug mode, LessonListFragment later replaces lessonId and grammar through the setters,
	 * while lessonName keeps the value given here.
	 */
	public QuizSelectorFragment(String grammar, int lessonId, String lessonName) {
		this.grammar = grammar;
		this.lessonId = lessonId;
		this.lessonName = lessonName;
	}
	
	private Button checkOutButton;
	
	public Button unlockButton;
	
	private String grammar, lessonName;
	
	private int lessonId;
	
	/**
	 * Rebuilds the unlock label with the currently stored price. It is skipped while the fragment
	 * is not attached, because getString needs an attached context.
	 */
	public void updateUnlockText() {
		if (isAdded()) {
			unlockButton.setText(getString(R.string.unlock_all_lessons) + " "
					+ '(' + CachePrefs.getPrice(getActivity()) + ')');
		}
	}

	public void setLessonId(int value) {
		lessonId = value;
	}
	
	public void setGrammar(String value) {
		grammar = value;
	}
	
	@Override
	public void onClick(View v) {
		// Access is open with the full version or with lessonId up to 5. wrongItems is reset on
		// every allowed click, including check_out and unlock.
		if (CachePrefs.isVersion(getActivity()) || lessonId <= 5) {
			QuizActivity.wrongItems = new ArrayList<>();
			switch (v.getId()) {
			case R.id.trainingButton:
				// Non-empty grammar text leads to GrammarActivity with that text. Null or empty
				// grammar goes straight to the slideshow.
				if(grammar != null && !grammar.equals("")) {
					final Intent intent = new Intent(getActivity(),
							GrammarActivity.class);
					intent.putExtra("lessonId", lessonId);
					intent.putExtra("grammar", grammar);
					intent.putExtra("lessonName", lessonName);
					startActivity(intent);
				} else {
					final Intent intent = new Intent(getActivity(),
							SlideshowActivity.class);
					intent.putExtra("lessonId", lessonId);
					intent.putExtra("lessonName", lessonName);
					startActivity(intent);
				}
				break;
			case R.id.check_out:
				startActivity(new Intent(getActivity(), AboutUsActivity.class));
				break;
			case R.id.guidedQuizButton:
				final Intent intent2 = new Intent(getActivity(),
						QuizActivity.class);
				intent2.putExtra("lessonId", lessonId);
				// The type extra depends on the button: guided 0, picture 1, translation 2.
				intent2.putExtra("type", 0);
				startActivity(intent2);
				break;
			case R.id.pictureQuizButton:
				final Intent intent3 = new Intent(getActivity(),
						QuizActivity.class);
				intent3.putExtra("lessonId", lessonId);
				intent3.putExtra("type", 1);
				startActivity(intent3);
				break;
			case R.id.translationQuizButton:
				final Intent intent4 = new Intent(getActivity(),
						QuizActivity.class);
				intent4.putExtra("lessonId", lessonId);
				intent4.putExtra("type", 2);
				startActivity(intent4);
				break;
			}
		}
		
		// Example: without the full version and with lessonId 6, every button except unlock shows
		// the purchase toast, and none of the launches above has run.
		if (!CachePrefs.isVersion(getActivity()) && lessonId > 5
				&& (v.getId() != R.id.unlock_all))
			Toast.makeText(getActivity(),
					getActivity()
							.getString(R.string.purchase_toast)
							.toString(), Toast.LENGTH_SHORT).show();
		// The unlock branch runs whatever the lessonId and whether or not the full version is
		// present.
		if (v.getId() == R.id.unlock_all) {
			
			// BlackBerry (QNX) builds link to App World instead of the in-app purchase
			if("qnx".equals(System.getProperty("os.name"))) {
				String url = "http://appworld.blackberry.com/webstore/content/"
						+ ConfigUtils.languageCode("vie");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				// The host is MainActivity in debug mode and QuizzesActivity otherwise. The cast
				// must match the host or it throws ClassCastException.
				if(Application.debugMode) {
					((MainActivity) getActivity()).unlockAll();
				} else {
					((QuizzesActivity) getActivity()).unlockAll();
				}
			}
				
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_quiz_selector,
				container, false);
		
		checkOutButton = (Button) mView.findViewById(R.id.check_out);
		checkOutButton.setTextColor(getResources().getColor(android.R.color.white));
		
		unlockButton = (Button) mView.findViewById(R.id.unlock_all);
		// QNX builds leave the price out of the label.
		if("qnx".equals(System.getProperty("os.name"))) {
			unlockButton.setText(getString(R.string.unlock_all_lessons));
		} else {
			unlockButton.setText(getString(R.string.unlock_all_lessons)
					+ " "
					+ '('
					+ CachePrefs.getPrice(getActivity())
					+ ')');
		}
		unlockButton.setOnClickListener(this);
		// With the full version the unlock button is hidden.
		if (CachePrefs.isVersion(getActivity())) {
			unlockButton.setVisibility(View.GONE);
		}
		checkOutButton.setOnClickListener(this);
		
		Button trainingButton = ((Button) mView.findViewById(R.id.trainingButton));
		trainingButton.setOnClickListener(this);
		
		mView.findViewById(R.id.guidedQuizButton)
				.setOnClickListener(this);
		mView.findViewById(R.id.pictureQuizButton)
				.setOnClickListener(this);
		mView.findViewById(R.id.translationQuizButton)
				.setOnClickListener(this);
		
		if (Application.debugMode) {
			mView.findViewById(R.id.check_out).setVisibility(View.GONE);
		}
		
		// Small screens hide the about button and put a 60 by 60 pixel help icon on the left of
		// the training button. setBounds is needed because setCompoundDrawables draws using the
		// drawable's own bounds.
		if(ConfigUtils.isSmallScreen(getActivity())) {
			mView.findViewById(R.id.check_out).setVisibility(View.GONE);
			final Drawable drawable = getActivity().getResources().getDrawable(
					R.drawable.help_index);
			drawable.setBounds(0, 0, 60, 60);
			trainingButton.setCompoundDrawables(drawable, null, null, null);
		}
			
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The banner flag decides the about button's visibility here, which overrides the
		// debug-mode hide applied in onCreateView.
		if(checkOutButton != null) {
		if (CachePrefs.isBanner(getActivity())) {
			checkOutButton.setVisibility(View.GONE);
		} else {
			checkOutButton.setVisibility(View.VISIBLE);
		}
		}
		
		// Runs after the banner check so that small screens keep the about button hidden in either
		// case.
		if(ConfigUtils.isSmallScreen(getActivity()))
			checkOutButton.setVisibility(View.GONE);
	}
	
}
