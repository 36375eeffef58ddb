/*
 * Holds seventeen string resource IDs as public static non-final ints, so any code can reassign
 * them. Each value is one more than the one before it, except that stringIdI is two more than
 * stringIdH.
 */
package app.res2;

/**
 * Utility class for resource IDs.
 *
 */
public abstract class StringResIds {
	public static int stringIdA = 2131624128;
	public static int stringIdB = 2131624129;
	public static int stringIdC = 2131624130;
	public static int stringIdD = 2131624131;
	public static int stringIdE = 2131624132;
	public static int stringIdF = 2131624133;
	public static int stringIdG = 2131624134;
	public static int stringIdH = 2131624135;
	public static int stringIdI = 2131624137;
	public static int stringIdJ = 2131624138;
	public static int stringIdK = 2131624139;
	public static int stringIdL = 2131624140;
	public static int stringIdM = 2131624141;
	public static int stringIdN = 2131624142;
	public static int stringIdO = 2131624143;
	public static int stringIdP = 2131624144;
	public static int stringIdQ = 2131624145;
}
