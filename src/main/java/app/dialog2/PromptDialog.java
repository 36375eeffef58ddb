/*
 * Submit dialog that carries up to three strings and a flag, all fixed at construction, and hands
 * them to a callback when the positive button is pressed; cancel only closes. The submit handler
 * reads the values back from the clicked dialog through its getters.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class PromptDialog extends BaseDialog {
    /**
     * Passed unchanged to onSubmit as its last argument.
     */
    private boolean enabled;
    private SubmitListener callback;
    private String firstArg;
    private String secondArg;
    private String thirdArg;

    public PromptDialog(Context context, SubmitListener callback, boolean enabled, String... args) {
        super(context);
        this.callback = callback;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.promptTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.promptMessage));
        this.enabled = enabled;
        // Missing or null varargs become empty strings, so the getters never return null. For
        // example, args ("a", null) give first "a", second "" and third "", and a null array makes
        // all three empty.
        this.firstArg = (args != null && args.length >= 1 && args[0] != null) ? args[0] : "";
        this.secondArg = (args != null && args.length >= 2 && args[1] != null) ? args[1] : "";
        this.thirdArg = (args != null && args.length >= 3 && args[2] != null) ? args[2] : "";
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.submitLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The clicked dialog arrives as the DialogInterface; anything that is not a
                // PromptDialog is ignored, and so is a null callback.
                if (dialogInterface == null) {
                    return;
                }
                if (dialogInterface instanceof PromptDialog) {
                    final PromptDialog promptDialog = (PromptDialog) dialogInterface;
                    if (callback != null) {
                        callback.onSubmit(promptDialog.getFirstArg(), promptDialog.getSecondArg(), promptDialog.getThirdArg(), promptDialog.isEnabled());
                    }
                }
            }
        });
    }

    public String getSecondArg() {
        return secondArg;
    }

    public String getThirdArg() {
        return thirdArg;
    }

    public String getFirstArg() {
        return firstArg;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public interface SubmitListener {

        void onSubmit(String first, String second, String third, boolean enable);
    }
}
