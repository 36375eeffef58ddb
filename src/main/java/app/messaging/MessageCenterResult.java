package app.messaging;

import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;

import app.response2.BaseResponse;

/**
 * Result of MessageTask: the messages of one box (or the one message read) and the mailboxes a
 * message may be sent to. The box number is the request source (0 inbox, 1 deleted, 2 draft,
 * 3 sent, 4 junk, 5 one message).
 */
public class MessageCenterResult extends BaseResponse {

    private int requestSource = 0;

    private VosUserConnectionRequest request = null;

    private ArrayList messages = null;

    private ArrayList mailboxes = null;

    public int getBoxNumber() { return requestSource; }

    public VosUserConnectionRequest getRequest() { return request; }

    public ArrayList getMessages() { return messages; }

    public ArrayList getMailboxes() { return mailboxes; }

    public void setRequestSource(int requestSource) { this.requestSource = requestSource; }

    public void setRequest(VosUserConnectionRequest request) { this.request = request; }

    public void setMessages(ArrayList messages) { this.messages = messages; }

    public void setMailboxes(ArrayList mailboxes) { this.mailboxes = mailboxes; }
}
