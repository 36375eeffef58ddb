/*
 * Builds one of three layouts for a job search, chosen by the type argument: 7 and 5 each have
 * their own title and message, and any other value uses a generic pair. In every layout the
 * negative button carries the caller's click listener and the positive button only closes the
 * dialog, though the button labels differ by layout. The header, type and mode are stored and
 * exposed through getters for callers to read back.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

public class JobSearchDialog extends BaseDialog {
    private final int type;
    private final int mode2;
    private VosJobSearchHeader header;

    /**
     * The mode argument is stored as mode2, apart from the base class's private mode, which stays
     * at the base default of 0 because the one-argument super constructor is used.
     */
    public JobSearchDialog(Context context,
                           VosJobSearchHeader header,
                           int type,
                           int mode,
                           DialogInterface.OnClickListener listener) {
        super(context);
        this.type = type;
        this.mode2 = mode;
        switch (type) {
            case 7:
                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.jobSearchTypeSevenTitle));
                setMessage(ResourceHelper.readString(getContext(), ResourceIds2.jobSearchTypeSevenMessage));
                // Types 7 and 5 put the caller's listener on the negative button labelled ok,
                // while the positive button labelled cancel only dismisses.
                setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.okLabel), listener);
                setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case 5:
                setTitle(ResourceHelper.readString(getContext(), ResourceIds2.jobSearchTypeFiveTitle));
                setMessage(ResourceHelper.readString(getContext(), ResourceIds2.jobSearchTypeFiveMessage));
                setButton(AlertDialog.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.okLabel), listener);
                setButton(AlertDialog.BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancelLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            default:
                String title = ResourceHelper.readString(getContext(), ResourceIds2.jobSearchTitle);
                String message = ResourceHelper.readString(getContext(), ResourceIds2.jobSearchMessage);
                // A blank generic title or message is skipped rather than set; for example, "  "
                // trims to empty and leaves the dialog with no title.
                if (!"".equals(title.trim())) {
                    setTitle(title);
                }
                if (!"".equals(message.trim())) {
                    setMessage(message);
                }
                // In the generic layout the caller's listener is on the negative button labelled
                // ignore, and ok merely dismisses.
                setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.ignoreLabel), listener);
                setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.okLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        }
        // The header is assigned after the switch and is only stored for getHeader, not used to
        // build the dialog.
        this.header = header;
    }

    public VosJobSearchHeader getHeader() {
        return header;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode2;
    }
}
