/*
 * Shows an information notice tied to a FormField, which callers can read back through
 * getListener. Its only button is Cancel, which closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.fields.FormField;
import app.res3.ResourceIds2;

public class InfoDialog extends BaseDialog {

    /**
     * Kept only for callers; the dialog itself never calls it.
     */
    protected FormField listener;

    public InfoDialog(Context context, FormField listener) {
        super(context);

        this.listener = listener;

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.noticeTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.infoMessage));

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

    }

    public FormField getListener() {
        return listener;
    }

}
