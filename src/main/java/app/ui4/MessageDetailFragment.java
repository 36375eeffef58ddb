package app.ui4;

import app.attachment.AttachmentHelper.AttachmentCallback;
import app.attachment.AttachmentHelper.AttachmentListener;
import app.attachment.AttachmentHelper.AttachmentSource;
import app.dialog2.AttachmentDialog;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.messaging.model.Attachment;
import app.messaging.model.MessageDetailHolder;
import app.res3.AppResources;
import app.ui3.FormLayoutFactory;
import app.ui3.LayoutFactory;
import app.util.DateUtils;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;

/**
 * This fragment displays the details of a message and allows for user actions such as reply, delete, etc.
 *
 * Activities that contain this fragment must implement the
 * {@link AttachmentListener} interface
 * to handle interaction events.
 *
 */
public class MessageDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the host context, so it is non-null whenever the fragment is attached.
     */
    private AttachmentListener listener = null;
    private AttachmentSource boxProvider = null;
    private AttachmentCallback pickerListener = null;

    private int messageId = 0;
    private String replyRecipient = null;
    private String boxType = null;
    private AlertDialog confirmDialog = null; //displays the delete confirmation alert
    private AttachmentDialog datePickerDialog = null; //displays the attachment dialog
    private boolean resumed = true; //indicates whether this fragment is resumed

    private DetailMessage message = null; //the detail message object

    /**
     * Loads the message provided by the boxProvider, the arguments or the JSON from the arguments
     */
    private void loadMessage() {

        //get the parameters from the arguments Bundle
        int boxNumber = 0; //the number associated with the box type
        if(getArguments() != null) {
            boxNumber = getArguments().getInt("boxNumber", 0);
        }


        //get the message data from the provider

        MessageDetailHolder dataHolder = null;
        // An attached provider takes priority over the arguments as the message source.
        if(boxProvider != null){
            dataHolder = boxProvider.getSource();
        }else{
            dataHolder = new MessageDetailHolder();
        }

        if(dataHolder != null){
            // If the holder has no detail, message stays null and the JSON fallback below fills
            // it.
            message = dataHolder.getDetail();
            boxType = dataHolder.getTitle();
        }else{
            //read the message from the arguments
            message = (getArguments() != null && getArguments().getSerializable("DETAIL_MESSAGE") != null &&
                    getArguments().getSerializable("DETAIL_MESSAGE") instanceof DetailMessage)
                    ? (DetailMessage) getArguments().getSerializable("DETAIL_MESSAGE") : null;
            boxType = (getArguments() != null) ? getArguments().getString("detail_message_box_type", "") : "";
        }

        DebugLogger.getInstance().log("MCFG", "onCreateView --- strBoxType:"+boxType + "boxNumber, " +boxNumber);

        // Last fallback: the message is parsed from the MESSAGE_DETAIL_JSON argument, or from an
        // empty string when that argument is absent.
        if(message == null){
            //parse the detail message from the JSON
            String data = (getArguments() != null) ? getArguments().getString("MESSAGE_DETAIL_JSON", "") : "";
            DebugLogger.getInstance().log("MDFG", "parseDetailMessage --- data:" +((data == null) ? "" : data));
            message = DetailMessage.parse(data);
        }

        //set the message ID & recipient from the message data
        messageId = message.getMessageId();
        // Captured here so a later reply click can forward the sender without reading the message
        // again.
        replyRecipient = message.getFromName();

        //set the UI with the message data
        if(getView() != null){

            //set the from name
            if(getView().findViewById(AppResources.ResourceIds.resId2131297385) != null){
                ((TextView) getView().findViewById(AppResources.ResourceIds.resId2131297385)).setText((message.getFromName() != null
                        && !"".equals(message.getFromName().trim())) ? (message.getFromName()+"\n") : "");
            }

            //set the subject
            if(getView().findViewById(AppResources.ResourceIds.resId2131297411) != null){
                ((TextView) getView().findViewById(AppResources.ResourceIds.resId2131297411)).setText((message.getSubject() != null
                        && !"".equals(message.getSubject().trim()) ) ? (message.getSubject()+"\n") : "");
            }

            //set the message date
            if(getView().findViewById(AppResources.ResourceIds.resId2131297144) != null
                    && getView().findViewById(AppResources.ResourceIds.resId2131297144) instanceof TextView){

                DebugLogger.getInstance().log("MDFG", "parseDetailMessage --- message date:" + ((message.getMessageDate() == null) ? "" : message.getMessageDate()));
                // A null formatted date is shown as an empty string rather than the text "null".
                String strDate = DateUtils.formatTimestamp(message.getMessageDate());
                DebugLogger.getInstance().log("MDFG", "parseDetailMessage --- display date:" + ((strDate == null) ? "" : strDate));
                TextView textView = ((TextView) getView().findViewById(AppResources.ResourceIds.resId2131297144));
                textView.setText(strDate == null ? "" : strDate);
            }

            //set the message body
            if(getView().findViewById(AppResources.ResourceIds.resId2131297457) != null
                    && getView().findViewById(AppResources.ResourceIds.resId2131297457) instanceof WebView){
                WebView wv = ((WebView) getView().findViewById(AppResources.ResourceIds.resId2131297457));
                // A null body shows a fixed "No data" paragraph instead of an empty page; the base
                // URL and history URL are both null.
                wv.loadDataWithBaseURL(null, message.getMessageBody() != null? message.getMessageBody() : "<p>No data</p>", "text/html", "UTF-8", null);
            }

            //display the reply icon only if the message can be replied to
            if(getView().findViewById(AppResources.ResourceIds.resId2131296621) != null){
                getView().findViewById(AppResources.ResourceIds.resId2131296621).setVisibility(message.getCanReply() ? View.VISIBLE : View.GONE);
            }

            //display the attachment button only if attachments are present
            if(((AppConfig.getInstance()).hasAttachments()) && message.hasAttachment() &&
                    message.getAttachments() != null && message.getAttachments().size() > 0) {

                //log the attachments
                if(DebugLogger.getInstance().isGeneralDebug()){
                    for(Attachment attachment: message.getAttachments()){
                        DebugLogger.getInstance().log("MDFG", "parseDetailMessage - attachment" +attachment);
                    }
                }
                // Only an attachment with non-null content reveals the icon; null entries and
                // entries without content are skipped.
                for(Attachment attachment: message.getAttachments()){
                    if(attachment != null && attachment.getContent() != null){
                        if(getView().findViewById(AppResources.ResourceIds.resId2131296554) != null){
                            getView().findViewById(AppResources.ResourceIds.resId2131296554).setVisibility(View.VISIBLE);
                        }
                        // Stops at the first usable attachment. If none qualifies, the icon keeps
                        // the INVISIBLE state set in onCreateView.
                        return;
                    }
                }

            }
        }
    }

    /**
     * Called when this fragment is paused; the dialogs are dismissed if the Activity is finishing.
     */
    @Override
    public void onPause(){
        // Cleared before any dismissal so showDatePicker cannot open a new dialog while the
        // fragment is paused.
        resumed = false;

        // Dialogs are only dismissed here when the activity is finishing; otherwise they stay up
        // through a pause, and onStop still closes them.
        if(getActivity() != null && getActivity().isFinishing()) {
            //dismiss the the dialogs if this activity is forfeiting execution.
            dismissDialog(0);
            dismissDialog(1);
        }
        super.onPause();
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onResume(){
        // Set again so the attachment dialog can be shown after the fragment returns to the
        // foreground.
        resumed = true;
        super.onResume();
    }

    /**
     * Called when this fragment is stopped; the dialogs are dismissed.
     */
    @Override
    public void onStop(){
        // onStop closes both dialogs whether or not the activity is finishing.
        resumed = false;

        //dismiss the the dialogs if this activity is forfeiting execution.
        dismissDialog(0);
        dismissDialog(1);

        super.onStop();
    }

    /**
     * Dismisses this fragment
     */
    public void goBack(){
        // Same path as tapping one of the back views in onClick.
        closeDetail();
    }

    /**
     * A method to dismiss the detail view
     */
    protected void closeDetail() {
        DebugLogger.getInstance().log("MDFG", "onClick ---- tvGoBack imgBack");

        //propagate the close event
        if(listener != null){
            // The tag "MessageDetailFG" matches the tag given to the root layout in onCreateView.
            listener.onResult(true, "dismiss MessageDetailFG");
            listener.setLoading(true);
            listener.isFlagSet("MessageDetailFG");
        }
    }

    //
    // BaseFragment Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     *  This method gets called when this fragment is attached to an activity.
     *
     * @param   context     the interface Activity of this fragment that is updated.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement all three interfaces. Otherwise these casts throw
        // ClassCastException during attach.
        listener = (AttachmentListener) context;
        boxProvider = (AttachmentSource) context;
        pickerListener = (AttachmentCallback) context;
    }

    //
    // Lifecycle Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts as resumed so a dialog request made before onResume is not dropped.
        resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //retrieve the data from the Bundle; the view now exists to show it
        loadMessage();
    }

    //
    // OnClickListener Methods
    // -------------------------------------------------------------------------------------------------------------------------------

    /**
     * This method displays the attachment dialog
     */
    private void showDatePicker() {

        // Closes and forgets any earlier attachment dialog, so at most one is referenced by
        // datePickerDialog.
        dismissDialog(1);

        //display the attachment dialog
        DebugLogger.getInstance().log("MCFG", "displayDataPickerAlert --- START");
        // When not resumed the request is ignored and nothing is shown.
        if(resumed) {
            datePickerDialog = new AttachmentDialog(getActivity(), message, pickerListener);
            datePickerDialog.show();
        }
    }

    /**
     * This method handles the onClick events for the various elements in the activity
     *
     * @param view  the widget view that was clicked on
     */
    @Override
    public void onClick(View view) {

        // A null view is ignored.
        if(view == null) return;

        // These three ids all act as back and close the detail view.
        if(view.getId() == AppResources.ResourceIds.resId2131297210 || view.getId() == AppResources.ResourceIds.resId2131296555 || view.getId() == AppResources.ResourceIds.resId2131296812 ){
            //display the previous activity; perform the same as the back button
            closeDetail();

        }else if(view.getId() == AppResources.ResourceIds.resId2131296640) {

            //get the box number of the displayed message
            int boxNumber = (getArguments() != null) ? getArguments().getInt("boxNumber", 0) : 0;

            // No confirmation dialog is built for a missing or finishing activity.
            if(getActivity() != null && !getActivity().isFinishing()) {
                // Replaces any confirmation dialog already showing, so only one exists at a time.
                dismissDialog(0);
                // The dialog code depends on the box: 82 when boxNumber is 1, 76 for any other
                // value, including the default 0.
                MessageDialogBuilder alertBuilder = new MessageDialogBuilder(getActivity(),
                        (boxNumber == 1) ? 82 : 76);

                alertBuilder.setNegativeButton(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.confirmDelete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        //perform the act when delete message
                        if(listener != null){
                            // Deletion is handed to the listener with the message id and box type
                            // captured in loadMessage.
                            listener.onAttachmentError(messageId, boxType);
                        }

                        //dismiss the Alert dialog
                        dialog.dismiss();
                    }
                });

                //display the AlertDialog
                confirmDialog = alertBuilder.show();
            }

        }else if(view.getId() == AppResources.ResourceIds.resId2131296621){
            //display the compose message view

            //get the reply subject; if not found use an empty string
            String replySubject = "";
            // The subject is read from the on-screen label, so it carries the trailing newline
            // added in loadMessage. It is empty if the label was never filled.
            if(getView() != null && getView().findViewById(AppResources.ResourceIds.resId2131297411) != null) {
                TextView textView = (TextView) (getView()).findViewById(AppResources.ResourceIds.resId2131297411);
                replySubject = (textView.getText() != null) ? textView.getText().toString() : "";
            }

            //read the previous values from the data bundle in order to get the header height
            int headerHeight = 0;
            if(getArguments() != null) {
                // Forwarded unchanged to the composer; 0 when the argument is absent.
                headerHeight = getArguments().getInt("header_height", 0);
            }

            //create a bundle object of values needed for the reply message
            Bundle data = new Bundle();
            // Reply payload: a reply_subject of "Hello\n" and the sender captured from the message
            // are passed exactly as held here.
            data.putInt("composer_mode", 1);
            data.putInt("reply_message_id", messageId);
            data.putString("reply_subject", replySubject);
            data.putString("reply_recipient", replyRecipient);
            data.putString("detail_message_box_type", boxType);
            data.putInt("header_height", headerHeight);

            //open the composer view
            if(listener != null) {
                listener.onBundleReceived(28, data);
            }
        }else if(view.getId() == AppResources.ResourceIds.resId2131296554){
            showDatePicker();

        }
    }
    /**
     * This method dismisses one of the dialogs of this fragment
     *
     * @param actionId  0 for the confirmation dialog, any other value for the attachment dialog
     */
    private void dismissDialog(int actionId) {
        // An actionId of 0 means the confirmation dialog; any other value means the attachment
        // dialog.
        if(actionId == 0) {
            if (confirmDialog != null) {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // Dropping the reference makes later calls no-ops until a new dialog is built.
                confirmDialog = null;
            }

        }else{
            if (datePickerDialog != null && datePickerDialog.isShowing()) {
                datePickerDialog.dismiss();
            }
            // Always cleared, even when no dialog exists or it is not showing.
            datePickerDialog = null;
        }
    }

    /**
     * This method creates the interface for displaying the details of the messages
     *
     * @param   inflater    the layout inflater
     * @param   container   the container view group that is attached to the interface
     * @param   savedInstanceState  the saved data of this activity
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //read the previous values from the data bundle
        String strHeaderLabel = "";
        if(getArguments() != null) {
            // Read only for logging; the header text created below is empty.
            strHeaderLabel = getArguments().getString("back_label_value", "");
        }

        DebugLogger.getInstance().log("MDFG", "onCreateView --- label message:" + (strHeaderLabel == null ? "" : strHeaderLabel));

        //create the container layout as the base view group
        ViewGroup root = LayoutFactory.createBarLayout(getActivity(),
                AppResources.ResourceIds.resId2131296987, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
                LayoutFactory.getViewHeight(getActivity(), AppResources.ResourceIds.resId2131296890), View.NO_ID);

        //add the text to the header
        root.addView(LayoutFactory.createCenteredText(getActivity(), 0,
                DrawableUtils.getDefaultColor(getActivity()), "", DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background)));

        //add the back button to the root layout
        root.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.backLabel), this));

        //create the layout parameters for the download attachment icon
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // A 5-unit margin scaled by the configured density keeps the icon off the right edge.
        iconParams.rightMargin = DrawableUtils.scaleDimension(5, (AppConfig.getInstance()).getDensity());

        //add the download attachment icon to the base view
        ImageView imgAttachment = LayoutFactory.createImageView(getActivity(), AppResources.ResourceIds.resId2131296554,
                AppResources.DrawableIds.attachment, DrawableUtils.getDefaultColor(getActivity()),
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.attachmentDescription), iconParams, 0);
        imgAttachment.setOnClickListener(MessageDetailFragment.this);
        // INVISIBLE rather than GONE, so the icon keeps its space; loadMessage makes it visible
        // only for an attachment with content.
        imgAttachment.setVisibility(View.INVISIBLE);

        //create the layout for the header
        // --------------------------------------------------------------------------------------------------------------------------------
        ViewGroup llHeader = FormLayoutFactory.createContainer(getActivity(),
                AppResources.ResourceIds.resId2131296830, AppResources.ResourceIds.resId2131296835,
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background), false, false);

        //set the from header
        llHeader.addView(FormLayoutFactory.createLabel(getActivity(), AppResources.ResourceIds.resId2131297385,
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.fromLabel), true,
                FormLayoutFactory.createRowParams(-1, false)));

        //set the subject
        llHeader.addView(FormLayoutFactory.createLabel(getActivity(), AppResources.ResourceIds.resId2131297411,
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.subjectLabel), false,
                FormLayoutFactory.createRowParams(AppResources.ResourceIds.resId2131297385, false)));

        //set the date
        llHeader.addView(FormLayoutFactory.createLabel(getActivity(), AppResources.ResourceIds.resId2131297144,
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.dateLabel), false,
                FormLayoutFactory.createRowParams(AppResources.ResourceIds.resId2131297411, true)));

        //add the line below the header information
        int[] dividerPadding =  new int[]{0, DrawableUtils.scaleDimension(10, (AppConfig.getInstance()).getDensity()), 0, DrawableUtils.scaleDimension(10, (AppConfig.getInstance()).getDensity())};
        // A one-unit divider with 10 units of top and bottom padding, positioned from the date
        // label resId2131297144.
        llHeader.addView(LayoutFactory.createLayoutWithParams(getActivity(), -1, AppResources.ResourceIds.resId2131297144,
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.divider), DrawableUtils.scaleDimension(1, (AppConfig.getInstance()).getDensity()),
                LinearLayout.LayoutParams.MATCH_PARENT, dividerPadding, false));

        // The icon is added after the labels so it is drawn over the header row it aligns to.
        llHeader.addView(imgAttachment);

        //create the layout for the footer
        // --------------------------------------------------------------------------------------------------------------------------------
        //create the layout parameters for the icon container
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon row sits below the divider resId2131296834, which is added first to llContent.
        contentParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.resId2131296834);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentParams.topMargin = DrawableUtils.scaleDimension(5, (AppConfig.getInstance()).getDensity());
        contentParams.bottomMargin = DrawableUtils.scaleDimension(5, (AppConfig.getInstance()).getDensity());

        // The reply icon is positioned from both the divider resId2131296834 and the delete icon
        // resId2131296640, so the delete icon must exist in this container.
        RelativeLayout rlReply = new RelativeLayout(getActivity());

        //add the delete icon to the container
        rlReply.addView(FormLayoutFactory.createPaddedIcon(getActivity(), DrawableUtils.getDefaultColor(getActivity()),
                AppResources.ResourceIds.resId2131296640, -1,
                -1, AppResources.DrawableIds.delete, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.deleteDescription), this));

        //add the reply icon to the container
        rlReply.addView(FormLayoutFactory.createPaddedIcon(getActivity(), DrawableUtils.getDefaultColor(getActivity()),
                AppResources.ResourceIds.resId2131296621, AppResources.ResourceIds.resId2131296834,
                AppResources.ResourceIds.resId2131296640, AppResources.DrawableIds.reply, ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.replyDescription), this));


        //set the layout parameters of the icon container
        rlReply.setLayoutParams(contentParams);

        //create the layout for the footer container that holds the divider line and the icons
        ViewGroup llContent = FormLayoutFactory.createContainer(getActivity(), AppResources.ResourceIds.resId2131296831,
                LinearLayout.LayoutParams.MATCH_PARENT, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background), true, false);

        //add a top divider on the content layout that holds the icons
        llContent.addView(LayoutFactory.createLayoutWithParams(getActivity(), AppResources.ResourceIds.resId2131296834, -1,
                DrawableUtils.getDefaultColor(getActivity()), DrawableUtils.scaleDimension(1, (AppConfig.getInstance()).getDensity()),
                LinearLayout.LayoutParams.MATCH_PARENT, null, false));

        llContent.addView(rlReply);

        //create a layout parameters for the web view
        RelativeLayout.LayoutParams webContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView fills the space between the header container resId2131296830 and the footer
        // resId2131296831; both ids must stay on those containers.
        webContainer.addRule(RelativeLayout.ABOVE, AppResources.ResourceIds.resId2131296831);
        webContainer.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.resId2131296830);

        //add the web view to the page
        WebView wbBody = new WebView(getActivity());
        // loadMessage finds the body by this id and checks that it is a WebView.
        wbBody.setId(AppResources.ResourceIds.resId2131297457);
        wbBody.setLayoutParams(webContainer);
        wbBody.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link goes to IntentLauncher. Returning true stops the WebView from loading
                // the URL itself.
                IntentLauncher.openSupportLink(MessageDetailFragment.this.getActivity(), url, 2);
                return true;
            }
        });

        //inflate the view
        // --------------------------------------------------------------------------------------------------------------------------------

        //create the layout to wrap the fragment
        ViewGroup fl = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background),
                this, "MessageDetailFG");

        //add the header container
        fl.addView(root);

        //add the top divider
        fl.addView(LayoutFactory.createPlainLayout(getActivity(), AppResources.ResourceIds.resId2131296835, AppResources.ResourceIds.resId2131296987));

        //add the message header
        fl.addView(llHeader);

        //add the footer
        fl.addView(llContent);

        //add the message body
        fl.addView(wbBody);

        // Children are added as header bar, divider, message header, footer, body; the rules above
        // refer to the ids of these siblings.
        return fl;
    }
}
