/*
 * Non-cancelable three-way choice: the cancel, middle and other-action buttons each close the
 * dialog and then call their own listener method.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class TripleActionDialog extends BaseDialog {
    private TripleActionListener listener;

    public TripleActionDialog(Context context, TripleActionListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.tripleActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.tripleActionMessage));
        // The back key and outside touches do not close it, so the user has to pick a button.
        setCancelable(false);
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
        setButton(AlertDialog.BUTTON_NEUTRAL, ResourceHelper.readString(getContext(), ResourceIds2.middleActionLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onNeutral();
                }
            }
        });
        // The positive button, labelled with the other-action text, always passes false to
        // onPositive; nothing in this dialog passes true.
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.otherActionLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onPositive(false);
                }
            }
        });
    }

    /**
     * One method per button; onPositive's flag is false on every call from this dialog.
     */
    public interface TripleActionListener {

        void onNeutral();
        void onNegative();
        void onPositive(boolean confirm);
    }
}
