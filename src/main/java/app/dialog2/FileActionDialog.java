/*
 * Offers three actions on a file. Cancel just closes, the neutral button passes the file to
 * onDelete, and the positive button closes and then passes it to onConfirm. The file and listener
 * are kept in fields that the click handlers read at click time.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class FileActionDialog extends BaseDialog {

    private FileListener listener;
    private File file;

    public FileActionDialog(Context context, File file, FileListener listener) {
        super(context);
        this.listener = listener;
        this.file = file;
        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.fileActionTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.fileActionMessage));
        setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // This handler does not call dismiss itself, and onDelete gets the file as stored, null
        // included, because only the listener is checked.
        setButton(AlertDialog.BUTTON_NEUTRAL, ResourceHelper.readString(getContext(), ResourceIds2.otherActionLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onDelete(file);
                }
            }
        });
        setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.proceedLabel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Confirm is skipped for a null file, unlike delete; the dialog is dismissed first
                // either way.
                if (listener != null && file != null) {
                    listener.onConfirm(file);
                }
            }
        });
    }

    public interface FileListener {

        void onConfirm(File file);

        void onDelete(File file);
    }
}
