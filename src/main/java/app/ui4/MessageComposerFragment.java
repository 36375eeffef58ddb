/*
 * Builds a message composer screen in code and hands a new message or a reply to the host
 * activity. onCreateView lays out a toolbar with cancel and send, then subject, recipient, an
 * optional attachment row and a message body. It gives inner views fixed ids so later methods can
 * find them with getView().findViewById. Text watchers call refreshFormState, which enables send
 * only when subject, message and recipient all hold text; sendMessage checks again and passes the
 * fields to sendListener. Attachments live in the shared AttachmentCache list, and the dialogs
 * that pick, open or remove them are kept in fields so dismissDialog can close them. isActive is
 * cleared in onPause and onStop, and while it is false no show method opens a dialog.
 */
package app.ui4;

import app.R;

import app.attachment.AttachmentCache;

import app.attachment.AttachmentHelper;

import app.dialog2.ChoiceDialog;

import app.dialog2.YesNoCancelDialog;

import app.dialog2.ListDialog;

import app.dialog2.MessageDialogBuilder;

import app.layout.DrawableUtils;

import app.login.BaseFragment;

import app.messaging.model.Attachment;

import app.res3.AppResources;

import app.ui3.FormLayoutFactory;

import app.ui3.LayoutFactory;

import app.util2.AppConfig;

import app.util2.DebugLogger;

import app.util2.IntentLauncher;

import app.util2.PermissionUtils;

