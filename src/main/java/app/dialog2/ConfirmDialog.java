/*
 * Asks for confirmation above a centered image container and calls onConfirm only when the
 * OK-labelled button is pressed. The positive slot carries the Cancel label and only closes the
 * dialog; the negative slot carries OK. Back press does not close the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.ui3.LayoutFactory;
import app.res3.ResourceIds2;

public class ConfirmDialog extends BaseDialog {

    public interface ConfirmClickListener {
        /**
         * Notification of confirmation.
         */
        void onConfirm();
    }

    private ConfirmClickListener listener;

    public ConfirmDialog(Context context, ConfirmClickListener listener) {
        super(context);

        this.listener = listener;

        setView(LayoutFactory.createCenteredImageContainer(getContext()));

        setCancelable(false);

        setTitle(ResourceHelper.readString(context, ResourceIds2.confirmTitle));
        setMessage(ResourceHelper.readString(context, ResourceIds2.confirmMessage));

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.ok), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                // Closes the dialog first, so the callback runs after it is already dismissed.
                dialog.dismiss();

                if (listener != null)
                    listener.onConfirm();

            }

        });

    }

    /**
     * Returns the field; the click handler uses the constructor parameter, which holds the same
     * listener.
     */
    static ConfirmClickListener getListener(ConfirmDialog dialog) {
        return dialog.listener;
    }


}
