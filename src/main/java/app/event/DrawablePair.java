package app.event;

import android.graphics.drawable.Drawable;

/**
 * A holder class for a pair of {@link Drawable} instances
 */
public class DrawablePair
{
	private Drawable first = null;
	private Drawable second = null;

	/**
	 * Constructor for DrawablePair class
	 */
	public DrawablePair(final Drawable drawable1, final Drawable drawable2)
	{
		// Either drawable may be null; both are stored as given and returned unchanged by the
		// getters.
		this.first = drawable1;
		this.second = drawable2;
	}

	public Drawable getFirst()
	{
		return this.first;
	}

	public Drawable getSecond()
	{
		return this.second;
	}

}
