package app.res3;

/**
 * Every value shares the upper 16 bits 0x7F01. For example, 2130771999 is 0x7F01001F.
 */
public abstract class AttrIds {
    public static int ATTR_A = 2130771999;
    public static int ATTR_B = 2130772001;
    public static int ATTR_C = 2130772010;
    public static int ATTR_D = 2130772011;
}
