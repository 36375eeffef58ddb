/*
 * Holds three fixed integers and the identifiers of three raw resources, copied from R at class
 * initialization.
 */
package app.res3;

import app.R;

public abstract class IntegerIds {
    public static int INTEGER_A = 2131558402;
    public static int INTEGER_B = 2131558403;
    public static int INTEGER_C = 2131558404;
    public static int certificateOne = R.raw.certificate_one;
    public static int certificateThree = R.raw.certificate_three;
    public static int certificateTwo = R.raw.certificate_two;
}
