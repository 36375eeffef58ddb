/*
 * Holds five drawable resource IDs as public static non-final ints, so any code can reassign them
 * at runtime.
 */
package app.res2;

/**
 * Utility class for resource IDs.
 *
 */
public abstract class DrawableResIds {
	public static int firstDrawableId  = 2131230855;
	public static int secondDrawableId = 2131230856;
	public static int thirdDrawableId  = 2131230861;
	public static int fourthDrawableId = 2131230865;
	public static int fifthDrawableId  = 2131230870;
}
