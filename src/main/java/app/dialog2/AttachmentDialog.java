/*
 * Shows a message's attachments in a list and hands a tapped, complete attachment to a callback.
 * The constructor builds the list and routes item taps to notifySelected. notifySelected notifies
 * the listener with action code 0 and closes the dialog. The only button is labelled Cancel, and
 * back press cannot close the dialog, so the user must tap to leave.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;

import R.SimpleItemAdapter;
import app.attachment.AttachmentHelper;
import app.util2.ResourceHelper;
import app.messaging.model.Attachment;
import app.res3.ResourceIds2;

import java.util.ArrayList;

public class AttachmentDialog extends BaseDialog {

    private final AttachmentHelper.AttachmentCallback listener;

    public AttachmentDialog(Context context, DetailMessage message, AttachmentHelper.AttachmentCallback listener) {
        super(context);

        this.listener = listener;

        ListView listView = new ListView(getContext());
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A null message or a null attachment list gives an empty list, so the dialog still opens
        // with no rows.
        listView.setAdapter(new SimpleItemAdapter(getContext(), (message != null && message.getAttachments() != null) ? message.getAttachments() : new ArrayList<>()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View item, int position, long id)
            {
                // Taps on empty rows or on rows that are not Attachment objects are ignored and
                // leave the dialog open.
                if (parent != null && parent.getAdapter() != null && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof Attachment) {

                    final Attachment a = (Attachment)parent.getAdapter().getItem(position);

                    // An incomplete attachment is ignored and the dialog stays open, so the user
                    // can pick another.
                    if (a.isComplete())
                        notifySelected(a);

                }

            }

        });

        setTitle(ResourceHelper.readString(getContext(), ResourceIds2.attachmentsTitle));
        setMessage(ResourceHelper.readString(getContext(), ResourceIds2.attachmentPickMessage));

        setButton(BUTTON_POSITIVE, ResourceHelper.readString(getContext(), ResourceIds2.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }

        });

        setView(listView);

        // Back press or an outside touch does not close the dialog; only a completed pick or the
        // Cancel button does.
        setCancelable(false);
    }

    /**
     * Dismisses even when no listener was supplied, so a pick always closes the dialog.
     */
    private void notifySelected(Attachment attachment) {

        if (listener != null)
            listener.onAttachmentAction(attachment, 0);

        dismiss();

    }

}
