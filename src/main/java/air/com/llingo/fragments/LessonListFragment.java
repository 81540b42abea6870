/*
 * Lists the lessons and opens one when it is tapped. A locked row only reveals the unlock button.
 * Any other row stores its position and calls openLesson, which loads the lesson's grammar. It
 * then either starts QuizzesActivity or, in debug mode, passes lessonId and grammar to
 * MainActivity's quiz selector. The scroll position is saved on stop and on destroy, and restored
 * on start.
 */
package air.com.llingo.fragments;

import air.com.llingo.Application;
import air.com.llingo.CachePrefs;
import air.com.llingo.adapters.LessonAdapter;
import air.com.llingo.activities.MainActivity;
import air.com.llingo.activities.QuizzesActivity;
import air.com.llingo.assets.ConfigUtils;
import air.com.llingo.entities.Grammar;
import air.com.llingo.entities.Lesson;
import air.com.llingo.vie_l65_trl.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public final class LessonListFragment extends SherlockFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	public LessonListFragment() {
	}
	
	/**
	 * Loads every lesson and preselects the one at the stored selected position, reading its id,
	 * name and grammar. The stored position must lie within the lesson list.
	 */
	public LessonListFragment(Context context) {
		lessons = Lesson.findAll();
		lessonId = ((Lesson) lessons.get(CachePrefs.getPositionSelected(context))).getLessonId();
		lessonName = ((Lesson) lessons.get(CachePrefs.getPositionSelected(context))).getName();
		grammar = Grammar.findGrammarText(context, lessonId);
	}
	
	public LessonAdapter adapter;
	
	private List lessons;
	
	private Lesson selectedLesson;
	
	public ListView listView;
	
	public int lessonId;
	
	public String lessonName;
	
	public String grammar;
	
	public Button unlockButton;
	
	/**
	 * Reads from selectedLesson, so onItemClick must set it first. lessonId, lessonName and
	 * grammar stay on the fragment afterwards.
	 */
	public void openLesson() {
		lessonId = selectedLesson.getLessonId();
		lessonName = selectedLesson.getName();
		grammar = Grammar.findGrammarText(getActivity(), lessonId);
		
		if(!Application.debugMode) {
			final Intent intent = new Intent(getActivity(), QuizzesActivity.class);
			intent.putExtra("lessonName", lessonName);
			intent.putExtra("lessonId", lessonId);
			intent.putExtra("grammar", grammar);
			startActivity(intent);
		} else {
			((MainActivity) getActivity()).quizSelectorFragment.setLessonId(lessonId);
			((MainActivity) getActivity()).quizSelectorFragment.setGrammar(grammar);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unlock_all:
			// BlackBerry (QNX) builds link to App World instead of the in-app purchase
			if("qnx".equals(System.getProperty("os.name"))) {
				String url = "http://appworld.blackberry.com/webstore/content/"
						+ ConfigUtils.languageCode("vie");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				((MainActivity) getActivity()).unlockAll();
			}
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_main, container, false);
		
		unlockButton = (Button) mView.findViewById(R.id.unlock_all);
		unlockButton.setOnClickListener(this);
		
		listView = (ListView) mView.findViewById(R.id.listView);
		adapter = new LessonAdapter(getActivity(), lessons);
		listView.setAdapter(adapter);
		// Single-choice mode lets setItemChecked mark exactly one row as the chosen lesson.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		return mView;
	}
	
	@Override
	public void onDestroy() {
		// Saves the first visible row so that onStart can scroll back to it.
		CachePrefs.setPosition(listView.getFirstVisiblePosition(),
				getActivity());
		
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedLesson = adapter.getLesson(position);
		listView.setItemChecked(position, true);
		
		// Example: without the full version and outside debug mode, tapping position 5 shows the
		// unlock button and opens nothing. Position 4 hides the button, stores 4 as selected and
		// opens the lesson.
		if ((!CachePrefs.isVersion(getActivity()) && position >= 5)
				&& !Application.debugMode) {
			unlockButton.setVisibility(View.VISIBLE);
		} else {
			unlockButton.setVisibility(View.GONE);
			CachePrefs.setPositionSelected(position, getActivity());
			openLesson();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		final int position = CachePrefs.getPosition(getActivity());
		// Restores the saved scroll row and then the checked lesson row, then asks the adapter to
		// redraw its rows.
		listView.setSelection(position);
		listView.setItemChecked(CachePrefs.getPositionSelected(getActivity()),
				true);
		
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStop() {
		// Saving here as well as in onDestroy keeps the position when the fragment stops without
		// being destroyed.
		CachePrefs.setPosition(listView.getFirstVisiblePosition(),
				getActivity());
		
		super.onStop();
	}
}
