/*
 * Yes/no question that reports one boolean: the negative button, labelled yes, passes true, and
 * the positive button, labelled with the cancel text, passes false, each after dismissing.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class YesNoDialog extends BaseDialog {
    private YesNoListener listener;

    public YesNoDialog(Context context, YesNoListener listener) {
        super(context);
        this.listener = listener;
        setTitle(ResourceHelper.readString(context, ResourceIds2.yesNoTitle));
        setMessage(ResourceHelper.readString(context, ResourceIds2.yesNoMessage));
        // Yes sits on BUTTON_NEGATIVE, so the true answer comes from the negative slot; swapping
        // the labels would change which slot reports true.
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.yesLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onAnswer(true);
                }
            }
        });
        // A null listener turns both buttons into plain closes.
        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onAnswer(false);
                }
            }
        });
    }

    public interface YesNoListener {

        /**
         * True only from the yes-labelled negative button.
         */
        void onAnswer(boolean yes);
    }
}
