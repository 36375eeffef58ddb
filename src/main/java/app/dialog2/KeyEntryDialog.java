/*
 * Confirms storing up to three keys in preferences and then calls back. OK saves each supplied
 * non-empty key under a fixed preference name and calls onConfirm. Cancel also calls onConfirm and
 * then closes, so the listener cannot tell which button was pressed.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class KeyEntryDialog extends BaseDialog {

    public interface KeyEntryListener {

        /**
         * Notification that one of the dialog's buttons has been pressed.
         */
        void onConfirm();

    }

    private KeyEntryListener listener;

    private String[] keys;

    /**
     * With no varargs, keys is an empty array and OK saves nothing. An explicit null makes keys
     * null, which the OK handler also skips.
     */
    public KeyEntryDialog(Context context, KeyEntryListener listener, String... keys) {
        super(context);

        this.listener = listener;

        this.keys = keys;

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.keyEntryTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.keyEntryMessage));

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.ok), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Example: keys ("a", "", " x ") save "a" as rme_key0, skip the empty second key,
                // and save "x" as rme_key_scid after trimming. Only the third key is trimmed.
                if (keys != null && keys.length > 0) {
                    if (keys[0] != null && !"".equals(keys[0]))
                        ResourceHelper.PrefsStore.saveString(getContext(), "rme_key0", keys[0]);

                    if (keys.length >= 2 && keys[1] != null && !"".equals(keys[1]))
                        ResourceHelper.PrefsStore.saveString(getContext(), "rme_key1", keys[1]);

                    if (keys.length >= 3 && keys[2] != null && !"".equals(keys[2]))
                        ResourceHelper.PrefsStore.saveString(getContext(), "rme_key_scid", keys[2].trim());

                }

                // Called whether or not any key was saved.
                if (listener != null)
                    listener.onConfirm();
            }

        });

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                if (listener != null)
                    listener.onConfirm();

                dialog.dismiss();
            }

        });

    }

    static KeyEntryListener getListener(KeyEntryDialog dialog) {
        return dialog.listener;
    }

    static String[] getKeys(KeyEntryDialog dialog) {
        return dialog.keys;
    }

}
