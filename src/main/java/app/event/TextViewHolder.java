package app.event;

import android.widget.TextView;

/**
 * View holder class for a single text view
 */
public class TextViewHolder
{
	/**
	 * Starts null; callers assign the view before reading its text.
	 */
	public TextView label = null;

}
