/*
 * Builds a message dialog whose positive button either opens a support link for a stored value or
 * just closes. Both constructors pass their inputs to configure. configure records the value,
 * turns a null title or message into empty text, adds a Cancel button, and chooses the positive
 * button's behaviour by whether the value has any non-whitespace content.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.IntentLauncher;
import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class ActionDialog extends BaseDialog {

    protected String value = null;

    /**
     * Only the value comes from the caller; the title, message and button label are the app's
     * default resource strings.
     */
    public ActionDialog(Context context, String value) {
        super(context);

        configure(
                ResourceHelper.readString(getContext(), ResourceIds2.actionTitle),
                ResourceHelper.readString(getContext(), ResourceIds2.actionMessage),
                ResourceHelper.readString(getContext(), ResourceIds2.ok),
                value
        );

    }

    public ActionDialog(Context context, String title, String message, String button, String value) {
        super(context);

        configure(title, message, button, value);
    }

    public String getValue() {
        return value;
    }

    protected void configure(String title, String message, String button, String value) {
        this.value = value;

        setTitle((title == null) ? "" : title);
        setMessage((message == null) ? "" : message);

        setButton(DialogInterface.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

        // A null or whitespace-only label such as "  " is replaced by the OK string, so the
        // positive button always shows text.
        if (button == null || "".equals(button.trim()))
            button = ResourceHelper.readString(getContext(), ResourceIds2.ok);

        // Example: the value " ref " is not blank, so the link-opening button is installed. The
        // value "   " trims to empty and gets the plain closing button instead.
        if (value != null && !"".equals(value.trim())) {

            setButton(DialogInterface.BUTTON_POSITIVE, button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {
                    // The value is read through getValue at click time, so the link uses whatever
                    // the field holds when the button is pressed.
                    if (dialog instanceof ActionDialog)
                        IntentLauncher.openSupportLink(getContext(), ((ActionDialog)dialog).getValue(), 100);

                    dialog.dismiss();
                }

            });

        } else {
            setButton(DialogInterface.BUTTON_POSITIVE, button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }

            });
        }

    }

}
