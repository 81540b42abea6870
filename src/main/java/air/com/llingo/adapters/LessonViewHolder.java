/*
 * Holds one lesson row's looked-up views for LessonAdapter reuse.
 */
package air.com.llingo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class LessonViewHolder {
    
	public TextView grammar;
	public ImageView icon;
	public TextView title;

}
