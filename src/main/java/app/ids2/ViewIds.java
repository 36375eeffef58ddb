/*
 * Holds view ids as static, non-final ints. Most are literal values; closeButton is copied from
 * the generated R.id.closeButton when the class is first initialized.
 */
package app.ids2;

import app.R;

/**
 * View id resources.
 */
public abstract class ViewIds {

    /**
     * Within each block the literals rise one at a time, and controlId25 sits just below viewId0.
     * The one exception is viewId16, which skips one value after viewId15.
     */
    public static int
            viewId0 = 2131296293,
            viewId1 = 2131296294,
            viewId2 = 2131296295,
            viewId3 = 2131296296,
            viewId4 = 2131296297,
            viewId5 = 2131296298,
            viewId6 = 2131296299,

            viewId7 = 2131297077,
            viewId8 = 2131297078,
            viewId9 = 2131297079,
            viewId10 = 2131297080,
            viewId11 = 2131297081,
            viewId12 = 2131297082,
            viewId13 = 2131297083,
            viewId14 = 2131297084,
            viewId15 = 2131297085,
            viewId16 = 2131297087,
            viewId17 = 2131297088,
            viewId18 = 2131297089,

            controlId0 = 2131296267,
            controlId1 = 2131296268,
            controlId2 = 2131296269,
            controlId3 = 2131296270,
            controlId4 = 2131296271,
            controlId5 = 2131296272,
            controlId6 = 2131296273,
            controlId7 = 2131296274,
            controlId8 = 2131296275,
            controlId9 = 2131296276,
            controlId10 = 2131296277,
            controlId11 = 2131296278,
            controlId12 = 2131296279,
            controlId13 = 2131296280,
            controlId14 = 2131296281,
            controlId15 = 2131296282,
            controlId16 = 2131296283,
            controlId17 = 2131296284,
            controlId18 = 2131296285,
            controlId19 = 2131296286,
            controlId20 = 2131296287,
            controlId21 = 2131296288,
            controlId22 = 2131296289,
            controlId23 = 2131296290,
            controlId24 = 2131296291,
            controlId25 = 2131296292;
    /**
     * Because this field reads R rather than a literal, it follows the value generated for the
     * current build.
     */
    public static int closeButton = R.id.closeButton;
}
