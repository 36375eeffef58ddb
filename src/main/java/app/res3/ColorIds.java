package app.res3;

/**
 * Values rise in declaration order from 0x7F06001F (COLOR_A) to 0x7F0600A2 (COLOR_X), with gaps. A
 * neighbour's value cannot be found by adding one.
 */
public abstract class ColorIds {
    /**
     * 2131099679 minus 0x7F060000 (2131099648) leaves 31, which is 0x1F.
     */
    public static int COLOR_A = 2131099679;
    public static int COLOR_B = 2131099687;
    public static int COLOR_C = 2131099702;
    public static int COLOR_D = 2131099703;
    public static int COLOR_E = 2131099716;
    public static int COLOR_F = 2131099719;
    public static int COLOR_G = 2131099720;
    public static int COLOR_H = 2131099721;
    public static int COLOR_I = 2131099726;
    public static int COLOR_J = 2131099727;
    public static int COLOR_K = 2131099730;
    public static int COLOR_L = 2131099733;
    public static int COLOR_M = 2131099735;
    public static int COLOR_N = 2131099738;
    public static int COLOR_O = 2131099739;
    public static int COLOR_P = 2131099747;
    public static int COLOR_Q = 2131099750;
    public static int COLOR_R = 2131099751;
    public static int COLOR_S = 2131099753;
    public static int COLOR_T = 2131099766;
    public static int COLOR_U = 2131099767;
    public static int COLOR_V = 2131099771;
    public static int COLOR_W = 2131099781;
    public static int COLOR_X = 2131099810;
}
