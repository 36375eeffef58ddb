/*
 * Loads message-center data for the first connection request on a background thread: either one
 * message's details or a list of messages with mailboxes. The result goes to a ResponseCallback.
 * onPreExecute sends the loading text through onError. doInBackground sends a GET request, stamps
 * the response with the request URL, and dispatches on the request source to one of the two
 * parsers. Each parser writes its lists into the shared MessageCenterResult. On an exception, the
 * response is filled in, reported through ErrorReporter, and its data replaced with "No data".
 * onPostExecute passes the result to onSuccess.
 */
package app.messages;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.communications.model.DetailMessage;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.error.ErrorReporter;
import app.messaging.model.Attachment;
import app.messaging.model.Recipient;
import app.response2.HttpResponse;
import app.messaging.MessageCenterResult;

public class MessageTask extends AsyncTask<VosUserConnectionRequest, MessageCenterResult, MessageCenterResult> {

    private final ResponseCallback listener;
    /**
     * Shown to the listener through onError before the request runs; null is sent as "".
     */
    private final String loadingMessage;

    public MessageTask(String loadingMessage, ResponseCallback listener) {
        this.listener = listener;
        this.loadingMessage = loadingMessage;
    }

    @Override
    protected void onPreExecute() {
        listener.onError(loadingMessage != null ? loadingMessage : "");
    }

    @Override
    protected MessageCenterResult doInBackground(VosUserConnectionRequest... conRequests) {
        MessageCenterResult requestResult = new MessageCenterResult();
        // The base HTTP request must be present because its URL is copied into the response, both
        // here and in the error path.
        if(conRequests != null && conRequests.length != 0 && conRequests[0] != null && conRequests[0].getBaseHttpRequest() != null){
            requestResult.setRequestSource(conRequests[0].getRequestSource());
            requestResult.setRequest(conRequests[0]);
            try{
                HttpResponse rawResponse = HttpRequestSender.sendGetRequestOptionalJson(conRequests[0], false);
                if(rawResponse != null){
                    // Gives the response the request URL, so later consumers and the error report
                    // can tell which call produced it.
                    rawResponse.setUrl(conRequests[0].getBaseHttpRequest().getUrl());
                }
                requestResult.setHttpResponse(rawResponse);
                // request source 5 asks for a single message's details
                if(conRequests[0].getRequestSource() == 5) {
                    parseMessageDetail(requestResult);
                } else {
                    // Any request source other than 5, for example 0 or 3, is parsed as a message
                    // list with mailboxes.
                    parseMessageList(requestResult);
                }
            }catch (Exception e){
                e.printStackTrace();
                // The exception can come from sending before any response was stored. A fresh
                // HttpResponse gives the setters below and ErrorReporter an object to work on.
                // Both parsers catch their own JSON errors, so parsing failures do not reach this
                // block.
                if(requestResult.getHttpResponse() == null){
                    requestResult.setHttpResponse(new HttpResponse());
                }
                // The date, encoding, and blank content type or URL are filled in before
                // recordException, so the report carries them.
                requestResult.getHttpResponse().setDate(System.currentTimeMillis());
                requestResult.getHttpResponse().setEncoding(StandardCharsets.UTF_8.toString());
                if(requestResult.getHttpResponse().getContentType() == null || "".equals(requestResult.getHttpResponse().getContentType().trim())){
                    requestResult.getHttpResponse().setContentType("application/json");
                }
                if(requestResult.getHttpResponse().getUrl() == null || "".equals(requestResult.getHttpResponse().getUrl().trim())){
                    requestResult.getHttpResponse().setUrl(conRequests[0].getBaseHttpRequest().getUrl());
                }
                ErrorReporter.recordException(requestResult.getHttpResponse(), e);
                // Set after recordException, so the report sees the body as received while the
                // listener sees "No data".
                requestResult.getHttpResponse().setResponseData("No data");
            }

        }else{
            // An unusable request gets a result made entirely of empty defaults: an empty
            // response, coordinates (0,0), empty mailbox and message lists, no maintenance flag,
            // and an empty message.
            requestResult.setHttpResponse(new HttpResponse());
            requestResult.setUserLatLng(new GeoCoordinates(0,0));
            requestResult.setMailboxes(new ArrayList<>());
            requestResult.setAppMaintenance(false);
            requestResult.setMessage("");
            requestResult.setMessages(new ArrayList<>());
        }
        return requestResult;
    }

    @Override
    protected void onPostExecute(MessageCenterResult requestResult) {
        listener.onSuccess(requestResult);
    }

