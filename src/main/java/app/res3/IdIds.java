package app.res3;

/**
 * Every value shares the upper bits 0x7F0C. The unsuffixed lowercase names take the low end,
 * 0x7F0C001C (ID_LOWER_A) to 0x7F0C003F (ID_LOWER_Z), below every uppercase name.
 */
public abstract class IdIds {
    /**
     * ID_A is 0x7F0C0040, right after ID_LOWER_Z at 0x3F. The uppercase run ends at 0x7F0C005B
     * (ID_Z), with gaps at C and I.
     */
    public static int ID_A = 2131492928;
    public static int ID_B = 2131492929;
    public static int ID_C = 2131492931;
    public static int ID_D = 2131492932;
    public static int ID_E = 2131492933;
    public static int ID_F = 2131492934;
    public static int ID_G = 2131492935;
    public static int ID_H = 2131492936;
    public static int ID_I = 2131492938;
    public static int ID_J = 2131492939;
    public static int ID_K = 2131492940;
    public static int ID_L = 2131492941;
    public static int ID_M = 2131492942;
    public static int ID_N = 2131492943;
    public static int ID_O = 2131492944;
    public static int ID_P = 2131492945;
    public static int ID_Q = 2131492946;
    public static int ID_R = 2131492947;
    public static int ID_S = 2131492948;
    public static int ID_T = 2131492949;
    public static int ID_U = 2131492950;
    public static int ID_V = 2131492951;
    public static int ID_W = 2131492952;
    public static int ID_X = 2131492953;
    public static int ID_Y = 2131492954;
    public static int ID_Z = 2131492955;
    public static int ID_LOWER_A = 2131492892;
    /**
     * The suffix-0 names begin at 2131492956, one past ID_Z, and rise by letter.
     */
    public static int ID_LOWER_A0 = 2131492956;
    public static int ID_LOWER_B = 2131492894;
    public static int ID_LOWER_B0 = 2131492957;
    public static int ID_LOWER_C = 2131492895;
    public static int ID_LOWER_C0 = 2131492958;
    public static int ID_LOWER_D = 2131492897;
    public static int ID_LOWER_D0 = 2131492959;
    public static int ID_LOWER_E = 2131492898;
    public static int ID_LOWER_E0 = 2131492960;
    public static int ID_LOWER_F = 2131492899;
    public static int ID_LOWER_F0 = 2131492961;
    public static int ID_LOWER_G = 2131492900;
    public static int ID_LOWER_G0 = 2131492962;
    public static int ID_LOWER_H = 2131492901;
    public static int ID_LOWER_H0 = 2131492963;
    public static int ID_LOWER_I = 2131492904;
    public static int ID_LOWER_I0 = 2131492964;
    public static int ID_LOWER_J = 2131492905;
    public static int ID_LOWER_J0 = 2131492965;
    public static int ID_LOWER_K = 2131492906;
    public static int ID_LOWER_K0 = 2131492966;
    public static int ID_LOWER_L = 2131492908;
    public static int ID_LOWER_L0 = 2131492967;
    public static int ID_LOWER_M = 2131492909;
    public static int ID_LOWER_M0 = 2131492968;
    public static int ID_LOWER_N = 2131492910;
    public static int ID_LOWER_N0 = 2131492969;
    public static int ID_LOWER_O = 2131492911;
    public static int ID_LOWER_O0 = 2131492971;
    public static int ID_LOWER_P = 2131492917;
    public static int ID_LOWER_P0 = 2131492972;
    public static int ID_LOWER_Q = 2131492918;
    public static int ID_LOWER_Q0 = 2131492973;
    public static int ID_LOWER_R = 2131492919;
    public static int ID_LOWER_R0 = 2131492974;
    public static int ID_LOWER_S = 2131492920;
    public static int ID_LOWER_S0 = 2131492976;
    public static int ID_LOWER_T = 2131492921;
    public static int ID_LOWER_T0 = 2131492977;
    public static int ID_LOWER_U = 2131492922;
    /**
     * ID_LOWER_U0 jumps to 2131492998, 21 past T0. V through Z have no suffix-0 entry.
     */
    public static int ID_LOWER_U0 = 2131492998;
    public static int ID_LOWER_V = 2131492923;
    public static int ID_LOWER_W = 2131492924;
    public static int ID_LOWER_X = 2131492925;
    public static int ID_LOWER_Y = 2131492926;
    public static int ID_LOWER_Z = 2131492927;
}
