/*
 * Records a view's four edge coordinates and a keyboard top position, and renders every stored
 * value as one line for logging. The old bounds are filled either from a live View through
 * saveBounds or from explicit numbers through setOldBounds; a later call of either overwrites the
 * earlier one.
 */
package app.event;

import android.view.View;

/**
 * A holder class to store layout view bounds
 */
public class LayoutBoundsHolder
{
	private int initialLeft = 0;
	private int initialRight = 0;
	private int initialTop = 0;
	private int initialBottom = 0;
	private int oldLeft = 0;
	private int oldRight = 0;
	private int oldTop = 0;
	private int oldBottom = 0;
	private int keyboardTop = 0;

	public LayoutBoundsHolder()
	{
	}

	public void setKeyboardTop(int top)
	{
		this.keyboardTop = top;
	}

	/**
	 * Values are taken in left, top, right, bottom order, and any missing position or a null array
	 * sets that edge to 0, so setOldBounds(5, 10) gives left 5, top 10, right 0, bottom 0.
	 */
	public void setOldBounds(int... bounds)
	{
		oldLeft = (bounds != null && bounds.length > 0) ? bounds[0] : 0;
		oldTop = (bounds != null && bounds.length > 1) ? bounds[1] : 0;
		oldRight = (bounds != null && bounds.length > 2) ? bounds[2] : 0;
		oldBottom = (bounds != null && bounds.length > 3) ? bounds[3] : 0;
	}

	public void saveBounds(View v)
	{
		// A null view leaves the previously stored bounds as they were instead of zeroing them.
		if (v == null)
		{
			return;
		}

		oldLeft = v.getLeft();
		oldTop = v.getTop();
		oldRight = v.getRight();
		oldBottom = v.getBottom();
	}

	/**
	 * Edges are printed left, right, top, bottom, which is not the left, top, right, bottom order
	 * setOldBounds accepts.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("LayoutBoundsHolder[");

		builder.append("initial_left=").append(initialLeft).append(",");
		builder.append("initial_right=").append(initialRight).append(",");
		builder.append("initial_top=").append(initialTop).append(",");
		builder.append("initial_bottom=").append(initialBottom).append(",");
		builder.append("old_left=").append(oldLeft).append(",");
		builder.append("old_right=").append(oldRight).append(",");
		builder.append("old_top=").append(oldTop).append(",");
		builder.append("old_bottom=").append(oldBottom).append(",");
		builder.append("keyboard_top=").append(keyboardTop);

		builder.append("]");
		return builder.toString();
	}

}
