/*
 * Asks the user to confirm a choice and reports the index fixed at construction to a
 * ChoiceListener. The confirm action sits in the negative button slot and Cancel sits in the
 * neutral slot.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class ChoiceDialog extends BaseDialog {

    public interface ChoiceListener {

        /**
         * Notification that an item has been selected
         */
        void onIndexSelected(int index);

    }

    /**
     * Set once in the constructor, so the confirm button always reports this same value.
     */
    private final int index;

    private ChoiceListener listener;

    public ChoiceDialog(Context context, ChoiceListener listener, int index) {
        super(context);

        this.index = index;

        this.listener = listener;

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.choiceTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.choiceMessage));

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.choiceConfirm), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                // Here listener is the constructor parameter, which shadows the field, so
                // reassigning the field would not change who is notified.
                if (listener != null)
                    listener.onIndexSelected(getIndex(ChoiceDialog.this));

            }

        });

        setButton(BUTTON_NEUTRAL, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

    }

    /**
     * These package-level static accessors let other classes in this package read the dialog's
     * state.
     */
    static ChoiceListener getListener(ChoiceDialog dialog) {
        return dialog.listener;
    }

    static int getIndex(ChoiceDialog dialog) {
        return dialog.index;
    }

}
