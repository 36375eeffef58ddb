package app.res2;

/**
 * Utility class for numeric resource IDs.
 *
 */
public abstract class NumericResIds {
	/**
	 * These fields are not final, so any caller can reassign the IDs at runtime.
	 */
	public static int firstResId  = 2131099705;
	public static int secondResId = 2131099710;
	public static int thirdResId  = 2131099715;
}
