/*
 * Holds the outcome of one new-message count call: the connection request that was sent and the
 * count read from the reply. Both start null and are filled only through the setters.
 */
package messages;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import app.messaging.model.NewMessagesCount;
import app.response2.BaseResponse;

/**
 * Result of MessageCountTask: the request sent and the new-message count the server gave.
 */
public class MessageCountResult extends BaseResponse {

    private VosUserConnectionRequest request = null;

    /**
     * Stays null until setMessageCount runs, so readers must check it before use.
     */
    private NewMessagesCount messageCount = null;

    public VosUserConnectionRequest getRequest() { return request; }

    public NewMessagesCount getMessageCount() { return messageCount; }

    public void setRequest(VosUserConnectionRequest request) { this.request = request; }

    public void setMessageCount(NewMessagesCount messageCount) { this.messageCount = messageCount; }
}
