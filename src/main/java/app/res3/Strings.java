package app.res3;

import app.R;

/**
 * String ids read by the dialogs and résumé screens.
 */
public abstract class Strings {
    public static int close = R.string.close;
    public static int loadingMessage = R.string.loadingMessage;
    public static int resIdDurationUnit = R.string.resIdDurationUnit;
    public static int resIdNotProvided = R.string.resIdNotProvided;
    public static int search_results_description = R.string.search_results_description;
}