import app.util2.ResourceHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageComposerFragment extends BaseFragment implements View.OnClickListener
{
   /**
    * 1 is treated as reply mode by the title, the subject prefill and sendMessage, while onResume
    * treats any non-zero value as reply. It is read from the composer_mode argument in
    * onCreateView and defaults to 0.
    */
   private int composerMode = 0;
   /**
    * Id of the message being answered, from reply_message_id. It is passed to onAttachmentLoaded
    * only in reply mode.
    */
   private int replyMessageId = 0;
   /**
    * Assigned only in onCreate, from the stored status or AppConfig. In the discard dialog it
    * turns the positive button into a send button.
    */
   private boolean isPremium = false;
   /**
    * True from onCreate or onResume until the next onPause or onStop. Each show method returns
    * without building a dialog while it is false.
    */
   private boolean isActive = true;

   /**
    * Discard confirmation from showDiscardDialog. dismissDialog closes it for 0 or any value
    * outside 1 to 4.
    */
   private AlertDialog alertDialog = null;
   /**
    * Per-attachment action menu from showAttachmentMenu, held in slot 3 of dismissDialog.
    */
   private ChoiceDialog attachmentDialog;
   /**
    * Remove-or-open confirm from showDataPicker, held in slot 1 of dismissDialog.
    */
   private YesNoCancelDialog pickerDialog = null;
   /**
    * Main attachment list with its upload and scan actions from showAttachmentPicker, held in slot
    * 2.
    */
   private ListDialog attachmentPickerDialog = null;

   /**
    * Both listener fields point to the host context, cast in onAttach. This one receives sends,
    * the recipient-list request, loading state and the discard notice.
    */
   private AttachmentHelper.AttachmentListener sendListener;
   /**
    * Receives attachment actions: code 0 from the confirm dialog and code 1 from the action menu.
    */
   private AttachmentHelper.AttachmentCallback attachmentListener;

   /**
    * Taken only around updateAttachmentLabel after the cache list changes; the list edits
    * themselves run outside it.
    */
   private final Object attachmentLock = new Object();

   /**
    * Enables tvSend only when subject, message and recipient text are all non-empty, and disables
    * it otherwise. It returns with no change if the view or any of the four views is missing. Text
    * is not trimmed here, so a subject of only spaces enables send, while sendMessage trims and
    * then sends nothing.
    */
   private void refreshFormState()
   {
      DebugLogger.getInstance().log("MCFG", "checkFormState --- START");

      if (getView() == null) {
         return;
      }

      if (getView().findViewById(R.id.etySubject) == null ||
         getView().findViewById(R.id.etyMessage) == null ||
         getView().findViewById(R.id.tvRecipient) == null) {
         return;
      }

      EditText etySubject = (EditText) getView().findViewById(R.id.etySubject);
      EditText etyMessage = (EditText) getView().findViewById(R.id.etyMessage);
      TextView tvRecipient = (TextView) getView().findViewById(R.id.tvRecipient);

      boolean strSubject = etySubject.getText() != null && !"".equals(etySubject.getText().toString());
      boolean strMessage = etyMessage.getText() != null && !"".equals(etyMessage.getText().toString());
      boolean strRecipient = tvRecipient.getText() != null && !"".equals(tvRecipient.getText().toString());

      if (getView().findViewById(R.id.tvSend) == null) {
         return;
      }

      // Any single empty field turns send off. For example, subject "x", message "" and recipient
      // "y" disable it.
      if (!strSubject || !strMessage || !strRecipient) {

         getView().findViewById(R.id.tvSend).setEnabled(false);
         getView().findViewById(R.id.tvSend).setClickable(false);

         return;
      }

      getView().findViewById(R.id.tvSend).setClickable(true);
      getView().findViewById(R.id.tvSend).setEnabled(true);
   }

   /**
    * Closes and forgets the dialog in one slot: 1 is pickerDialog, 2 is attachmentPickerDialog, 3
    * is attachmentDialog, 4 holds nothing, and any other value is alertDialog. Each field is set
    * to null after dismissal, so a later call finds nothing left to close.
    */
   private void dismissDialog(int i)
   {
      if (i != 1) {

         if (i != 2) {

            if (i != 3) {

               if (i != 4) {

                  if (alertDialog != null)
                  {
                     if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                     }

                     alertDialog = null;
                  }
               }

               // Slot 4 and the alertDialog path both end here, and slot 4 touches no dialog.
               return;
            }

            if (attachmentDialog != null) {

               if (attachmentDialog.isShowing()) {
                  attachmentDialog.dismiss();
               }

               attachmentDialog = null;
            }
         }
         else {

            if (attachmentPickerDialog != null) {

               if (attachmentPickerDialog.isShowing()) {
                  attachmentPickerDialog.dismiss();
               }

               attachmentPickerDialog = null;
            }
         }
      }
      else {

         if (pickerDialog != null) {

            if (pickerDialog.isShowing()) {
               pickerDialog.dismiss();
            }

            pickerDialog = null;
         }
      }
   }

   /**
    * Handles the confirm dialog's answer for attachment iIndex. bRemove deletes it from the cache
    * and refreshes the label; otherwise the attachment goes to attachmentListener with action 0.
    * An index at or past the list size is ignored, so iIndex 2 on a two-item list does nothing.
    */
   private void handleAttachmentAction(boolean bRemove, int iIndex)
   {
      if (bRemove) {

         if (AttachmentCache.getInstance().getAttachments() != null &&
            AttachmentCache.getInstance().getAttachments().size() > iIndex) {

            AttachmentCache.getInstance().getAttachments().remove(iIndex);

            synchronized (attachmentLock) {
               updateAttachmentLabel();
            }
         }
      }
      else if (attachmentListener != null) {

         if (AttachmentCache.getInstance().getAttachments() != null &&
            AttachmentCache.getInstance().getAttachments().size() > iIndex) {

            attachmentListener.onAttachmentAction(AttachmentCache.getInstance().getAttachments().get(iIndex), 0);
         }
      }
   }

   /**
    * Replaces any open confirm dialog with a new YesNoCancelDialog for attachment iIndex, whose
    * answer goes to handleAttachmentAction. The old dialog is dismissed even when isActive is
    * false, but no new one is shown then.
    */
   private void showDataPicker(int iIndex)
   {
      if (pickerDialog != null && pickerDialog.isShowing()) {
         pickerDialog.dismiss();
      }

      if (!isActive) {
         return;
      }

      pickerDialog = new YesNoCancelDialog(getActivity(), new YesNoCancelDialog.ConfirmListener() {
         // The dialog reports its own index, and that index, not the outer iIndex, reaches
         // handleAttachmentAction.
         public void onResult(boolean bRemove, int iIndex)
         {
            handleAttachmentAction(bRemove, iIndex);
         }
      }, iIndex);

      pickerDialog.show();
   }

   /**
    * Opens the attachment list dialog after closing whatever is in slot 2. Picking an item opens
    * either the action menu or the remove-or-open confirm. The two other callbacks start a
    * document pick or a camera capture, and ask for permission first when it is missing.
    */
   private void showAttachmentPicker()
   {
      DebugLogger.getInstance().log("MCFG", "displayDataPickerAlert --- START");

      dismissDialog(2);

      if (!isActive) {
         return;
      }

      // With general debug on, every non-null cached attachment is logged before the list appears.
      if (DebugLogger.getInstance().isGeneralDebug()) {

         if (AttachmentCache.getInstance().getAttachments() != null &&
            AttachmentCache.getInstance().getAttachments().size() > 0) {

            Iterator iterator = AttachmentCache.getInstance().getAttachments().iterator();

            while (iterator.hasNext()) {

               Attachment fileAttachment = (Attachment) iterator.next();

               if (fileAttachment != null) {

                  DebugLogger.getInstance().log("MCA", "setScanDetails - fileAttachment:" +
                     fileAttachment.toString());
               }
            }
         }
      }

      attachmentPickerDialog = new ListDialog(getActivity(), new ListDialog.ListListener() {
         public void onItemPicked(boolean bAlternativeRoute, int iIndex)
         {
            DebugLogger.getInstance().log("MCF", "onSelectAttachment --- START");

            // The alternative route opens the per-attachment action menu; the normal route opens
            // the remove-or-open confirm.
            if (bAlternativeRoute) {

               DebugLogger.getInstance().log("MCF", "onSelectAttachment --- alternative route --- showSharePrompt");
               showAttachmentMenu(iIndex);
               return;
            }

            DebugLogger.getInstance().log("MCF", "onSelectAttachment --- requestPermission --- displayAttachmentEvents");
            showDataPicker(iIndex);
         }

         public void onRemoveChosen()
         {
            DebugLogger.getInstance().log("MCF", "onClickUpload --- START");

            // A missing or finishing activity can neither start intents nor request permissions,
            // so the callback stops here.
            if (getActivity() == null ||
               getActivity().isFinishing()) {
               return;
            }

            // Permission group 6 allows an immediate document pick with request code 1. Without
            // it, only a permission request under code 1070 is made, and no pick starts in this
            // call.
            if (PermissionUtils.hasPermissionGroup(getActivity(), 6)) {

               DebugLogger.getInstance().log("MCF", "onClickUpload --- can Read Disk");
               IntentLauncher.pickDocument(getActivity(), 1, "");
            }
            else {

               DebugLogger.getInstance().log("MCF", "onClickUpload --- get permission");
               PermissionUtils.requestPermissionForRequestCode(getActivity(), 1070);
            }
         }

         public void onSkipChosen()
         {
            DebugLogger.getInstance().log("MCF", "onClickScan --- START");

            if (getActivity() == null ||
               getActivity().isFinishing()) {
               return;
            }

            // Group 4 allows starting the camera screen directly. Otherwise the CAMERA permission
            // is requested from the activity with code 6868, and its result goes to the activity's
            // permission callback, not to this dialog.
            if (PermissionUtils.hasPermissionGroup(getActivity(), 4)) {

               DebugLogger.getInstance().log("MCF", "onClickScan --- has camera permission, proceed");
               IntentLauncher.startCameraActivity(getActivity());
            }
            else if (getActivity() != null) {

               DebugLogger.getInstance().log("MCF", "onClickScan --- requestPermission");
               ActivityCompat.requestPermissions(getActivity(),
                  new String[]{Manifest.permission.CAMERA}, 6868);
            }
         }

      }, true);

      attachmentPickerDialog.show();
   }

   /**
    * Replaces any open action menu with a ChoiceDialog for attachment iIndex. The chosen index is
    * passed to attachmentListener with action 1 only while it is still inside the cached list.
    */
   private void showAttachmentMenu(int iIndex)
   {
      if (attachmentDialog != null && attachmentDialog.isShowing()) {
         attachmentDialog.dismiss();
      }

      if (!isActive) {
         return;
      }

      attachmentDialog = new ChoiceDialog(getActivity(), new ChoiceDialog.ChoiceListener() {
         public void onIndexSelected(int iIndex)
         {
            if (AttachmentCache.getInstance().getAttachments() != null &&
               AttachmentCache.getInstance().getAttachments().size() > iIndex) {

               attachmentListener.onAttachmentAction(AttachmentCache.getInstance().getAttachments().get(iIndex), 1);
            }
         }
      }, iIndex);

      attachmentDialog.show();
   }

   /**
    * Checks the form again and hands it to the host. Subject and message are trimmed for the
    * emptiness check but the recipient is not, and any empty value returns silently. The untrimmed
    * text is what gets sent. sendValue is false from the send button and true from the discard
    * dialog's send button, and it travels unchanged as the last argument.
    */
   private void sendMessage(boolean sendValue)
   {
      DebugLogger.getInstance().log("MCFG", "onClick tvSend");

      if (getView() == null) {
         return;
      }

      if (getView().findViewById(R.id.etySubject) != null &&
         getView().findViewById(R.id.etyMessage) != null &&
         getView().findViewById(R.id.tvRecipient) != null) {

         EditText etySubject = (EditText) getView().findViewById(R.id.etySubject);
         EditText etyMessage = (EditText) getView().findViewById(R.id.etyMessage);

         TextView tvRecipient = (TextView) getView().findViewById(R.id.tvRecipient);

         CheckBox chbDeleteAfterRead = null;

         // The delete-after-read box is optional. When it is absent or not a CheckBox, the flag is
         // sent as false.
         if (getView().findViewById(R.id.chbDeleteAfterRead) != null &&
            getView().findViewById(R.id.chbDeleteAfterRead) instanceof CheckBox) {

            chbDeleteAfterRead = (CheckBox) getView().findViewById(R.id.chbDeleteAfterRead);
         }

         boolean strSubject = etySubject.getText() != null && !"".equals(etySubject.getText().toString().trim());
         boolean strMessage = etyMessage.getText() != null && !"".equals(etyMessage.getText().toString().trim());
         boolean strRecipient = tvRecipient.getText() != null && !"".equals(tvRecipient.getText().toString());

         if (!strRecipient || !strMessage || !strSubject) {
            return;
         }

         DebugLogger.getInstance().log("MCFG", "onClick tvSend SEND");

         // Reply mode sends only replyMessageId and the message text, dropping subject and
         // recipient. If sendListener is null nothing is sent, and the new-message path is never
         // reached.
         if (composerMode == 1) {

            addFragmentTrace("replyToMessage");

            if (sendListener != null) {

               sendListener.onAttachmentLoaded(replyMessageId,
                  etyMessage.getText().toString(),
                  chbDeleteAfterRead != null && chbDeleteAfterRead.isChecked(),
                  sendValue);
            }

            return;
         }

         addFragmentTrace("sendNewMessage");

         if (sendListener == null) {
            return;
         }

         // Every mode other than 1 sends recipient, subject and message as typed.
         sendListener.onFileSelected(tvRecipient.getText().toString(),
            etySubject.getText().toString(),
            etyMessage.getText().toString(),
            chbDeleteAfterRead != null && chbDeleteAfterRead.isChecked(),
            sendValue);
      }
   }

   /**
    * Dialogs are closed here only when the activity is finishing; otherwise they stay until
    * onStop. isActive is cleared either way, so no new dialog opens while paused.
    */
   public void onPause()
   {
      if (getActivity() != null && getActivity().isFinishing()) {

         dismissDialog(0);
         dismissDialog(1);
         dismissDialog(2);
         dismissDialog(3);
         dismissDialog(4);
      }

      isActive = false;
      super.onPause();
   }

   /**
    * Fills the recipient from the arguments only when the field is blank after trimming, so a
    * recipient set through setRecipient survives a pause. Mode 0 reads strFirstRecipientInList and
    * other modes read reply_recipient, each defaulting to empty. It ends with refreshFormState so
    * the send button matches the restored fields.
    */
   public void onResume()
   {
      super.onResume();

      isActive = true;

      String strSingleRecipient;

      if (composerMode == 0) {

         if (getArguments() != null && getArguments().getString("strFirstRecipientInList") != null) {

            strSingleRecipient = getArguments().getString("strFirstRecipientInList");
         }
         else {

            strSingleRecipient = "";
         }
      }
      else if (getArguments() != null && getArguments().getString("reply_recipient") != null) {

         strSingleRecipient = getArguments().getString("reply_recipient");
      }
      else {

         strSingleRecipient = "";
      }

      if (getView() == null) {
         return;
      }

      if (getView().findViewById(R.id.tvRecipient) != null) {

         TextView tvRecipient = (TextView) getView().findViewById(R.id.tvRecipient);

         if (tvRecipient.getText() == null || "".equals(tvRecipient.getText().
            toString().trim())) {

            tvRecipient.setText(strSingleRecipient != null ? strSingleRecipient :
               "");

            tvRecipient.setContentDescription(strSingleRecipient != null ?
               strSingleRecipient : "");
         }
      }

      refreshFormState();
   }

   /**
    * Clears isActive before closing slots 0 to 4, so no show method opens a dialog again until
    * onResume.
    */
   public void onStop()
   {
      isActive = false;

      dismissDialog(0);
      dismissDialog(1);
      dismissDialog(2);
      dismissDialog(3);
      dismissDialog(4);

      super.onStop();
   }

   public void onBackPressed()
   {
      showDiscardDialog();
   }

   /**
    * Asks whether to leave the composer, and the dialog is not cancelable, so one of its buttons
    * must be chosen. Premium users get send, which calls sendMessage with true, as the positive
    * button; others get a cancel that only closes the dialog. Discard tells the host to go back
    * and empties the attachment cache.
    */
   protected void showDiscardDialog()
   {
      // Closes any earlier discard dialog first, so alertDialog tracks at most one.
      dismissDialog(0);

      if (!isActive) {
         return;
      }

      DebugLogger.getInstance().log("MCFG", "onClick --- imgBack/tvGoBack");

      AlertDialog.Builder cAlertBuilder = new MessageDialogBuilder(getActivity(),
         isPremium ? 76 : 78);

      cAlertBuilder.setCancelable(false);

      if (isPremium) {

         cAlertBuilder.setPositiveButton(ResourceHelper.readString(getActivity(),
            AppResources.ResourceIds2.dialogSend), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i)
            {
               sendMessage(true);
               dialogInterface.dismiss();
            }
         });
      }
      else {

         cAlertBuilder.setPositiveButton(ResourceHelper.readString(getActivity(),
            AppResources.ResourceIds2.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i)
            {
               dialogInterface.dismiss();
            }
         });
      }

      cAlertBuilder.setNegativeButton(ResourceHelper.readString(getActivity(),
         AppResources.ResourceIds2.discard), new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialogInterface, int i)
         {
            addFragmentTrace("backFromComposer");

            // Loading, navigation and clearing the attachments all happen only when sendListener
            // exists; the dialog closes either way.
            if (sendListener != null) {

               sendListener.setLoading(true);

               DebugLogger.getInstance().log("MCFG", "onNavigateFromFragment --- onDismissFragment --- MessageComposerFG");
               // Reports the same tag that onCreateView gives the root layout.
               sendListener.isFlagSet("MessageComposerFG");

               if (AttachmentCache.getInstance().getAttachments() != null) {

                  DebugLogger.getInstance().log("MCFG", "onNavigateFromFragment --- onDismissFragment --- clearattachments");

                  // removeAll with the list itself empties it, and the label then falls back to
                  // empty text.
                  ArrayList<Attachment> arrAttachmentFiles = AttachmentCache.getInstance().
                     getAttachments();

                  AttachmentCache.getInstance().getAttachments().
                     removeAll(arrAttachmentFiles);

                  synchronized (attachmentLock) {
                     updateAttachmentLabel();
                  }
               }
            }

            dialogInterface.dismiss();
         }
      });

      // show() returns the dialog, which is kept so dismissDialog(0) can close it later.
      alertDialog = cAlertBuilder.show();
   }

   /**
    * Sets the recipient text and its accessibility description. It does not call refreshFormState
    * itself.
    */
   public void setRecipient(String strRecipient)
   {
      DebugLogger.getInstance().log("MCFG", "setRecipientSelection --- START, strRecipient:" +
         (strRecipient != null ? strRecipient : ""));

      if (getView() == null || getView().findViewById(R.id.tvRecipient) == null) {
         return;
      }

      TextView tvRecipient = (TextView) getView().findViewById(R.id.tvRecipient);

      tvRecipient.setText(strRecipient);
      tvRecipient.setContentDescription(strRecipient);
   }

   /**
    * Shows an attachment summary. With more than one attachment it shows the first name plus the
    * moreAttachments text with {0} set to the remaining count, so three files give the first name
    * followed by that text with 2. With exactly one it shows the display name, or empty if there
    * is none. With no list or an empty list it shows empty text.
    */
   public void updateAttachmentLabel()
   {
      if (getActivity() == null ||
         getView() == null ||
         getActivity().findViewById(R.id.tvDocumentName) == null) {
         return;
      }

      String strLabel;
      TextView tvDocumentName = (TextView) getView().findViewById(R.id.tvDocumentName);

      if (AttachmentCache.getInstance().getAttachments() != null &&
         AttachmentCache.getInstance().getAttachments().size() > 1) {

         String strDocumentLabelMultiple = ResourceHelper.readString(getActivity(),
            AppResources.ResourceIds2.moreAttachments);

         strLabel = AttachmentCache.getInstance().getFirstAttachmentName() +
            " " + strDocumentLabelMultiple.replace("{0}",
            String.valueOf(AttachmentCache.getInstance().
               getAttachments().size() - 1));
      }
      else {

         strLabel = (AttachmentCache.getInstance().getAttachments() != null &&
            AttachmentCache.getInstance().getAttachments().size() == 1) ?
            ((AttachmentCache.getInstance().getAttachments().get(0) != null &&
               AttachmentCache.getInstance().getAttachments().get(0).getDisplayName() != null) ?
               AttachmentCache.getInstance().getAttachments().get(0).getDisplayName() : "") : null;
      }

      tvDocumentName.setText(strLabel != null ? strLabel : "");
   }

   public void onCreate(Bundle cSavedInstance)
   {
      super.onCreate(cSavedInstance);

      isActive = true;
      isPremium = ResourceHelper.PrefsStore.hasStatusTwo(getActivity()) ||
         AppConfig.getInstance().isPremiumUser();
   }

   /**
    * The host context must implement both listener interfaces; otherwise these casts throw
    * ClassCastException when the fragment attaches.
    */
   public void onAttach(Context context)
   {
      super.onAttach(context);

      sendListener = (AttachmentHelper.AttachmentListener) context;
      attachmentListener = (AttachmentHelper.AttachmentCallback) context;
   }

   /**
    * Routes clicks by view id. The three back controls open the discard dialog, and the recipient
    * block records a trace and calls onCountSet with "" and 30. The send button calls sendMessage
    * with false, and the attachment row or block opens the attachment list.
    */
   public void onClick(View view)
   {
      DebugLogger.getInstance().log("MCFG", "onClick --- START");

      if (view == null) {
         return;
      }

      if (view.getId() == R.id.btnGoBack ||
         view.getId() == R.id.btnBackArrow ||
         view.getId() == R.id.imgBackWhenTablet) {

         showDiscardDialog();
      }
      else if (view.getId() == R.id.relRecipientBlock) {

         DebugLogger.getInstance().log("MCFG", "onClick ---- relRecipientBlock");
         addFragmentTrace("showRecipientsList");

         if (sendListener != null) {
            sendListener.onCountSet("", 30);
         }
      }
      else if (view.getId() == R.id.tvSend) {

         DebugLogger.getInstance().log("MCFG", "onClick --- tvSend");
         sendMessage(false);
      }
      else if (view.getId() == R.id.layAttachment ||
         view.getId() == R.id.imgViewAttachment) {

         showAttachmentPicker();
      }
   }

   /**
    * Reads mode, reply id and reply subject from the arguments, defaulting to 0, 0 and empty, and
    * builds the whole tree in code. Inner views from the factories are renamed to tvRecipient,
    * tvDocumentName and etyMessage, the ids the form check, send and label code look up. Changing
    * those ids breaks those paths.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
   {
      composerMode = getArguments() != null ? getArguments().getInt("composer_mode", 0) : 0;

      replyMessageId = getArguments() != null ? getArguments().getInt("reply_message_id", 0) : 0;

      String strReplySubject = (getArguments() != null && getArguments().getString("reply_subject") != null) ?
         getArguments().getString("reply_subject") : "";

      String strTitle = ResourceHelper.readString(getActivity(),
         composerMode == 1 ? AppResources.ResourceIds2.replyTitle : AppResources.ResourceIds2.composeTitle);

      DebugLogger.getInstance().log("MCFG", "onCreateView --- mode:" + composerMode +
         ", messageId:" + replyMessageId);

      int height = LayoutFactory.getHeaderHeight(getActivity(),
         R.id.activity_toolbar);

      ViewGroup cGroupBarLayout = LayoutFactory.createBarLayout(getActivity(),
         R.id.toolbar,
         DrawableUtils.getColorCompat(getActivity(), R.color.rose),
         height,
         View.NO_ID);

      View tvGoBack = LayoutFactory.createListItemRow(getActivity(),
         ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.cancel),
         MessageComposerFragment.this);
      tvGoBack.setId(R.id.btnGoBack);

      cGroupBarLayout.addView(tvGoBack);

      TextView tvTitleBlock = LayoutFactory.createCenteredText(getActivity(),
         0,
         DrawableUtils.getDefaultColor(getActivity()),
         strTitle,
         DrawableUtils.getColorCompat(getActivity(), R.color.rose));

      cGroupBarLayout.addView(tvTitleBlock);

      TextView tvSend = FormLayoutFactory.createLinkButton(getActivity(),
         ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.send),
         this);
      // Send starts disabled and unclickable, and only refreshFormState turns it on.
      tvSend.setId(R.id.tvSend);

      tvSend.setEnabled(false);
      tvSend.setClickable(false);
      tvSend.setTextColor(DrawableUtils.getDefaultColor(getActivity()));

      cGroupBarLayout.addView(tvSend);

      ViewGroup cFormGroup = FormLayoutFactory.createFieldRow(getActivity(), this);
      cFormGroup.setId(R.id.laySubjectBlock);
      TextView etySubject = FormLayoutFactory.createEditText(getActivity(),
         0xffededed, R.id.etySubject,
         R.id.form_element_subject, ResourceHelper.readString(getActivity(),
            AppResources.ResourceIds2.subjectHint), false, true);

      etySubject.setTextColor(DrawableUtils.getDefaultColor(getActivity()));

      // The reply subject is prefilled only in mode 1, and only when it is not blank.
      if (composerMode == 1 && strReplySubject != null &&
         !"".equals(strReplySubject.trim())) {

         etySubject.setText(strReplySubject);
      }

      etySubject.addTextChangedListener(new TextWatcher() {
         public void afterTextChanged(Editable cS)
         {
            refreshFormState();
         }

         public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
         {}

         public void onTextChanged(CharSequence charSequence, int start, int before, int count)
         {}
      });

      cFormGroup.addView(etySubject);

      RelativeLayout cRelRecipientBlock = LayoutFactory.createTaggedLayout(getActivity(),
         DrawableUtils.getColorCompat(getActivity(), R.color.rose),
         this);

      View tvRecipient = FormLayoutFactory.createRecipientRow(getActivity(), composerMode,
         -1, DrawableUtils.getDefaultColor(getActivity()), this);
      tvRecipient.setId(R.id.relRecipientBlock);
      // The row keeps the relRecipientBlock id so its clicks reach onClick, while its inner text
      // view becomes tvRecipient for text lookups.
      tvRecipient.findViewById(AppResources.ResourceIds.resId2131297301).setId(R.id.tvRecipient);

      cRelRecipientBlock.addView(tvRecipient);

      View imgArrowForward = FormLayoutFactory.createReadRequestRow(getActivity(), this);

      cRelRecipientBlock.addView(imgArrowForward);
      cRelRecipientBlock.addView(cFormGroup);

      // the message field is placed below the attachment block when attachments are enabled
      int iFormRelativeId = R.id.laySubjectBlock;

      if (AppConfig.getInstance().hasAttachments()) {

         View tvDocumentName = FormLayoutFactory.createAttachmentRow(getActivity(),
            composerMode, R.id.laySubjectBlock,
            DrawableUtils.getDefaultColor(getActivity()), MessageComposerFragment.this);
         tvDocumentName.setId(R.id.imgViewAttachment);
         // The row takes imgViewAttachment, which onClick handles, and its inner label becomes
         // tvDocumentName. When attachments are disabled that label never exists, and
         // updateAttachmentLabel returns early.
         tvDocumentName.findViewById(AppResources.ResourceIds.resId2131297116).setId(R.id.tvDocumentName);

         cRelRecipientBlock.addView(tvDocumentName);
         iFormRelativeId = R.id.imgViewAttachment;
      }

      RelativeLayout.LayoutParams cScrollViewParams = new RelativeLayout.
         LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

      // The scroll area sits under layGroupBar.
      cScrollViewParams.addRule(RelativeLayout.BELOW, R.id.layGroupBar);

      View etyMessage = FormLayoutFactory.createMultilineRow(getActivity(), iFormRelativeId,
         new TextWatcher() {
            public void afterTextChanged(Editable cS)
            {
               refreshFormState();
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {}

            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {}
         });

      // Renamed so refreshFormState and sendMessage can read the body.
      etyMessage.findViewById(AppResources.ResourceIds.resId2131299999).setId(R.id.etyMessage);
      cRelRecipientBlock.addView(etyMessage);

      ScrollView cMessageComposerContainer = new ScrollView(getActivity());

      cMessageComposerContainer.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.rose));
      cMessageComposerContainer.setLayoutParams(cScrollViewParams);
      cMessageComposerContainer.addView(cRelRecipientBlock);

      ViewGroup cGroupContainer = LayoutFactory.createColoredTaggedLayout(getActivity(),
         DrawableUtils.getColorCompat(getActivity(), R.color.hintColor),
         this, "MessageComposerFG");

      cGroupContainer.addView(cGroupBarLayout);
      // This plain layout carries layGroupBar, the id the scroll view's BELOW rule refers to.
      cGroupContainer.addView(LayoutFactory.createPlainLayout(getActivity(),
         R.id.layGroupBar,
         R.id.toolbar));

      cGroupContainer.addView(cMessageComposerContainer);
      // IMPORTANT_FOR_ACCESSIBILITY_NO applies to this container itself; its child fields can
      // still be reached.
      cRelRecipientBlock.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

      return cGroupContainer;
   }
}
