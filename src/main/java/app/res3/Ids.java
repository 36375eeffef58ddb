/*
 * Maps the view ids the web dialog looks up to R.id entries through non-final static fields read
 * by name.
 */
package app.res3;

import app.R;

/**
 * View ids of the web dialog.
 */
public abstract class Ids {
    public static int backButton = R.id.backButton;
    public static int footerBar = R.id.footerBar;
    public static int handleLabel = R.id.handleLabel;
    public static int headerBar = R.id.headerBar;
    public static int headerDivider = R.id.headerDivider;
    public static int progressBar = R.id.progressBar;
}
