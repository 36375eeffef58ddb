package res;

import app.R;

/**
 * String ids read by the handheld terminal screen.
 */
public abstract class StringIds {
    public static int addManually = R.string.addManually;
    public static int screenTitle = R.string.screenTitle;
    public static int switchCamera = R.string.switchCamera;
}
