/*
 * Holds four fixed numeric constants and four animation resource identifiers, the latter read from
 * the generated R class when this class initializes.
 */
package app.res3;

import app.R;

public abstract class AttrIds {
    public static int ATTR_A = 2130771999;
    public static int ATTR_B = 2130772001;
    public static int ATTR_C = 2130772010;
    public static int ATTR_D = 2130772011;
    public static int animIn = R.anim.anim_in;
    public static int animOut = R.anim.anim_out;
    public static int animReverseIn = R.anim.anim_reverse_in;
    public static int animReverseOut = R.anim.anim_reverse_out;
}
