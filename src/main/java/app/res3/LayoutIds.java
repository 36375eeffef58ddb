package app.res3;

/**
 * All six share the upper bits 0x7F03. LAYOUT_A, 2130903040, is exactly 0x7F030000, and LAYOUT_F
 * is 0x7F030009.
 */
public abstract class LayoutIds {
    public static int LAYOUT_A = 2130903040;
    public static int LAYOUT_B = 2130903041;
    public static int LAYOUT_C = 2130903043;
    public static int LAYOUT_D = 2130903046;
    public static int LAYOUT_E = 2130903047;
    public static int LAYOUT_F = 2130903049;
}
