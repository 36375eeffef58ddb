/*
 * Offers three attachment actions (Remove, Skip and Cancel) and, optionally, a list of the cached
 * attachments to pick from. Remove and Skip close the dialog and then notify the ListListener;
 * Cancel only closes. When the list is shown, a tap or a long press reports the row position, with
 * a flag that tells them apart, and then closes. Back press does not close the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import R.ItemAdapter;
import app.attachment.AttachmentCache;
import app.util2.ResourceHelper;
import app.res3.ResourceIds2;

import java.util.ArrayList;

public class ListDialog extends BaseDialog {

    public interface ListListener {

        /**
         * Notification that an item has been picked
         *
         * @param more     Whether the item was long-pressed
         * @param position Selected item
         */
        void onItemPicked(boolean more, int position);

        /**
         * Notification that a removal has been requested.
         */
        void onRemoveChosen();

        /**
         * Notification to skip for now
         */
        void onSkipChosen();

    }

    private final ListListener listener;

    /**
     * The boolean does not set any content description; it only decides whether the attachment
     * list is built.
     */
    public ListDialog(Context context, ListListener listener, boolean contentDescription) {
        super(context);

        this.listener = listener;

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.attachmentsTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.attachmentsMessage));

        setCancelable(false);

        setButton(BUTTON_NEUTRAL, ResourceHelper.readString(getContext(), ResourceIds2.remove), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                // Closes the dialog before notifying, as Skip does too.
                dialog.dismiss();

                if (listener != null)
                    listener.onRemoveChosen();

            }

        });

        setButton(BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), ResourceIds2.skip), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

                if (listener != null)
                    listener.onSkipChosen();

            }

        });

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

        // The list appears only when the flag is true and AttachmentCache holds at least one
        // attachment at construction time. Otherwise the dialog shows just the message and
        // buttons, and a later change to the cache does not add rows.
        if (contentDescription && AttachmentCache.getInstance().getAttachments() != null && AttachmentCache.getInstance().getAttachments().size() > 0) {

            ListView listView = new ListView(getContext());
            listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            listView.setAdapter(new ItemAdapter(getContext(), (AttachmentCache.getInstance().getAttachments() != null) ? AttachmentCache.getInstance().getAttachments() : new ArrayList<>()));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View item, int position, long id)
                {
                    if (parent != null && parent.getAdapter() != null) {

                        // The listener is notified before dismiss here, the reverse of the order
                        // in the button handlers.
                        if (listener != null)
                            listener.onItemPicked(false, position);

                        dismiss();
                    }

                }

            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id)
                {
                    // Returning true below consumes the long press, so the plain item click does
                    // not also fire for the same touch.
                    if (parent != null && parent.getAdapter() != null) {

                        if (listener != null)
                            listener.onItemPicked(true, position);

                        dismiss();

                        return true;
                    }

                    // Without an adapter, false leaves the long press unconsumed.
                    return false;
                }

            });

            setView(listView);

        }

    }

    static ListListener getListener(ListDialog dialog) {
        return dialog.listener;
    }

}
