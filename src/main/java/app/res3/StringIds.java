package app.res3;

/**
 * These share the upper bits 0x7F0F. STRING_A is 0x7F0F0005, while C and D sit at 0x7F0F0168 and
 * 0x7F0F016A.
 */
public abstract class StringIds {
    public static int STRING_A = 2131689477;
    public static int STRING_B = 2131689478;
    public static int STRING_C = 2131689832;
    public static int STRING_D = 2131689834;
}
