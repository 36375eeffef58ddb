/*
 * A two-button confirmation dialog whose title, message and button labels come from string
 * resources. The negative button reports onCancel and the positive button reports onConfirm to an
 * optional listener, and each handler calls the listener before dismissing.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class AlternateDualActionDialog extends BaseDialog {
    private AlternateDualActionListener listener;

    public AlternateDualActionDialog(Context context, AlternateDualActionListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.alternateDualActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.alternateDualActionMessage));
        // The listener runs before dismiss, so it is called while the dialog is still open; a null
        // listener just closes the dialog.
        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.declineLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialogInterface.dismiss();
            }
        });
        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.acceptLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * One callback per button: onCancel from the negative button and onConfirm from the positive
     * one.
     */
    public interface AlternateDualActionListener {
        void onCancel();
        void onConfirm();
    }
}
