/*
 * Offers to open a support link for a stored text, with a title chosen by a numeric selector. OK
 * opens the link through IntentLauncher using the text and then closes the dialog; Cancel only
 * closes it.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.IntentLauncher;
import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class OptionDialog extends BaseDialog {

    private String text;

    public OptionDialog(Context context, String text, int appResource) {
        super(context);

        this.text = text;

        // Values 1, 2 and 3 each select their own title; any other value, such as 0 or 4, falls
        // back to the action title.
        switch(appResource) {

            case 1:

                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.optionTitleOne));

                break;

            case 2:

                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.optionTitleTwo));

                break;

            case 3:

                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.optionTitleThree));

                break;

            default:

                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.actionTitle));

                break;

        }

        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.optionMessage));

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.ok), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The text is read through the static accessor at the moment the button is
                // pressed.
                IntentLauncher.openSupportLink(getContext(), getText(OptionDialog.this), 100);
                dialog.dismiss();
            }

        });

    }

    /**
     * This package-level accessor is what the OK handler uses to read the stored text.
     */
    static String getText( OptionDialog dialog ) {
        return dialog.text;
    }

}
