/*
 * Asks what to do about one item, identified by an int that is held for the dialog's lifetime and
 * echoed back in every callback. Confirm and the other-action button both go through onResult,
 * with true and false respectively, after dismissing; the ignore button goes to onIgnore.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class ItemChoiceDialog extends BaseDialog {
    /**
     * Final, so every callback reports the same item the dialog was built with.
     */
    private final int item;
    private ItemChoiceListener listener;

    public ItemChoiceDialog(Context context, int item, ItemChoiceListener listener) {
        super(context);
        this.item = item;
        this.listener = listener;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.itemChoiceTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.itemChoiceMessage));
        // The neutral button reports onResult(false, item); for example, item 3 gives
        // onResult(false, 3). It shares onResult with confirm and is told apart only by the flag.
        setButton(AlertDialog.BUTTON_NEUTRAL, ResourceHelper.readString(getContext(), ResourceIds2.otherActionLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onResult(false, item);
                }
            }
        });
        // Ignore calls onIgnore without calling dismiss in this handler.
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.ignoreLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onIgnore(item);
                }
            }
        });
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.confirmLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onResult(true, item);
                }
            }
        });
    }

    public interface ItemChoiceListener {

        void onResult(boolean confirm, int item);

        void onIgnore(int item);
    }
}
