/*
 * Confirm-or-cancel dialog with one callback: ok closes and notifies the listener, while cancel
 * only closes and tells the listener nothing.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class SingleActionDialog extends BaseDialog {
    private ConfirmListener listener;

    public SingleActionDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.singleActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.singleActionMessage));
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.okLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismiss is requested before onConfirm runs; with a null listener ok behaves like
                // cancel.
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // No callback on cancel, so through this listener a cancel looks the same as no answer.
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    public interface ConfirmListener {

        void onConfirm();
    }
}
