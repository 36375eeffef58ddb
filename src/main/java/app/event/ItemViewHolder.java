/*
 * Holds the text, image and check box views of one item row in public fields, each null until
 * something assigns it.
 */
package app.event;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder class for an item's views
 */
public class ItemViewHolder
{
	public TextView titleText = null;
	public TextView subtitleText = null;
	public TextView dateText = null;
	public TextView locationText = null;
	public TextView statusText = null;
	public ImageView iconImage = null;
	public CheckBox checkBox = null;

}
