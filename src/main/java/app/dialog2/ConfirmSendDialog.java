/*
 * Confirms sending a text and, on Send, passes the text and its index to an EventListener through
 * onCountSet. Decline only closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.nav.EventListener;
import app.res3.ResourceIds2;

public class ConfirmSendDialog extends BaseDialog {

    private final String text;

    private final int index;

    private EventListener listener;

    public ConfirmSendDialog(Context context, String text, int index, EventListener listener) {
        super(context);

        // A null text becomes "", so the listener never receives null.
        this.text = (text == null) ? "" : text;

        this.index = index;

        this.listener = listener;

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.noticeTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.sendMessage));

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.send), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Reads the text and index through the static accessors. The listener here is the
                // constructor parameter, which shadows the field.
                if (listener != null)
                    listener.onCountSet(getText(ConfirmSendDialog.this), getIndex(ConfirmSendDialog.this));

            }

        });

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.decline), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

    }

    /**
     * These package-level accessors over the stored state are what the Send handler uses for the
     * text and the index.
     */
    static EventListener getListener( ConfirmSendDialog dialog ) {
        return dialog.listener;
    }

    static int getIndex( ConfirmSendDialog dialog ) {
        return dialog.index;
    }

    static String getText( ConfirmSendDialog dialog ) {
        return dialog.text;
    }

}