    /**
     * Does nothing when the body is blank, leaving messages and mailboxes unset. Otherwise it
     * builds a single DetailMessage. Text fields fall back to "" and flags to false when a key is
     * missing or has the wrong type; a JSON null is JSONObject.NULL and fails the instanceof
     * checks. For example, {"Subject":"Hi","ReadFlag":"true"} gives subject "Hi" and readFlag
     * false.
     */
    private void parseMessageDetail(MessageCenterResult initResult){

        if(initResult != null && initResult.getHttpResponse() != null && initResult.getHttpResponse().getResponseData() != null && !"".equals(initResult.getHttpResponse().getResponseData().trim())){

            ArrayList<DetailMessage> arrayList = new ArrayList<>();
            DetailMessage detailMessage = new DetailMessage();

            try{

                JSONObject initObj = new JSONObject(initResult.getHttpResponse().getResponseData().trim());

                if (initObj.has("FromName") && initObj.get("FromName") != null && initObj.get("FromName") instanceof String) {
                    detailMessage.setFromName(initObj.getString("FromName"));
                } else {
                    detailMessage.setFromName("");
                }

                if (initObj.has("Subject") && initObj.get("Subject") != null && initObj.get("Subject") instanceof String) {
                    detailMessage.setSubject(initObj.getString("Subject"));
                } else {
                    detailMessage.setSubject("");
                }

                if (initObj.has("ReadFlag") && initObj.get("ReadFlag") != null && initObj.get("ReadFlag") instanceof Boolean) {
                    detailMessage.setReadFlag(initObj.getBoolean("ReadFlag"));
                } else {
                    detailMessage.setReadFlag(false);
                }

                if (initObj.has("CanReply") && initObj.get("CanReply") != null && initObj.get("CanReply") instanceof Boolean) {
                    detailMessage.setCanReply(initObj.getBoolean("CanReply"));
                } else {
                    detailMessage.setCanReply(false);
                }

                if (initObj.has("MessageDate") && initObj.get("MessageDate") != null && initObj.get("MessageDate") instanceof String) {
                    detailMessage.setMessageDate(initObj.getString("MessageDate"));
                } else {
                    detailMessage.setMessageDate("");
                }

                if (initObj.has("MessageBody") && initObj.get("MessageBody") != null && initObj.get("MessageBody") instanceof String) {
                    detailMessage.setMessageBody(initObj.getString("MessageBody"));
                } else {
                    detailMessage.setMessageBody("");
                }

                // MessageID and HasAttachment have no else branch, so a missing or mistyped value
                // keeps the DetailMessage default.
                if (initObj.has("MessageID") && initObj.get("MessageID") != null && initObj.get("MessageID") instanceof Integer) {
                    detailMessage.setMessageId(initObj.getInt("MessageID"));
                }

                if (initObj.has("HasAttachment") && initObj.get("HasAttachment") != null && initObj.get("HasAttachment") instanceof Boolean) {
                    detailMessage.setHasAttachment(initObj.getBoolean("HasAttachment"));
                }

                // If parsing the attachments or any earlier step throws, the message is not added,
                // and the list handed back stays empty.
                detailMessage.setAttachments(Attachment.parseAttachments(initObj, "Attachment"));
                arrayList.add(detailMessage);
            }catch (Exception e){
                e.printStackTrace();
            }

            initResult.setMessages(arrayList);
            // The detail view always gets an empty mailbox list whenever the body was non-blank,
            // even after a parse error.
            initResult.setMailboxes(new ArrayList<>());
        }

    }

