package app.res3;

import app.R;

/**
 * Drawable ids of the web dialog.
 */
public abstract class Drawables {
    public static int backArrow = R.drawable.back_arrow;
}
