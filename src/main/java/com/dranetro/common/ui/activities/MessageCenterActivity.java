/*
 * Drives a message center screen. onCreate builds the view tree in code, and onPostResume calls
 * setLoading for the first fetch. getMessages loads one message box, rewrites a same-host portal
 * link in the first message into a session pass-through link, and hands the result to
 * handleProcessFinished. That method refreshes the list or, for box 5, opens a detail fragment.
 * Send, reply and delete run through initiateMessageAction on a worker thread and report back on
 * the UI thread. Sub-screens are fragments added by module code in onBundleReceived and closed
 * through isFlagSet, with screen-reader visibility of the views behind them switched as they open
 * and close.
 */
package com.dranetro.common.ui.activities;

import R.MessageListAdapter;
import app.api2.ServiceRequests;
import app.attachment.AttachmentCache;
import app.attachment.AttachmentHelper;
import app.callback.ResponseCallback;
import app.dialog2.MessageDialogBuilder;
import app.dialog2.NameInputDialog;
import app.layout.DrawableUtils;
import app.login.FileBrowserFragment;
import app.messaging.MessageCenterResult;
import app.messaging.model.Attachment;
import app.messaging.model.MessageDetailHolder;
import app.messaging.model.Recipient;
import app.messages.MessageTask;
import app.pdf.PdfFragment;
import app.candidate.Candidate;
import app.provider.MessageProviderUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.response2.BaseResponse;
import app.response2.UserConnectionResponse;
import app.state.BackNavigationState;
import app.storage.StorageLocation;
import app.storage.UriListener;
import app.text.FileTypes;
import app.ui.BaseActivity;
import app.ui3.FormLayoutFactory;
import app.ui3.LayoutFactory;
import app.ui4.MessageComposerFragment;
import app.ui4.MessageDetailFragment;
import app.ui4.RecipientListFragment;
import app.ui4.ScanFragment;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragments and helpers call back into this activity through the implemented interfaces. The
 * override names do not describe what the bodies do here: onAttachmentLoaded sends a reply
 * request, onAttachmentError a delete request, onFileSelected a new message and
 * onAttachmentDetails a recipient choice.
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, AttachmentHelper.AttachmentCallback, AttachmentHelper.AttachmentSource, AttachmentHelper.AttachmentListener, UriListener, StorageLocation {
    /**
     * The three lists are static, so they outlive a single instance of the activity and are shared
     * between instances. mailBoxes takes the mailbox list from any result whose box is not 0, and
     * in this class it is only read for logging.
     */
    private static ArrayList mailBoxes = null;
    /**
     * Messages of the last loaded box 0–4. handleProcessFinished replaces it, and resetList and
     * filterList read it to fill the adapter. A box 5 result does not touch it, so the list behind
     * an opened detail keeps its rows.
     */
    private static ArrayList deliveredMessages = null;
    /**
     * Recipients from the last box 0 result. findRecipients and onFileSelected look up names and
     * ids here, so before any box 0 load the composer gets no recipient names and a send goes out
     * with an empty id.
     */
    private static ArrayList inboxMailboxes = null;

    private String pageTag = null;
    /**
     * Kept so showAlertDialog can dismiss the previous alert before showing a new one, and so
     * onPause and onStop can close it.
     */
    private AlertDialog alertDialog = null;
    /**
     * The name-input dialog opened by processReviewResults; it is dismissed before a replacement
     * is created and in onPause and onStop.
     */
    private NameInputDialog reviewDialog = null;

    /**
     * Filled when a box 5 detail is opened: the box number taken from the selectors, its label and
     * the detail message. getSource hands it out and returns null until the first detail opens.
     */
    private MessageDetailHolder messageDetailState = null;

    /**
     * Walks the direct children of the root layout resId2131296901. With hideChildren true, each
     * child other than the fragment holder resId2131296860 is hidden from accessibility services
     * together with its descendants. With false, those same children are marked important again.
     * The holder itself is left as it is in both modes, so an open fragment stays reachable.
     * Nothing happens unless both views exist and the holder is a RelativeLayout; tag only reaches
     * the log.
     */
    public static void setMessageHolderAccessibility(Activity activity, boolean hideChildren, String tag) {
        if (activity != null) {
            if (activity.findViewById(ResourceIds.resId2131296901) != null &&
                    activity.findViewById(ResourceIds.resId2131296860) != null &&
                    (activity.findViewById(ResourceIds.resId2131296860) instanceof RelativeLayout)) {
                DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder!=null, relFragmentHolder!=null");
                ViewGroup relMain = (RelativeLayout) activity.findViewById(ResourceIds.resId2131296901);
                if (relMain != null) {
                    int viewCount = relMain.getChildCount();
                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder --- viewCount:" + viewCount);
                    if (viewCount > 0) {
                        for (int y = 0; y < viewCount; y++) {
                            View view = relMain.getChildAt(y);
                            if (hideChildren) {
                                // The holder is found by a fresh lookup for each child and
                                // compared by identity, not by id.
                                if (view == activity.findViewById(ResourceIds.resId2131296860)) {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show0, accessibilityName:" + tag);
                                } else {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show1, accessibilityName:" + tag);
                                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                }
                            } else {
                                if (view == activity.findViewById(ResourceIds.resId2131296860)) {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show2, accessibilityName:" + tag);
                                } else {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMessageFragmentHolder --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show3, accessibilityName:" + tag);
                                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                }
                            }
                        }
                    }
                 }
            }
        }
    }


    /**
     * Sets the title text to the status label for boxNumber and then marks the matching selector
     * through changeNavigationState. If the title view is missing, the selector state is not
     * changed either. This matters because getCurrentBoxNumber reads that state back.
     */
    private void setModuleTitle(int boxNumber) {
        DebugLogger.getInstance().log("MsgCtrA", "setModuleTitle --- START");
        if (findViewById(ResourceIds.resId2131297416) != null &&
                (findViewById(ResourceIds.resId2131297416) instanceof TextView)) {
            ((TextView) findViewById(ResourceIds.resId2131297416)).setText(ResourceHelper.StatusText.getStatusLabel(this, boxNumber));
            changeNavigationState(boxNumber);
        }
    }

    /**
     * Called on the UI thread from the MessageTask callback with the server result for one box.
     */
    private void handleProcessFinished(MessageCenterResult result) {

        // Runs before the finishing and parse checks, so it runs for every result that reaches
        // this method, including rejected ones.
        onCancel();
        if (!isFinishingOrDestroyed()) {
            if (parseMessageResponse(result)) {
                DebugLogger.getInstance().log("MsgCtrA", "onProcessFinished --- START" + result.getBoxNumber());
                // Box 5 is a single-message fetch started by a list item tap with that message's
                // id. The title and box number handed to the detail come from getCurrentBoxNumber,
                // so the detail carries the label of the box the user was browsing, not 5.
                if (result.getBoxNumber() == 5) {
                    DetailMessage detail = null;
                    if (result.getMessages() != null && result.getMessages().size() > 0) {
                        // Takes the first non-null element and skips any nulls before it. A null
                        // or empty list leaves detail null, so no fragment opens and nothing else
                        // changes.
                        for (Object d : result.getMessages()) {
                            if (d != null) {
                                detail = (DetailMessage) d;
                                break;
                            }
                        }
                    }
                    if (detail != null) {
                        DebugLogger.getInstance().log("MsgCtrA", "showDetailMessage --- detail:" + detail.toString());
                        int boxType = getCurrentBoxNumber();
                        DebugLogger.getInstance().log("MsgCtrA", "showDetailMessage --- boxType:" + boxType);
                        String strTitle = ResourceHelper.StatusText.getStatusLabel(this, boxType);
                        messageDetailState = new MessageDetailHolder();
                        messageDetailState.setPosition(boxType);
                        messageDetailState.setTitle(strTitle);
                        messageDetailState.setDetail(detail);

                        // The detail goes to the fragment both as JSON text and as a Serializable
                        // object, together with the box label, box number and the measured height
                        // of the header view. Module code 31 in onBundleReceived adds the detail
                        // fragment with these arguments.
                        Bundle bundle = new Bundle();
                        bundle.putString("MESSAGE_DETAIL_JSON", DetailMessage.getDetailMessage(detail));
                        bundle.putString("back_label_value", strTitle);
                        bundle.putInt("boxNumber", boxType);
                        bundle.putString("detail_message_box_type", strTitle);
                        bundle.putInt("header_height", LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                        bundle.putSerializable("DETAIL_MESSAGE", detail);
                        onBundleReceived(31, bundle);
                    }
                } else {
                    // For boxes 0 to 4, the title and selector follow the result's box number.
                    // Only a box 0 result replaces inboxMailboxes, so recipient lookups keep using
                    // the box 0 list while other boxes are shown.
                    setModuleTitle(result.getBoxNumber());
                    if (result.getBoxNumber() == 0) {
                        inboxMailboxes = result.getMailboxes();
                    } else {
                        mailBoxes = result.getMailboxes();
                    }
                    // A null message list becomes an empty one, so deliveredMessages is non-null
                    // after any load. resetList then shows the whole new box, even if the filter
                    // field still holds text from before.
                    deliveredMessages = (result.getMessages() != null) ? result.getMessages() : new ArrayList();
                    resetList();
                }
            }
        }
    }

    /**
     * Dims the selector for box type 0–4 to alpha 0.5 and sets the other four known selectors to
     * 1.0. For example, type 2 dims resId2131296577 and restores the rest. Any other type leaves
     * id at 0. The alpha doubles as state, because getCurrentBoxNumber reads it back, so changing
     * these values means changing both methods together.
     */
    private void changeNavigationState(int type) {
        DebugLogger.getInstance().log("MsgCtrA", "changeNavigationState --- START");
        int id = 0;
        switch (type) {
            case 0:
                id = ResourceIds.resId2131296593;
                break;

            case 1:
                id = ResourceIds.resId2131296575;
                break;

            case 2:
                id = ResourceIds.resId2131296577;
                break;

            case 3:
                id = ResourceIds.resId2131296630;
                break;

            case 4:
                id = ResourceIds.resId2131296601;
                break;

            default:

        }
        if (findViewById(ResourceIds.resId2131296593) != null) {
            findViewById(ResourceIds.resId2131296593).setAlpha((id == ResourceIds.resId2131296593) ? (float) 0.5 : (float) 1.0);
        }
        if (findViewById(ResourceIds.resId2131296575) != null) {
            findViewById(ResourceIds.resId2131296575).setAlpha((id == ResourceIds.resId2131296575) ? (float) 0.5 : (float) 1.0);
        }
        if (findViewById(ResourceIds.resId2131296577) != null) {
            findViewById(ResourceIds.resId2131296577).setAlpha((id == ResourceIds.resId2131296577) ? (float) 0.5 : (float) 1.0);
        }
        if (findViewById(ResourceIds.resId2131296630) != null) {
            findViewById(ResourceIds.resId2131296630).setAlpha((id == ResourceIds.resId2131296630) ? (float) 0.5 : (float) 1.0);
        }
        if (findViewById(ResourceIds.resId2131296601) != null) {
            findViewById(ResourceIds.resId2131296601).setAlpha((id == ResourceIds.resId2131296601) ? (float) 0.5 : (float) 1.0);
        }
    }


    /**
     * Replaces any shown alert with a new message dialog. Its OK button calls setLoading(true),
     * which reloads the box currently marked by the selectors, so the list is refreshed only after
     * the user confirms the send, reply or delete message.
     */
    private void showAlertDialog(String msg) {
        dismissDialog(alertDialog);
        MessageDialogBuilder alertBuilder = new MessageDialogBuilder(this, -1, "", msg, false);
        alertBuilder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.labelOk), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setLoading(true);
            }
        });
        alertDialog = alertBuilder.show();
    }

    /**
     * Runs on edits of the filter field through the TextWatcher set up in onCreate. A blank or
     * whitespace-only filter restores the full list and hides the clear control. Otherwise the
     * clear control is shown, and messages whose sender name or subject contains the trimmed
     * filter, compared in lower case under Locale.US, are copied into a new list. For example,
     * filter " Bob" keeps a message from "bob smith" and one with subject "Re: BOB". A null
     * deliveredMessages gives an empty result.
     */
    private void filterList() {
        DebugLogger.getInstance().log("MsgCtrA", "filterList --- START");
        if (findViewById(ResourceIds.resId2131296456) != null &&
                findViewById(ResourceIds.resId2131296708) != null) {
            EditText ed = (EditText) findViewById(ResourceIds.resId2131296456);
            String strFilter = (ed.getText() != null) ? ed.getText().toString() : "";
            DebugLogger.getInstance().log("MsgCtrA", "filterList --- strFilter:" + strFilter);
            if ("".equals(strFilter.trim())) {
                resetList();
                setViewVisibility(ResourceIds.resId2131297122, View.GONE);
            } else {
                setViewVisibility(ResourceIds.resId2131297122, View.VISIBLE);
                if (findViewById(ResourceIds.resId2131296708) != null) {
                    ArrayList filtered = new ArrayList();
                    if (deliveredMessages != null && deliveredMessages.size() > 0) {
                        for (Iterator it = deliveredMessages.iterator(); it.hasNext(); ) {
                            DetailMessage message = (DetailMessage) it.next();
                            if (message != null && message.getFromName() != null &&
                                    message.getFromName().toLowerCase(Locale.US).contains(strFilter.toLowerCase(Locale.US).trim())) {
                                filtered.add(message.copy());
                                continue;
                            }
                            if (message != null && message.getSubject() != null &&
                                    message.getSubject().toLowerCase(Locale.US).contains(strFilter.toLowerCase(Locale.US).trim())) {
                                filtered.add(message.copy());
                            }
                        }
                    }
                    ListView list = (ListView) findViewById(ResourceIds.resId2131296708);
                    if (list.getAdapter() != null &&
                            (list.getAdapter() instanceof MessageListAdapter)) {
                        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
                        // An existing MessageListAdapter is reused and refilled. A new adapter is
                        // created only when the list has none or one of another type.
                        adapter.clear();
                        adapter.setMessages(filtered);
                        adapter.notifyDataSetChanged();
                    } else {
                        MessageListAdapter adapter = new MessageListAdapter(this, filtered);
                        list.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * Replaces only the first href="..." attribute in str, quotes included, with replacement and
     * copies the rest unchanged; with no match the input comes back as it was. Because the whole
     * attribute is replaced, the replacement built in getMessages starts with href=" and ends with
     * a quote. It uses the same pattern as extractHref, so it replaces the same attribute that
     * extractHref read.
     */
    private String replaceHrefs(String str, String replacement) {
        Pattern pattern = Pattern.compile("href=\"(.*?)\"");
        Matcher matcher = pattern.matcher(str);
        StringBuffer result = new StringBuffer(str.length());

        if (matcher.find()) {
            String url = matcher.group(1);
            if (url != null) {
                matcher.appendReplacement(result, replacement);
            }
        }
        matcher.appendTail(result);

        return result.toString();
    }


    /**
     * Reads only inboxMailboxes and skips entries whose name or id is null or empty. With inbox
     * true the list holds each recipient's JSON form, with false its name. Two calls over the same
     * list apply the same filter in the same order, so the two lists put into the recipient bundle
     * line up index by index. The returned list is not null but may be empty.
     */
    private ArrayList findRecipients(boolean inbox) {

        DebugLogger.getInstance().log("MsgCtrA", "findRecipients --- START, inbox mailboxes:" + ((inboxMailboxes != null) ? inboxMailboxes.toString() : ""));
        DebugLogger.getInstance().log("MsgCtrA", "findRecipients --- START, mailBoxes:" + ((mailBoxes != null) ? mailBoxes.toString() : ""));

        ArrayList listResults = new ArrayList();
        if (inboxMailboxes != null && inboxMailboxes.size() > 0) {
            for (Iterator it = inboxMailboxes.iterator(); it.hasNext(); ) {
                Recipient item = (Recipient) it.next();
                if (item != null && item.getRecipientName() != null && !"".equals(item.getRecipientName()) &&
                        item.getRecipientId() != null && !"".equals(item.getRecipientId())) {
                    if (inbox) {
                        listResults.add(item.toJson());
                    } else {
                        listResults.add(item.getRecipientName());
                    }
                }
            }
        }
        return listResults;
    }

    /**
     * Recovers the shown box from the alpha values set by changeNavigationState. It checks boxes 0
     * to 4 in order and returns the first whose selector is at exactly 0.5. When no selector is
     * dimmed or the views are missing, it falls back to 0.
     */
    private int getCurrentBoxNumber() {

        int boxType = 0;
        if (findViewById(ResourceIds.resId2131296593) != null &&
                findViewById(ResourceIds.resId2131296593).getAlpha() == (float) 0.5) {
            DebugLogger.getInstance().log("MsgCtrA", "getCurrentBoxNumber 0");
            boxType = 0;
        } else if (findViewById(ResourceIds.resId2131296575) != null &&
                findViewById(ResourceIds.resId2131296575).getAlpha() == (float) 0.5) {
            DebugLogger.getInstance().log("MsgCtrA", "getCurrentBoxNumber 1");
            boxType = 1;
        } else if (findViewById(ResourceIds.resId2131296577) != null &&
                findViewById(ResourceIds.resId2131296577).getAlpha() == (float) 0.5) {
            DebugLogger.getInstance().log("MsgCtrA", "getCurrentBoxNumber 2");
            boxType = 2;
        } else if (findViewById(ResourceIds.resId2131296630) != null &&
                findViewById(ResourceIds.resId2131296630).getAlpha() == (float) 0.5) {
            DebugLogger.getInstance().log("MsgCtrA", "getCurrentBoxNumber 3");
            boxType = 3;
        } else if (findViewById(ResourceIds.resId2131296601) != null &&
                findViewById(ResourceIds.resId2131296601).getAlpha() == (float) 0.5) {
            DebugLogger.getInstance().log("MsgCtrA", "getCurrentBoxNumber 4");
            boxType = 4;
        }
        return boxType;
    }

    /**
     * Returns the text between the quotes of the first href="..." attribute, or null when there is
     * none. The lazy group stops at the first closing quote, so for <a href="x">…<a href="y"> it
     * returns x.
     */
    private String extractHref(String input) {
        Pattern pattern = Pattern.compile("href=\"(.*?)\"");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Builds the request for boxNumber and value, where callers pass 0 for a box list and the
     * message id for box 5. It runs the request in a MessageTask labelled with the box's status
     * hint. On success the first message's body may be rewritten before handleProcessFinished gets
     * the result. On error, onStatus receives the error text.
     */
    private void getMessages(final int boxNumber, final int value) {
        VosUserConnectionRequest request = ServiceRequests.getMessagesRequest(this, boxNumber, value);
        DebugLogger.getInstance().log("MsgCtrA", "getMessages --- " + ((request != null) ? request.toString() : ""));
        new MessageTask(ResourceHelper.StatusText.getStatusHint(this, boxNumber), new ResponseCallback() {

            @Override
            public void onSuccess(Object result) {
                MessageCenterResult webResponse = (MessageCenterResult) result;
                // The stored user record supplies the session id that is put into the pass-through
                // link.
                BackNavigationState loginResult = ResourceHelper.PrefsStore.loadUserRecord(MessageCenterActivity.this);

                ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.messageLoading);
                ArrayList list = webResponse.getMessages();
                if (list != null && list.size() > 0) {
                    // Only the first message of the result is examined: for a box 5 fetch this is
                    // the message being opened, and for a box list it is the first row.
                    DetailMessage firstMessage = (DetailMessage) list.get(0);
                    String messageBody = firstMessage.getMessageBody();

                    if (!messageBody.isEmpty()) {
                        String strUrl = extractHref(messageBody);
                        // Links into the portal are routed through the session pass-through page;
                        // a link on another host keeps its own address and gets no session id
                        if (strUrl != null && strUrl.contains("/vosnet")
                                && Uri.parse(ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.multiBaseUrl)).getHost().equalsIgnoreCase(Uri.parse(strUrl).getHost())) {

                            Uri uri = Uri.parse(strUrl);
                            // The lookbehind keeps everything after the first occurrence of the
                            // checked path segment, matched case-insensitively. For a link ending
                            // in <segment>/Page.aspx?id=7, the match is Page.aspx?id=7. The
                            // earlier contains check is case-sensitive, so only the lowercase
                            // segment reaches this point.
                            Matcher matcher = Pattern.compile("(?<=/vosnet/).*", Pattern.CASE_INSENSITIVE).matcher(strUrl);
                            strUrl = (matcher.find()) ? matcher.group(0) : null;
                            if (strUrl != null) {

                                // The new link uses https and the original link's host, whatever
                                // scheme the original link had.
                                String url = "href=\"https://" + uri.getHost() + "/vosnet/MobilePassThrough.aspx?";

                                // URL_SAFE uses '-' and '_' instead of '+' and '/', and NO_WRAP
                                // leaves out line breaks, so the path and query can travel as one
                                // query value. getBytes uses the platform default charset.
                                byte[] encodedBytes = Base64.encode(strUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                                strUrl = new String(encodedBytes);

                                String sid = "strSID=" + loginResult.getSessionId();
                                sid += "&action=redirect&url=" + strUrl + "\"";

                                url += sid;

                                String strReplace = replaceHrefs(messageBody, url);
                                firstMessage.setMessageBody(strReplace);
                            }
                        }
                    }
                }
                handleProcessFinished(webResponse);
            }

            @Override
            public void onError(String errorMessage) {
                onStatus(true, true, errorMessage);
            }
        }).execute(request);
    }

    /**
     * Chooses how to hide the views behind a fragment that has just been added. Codes 29, 30 and
     * 31 hide the root's children apart from the fragment holder. Any other code, such as 28, 35,
     * 36 or 37, calls setAccessibilityBoundary, which hides holder children without the tagged
     * view and marks the tagged view important.
     */
    private void handleAccessibilityAddModule(int which, String tag) {
        if (which != 30 &&
                which != 29 &&
                which != 31) {
            DebugLogger.getInstance().log("MsgCtrA-ACC", "handleAccessibilityAddModule --- START, tag:" + tag);
            setAccessibilityBoundary(this, true, tag);
        } else {
            DebugLogger.getInstance().log("MsgCtrA-ACC", "handleAccessibilityAddModule --- START, tag:" + tag);
            MessageCenterActivity.setMessageHolderAccessibility(this, true, tag);
        }
    }


    /**
     * actionType is 0 for delete, 1 for send and 2 for reply, as passed by onAttachmentError,
     * onFileSelected and onAttachmentLoaded. When the request is null, the handler is missing or
     * the activity is finishing, the method returns without starting anything. Otherwise the
     * request runs on a new thread and the outcome is handled on the UI thread.
     */
    private void initiateMessageAction(final int actionType, final VosUserConnectionRequest request) {
        DebugLogger.getInstance().log("MsgCtrA", "initiateMessageAction --- START, request:" + ((request != null) ? request.toString() : ""));
        if (request != null) {
            if (handler != null && !isFinishingOrDestroyed()) {
                new Thread(new Runnable() {
                    public void run() {
                        if (!isFinishingOrDestroyed()) {
                            final UserConnectionResponse response = AttachmentHelper.RequestWrapperFactory.buildRequestWrapper(actionType, request);
                            // The shared attachment list is emptied right after the call returns,
                            // whatever the outcome.
                            AttachmentCache.getInstance().setAttachments(new ArrayList<>());
                            if (handler != null && !isFinishingOrDestroyed()) {
                                // The nested runnables end inside runOnUiThread, so the dialogs
                                // and fragment changes below run on the UI thread.
                                handler.post(new Runnable() {
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                onCancel();
                                                if (parseMessageResponse(response)) {
                                                    // The success text depends first on the request
                                                    // source: source 1 or 2 picks the reply text.
                                                    // Otherwise it depends on the response type: 1, 0,
                                                    // or any other value.
                                                    if (!isFinishing() &&
                                                            response.getHttpResponse().getResponseCode() == 200) {
                                                        String message = "";
                                                        if (response.getRequest() != null && (response.getRequest().getRequestSource() == 1 || response.getRequest().getRequestSource() == 2)) {
                                                            message = ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.sentReplyMessage);
                                                        } else if (response.getType() == 1) {
                                                            message = ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.sentTypeOne);
                                                        } else if (response.getType() == 0) {
                                                            message = ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.sentTypeZero);
                                                        } else {
                                                            message = ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.sentOther);
                                                        }
                                                        showAlertDialog(message);
                                                    }
                                                    // Both calls run after any response that
                                                    // parseMessageResponse accepted, even when
                                                    // isFinishing is true. Their return values are
                                                    // dropped; they only make isFlagSet handle the
                                                    // detail and composer tags if those modules are
                                                    // present.
                                                    isFlagSet("MessageDetailFG");
                                                    isFlagSet("MessageComposerFG");
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * handleHttpResponse sees every response, null included. The method returns true only for a
     * non-null response that has an HTTP part, no maintenance flag, no connection failure, no
     * exception text and code 200. The checks run in order: maintenance, connection failure, 401,
     * 403, 503, other 5xx, exception text, then other 4xx. For example, a 200 carrying exception
     * text "SocketTimeout" goes to showProgressDialog(4). A 302 without exception text shows
     * nothing and returns false.
     */
    private boolean parseMessageResponse(BaseResponse response) {
        DebugLogger.getInstance().log("MsgCtrA", "parseMessageResponse --- " + ((response != null) ? response.toString() : ""));
        boolean proceed = false;
        handleHttpResponse(response);
        if (response != null && response.getHttpResponse() != null) {
            if (response.isAppMaintenance()) {
                String message = (response.getMessage() != null && !"".equals(response.getMessage().trim())) ? response.getMessage() : ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.defaultMaintenanceText);
                showMessageDialog(message, ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.errorTitleStart) + " " + ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.errorTitleEnd), false, true);
                return false;
            }
            if (response.getHttpResponse().isConnectionFailed()) {
                showMessageDialog(ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.networkErrorText), ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.errorTitleStart) + " " + ResourceHelper.readString(MessageCenterActivity.this, ResourceIds2.errorTitleEnd), true, true);
                return false;
            }
            // 401 goes to onReset, whose dialog finishes the activity once confirmed.
            if (response.getHttpResponse().getResponseCode() == 401) {
                onReset();
            } else if (response.getHttpResponse().getResponseCode() == 403) {
                showProgressDialog(2);
            } else if (response.getHttpResponse().getResponseCode() == 503) {
                showProgressDialog(4);
            } else if (response.getHttpResponse().getResponseCode() >= 500) {
                showProgressDialog(2);
            } else if (response.getHttpResponse().getException() != null) {
                if (response.getHttpResponse().getException().toLowerCase(Locale.US).contains("socket") ||
                        response.getHttpResponse().getException().toLowerCase(Locale.US).contains("iointerrupted")) {
                    showProgressDialog(4);
                } else {
                    showProgressDialog(2);
                }
            } else if (response.getHttpResponse().getResponseCode() >= 400) {
                showProgressDialog(2);
            } else if (response.getHttpResponse().getResponseCode() == 200) {
                proceed = true;
            }
        } else {
            showProgressDialog(2);
        }
        return proceed;
    }

    /**
     * Reads the picked uri's details on a worker thread, then opens a NameInputDialog on the UI
     * thread. When a name is entered, the candidate becomes an Attachment with that display name,
     * is added to the shared AttachmentCache, and the composer's attachment label is refreshed.
     * openCamera is true from deliverUri and for request code 50505, and false for 50506.
     */
    private void processReviewResults(Uri uri, boolean openCamera) {
        onStatus(true, true, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLogger.getInstance().log("MCA", "processReviewResults --- uri:" + AttachmentHelper.UriChecks.describeUri(uri));
                Candidate candidate = null;
                if (getApplicationContext() != null) {
                    // Without an application context the details fall back to an empty Candidate.
                    candidate = AttachmentHelper.AttachmentDetailsReader.queryUriResource(getApplicationContext(), uri);
                } else {
                    candidate = new Candidate();
                }
                DebugLogger.getInstance().log("MCA", "processReviewResults - START - details:" + candidate.toString());
                if (handler != null && !isFinishingOrDestroyed()) {
                    final Candidate finalCandidate = candidate;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onCancel();
                                    if (finalCandidate != null) {
                                        DebugLogger.getInstance().log("MCA", "processReviewResults --- runOnUiThread --- run --- has file content");
                                        // A dialog left from an earlier pick is dismissed before
                                        // the reference is overwritten.
                                        dismissDialog(reviewDialog);
                                        reviewDialog = new NameInputDialog(MessageCenterActivity.this, openCamera, finalCandidate, new NameInputDialog.NameListener() {
                                            @Override
                                            public void onNameEntered(Candidate details, String name) {
                                                DebugLogger.getInstance().log("MCA", "setScanDetails - START - details:" + details.toString());
                                                Attachment fileAttachment = details.copyWithDisplayName(name);
                                                DebugLogger.getInstance().log("MCA", "setScanDetails - fileAttachment:" + fileAttachment.toString());
                                                AttachmentCache.getInstance().addAttachment(fileAttachment);
                                                refreshMessageComposerFragment();
                                            }
                                        }, false);
                                        reviewDialog.show();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Acts only when the composer module is present and its fragment can be found by its tag.
     * Otherwise the attachment added to the cache is left there without a label update.
     */
    private void refreshMessageComposerFragment() {
        if (hasModule("MessageComposerFG")) {
            MessageComposerFragment fg = (MessageComposerFragment) this.getSupportFragmentManager().findFragmentByTag("MessageComposerFG");
            if (fg != null) {
                fg.updateAttachmentLabel();
            }
        }
    }

    /**
     * Refills an existing MessageListAdapter with the non-null entries of deliveredMessages, using
     * the stored objects rather than copies as filterList does, or with an empty list. It does not
     * call adapter.clear. It does nothing when the list view is missing or has another adapter
     * type.
     */
    private void resetList() {
        DebugLogger.getInstance().log("MsgCtrA", "resetList --- START, deliveredMessages:" + ((deliveredMessages != null) ? deliveredMessages : ""));
        if (findViewById(ResourceIds.resId2131296708) != null) {
            ListView list = (ListView) findViewById(ResourceIds.resId2131296708);

            if (list.getAdapter() != null &&
                    (list.getAdapter() instanceof MessageListAdapter)) {
                MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
                ArrayList clone = new ArrayList();
                if (deliveredMessages != null && deliveredMessages.size() > 0) {
                    for (Iterator it = deliveredMessages.iterator(); it.hasNext(); ) {
                        DetailMessage message = (DetailMessage) it.next();
                        if (message != null) {
                            clone.add(message);
                        }
                    }
                    adapter.setMessages(clone);
                } else {
                    adapter.setMessages(new ArrayList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks the direct children of the fragment holder. With hideChildren true, a child that
     * contains no view tagged with tag is hidden along with its descendants. In the child that
     * does contain it, the tagged view itself is marked important. With false, every child is
     * marked important again, whatever tag is.
     */
    public static void setAccessibilityBoundary(Activity activity, boolean hideChildren, String tag) {
        if (activity != null) {
            if (activity.findViewById(ResourceIds.resId2131296860) != null &&
                    (activity.findViewById(ResourceIds.resId2131296860) instanceof RelativeLayout)) {
                DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relFragmentHolder!=null");
                ViewGroup relMain = (RelativeLayout) activity.findViewById(ResourceIds.resId2131296860);
                if (relMain != null) {
                    int viewCount = relMain.getChildCount();
                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMain --- viewCount:" + viewCount);
                    if (viewCount > 0) {
                        for (int y = 0; y < viewCount; y++) {
                            View view = relMain.getChildAt(y);
                            if (hideChildren) {
                                if (view.findViewWithTag(tag) == null) {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMain --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show0, accessibilityName:" + tag);
                                    view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                } else {
                                    DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMain --- hideChildren:" + hideChildren + ", setAccessibilityBoundary:show1, accessibilityName:" + tag);
                                    view.findViewWithTag(tag).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                }
                            } else {
                                DebugLogger.getInstance().log("MsgCtrA-ACC", "setAccessibilityBoundary --- relMain --- setAccessibilityBoundary:show2, accessibilityName:" + tag);
                                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a reply (action 2) for messageId with the given body, read-receipt and save-only
     * flags; onStatus runs before the request is built.
     */
    @Override
    public void onAttachmentLoaded(int messageId, String messageBody, boolean readReceiptRequested, boolean savingOnly) {
        DebugLogger.getInstance().log("MsgCtrA", "replyToMessage --- START");
        onStatus(true, true, "");
        initiateMessageAction(2, ServiceRequests.getReplyMessageRequest(this, messageId, messageBody, readReceiptRequested, savingOnly));
    }

    /**
     * Null or blank tags return false and do nothing else. When hasModule(tag) is true, onResult
     * receives "|" plus the tag, the holder's children become accessible again, and the base class
     * supplies the return value. When it is false, accessibility is still restored and false is
     * returned.
     */
    @Override
    public boolean isFlagSet(String tag) {
        DebugLogger.getInstance().logIfLogResumeModule("MsgCtrA", "onDismissFragment -- strTag:" + ((tag != null) ? tag : ""));
        if (tag != null && !"".equals(tag.trim())) {
            if (hasModule(tag)) {
                DebugLogger.getInstance().logIfLogResumeModule("MsgCtrA", "onDismissFragment -- has module, dismiss --- handleAccessibilityOnDismissFragment, tag:" + tag);
                onResult(true, "|" + tag);
                handleAccessibilityOnDismissFragment(tag);
                return super.isFlagSet(tag);
            } else {
                DebugLogger.getInstance().logIfLogResumeModule("MsgCtrA", "onDismissFragment -- DOES NOT HAVE module --- handleAccessibiltyOnDismissFragment, tag:" + tag);
                handleAccessibilityOnDismissFragment(tag);
            }
        }
        return false;
    }

    /**
     * Starts a delete (action 0) for messageID in boxType.
     */
    @Override
    public void onAttachmentError(int messageID, String boxType) {
        DebugLogger.getInstance().log("MsgCtrA", "deleteMessage --- START");
        onStatus(true, true, "");
        initiateMessageAction(0, ServiceRequests.getMessageRequest(this, messageID, boxType));
    }


    /**
     * Reached from parseMessageResponse on HTTP 401. It replaces the stop dialog with a dialog
     * that cannot be cancelled. Its OK button sets result 10010 with the start intent and finishes
     * the activity. A finishing activity shows nothing.
     */
    @Override
    public void onReset() {
        DebugLogger.getInstance().logIfLogResumeModule("BaseFA", "stopSession --- START");
        if (!isFinishingOrDestroyed()) {
            dismissDialog(stopDialog);
            MessageDialogBuilder alertBuilder = new MessageDialogBuilder(this, 401);
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.labelOk), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    MessageCenterActivity.this.setResult(10010, IntentLauncher.createStartIntent());
                    MessageCenterActivity.this.finish();
                }
            });
            stopDialog = alertBuilder.show();
        }
    }

    /**
     * Prepares the arguments for a module and opens it through onBundleReceived. Code 29 gets the
     * first non-blank recipient name, or an empty string. Code 30 gets the name list and the JSON
     * list built from the same box 0 entries. Code 36 opens without arguments, and any other code
     * does nothing.
     */
    @Override
    public void onCountSet(String strDismissTag, int moduleCode) {
        DebugLogger.getInstance().log("MsgCtrA", "navigateToModule ---- strDismissTag:" + ((strDismissTag != null) ? strDismissTag : "") + "moduleCode:" + moduleCode);
        hasModule(strDismissTag);

        switch (moduleCode) {
            case 29:
                DebugLogger.getInstance().log("MsgCtrA", "navigateToModule ---- MESSAGE_COMPOSER_MODULE");
                Bundle data = new Bundle();
                String strFirstRecipientInList = null;

                // A name made only of spaces passes findRecipients, whose check does not trim, but
                // is skipped by the trimmed check in this loop.
                ArrayList strItems = findRecipients(false);
                if (strItems != null && strItems.size() > 0) {
                    for (Iterator it = strItems.iterator(); it.hasNext(); ) {
                        String recipient = (String) it.next();
                        if (recipient != null && !"".equals(recipient.trim())) {
                            strFirstRecipientInList = recipient;
                            break;
                        }
                    }
                }
                data.putString("strFirstRecipientInList", (strFirstRecipientInList != null) ? strFirstRecipientInList : "");
                onBundleReceived(moduleCode, data);
                break;

            case 30:
                DebugLogger.getInstance().log("MsgCtrA", "navigateToModule ---- MESSAGE_RECIPIENT_MODULE");
                Bundle listData = new Bundle();
                // Both lists come from the same inboxMailboxes pass rules, so index i refers to
                // the same recipient in each.
                listData.putStringArrayList("RECIPIENT_LIST", findRecipients(false));
                listData.putStringArrayList("INBOX_LIST", findRecipients(true));
                onBundleReceived(moduleCode, listData);
                break;

            case 36:
                onBundleReceived(moduleCode, null);
                break;


        }
    }


    @Override
    public boolean isAvailable() {
        return false;
    }

    /**
     * A non-null uri is processed with openCamera true. The cached uri is set to null afterwards
     * in every case, including a null uri.
     */
    @Override
    public void deliverUri(Uri uri) {
        DebugLogger.getInstance().log("MCA", "onSelectFile --- uri:" + AttachmentHelper.UriChecks.describeUri(uri));
        if (uri != null) {
            processReviewResults(uri, true);
        }
        AttachmentCache.getInstance().setUri(null);
    }

    /**
     * Does nothing for a null attachment. Otherwise it builds a uri for the attachment on a worker
     * thread, then on the UI thread passes the uri string, the MIME type and which to
     * IntentLauncher.viewOrSendDocument. A null uri is passed as an empty string.
     */
    @Override
    public void onAttachmentAction(final Attachment attachment, final int which) {
        DebugLogger.getInstance().log("MCA", "previewAttachment --- attachment:" + ((attachment != null) ? attachment.toString() : ""));
        if (attachment == null) {
            return;
        }
        // Every dot is removed before the MIME lookup: ".pdf" becomes "pdf" and ".tar.gz" becomes
        // "targz". A null extension looks up "".
        String pathName = attachment.getExtension() != null ? attachment.getExtension().replace(".", "") : "";
        final String strMimeType = FileTypes.extensionToMimeType(pathName);
        DebugLogger.getInstance().log("MCA", "previewAttachment --- strMimeType:" + strMimeType);
        final String title = ResourceHelper.readString(this, ResourceIds2.titlePreview);

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishingOrDestroyed() && !isContextMissing() && !isFinishing()) {
                    DebugLogger.getInstance().log("MCA", "previewAttachment --- uri: move on and use MessageProviderUtils");
                    MessageProviderUtils provider = new MessageProviderUtils(getApplicationContext(), title, attachment);
                    final Uri uri = provider.buildUri();
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishingOrDestroyed()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String uriString = "";
                                            DebugLogger.getInstance().log("MCA", "previewAttachment --- has uri:" + ((uri != null) ? uri.toString() : ""));
                                            if (uri != null) {
                                                uriString = uri.toString();
                                            }
                                            IntentLauncher.viewOrSendDocument(MessageCenterActivity.this, uriString, strMimeType, which);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Adds the fragment for module code which into the holder resId2131296860 under a fixed tag,
     * with data as arguments when it is non-null. The codes are 30 for the recipient list, 35
     * scan, 36 file browser, 37 document, 31 detail, and 28 or 29 composer. For 35, 36, 37 and 31,
     * a repeat request clears tag and changes nothing. For 30 and 28/29, a repeat detaches the
     * fragment when it is visible, and handleAccessibilityAddModule still runs with the tag.
     */
    @Override
    public void onBundleReceived(int which, Bundle data) {
        String tag = "";
        if (!isFinishingOrDestroyed()) {
            DebugLogger.getInstance().log("MsgCtrA", "addModule --- which:" + which);
            switch (which) {

                case 30:
                    tag = "MessageRecipientListFG";
                    if (!hasModule("MessageRecipientListFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add MessageRecipientListFG");
                        Fragment fragment = new RecipientListFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "MessageRecipientListFG", true);
                    } else {
                        if (hasModule("MessageRecipientListFG")) {
                            RecipientListFragment fragment = (RecipientListFragment) getSupportFragmentManager().findFragmentByTag("MessageRecipientListFG");
                            if (fragment != null && fragment.isVisible()) {
                                detachFragment("MessageRecipientListFG");
                            }
                        } else {
                            tag = "";
                        }
                    }
                    break;

                case 35:
                    tag = "ScanAttachmentFG";
                    if (!hasModule("ScanAttachmentFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add ScanAttachmentFG");
                        Fragment fragment = new ScanFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "ScanAttachmentFG", true);
                    } else {
                        tag = "";
                    }
                    break;

                case 36:
                    tag = "FileViewFG";
                    if (!hasModule("FileViewFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add FileViewFG");
                        Fragment fragment = new FileBrowserFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "FileViewFG", true);
                    } else {
                        tag = "";
                    }
                    break;

                case 37:
                    tag = "DocumentFG";
                    if (!hasModule("DocumentFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add DocumentFG");
                        Fragment fragment = new PdfFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "DocumentFG", true);
                    } else {
                        tag = "";
                    }
                    break;

                case 31:
                    tag = "MessageDetailFG";
                    if (!hasModule("MessageDetailFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add MessageDetailFG");
                        Fragment fragment = new MessageDetailFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "MessageDetailFG", true);
                    } else {
                        tag = "";
                    }
                    break;

                case 29:
                case 28:
                    tag = "MessageComposerFG";
                    if (!hasModule("MessageComposerFG")) {
                        DebugLogger.getInstance().log("MsgCtrA", "addModule --- add MessageComposerFG");
                        Fragment fragment = new MessageComposerFragment();
                        if (data != null) {
                            fragment.setArguments(data);
                        }
                        addFragment(ResourceIds.resId2131296860, fragment, "MessageComposerFG", true);
                    } else {
                        if (hasModule("MessageComposerFG")) {
                            MessageComposerFragment fragment = (MessageComposerFragment) getSupportFragmentManager().findFragmentByTag("MessageComposerFG");
                            if (fragment != null && fragment.isVisible()) {
                                detachFragment("MessageComposerFG");
                            }
                        } else {
                            tag = "";
                        }
                    }
                    break;

            }
        }
        if (!"".equals(tag)) {
            DebugLogger.getInstance().log("MsgCtrA", "addModule --- END, tag:" + tag);
            handleAccessibilityAddModule(which, tag);
        }
    }


    /**
     * Null until a box 5 detail has been opened in this instance.
     */
    @Override
    public MessageDetailHolder getSource() {
        return messageDetailState;
    }


    /**
     * Does nothing when the composer module is absent, so the recipient list then stays open.
     * Otherwise it puts the chosen recipient's name into the composer, or an empty string for
     * null, and then runs isFlagSet for the recipient list.
     */
    @Override
    public void onAttachmentDetails(Recipient recipient) {
        DebugLogger.getInstance().log("MsgCtrA", "updateRecipients --- START, strRecipient:" + ((recipient != null) ? recipient : ""));
        if (hasModule("MessageComposerFG")) {
            onResult(true, "showRecipientsList");
            MessageComposerFragment fg = (MessageComposerFragment) this.getSupportFragmentManager().findFragmentByTag("MessageComposerFG");
            if (fg != null) {
                fg.setRecipient((recipient != null) ? recipient.getRecipientName() : "");
            }
            isFlagSet("MessageRecipientListFG");
        }
    }


    /**
     * reloadCurrentBox true reloads the box marked by the selectors, as the alert's OK button
     * does. False resets the title and selector to box 0 and loads it, as onPostResume does. In
     * both cases the root's children are made accessible again first, and addAttachment(null) is
     * passed to the shared cache after the load has started.
     */
    @Override
    public void setLoading(boolean reloadCurrentBox) {
        DebugLogger.getInstance().log("MsgCtrA", "resetMessageHub --- START");
        setMessageHolderAccessibility(this, false, "resetMessageHub");
        if (reloadCurrentBox) {
            getMessages(getCurrentBoxNumber(), 0);
        } else {
            setModuleTitle(0);
            getMessages(0, 0);
        }
        AttachmentCache.getInstance().addAttachment(null);
    }


    /**
     * Acts only on request codes 50505 and 50506. A successful result whose uri
     * AttachmentHelper.canProcessUri accepts goes to processReviewResults, with openCamera true
     * only for 50505. A result without data, or with a uri that is not accepted, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 50505 || requestCode == 50506) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    DebugLogger.getInstance().log("MCA", "onActivityResult --- has data:" + data.getData().toString());
                    if (AttachmentHelper.canProcessUri(this, data.getData())) {
                        DebugLogger.getInstance().log("MCA", "onActivityResult --- processPreviewResults");
                        processReviewResults(data.getData(), requestCode == 50505);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) { //ACTION has been cancelled or otherwise could not be completed
                DebugLogger.getInstance().log("MCA", "onActivityResult --- ACTION has been cancelled or otherwise could not be completed");
            }
        }
    }

    /**
     * Back goes to the first module found, in the order document, file browser, recipient list,
     * detail, composer. When several are open, the earliest in that order handles it. Only when
     * none is present does the activity handle back itself. A module that is present but whose
     * fragment cannot be found consumes the press with no effect.
     */
    @Override
    public void onBackPressed() {
        if (hasModule("DocumentFG")) {
            PdfFragment fragment = (PdfFragment) this.getSupportFragmentManager().findFragmentByTag("DocumentFG");
            if (fragment != null) {
                fragment.reload();
            }
        } else if (hasModule("FileViewFG")) {
            FileBrowserFragment fragment = (FileBrowserFragment) this.getSupportFragmentManager().findFragmentByTag("FileViewFG");
            if (fragment != null) {
                fragment.onHardwareBack();
            }
        } else if (hasModule("MessageRecipientListFG")) {
            RecipientListFragment fragment = (RecipientListFragment) this.getSupportFragmentManager().findFragmentByTag("MessageRecipientListFG");
            if (fragment != null) {
                fragment.goBack();
            }
        } else if (hasModule("MessageDetailFG")) {
            MessageDetailFragment fragment = (MessageDetailFragment) this.getSupportFragmentManager().findFragmentByTag("MessageDetailFG");
            if (fragment != null) {
                fragment.goBack();
            }
        } else if (hasModule("MessageComposerFG")) {
            MessageComposerFragment fragment = (MessageComposerFragment) this.getSupportFragmentManager().findFragmentByTag("MessageComposerFG");
            if (fragment != null) {
                fragment.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Three ids close the activity with result 123411 after onResult. resId2131296613 opens the
     * composer through onCountSet with an empty dismiss tag. The five selectors load a box, and
     * resId2131297122 clears the filter.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == ResourceIds.resId2131296546 ||
                view.getId() == ResourceIds.resId2131297210 || view.getId() == ResourceIds.resId2131296812) {
            DebugLogger.getInstance().log("MsgCtrA", "onClick --- imgBack tvGoBack");
            onResult(true, "finishMessageCenterActivity");
            setResult(123411, IntentLauncher.createStartIntent());
            finish();
        } else if (view.getId() == ResourceIds.resId2131296613) {
            DebugLogger.getInstance().log("MsgCtrA", "onClick --- stub open composer");
            onResult(true, "openMessageComposer");
            onCountSet("", 29);
        } else if (view.getId() == ResourceIds.resId2131296577 ||
                view.getId() == ResourceIds.resId2131296575 ||
                view.getId() == ResourceIds.resId2131296593 ||
                view.getId() == ResourceIds.resId2131296630 ||
                view.getId() == ResourceIds.resId2131296601) {
            DebugLogger.getInstance().log("MsgCtrA", "onClick --- imgDrafts imgDeleted imgInbox imgSent imgJunk");
            if (view.getTag() != null && (view.getTag() instanceof Integer)) {
                onResult(true, "getMessageBoxMessages");
                // The box number comes from the Integer tag on the selector, not from its id. A
                // selector without such a tag does nothing. The dimmed selector changes only when
                // a result reaches setModuleTitle, so after a failed load getCurrentBoxNumber
                // still reports the earlier box.
                getMessages(((Integer) view.getTag()), 0);
            }

        } else if (view.getId() == ResourceIds.resId2131297122) {
            setViewVisibility(ResourceIds.resId2131297122, View.GONE);
            resetList();
            if (findViewById(ResourceIds.resId2131296456) != null &&
                    (findViewById(ResourceIds.resId2131296456) instanceof EditText)) {
                EditText text = (EditText) findViewById(ResourceIds.resId2131296456);
                // setText fires the TextWatcher. While stateSaveAllowed is false, filterList runs
                // again with an empty filter and repeats resetList and the hide.
                text.setText("");
            }
        }
    }


    /**
     * Builds the whole layout in code and sets it as content; no messages are loaded here, because
     * the first fetch waits for onPostResume. FLAG_SECURE keeps the window out of screenshots and
     * off non-secure displays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.updateLifecycleState(1);

        RelativeLayout.LayoutParams params = null;

        ViewGroup relHead = LayoutFactory.createBarLayout(this, ResourceIds.resId2131296890, DrawableUtils.getColorCompat(this, ColorIds.colorBackground), LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890), View.NO_ID);

        relHead.addView(createCenteredImageView(4));
        relHead.addView(FormLayoutFactory.createEmptyView(this));
        relHead.addView(LayoutFactory.createListItemRow(this, ResourceHelper.readString(this, ResourceIds2.titleMessageCenter), this));
        relHead.addView(FormLayoutFactory.createEndIcon(this, ResourceIds.resId2131296613, DrawableIds.iconAttach, DrawableUtils.getDefaultColor(this), this));

        int padding = DrawableUtils.scaleDimension(6, AppConfig.getInstance().getDensity());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.leftMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        // The clear control that filterList shows and onClick hides. It starts GONE, sits at the
        // right of the filter row, and uses the filter label as both its text and its content
        // description.
        TextView tvClear = new TextView(this);
        tvClear.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.colorBackground));
        tvClear.setContentDescription(ResourceHelper.readString(this, ResourceIds2.labelFilter));
        tvClear.setGravity(Gravity.CENTER);
        tvClear.setId(ResourceIds.resId2131297122);
        tvClear.setLayoutParams(params);
        tvClear.setOnClickListener(this);
        tvClear.setPadding(padding, padding, padding, padding);
        tvClear.setText(ResourceHelper.readString(this, ResourceIds2.labelFilter));
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        tvClear.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        tvClear.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296900);
        params.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        params.bottomMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());


        padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        RelativeLayout relFilter = new RelativeLayout(this);
        relFilter.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.colorSurface));
        relFilter.setId(ResourceIds.resId2131296966);
        relFilter.setLayoutParams(params);
        relFilter.setPadding(padding, padding, padding, padding);
        relFilter.addView(tvClear);

        // Only afterTextChanged acts, and only while stateSaveAllowed is false. onPostResume
        // clears that flag, so text changes while it is still set do not filter the list.
        TextWatcher watch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable ed) {
                if (!stateSaveAllowed) {
                    filterList();
                }
            }
        };
        relFilter.addView(FormLayoutFactory.createTextField(this, ResourceIds.resId2131296456, ResourceIds.resId2131297122, -1, watch));


        // Fills the space below the filter row and starts with an empty MessageListAdapter.
        // resetList only fills a MessageListAdapter, so replacing this adapter with another type
        // would stop the box from showing.
        ListView listResults = new ListView(this);
        listResults.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.colorBackground));
        listResults.setId(ResourceIds.resId2131296708);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296966);
        listResults.setLayoutParams(params);
        android.animation.LayoutTransition transition = new android.animation.LayoutTransition();
        listResults.setLayoutTransition(transition);
        MessageListAdapter adapter = new MessageListAdapter(this, new ArrayList());
        listResults.setAdapter(adapter);
        // A tapped DetailMessage is fetched again as box 5 with its message id.
        // handleProcessFinished then opens the detail fragment from the response.
        listResults.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null) {

                    if (parent.getAdapter().getItem(position) != null &&
                            (parent.getAdapter().getItem(position) instanceof DetailMessage)) {
                        final DetailMessage m = (DetailMessage) parent.getAdapter().getItem(position);
                        DebugLogger.getInstance().log("MsgCtrA", "onItemClick ---- message:" + m.toString());
                        getMessages(5, m.getMessageId());
                    }
                }
            }
        });


        // The fragment holder resId2131296860 is added last, so it is drawn above the earlier
        // children. setMessageHolderAccessibility finds this root and that holder by their ids.
        RelativeLayout relMain = null;
        relMain = LayoutFactory.createTaggedLayout(this, DrawableUtils.getColorCompat(this, ColorIds.colorBackground), this);
        relMain.setId(ResourceIds.resId2131296901);
        relMain.addView(relHead);
        relMain.addView(LayoutFactory.createPlainLayout(this, ResourceIds.resId2131296834, ResourceIds.resId2131296890));
        relMain.addView(FormLayoutFactory.createActionBar(this, this));
        relMain.addView(relFilter);
        relMain.addView(listResults);
        relMain.addView(LayoutFactory.createSectionLayout(this, 0, ResourceIds.resId2131296860, View.NO_ID, "relFragmentHolder"));

        setContentView(relMain);
    }


    /**
     * The dialogs and the shared AttachmentCache uri and attachments are cleared only when the
     * activity is finishing. A pause that is not finishing leaves them in place.
     */
    @Override
    protected void onPause() {
        DebugLogger.getInstance().log("MsgCtrA", "onPause");
        if (isFinishing()) {
            dismissDialog(alertDialog);
            dismissDialog(reviewDialog);
            AttachmentCache.getInstance().setUri(null);
            AttachmentCache.getInstance().setAttachments(new ArrayList<>());
        }
        super.onPause();
    }

    /**
     * stateSaveAllowed works as a one-shot trigger here. When it is set, it is cleared and
     * setLoading(false) loads box 0, which also enables the filter watcher. Resumes with the flag
     * already clear do not reload.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (stateSaveAllowed) {
            stateSaveAllowed = false;
            setLoading(false);
        }
    }

    /**
     * After the base class has run, each grant result and each non-null permission name is only
     * logged; nothing here depends on them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0 && permissions.length != 0) {
            DebugLogger.getInstance().log("MCA", "onRequestPermissionsResult --- START");
            for (Integer result : grantResults) {
                DebugLogger.getInstance().log("MCA", "onRequestPermissionsResult result " + result + ":" + ((result == PackageManager.PERMISSION_GRANTED) ? "GRANTED" : "DENIED"));
            }
            for (String permission : permissions) {
                if (permission != null) {
                    DebugLogger.getInstance().log("MCA", "onRequestPermissionsResult permission s:" + permission);
                }
            }
        }
    }


    /**
     * Unlike onPause, the dialogs are dismissed on every stop, not only when the activity is
     * finishing.
     */
    @Override
    protected void onStop() {
        DebugLogger.getInstance().log("MsgCtrA", "onStop");
        dismissDialog(alertDialog);
        dismissDialog(reviewDialog);
        super.onStop();
    }

    /**
     * Never null; returns an empty string while pageTag is null.
     */
    @Override
    public String getKey() {
        return (pageTag != null) ? pageTag : "";
    }


    /**
     * Passes hideChildren false, so every child of the fragment holder becomes important for
     * accessibility again; the tag only reaches the log.
     */
    public void handleAccessibilityOnDismissFragment(String tag) {
        DebugLogger.getInstance().log("MsgCtrA-ACC", "handleAccessibilityOnDismissFragment --- START, tag:" + tag);
        setAccessibilityBoundary(this, false, tag);
    }

    @Override
    public File getFile() {
        return null;
    }

    /**
     * Sends a new message (action 1). The recipient id comes from the first inboxMailboxes entry
     * whose trimmed, lower-cased name equals the trimmed, lower-cased strRecipient; for example, "
     * ALICE " matches an entry named "alice". With no match, a blank recipient or an empty list,
     * the request gets an empty id, while the raw strRecipient is still passed along.
     */
    @Override
    public void onFileSelected(String strRecipient, String strSubject, String strMessage, boolean readReceiptRequested, boolean savingOnly) {
        DebugLogger.getInstance().log("MsgCtrA", "sendMessage --- START");
        onStatus(true, true, "");
        String id = null;
        if (strRecipient != null && !"".equals(strRecipient.trim()) &&
                inboxMailboxes != null && inboxMailboxes.size() > 0) {
            for (Iterator it = inboxMailboxes.iterator(); it.hasNext(); ) {
                Recipient mailbox = (Recipient) it.next();
                if (mailbox != null && mailbox.getRecipientName() != null &&
                        !"".equals(mailbox.getRecipientName().trim())) {
                    if (mailbox.getRecipientName().toLowerCase(Locale.US).trim().equals(strRecipient.toLowerCase(Locale.US).trim())) {
                        id = mailbox.getRecipientId();
                        break;
                    }
                }
            }
        }
        initiateMessageAction(1, ServiceRequests.getSendMessageRequest(this, readReceiptRequested, savingOnly, (id != null) ? id : "", strRecipient, strSubject, strMessage, ""));
    }
}