    /**
     * Reads the "Messages" and "Mailboxes" arrays from the JSON body into two lists. Unlike the
     * detail parser, the body is parsed without trimming. A blank body leaves the result
     * untouched.
     */
    private void parseMessageList(MessageCenterResult initResult){

        if(initResult != null && initResult.getHttpResponse() != null && initResult.getHttpResponse().getResponseData() != null && !"".equals(initResult.getHttpResponse().getResponseData().trim())){

            ArrayList<DetailMessage> detailMessages = new ArrayList<>();
            ArrayList<Recipient> messageMailboxes = new ArrayList<>();

            try{

                JSONObject messageJsonObjValue = new JSONObject(initResult.getHttpResponse().getResponseData());
                JSONObject loopingObj = null;
                JSONArray arrayJson = null;

                if(messageJsonObjValue.has("Messages") && messageJsonObjValue.get("Messages") instanceof JSONArray){

                    arrayJson = (JSONArray)messageJsonObjValue.get("Messages");

                    if(arrayJson.length() > 0){

                        // Entries that are not JSON objects are skipped, as are objects whose
                        // names() is null, meaning they have no keys.
                        for (int cnt = 0; cnt < arrayJson.length(); cnt++) {

                            //loop through the json array while getting each message object
                            if (arrayJson.get(cnt) != null && arrayJson.get(cnt) instanceof JSONObject) {
                                loopingObj = arrayJson.getJSONObject(cnt);
                                if (loopingObj.names() != null) {

                                    DetailMessage messageObj = new DetailMessage();

                                    // A missing or non-Integer MessageID becomes 0, which the
                                    // positive-ID check below then drops.
                                    messageObj.setMessageId(loopingObj.has("MessageID") && loopingObj.get("MessageID") instanceof Integer ? (int)loopingObj.get("MessageID") : 0);
                                    messageObj.setFromName(loopingObj.has("FromName") && loopingObj.get("FromName") instanceof String ? (String)loopingObj.get("FromName") : "");
                                    messageObj.setSubject(loopingObj.has("Subject") && loopingObj.get("Subject") instanceof String ? (String)loopingObj.get("Subject") : "");
                                    messageObj.setReadFlag(loopingObj.has("ReadFlag") && loopingObj.get("ReadFlag") instanceof Boolean ? (Boolean)loopingObj.get("ReadFlag") : false);
                                    messageObj.setMessageDate(loopingObj.has("MessageDate") && loopingObj.get("MessageDate") instanceof String ? (String)loopingObj.get("MessageDate") : "");

                                    if (loopingObj.has("MessageBody") && loopingObj.get("MessageBody") instanceof String) {
                                        messageObj.setMessageBody((String)loopingObj.get("MessageBody"));
                                    } else {
                                        messageObj.setMessageBody("");
                                    }

                                    messageObj.setCanReply(loopingObj.has("CanReply") && loopingObj.get("CanReply") instanceof Boolean ? (Boolean)loopingObj.get("CanReply") : false);

                                    if (loopingObj.has("HasAttachment") && loopingObj.get("HasAttachment") != null && loopingObj.get("HasAttachment") instanceof Boolean) {
                                        messageObj.setHasAttachment(loopingObj.getBoolean("HasAttachment"));
                                    }

                                    messageObj.setAttachments(Attachment.parseAttachments(loopingObj, "Attachment"));

                                    // Only messages with a positive ID are kept. An entry without
                                    // "MessageID", or with "MessageID":0, never reaches the list.
                                    if (messageObj.getMessageId() > 0) {
                                        detailMessages.add(messageObj);
                                    }

                                }
                            }
                        }
                    }

                }


                // Parsed independently of "Messages", so a body with only mailboxes still fills
                // the mailbox list. arrayJson and loopingObj are reused from the message loop.
                if(messageJsonObjValue.has("Mailboxes") && messageJsonObjValue.get("Mailboxes") instanceof JSONArray) {

                    arrayJson = (JSONArray)messageJsonObjValue.get("Mailboxes");

                    if(arrayJson.length() > 0){
                        for (int cnt = 0; cnt < arrayJson.length(); cnt++) {

                            //loop through the json array while getting each mailbox object
                            if (arrayJson.get(cnt) != null && arrayJson.get(cnt) instanceof JSONObject) {
                                loopingObj = arrayJson.getJSONObject(cnt);
                                if (loopingObj.names() != null) {

                                    Recipient msgBoxObj = new Recipient();

                                    // A missing or non-Integer JobId becomes -1. The check below
                                    // keeps JobId values of 0 and above, so 0 is accepted and -1
                                    // is rejected.
                                    msgBoxObj.setJobId(loopingObj.has("JobId") && loopingObj.get("JobId") instanceof Integer ? (int)loopingObj.get("JobId") : -1);
                                    msgBoxObj.setRecipientId(loopingObj.has("RecipientID") && loopingObj.get("RecipientID") instanceof String ? (String)loopingObj.get("RecipientID") : "");
                                    msgBoxObj.setRecipientName(loopingObj.has("RecipientName") && loopingObj.get("RecipientName") instanceof String ? (String)loopingObj.get("RecipientName") : "");
                                    msgBoxObj.setJobTitle(loopingObj.has("JobTitle") && loopingObj.get("JobTitle") instanceof String ? (String)loopingObj.get("JobTitle") : "");

                                    if (msgBoxObj.getJobId() >= 0) {
                                        messageMailboxes.add(msgBoxObj);
                                    }

                                }
                            }
                        }
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Set after the try block, so entries parsed before an exception are kept and the rest
            // are lost.
            initResult.setMailboxes(messageMailboxes);
            initResult.setMessages(detailMessages);
        }
    }

}
