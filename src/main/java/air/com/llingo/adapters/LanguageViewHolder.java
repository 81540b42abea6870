/*
 * Holds one language row's icon and name views for reuse.
 */
package air.com.llingo.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class LanguageViewHolder {
    
	public ImageView icon;
	public TextView name;

}
