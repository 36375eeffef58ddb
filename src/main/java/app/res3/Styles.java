package app.res3;

import app.R;

/**
 * Style ids of the web dialog.
 */
public abstract class Styles {
    public static int dialog = R.style.Theme_App_Dialog;
}
