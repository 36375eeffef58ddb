/*
 * Proceed-or-cancel prompt about a Uri that reuses the file action title and message: cancel
 * notifies onCancel, proceed passes the stored Uri to onConfirm, and each handler notifies before
 * dismissing.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class UriActionDialog extends BaseDialog {
    private UriListener listener;
    /**
     * Held from construction and read at click time.
     */
    private Uri uri;

    public UriActionDialog(Context context, Uri uri, UriListener listener) {
        super(context);
        this.listener = listener;
        this.uri = uri;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.fileActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.fileActionMessage));
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The listener hears the cancel before the dialog is dismissed.
                if (listener != null) {
                    listener.onCancel();
                }
                dialogInterface.dismiss();
            }
        });
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.proceedLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A null Uri skips onConfirm but the dialog still closes, so in that case the
                // listener gets neither callback.
                if (listener != null && uri != null) {
                    listener.onConfirm(uri);
                }
                dialogInterface.dismiss();
            }
        });
    }

    public interface UriListener {

        void onConfirm(Uri uri);

        void onCancel();
    }
}
