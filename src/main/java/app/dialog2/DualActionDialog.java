/*
 * Two-button confirmation with its own title and message resources: the negative button reports
 * onCancel and the positive button reports onConfirm, each calling the optional listener before
 * dismissing.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class DualActionDialog extends BaseDialog {
    private DualActionListener listener;

    public DualActionDialog(Context context, DualActionListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.dualActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.dualActionMessage));
        // The negative button uses the decline label; the listener is notified before dismiss, and
        // a null listener only closes the dialog.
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
     * One callback per button, matching the alternate dual-action listener apart from method
     * order.
     */
    public interface DualActionListener {

        void onConfirm();

        void onCancel();
    }
}
