/*
 * Common base for the package's dialogs: an AlertDialog that hides the soft keyboard whenever it
 * is dismissed, including when it stops.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;

import app.util2.DeviceUtils;

public abstract class BaseDialog extends AlertDialog {
    private String tag;
    private int mode;

    public BaseDialog(Context context) {
        this(context, "", 0);
    }

    public BaseDialog(Context context,
                      String tag, int mode) {
        super(context);
        this.tag = tag;
        this.mode = mode;
    }

    private void hideDecorView() {
        if (getWindow() != null) {
            DeviceUtils.hideKeyboard(getWindow().getDecorView(), getContext());
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden through the window's decor view before the dialog goes away; with
        // no window this step is skipped.
        hideDecorView();
        super.dismiss();
    }

    @Override
    protected void onStop() {
        dismiss();
        super.onStop();
    }
}
