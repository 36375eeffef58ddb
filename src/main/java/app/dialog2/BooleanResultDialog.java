/*
 * Asks a question from string resources and reports the answer as a single boolean. The negative
 * button, labelled with the accept text, passes true, and the positive button, labelled with the
 * reject text, passes false.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class BooleanResultDialog extends BaseDialog {
    /**
     * Final and possibly null; a null listener makes both buttons only close the dialog.
     */
    private final BooleanResultListener listener;

    public BooleanResultDialog(Context context, BooleanResultListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(context, ResourceIds2.booleanResultTitle));
        setMessage(ResourceHelper.readString(context, ResourceIds2.booleanResultMessage));
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.acceptResultLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Unlike the dual-action dialogs, this dismisses first and notifies the listener
                // afterwards, in both handlers.
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.rejectResultLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });
    }

    public interface BooleanResultListener {

        void onResult(boolean result);
    }
}
