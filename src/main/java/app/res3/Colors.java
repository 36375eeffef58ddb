package app.res3;

import app.R;

/**
 * Colour ids of the web dialog.
 */
public abstract class Colors {
    public static int background = R.color.background;
    public static int divider = R.color.divider;
    public static int slideBackground = R.color.slideBackground;
}
