/*
 * Fetches the count of new messages for one connection request on a background thread and hands
 * the result to a ResponseCallback. Before the work starts, onPreExecute calls the listener's
 * onError with an empty string. doInBackground sends a GET request and flags maintenance when the
 * server answers 503 with a "service unavailable" message. It then reads an integer
 * "NewMessageCount" from the JSON body. onPostExecute passes the MessageCountResult to onSuccess.
 */
package app.messages;

import android.os.AsyncTask;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.callback.HttpRequestSender;
import app.callback.ResponseCallback;
import app.messaging.model.NewMessagesCount;
import app.response2.HttpResponse;
import messages.MessageCountResult;

public class MessageCountTask extends AsyncTask<VosUserConnectionRequest, MessageCountResult, MessageCountResult> {

    private final ResponseCallback listener;

    public MessageCountTask(ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onError("");
    }

    @Override
    protected MessageCountResult doInBackground(VosUserConnectionRequest... conRequests) {
        MessageCountResult requestResult = new MessageCountResult();
        // Only the first request is used. When it is absent, the result carries an empty
        // NewMessagesCount and no request or response.
        if(conRequests != null && conRequests.length != 0 && conRequests[0] != null){

            requestResult.setRequest(conRequests[0]);

            try{
                HttpResponse rawResponse = HttpRequestSender.sendGetRequestOptionalJson(conRequests[0], true);
                requestResult.setHttpResponse(rawResponse);

                //check if in maintenance mode
                if(requestResult.getHttpResponse() != null && requestResult.getHttpResponse().getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE
                        && requestResult.getHttpResponse().getResponseMessage() != null
                        && requestResult.getHttpResponse().getResponseMessage().toLowerCase(java.util.Locale.ROOT).contains("service unavailable")){
                    // The message is lowercased with Locale.ROOT, so "Service Unavailable" matches
                    // too. Parsing still runs after the flag is set.
                    requestResult.setAppMaintenance(true);
                }

                NewMessagesCount messagesCount = parseMessageCount(rawResponse);
                requestResult.setMessageCount(messagesCount);
            }catch (Exception e){
                // If sending throws, the result keeps the request and any response already stored,
                // and the message count is left at MessageCountResult's default.
                e.printStackTrace();
            }

        }else{
            requestResult.setMessageCount(new NewMessagesCount());
        }
        return requestResult;
    }

    @Override
    protected void onPostExecute(MessageCountResult requestResult) {
        super.onPostExecute(requestResult);
        // Runs on the UI thread and is reached for every input, including a missing request.
        listener.onSuccess(requestResult);
    }

    /**
     * Returns a count only when the body is non-blank JSON with an Integer "NewMessageCount"; any
     * other case returns an empty NewMessagesCount. For example, {"NewMessageCount":3} gives 3,
     * while {"NewMessageCount":"3"} is a String and gives the default.
     */
    private NewMessagesCount parseMessageCount(HttpResponse initResult){

        if(initResult != null && initResult.getResponseData() != null && !"".equals(initResult.getResponseData().trim())){
            try{
                JSONObject initObj = new JSONObject(initResult.getResponseData().trim());
                if (initObj.has("NewMessageCount") && initObj.get("NewMessageCount") instanceof Integer) {
                    Integer messageCount = (Integer) initObj.get("NewMessageCount");
                    NewMessagesCount msgCount = new NewMessagesCount();
                    msgCount.setNewMessagesCount(messageCount);
                    return msgCount;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return new NewMessagesCount();
    }

}
