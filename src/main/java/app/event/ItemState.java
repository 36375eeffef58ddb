package app.event;

import android.view.View;

/**
 * Holds the position and selection state of an item
 */
public class ItemState
{
	private boolean selected = false;
	private int position = -1;
	private View view = null;

	/**
	 * Position and selection are stored as given, with no range check on position.
	 */
	public ItemState(final int position, final boolean selected)
	{
		this.selected = selected;
		this.position = position;
	}

	public int getPosition()
	{
		return this.position;
	}

	public boolean isSelected()
	{
		return this.selected;
	}

}
