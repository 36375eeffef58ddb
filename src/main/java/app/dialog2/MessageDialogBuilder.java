/*
 * Builder for a message dialog whose texts come from a DialogTexts lookup by message id, optional
 * title and optional message. The returned array is read by position: index 0 is the title, index
 * 1 the message, and index 2 the label of a positive button that only dismisses. The message id
 * also decides linkifying and whether the dialog can be cancelled, and the shorter constructors
 * pass -1, null and false for what they omit.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;

import app.dialog.DialogTexts;

public class MessageDialogBuilder extends AlertDialog.Builder {
    public MessageDialogBuilder(Context context) {
        this(context, -1, null, false);
    }

    public MessageDialogBuilder(Context context, int messageId) {
        this(context, messageId, null, false);
    }

    public MessageDialogBuilder(Context context, int messageId, boolean isHtml) {
        this(context, messageId, null, isHtml);
    }

    public MessageDialogBuilder(Context context, int messageId, String title, boolean formatted) {
        this(context, messageId, title, null, formatted);
    }

    public MessageDialogBuilder(Context context, int messageId, String title, String message, boolean isHtml) {
        super(context);
        String[] texts = new DialogTexts().getDialogTexts(context, messageId, title, message);
        // A title needs at least two entries, not just one, plus a non-blank first entry; it is
        // set trimmed.
        if (texts.length > 1
            && texts[0] != null && !"".equals(texts[0].trim())) {
            setTitle(texts[0].trim());
        }
        // For id 38 the raw message argument, not the looked-up text, is shown with all link types
        // made clickable; a null or blank message leaves no message set.
        if (messageId == 38) {
            if (message != null && !"".equals(message.trim())) {
                SpannableString str = new SpannableString(message);
                Linkify.addLinks(str, Linkify.ALL);
                setMessage(str);
            }
        } else if (texts.length >= 2) {
            if (texts[1] != null && !"".equals(texts[1].trim())) {
                // With isHtml the text is rendered through Html.fromHtml; otherwise it is shown as
                // is.
                setMessage(isHtml ? Html.fromHtml(texts[1]) : texts[1]);
            }
        }
        if (texts.length >= 3) {
            if (texts[2] != null && !"".equals(texts[2].trim())) {
                setPositiveButton(texts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
        // Ids 74, 75, 76 and 82 make the dialog non-cancelable; any other id, -1 included, lets
        // the back key cancel it.
        switch (messageId) {
            case 74:
                setCancelable(false);
                break;
            case 75:
                setCancelable(false);
                break;
            case 76:
                setCancelable(false);
                break;
            case 82:
                setCancelable(false);
                break;
            default:
                setCancelable(true);
        }
    }
}
