package app.res2;

/**
 * Utility class for resource ID arrays and indexes into them.
 *
 */
public abstract class ArrayResIds {

	public static int defaultMode = 1;
    /**
     * pendingIndex starts at zero, the default for an unset static int.
     */
    public static int pendingIndex;
    /**
     * Both arrays hold three entries, so valid indexes run from 0 to 2.
     */
    public static int[] optionLayoutIds = new int[] { 2130968690, 2130968830, 2130968831 };
    public static int[] optionLabelIds  = new int[] { 2130968662, 2130968713, 2130969034 };
}
