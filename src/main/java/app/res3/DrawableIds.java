package app.res3;

/**
 * Declared abstract, so it cannot be created with new. It only holds static ints. These are not
 * final, so callers read the current field at run time rather than an inlined copy, and they
 * cannot be used as switch case labels. Every value shares the upper 16 bits 0x7F08. The range
 * runs from 0x7F08005B (DRAWABLE_LOWER_A) to 0x7F08021A (DRAWABLE_W4). The high byte 0x7F is below
 * the sign bit, so all values stay positive.
 */
public abstract class DrawableIds {
    /**
     * The file lists each letter with its suffixes together, but the values are grouped by suffix,
     * not by letter. The uppercase groups are: none at 2131230874-2131230924, 0 at 952-979, 1 at
     * 1017-1042, 2 at 1092-1117, 3 at 1144-1171, 4 at 1213-1258 (last three or four digits shown).
     * Within a group, values rise from A to Z.
     */
    public static int DRAWABLE_A = 2131230874;
    public static int DRAWABLE_A0 = 2131230952;
    public static int DRAWABLE_A1 = 2131231017;
    public static int DRAWABLE_A2 = 2131231092;
    public static int DRAWABLE_A3 = 2131231144;
    public static int DRAWABLE_A4 = 2131231213;
    public static int DRAWABLE_B = 2131230875;
    public static int DRAWABLE_B0 = 2131230953;
    public static int DRAWABLE_B1 = 2131231018;
    public static int DRAWABLE_B2 = 2131231093;
    public static int DRAWABLE_B3 = 2131231145;
    public static int DRAWABLE_B4 = 2131231214;
    /**
     * DRAWABLE_C skips 2131230876. Neighbours are not always one apart, so never derive one
     * constant from another by offset.
     */
    public static int DRAWABLE_C = 2131230877;
    public static int DRAWABLE_C0 = 2131230954;
    public static int DRAWABLE_C1 = 2131231019;
    public static int DRAWABLE_C2 = 2131231094;
    public static int DRAWABLE_C3 = 2131231146;
    public static int DRAWABLE_C4 = 2131231215;
    public static int DRAWABLE_D = 2131230878;
    public static int DRAWABLE_D0 = 2131230956;
    public static int DRAWABLE_D1 = 2131231020;
    public static int DRAWABLE_D2 = 2131231095;
    public static int DRAWABLE_D3 = 2131231147;
    public static int DRAWABLE_D4 = 2131231216;
    public static int DRAWABLE_E = 2131230879;
    public static int DRAWABLE_E0 = 2131230957;
    public static int DRAWABLE_E1 = 2131231021;
    public static int DRAWABLE_E2 = 2131231096;
    public static int DRAWABLE_E3 = 2131231148;
    public static int DRAWABLE_E4 = 2131231217;
    public static int DRAWABLE_F = 2131230882;
    public static int DRAWABLE_F0 = 2131230958;
    public static int DRAWABLE_F1 = 2131231022;
    public static int DRAWABLE_F2 = 2131231097;
    public static int DRAWABLE_F3 = 2131231149;
    public static int DRAWABLE_F4 = 2131231218;
    public static int DRAWABLE_G = 2131230883;
    public static int DRAWABLE_G0 = 2131230959;
    public static int DRAWABLE_G1 = 2131231023;
    public static int DRAWABLE_G2 = 2131231098;
    public static int DRAWABLE_G3 = 2131231150;
    public static int DRAWABLE_G4 = 2131231220;
    public static int DRAWABLE_H = 2131230884;
    public static int DRAWABLE_H0 = 2131230960;
    public static int DRAWABLE_H1 = 2131231024;
    public static int DRAWABLE_H2 = 2131231099;
    public static int DRAWABLE_H3 = 2131231151;
    public static int DRAWABLE_H4 = 2131231222;
    public static int DRAWABLE_I = 2131230885;
    public static int DRAWABLE_I0 = 2131230961;
    public static int DRAWABLE_I1 = 2131231025;
    public static int DRAWABLE_I2 = 2131231100;
    public static int DRAWABLE_I3 = 2131231152;
    public static int DRAWABLE_I4 = 2131231223;
    public static int DRAWABLE_J = 2131230889;
    public static int DRAWABLE_J0 = 2131230962;
    public static int DRAWABLE_J1 = 2131231026;
    public static int DRAWABLE_J2 = 2131231101;
    public static int DRAWABLE_J3 = 2131231153;
    public static int DRAWABLE_J4 = 2131231224;
    public static int DRAWABLE_K = 2131230890;
    public static int DRAWABLE_K0 = 2131230963;
    public static int DRAWABLE_K1 = 2131231027;
    public static int DRAWABLE_K2 = 2131231102;
    public static int DRAWABLE_K3 = 2131231154;
    public static int DRAWABLE_K4 = 2131231227;
    public static int DRAWABLE_L = 2131230891;
    public static int DRAWABLE_L0 = 2131230964;
    public static int DRAWABLE_L1 = 2131231028;
    public static int DRAWABLE_L2 = 2131231103;
    public static int DRAWABLE_L3 = 2131231155;
    /**
     * DRAWABLE_L4 is 2131231246, 19 above K4 at 2131231227. This is the widest jump in the
     * uppercase suffix-4 group.
     */
    public static int DRAWABLE_L4 = 2131231246;
    public static int DRAWABLE_M = 2131230892;
    public static int DRAWABLE_M0 = 2131230965;
    public static int DRAWABLE_M1 = 2131231029;
    public static int DRAWABLE_M2 = 2131231104;
    public static int DRAWABLE_M3 = 2131231156;
    public static int DRAWABLE_M4 = 2131231247;
    public static int DRAWABLE_N = 2131230893;
    public static int DRAWABLE_N0 = 2131230966;
    public static int DRAWABLE_N1 = 2131231030;
    public static int DRAWABLE_N2 = 2131231105;
    public static int DRAWABLE_N3 = 2131231157;
    public static int DRAWABLE_N4 = 2131231248;
    public static int DRAWABLE_O = 2131230894;
    public static int DRAWABLE_O0 = 2131230967;
    public static int DRAWABLE_O1 = 2131231031;
    public static int DRAWABLE_O2 = 2131231106;
    public static int DRAWABLE_O3 = 2131231158;
    public static int DRAWABLE_O4 = 2131231250;
    public static int DRAWABLE_P = 2131230895;
    public static int DRAWABLE_P0 = 2131230968;
    public static int DRAWABLE_P1 = 2131231032;
    public static int DRAWABLE_P2 = 2131231107;
    public static int DRAWABLE_P3 = 2131231161;
    public static int DRAWABLE_P4 = 2131231251;
    public static int DRAWABLE_Q = 2131230899;
    public static int DRAWABLE_Q0 = 2131230969;
    public static int DRAWABLE_Q1 = 2131231033;
    public static int DRAWABLE_Q2 = 2131231108;
    public static int DRAWABLE_Q3 = 2131231162;
    public static int DRAWABLE_Q4 = 2131231252;
    public static int DRAWABLE_R = 2131230903;
    public static int DRAWABLE_R0 = 2131230970;
    public static int DRAWABLE_R1 = 2131231034;
    public static int DRAWABLE_R2 = 2131231109;
    public static int DRAWABLE_R3 = 2131231163;
    public static int DRAWABLE_R4 = 2131231253;
    public static int DRAWABLE_S = 2131230904;
    public static int DRAWABLE_S0 = 2131230971;
    public static int DRAWABLE_S1 = 2131231035;
    public static int DRAWABLE_S2 = 2131231110;
    public static int DRAWABLE_S3 = 2131231164;
    public static int DRAWABLE_S4 = 2131231254;
    public static int DRAWABLE_T = 2131230914;
    public static int DRAWABLE_T0 = 2131230972;
    public static int DRAWABLE_T1 = 2131231036;
    public static int DRAWABLE_T2 = 2131231111;
    public static int DRAWABLE_T3 = 2131231165;
    public static int DRAWABLE_T4 = 2131231255;
    public static int DRAWABLE_U = 2131230919;
    public static int DRAWABLE_U0 = 2131230973;
    public static int DRAWABLE_U1 = 2131231037;
    public static int DRAWABLE_U2 = 2131231112;
    public static int DRAWABLE_U3 = 2131231166;
    public static int DRAWABLE_U4 = 2131231256;
    public static int DRAWABLE_V = 2131230920;
    public static int DRAWABLE_V0 = 2131230974;
    public static int DRAWABLE_V1 = 2131231038;
    public static int DRAWABLE_V2 = 2131231113;
    public static int DRAWABLE_V3 = 2131231167;
    public static int DRAWABLE_V4 = 2131231257;
    public static int DRAWABLE_W = 2131230921;
    public static int DRAWABLE_W0 = 2131230975;
    public static int DRAWABLE_W1 = 2131231039;
    public static int DRAWABLE_W2 = 2131231114;
    public static int DRAWABLE_W3 = 2131231168;
    public static int DRAWABLE_W4 = 2131231258;
    /**
     * Only A through W have a suffix-4 entry. X, Y and Z stop at suffix 3, so any name built as a
     * letter plus 4 does not exist for these three.
     */
    public static int DRAWABLE_X = 2131230922;
    public static int DRAWABLE_X0 = 2131230976;
    public static int DRAWABLE_X1 = 2131231040;
    public static int DRAWABLE_X2 = 2131231115;
    public static int DRAWABLE_X3 = 2131231169;
    public static int DRAWABLE_Y = 2131230923;
    public static int DRAWABLE_Y0 = 2131230977;
    public static int DRAWABLE_Y1 = 2131231041;
    public static int DRAWABLE_Y2 = 2131231116;
    public static int DRAWABLE_Y3 = 2131231170;
    public static int DRAWABLE_Z = 2131230924;
    /**
     * Z0 is 2131230979, skipping 978 after Y0 at 977. It still stays below LOWER_A1 at 2131230980,
     * so the groups do not overlap.
     */
    public static int DRAWABLE_Z0 = 2131230979;
    public static int DRAWABLE_Z1 = 2131231042;
    public static int DRAWABLE_Z2 = 2131231117;
    public static int DRAWABLE_Z3 = 2131231171;
    /**
     * The lowercase groups interleave with the uppercase ones, each suffix's lowercase range
     * sitting just below the same suffix's uppercase range: none at 2131230811-854, 0 at 925-951,
     * 1 at 980-1016, 2 at 1043-1091, 3 at 1118-1143, 4 at 1172-1212. Because no two ranges overlap
     * and each rises by letter, no two drawable constants share a value. Every lowercase letter
     * has all suffixes 0-4.
     */
    public static int DRAWABLE_LOWER_A = 2131230811;
    public static int DRAWABLE_LOWER_A0 = 2131230925;
    public static int DRAWABLE_LOWER_A1 = 2131230980;
    public static int DRAWABLE_LOWER_A2 = 2131231043;
    public static int DRAWABLE_LOWER_A3 = 2131231118;
    public static int DRAWABLE_LOWER_A4 = 2131231172;
    public static int DRAWABLE_LOWER_B = 2131230812;
    public static int DRAWABLE_LOWER_B0 = 2131230926;
    public static int DRAWABLE_LOWER_B1 = 2131230981;
    public static int DRAWABLE_LOWER_B2 = 2131231047;
    public static int DRAWABLE_LOWER_B3 = 2131231119;
    public static int DRAWABLE_LOWER_B4 = 2131231173;
    public static int DRAWABLE_LOWER_C = 2131230814;
    public static int DRAWABLE_LOWER_C0 = 2131230927;
    public static int DRAWABLE_LOWER_C1 = 2131230982;
    public static int DRAWABLE_LOWER_C2 = 2131231048;
    public static int DRAWABLE_LOWER_C3 = 2131231120;
    public static int DRAWABLE_LOWER_C4 = 2131231174;
    public static int DRAWABLE_LOWER_D = 2131230815;
    public static int DRAWABLE_LOWER_D0 = 2131230928;
    public static int DRAWABLE_LOWER_D1 = 2131230983;
    public static int DRAWABLE_LOWER_D2 = 2131231049;
    public static int DRAWABLE_LOWER_D3 = 2131231121;
    public static int DRAWABLE_LOWER_D4 = 2131231175;
    public static int DRAWABLE_LOWER_E = 2131230816;
    public static int DRAWABLE_LOWER_E0 = 2131230929;
    public static int DRAWABLE_LOWER_E1 = 2131230984;
    public static int DRAWABLE_LOWER_E2 = 2131231050;
    public static int DRAWABLE_LOWER_E3 = 2131231122;
    public static int DRAWABLE_LOWER_E4 = 2131231176;
    public static int DRAWABLE_LOWER_F = 2131230817;
    public static int DRAWABLE_LOWER_F0 = 2131230931;
    public static int DRAWABLE_LOWER_F1 = 2131230985;
    public static int DRAWABLE_LOWER_F2 = 2131231051;
    public static int DRAWABLE_LOWER_F3 = 2131231123;
    public static int DRAWABLE_LOWER_F4 = 2131231177;
    public static int DRAWABLE_LOWER_G = 2131230818;
    public static int DRAWABLE_LOWER_G0 = 2131230932;
    public static int DRAWABLE_LOWER_G1 = 2131230986;
    public static int DRAWABLE_LOWER_G2 = 2131231052;
    public static int DRAWABLE_LOWER_G3 = 2131231124;
    public static int DRAWABLE_LOWER_G4 = 2131231178;
    public static int DRAWABLE_LOWER_H = 2131230819;
    public static int DRAWABLE_LOWER_H0 = 2131230933;
    /**
     * LOWER_H1 jumps from 986 to 992.
     */
    public static int DRAWABLE_LOWER_H1 = 2131230992;
    public static int DRAWABLE_LOWER_H2 = 2131231053;
    public static int DRAWABLE_LOWER_H3 = 2131231125;
    public static int DRAWABLE_LOWER_H4 = 2131231179;
    public static int DRAWABLE_LOWER_I = 2131230820;
    public static int DRAWABLE_LOWER_I0 = 2131230934;
    public static int DRAWABLE_LOWER_I1 = 2131230995;
    public static int DRAWABLE_LOWER_I2 = 2131231054;
    public static int DRAWABLE_LOWER_I3 = 2131231126;
    public static int DRAWABLE_LOWER_I4 = 2131231180;
    public static int DRAWABLE_LOWER_J = 2131230821;
    public static int DRAWABLE_LOWER_J0 = 2131230935;
    public static int DRAWABLE_LOWER_J1 = 2131230996;
    public static int DRAWABLE_LOWER_J2 = 2131231055;
    public static int DRAWABLE_LOWER_J3 = 2131231127;
    /**
     * LOWER_J4 jumps from 1180 to 1190. Gaps occur in every suffix group.
     */
    public static int DRAWABLE_LOWER_J4 = 2131231190;
    public static int DRAWABLE_LOWER_K = 2131230822;
    public static int DRAWABLE_LOWER_K0 = 2131230936;
    public static int DRAWABLE_LOWER_K1 = 2131230997;
    public static int DRAWABLE_LOWER_K2 = 2131231056;
    public static int DRAWABLE_LOWER_K3 = 2131231128;
    public static int DRAWABLE_LOWER_K4 = 2131231197;
    public static int DRAWABLE_LOWER_L = 2131230823;
    public static int DRAWABLE_LOWER_L0 = 2131230937;
    public static int DRAWABLE_LOWER_L1 = 2131230998;
    public static int DRAWABLE_LOWER_L2 = 2131231057;
    public static int DRAWABLE_LOWER_L3 = 2131231129;
    public static int DRAWABLE_LOWER_L4 = 2131231198;
    public static int DRAWABLE_LOWER_M = 2131230824;
    public static int DRAWABLE_LOWER_M0 = 2131230938;
    public static int DRAWABLE_LOWER_M1 = 2131230999;
    /**
     * LOWER_M2 is 2131231072, 15 above L2 at 2131231057. Gaps are uneven, so the position in the
     * file says nothing about the size of the step.
     */
    public static int DRAWABLE_LOWER_M2 = 2131231072;
    public static int DRAWABLE_LOWER_M3 = 2131231130;
    public static int DRAWABLE_LOWER_M4 = 2131231199;
    public static int DRAWABLE_LOWER_N = 2131230825;
    public static int DRAWABLE_LOWER_N0 = 2131230939;
    public static int DRAWABLE_LOWER_N1 = 2131231000;
    public static int DRAWABLE_LOWER_N2 = 2131231073;
    public static int DRAWABLE_LOWER_N3 = 2131231131;
    public static int DRAWABLE_LOWER_N4 = 2131231200;
    public static int DRAWABLE_LOWER_O = 2131230826;
    public static int DRAWABLE_LOWER_O0 = 2131230940;
    public static int DRAWABLE_LOWER_O1 = 2131231005;
    public static int DRAWABLE_LOWER_O2 = 2131231077;
    public static int DRAWABLE_LOWER_O3 = 2131231132;
    public static int DRAWABLE_LOWER_O4 = 2131231201;
    public static int DRAWABLE_LOWER_P = 2131230827;
    public static int DRAWABLE_LOWER_P0 = 2131230941;
    public static int DRAWABLE_LOWER_P1 = 2131231006;
    public static int DRAWABLE_LOWER_P2 = 2131231081;
    public static int DRAWABLE_LOWER_P3 = 2131231133;
    public static int DRAWABLE_LOWER_P4 = 2131231202;
    public static int DRAWABLE_LOWER_Q = 2131230828;
    public static int DRAWABLE_LOWER_Q0 = 2131230942;
    public static int DRAWABLE_LOWER_Q1 = 2131231007;
    public static int DRAWABLE_LOWER_Q2 = 2131231082;
    public static int DRAWABLE_LOWER_Q3 = 2131231134;
    public static int DRAWABLE_LOWER_Q4 = 2131231203;
    public static int DRAWABLE_LOWER_R = 2131230829;
    public static int DRAWABLE_LOWER_R0 = 2131230943;
    public static int DRAWABLE_LOWER_R1 = 2131231008;
    public static int DRAWABLE_LOWER_R2 = 2131231083;
    public static int DRAWABLE_LOWER_R3 = 2131231135;
    public static int DRAWABLE_LOWER_R4 = 2131231204;
    public static int DRAWABLE_LOWER_S = 2131230830;
    public static int DRAWABLE_LOWER_S0 = 2131230944;
    public static int DRAWABLE_LOWER_S1 = 2131231009;
    public static int DRAWABLE_LOWER_S2 = 2131231084;
    public static int DRAWABLE_LOWER_S3 = 2131231136;
    public static int DRAWABLE_LOWER_S4 = 2131231205;
    public static int DRAWABLE_LOWER_T = 2131230831;
    public static int DRAWABLE_LOWER_T0 = 2131230945;
    public static int DRAWABLE_LOWER_T1 = 2131231010;
    public static int DRAWABLE_LOWER_T2 = 2131231085;
    public static int DRAWABLE_LOWER_T3 = 2131231137;
    public static int DRAWABLE_LOWER_T4 = 2131231206;
    public static int DRAWABLE_LOWER_U = 2131230832;
    public static int DRAWABLE_LOWER_U0 = 2131230946;
    public static int DRAWABLE_LOWER_U1 = 2131231011;
    public static int DRAWABLE_LOWER_U2 = 2131231086;
    public static int DRAWABLE_LOWER_U3 = 2131231138;
    public static int DRAWABLE_LOWER_U4 = 2131231207;
    /**
     * LOWER_V is 2131230849, 17 above LOWER_U at 2131230832. The unsuffixed lowercase range still
     * ends at 854, below DRAWABLE_A at 874.
     */
    public static int DRAWABLE_LOWER_V = 2131230849;
    public static int DRAWABLE_LOWER_V0 = 2131230947;
    public static int DRAWABLE_LOWER_V1 = 2131231012;
    public static int DRAWABLE_LOWER_V2 = 2131231087;
    public static int DRAWABLE_LOWER_V3 = 2131231139;
    public static int DRAWABLE_LOWER_V4 = 2131231208;
    public static int DRAWABLE_LOWER_W = 2131230851;
    public static int DRAWABLE_LOWER_W0 = 2131230948;
    public static int DRAWABLE_LOWER_W1 = 2131231013;
    public static int DRAWABLE_LOWER_W2 = 2131231088;
    public static int DRAWABLE_LOWER_W3 = 2131231140;
    public static int DRAWABLE_LOWER_W4 = 2131231209;
    public static int DRAWABLE_LOWER_X = 2131230852;
    public static int DRAWABLE_LOWER_X0 = 2131230949;
    public static int DRAWABLE_LOWER_X1 = 2131231014;
    public static int DRAWABLE_LOWER_X2 = 2131231089;
    public static int DRAWABLE_LOWER_X3 = 2131231141;
    public static int DRAWABLE_LOWER_X4 = 2131231210;
    public static int DRAWABLE_LOWER_Y = 2131230853;
    public static int DRAWABLE_LOWER_Y0 = 2131230950;
    public static int DRAWABLE_LOWER_Y1 = 2131231015;
    public static int DRAWABLE_LOWER_Y2 = 2131231090;
    public static int DRAWABLE_LOWER_Y3 = 2131231142;
    public static int DRAWABLE_LOWER_Y4 = 2131231211;
    public static int DRAWABLE_LOWER_Z = 2131230854;
    public static int DRAWABLE_LOWER_Z0 = 2131230951;
    public static int DRAWABLE_LOWER_Z1 = 2131231016;
    public static int DRAWABLE_LOWER_Z2 = 2131231091;
    public static int DRAWABLE_LOWER_Z3 = 2131231143;
    public static int DRAWABLE_LOWER_Z4 = 2131231212;
}
