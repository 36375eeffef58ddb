/*
 * Single-button notice: its ok button closes the dialog and then calls the optional listener's
 * onConfirm, and there is no negative or neutral button.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class SimpleConfirmDialog extends BaseDialog {
    private SimpleConfirmListener listener;

    public SimpleConfirmDialog(Context context, SimpleConfirmListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.simpleConfirmTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.simpleConfirmMessage));
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.okLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismiss comes first, so onConfirm runs after the close is requested; a null
                // listener leaves ok as a plain close.
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface SimpleConfirmListener {

        void onConfirm();
    }
}
