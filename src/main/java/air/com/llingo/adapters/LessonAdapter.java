/*
 * Renders Lesson rows, titling each by list position and annotating it with progress read through
 * CachePrefs.getLessonStats. A lesson with runs shows its grammar text plus run count, days since
 * the last run and last score, with a correct icon at 90 or above and an in-progress icon below. A
 * lesson never run shows only its grammar text, with a hidden icon when the version flag is set or
 * the lesson id is 5 or less, and a visible encrypted icon otherwise.
 */
package air.com.llingo.adapters;

import air.com.llingo.CachePrefs;
import air.com.llingo.assets.DateUtils;
import air.com.llingo.entities.Lesson;
import air.com.llingo.vie_l65_trl.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LessonAdapter extends ArrayAdapter {

	private final Context context;
	private List lessons = new ArrayList();

	public LessonAdapter(Context context, List _lessons) {
        // Rows come from the lessons list, not the base adapter's empty list, hence the overridden
        // getCount and getItem.
        super(context, R.id.lessom_name);
		this.context = context;
		this.lessons = _lessons;
	}

	/**
	 * Get lesson
	 */
	public Lesson getLesson(int position){
		return (Lesson) lessons.get(position);
	}

	/**
	 * Get number of lessons
	 */
	@Override
	public int getCount() {
		// A null list shows as zero rows instead of failing.
		return lessons == null ? 0 : lessons.size();
	}

	/**
	 * Get item
	 */
	@Override
	public Object getItem(int position) {
		return getLesson(position);
	}

	/**
	 * Get View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LessonViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lesson_item, null);
			holder = new LessonViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.lessom_name);
			holder.grammar = (TextView) convertView.findViewById(R.id.lessom_grammar);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {
			holder = (LessonViewHolder) convertView.getTag();
		}

		final Lesson lesson = (Lesson) lessons.get(position);
		// Numbering follows position, not lesson id, so position 0 is labelled with the lesson
		// string, then "1: " and the name.
		holder.title.setText(context.getResources().getString(R.string.lesson) + " " + (position + 1) + ": " + lesson.getName());

		final HashMap result = CachePrefs.getLessonStats(lesson.getLessonId(), context);
		// Casts match the Integer and Long boxes that getLessonStats puts in the map; an unsaved
		// lesson reads 0 runs and so takes the else branch.
		final int nruns = (Integer) result.get(CachePrefs.runsKey);

		final int lastResult = (Integer) result.get(CachePrefs.resultKey);
		final long date = (Long) result.get(CachePrefs.dateKey);

		if (nruns != 0) { // Lesson has been run

			// A last saved result of 90 or more shows the correct icon.
			if (lastResult >= 90) {
				holder.icon.setImageResource(R.drawable.correct);
			} else {
				holder.icon.setImageResource(R.drawable.in_progress);
			}

			final StringBuffer buffer = new StringBuffer();
			buffer.append(lesson.getGrammar() + "\n");
			buffer.append(getContext().getString(R.string.runs_runs) + ": " + nruns + ", ");
			// Last run time in milliseconds is turned into a day count by DateUtils.daysSince.
			buffer.append(getContext().getString(R.string.runs_latest) + ": " + DateUtils.daysSince(date) + " " + getContext().getString(R.string.runs_days) + " - ");
			buffer.append(getContext().getString(R.string.runs_correct) + ": " + lastResult + "%");

			holder.grammar.setText(buffer.toString());
			// Set explicitly because a recycled row may have had its icon made invisible.
			holder.icon.setVisibility(View.VISIBLE);
		} else {

			// E.g. a never-run lesson with id 5 gets a hidden in-progress icon, while id 6 with
			// the version flag false gets a visible encrypted icon.
			if (CachePrefs.isVersion(context) || lesson.getLessonId() <= 5) {
				holder.grammar.setText(lesson.getGrammar());
				holder.icon.setImageResource(R.drawable.in_progress);
				// INVISIBLE rather than GONE keeps the icon's space, so row layout stays the same.
				holder.icon.setVisibility(View.INVISIBLE);
			} else {
				holder.grammar.setText(lesson.getGrammar());
				holder.icon.setImageResource(R.drawable.encrypted);
				holder.icon.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}
}
