package app.messaging;

import org.json.JSONObject;

import java.util.ArrayList;

import app.messaging.model.Recipient;
import jobsearch.criteria.OptionChoice;

/**
 * A row of the recipient list: a job title heading a group, or a recipient that can be picked.
 */
public class MessageItem {

    private final String header;

    private final Recipient recipient;

    private MessageItem(String header, Recipient recipient) {
        this.header = header;
        this.recipient = recipient;
    }

    public boolean isSelectable() { return recipient != null; }

    public String getHeader() { return header; }

    public Recipient getRecipient() { return recipient; }

    public OptionChoice getOption() {
        return recipient != null ? new OptionChoice(recipient.getRecipientName(), recipient.getJobId()) : null;
    }

    /**
     * Turns the recipients' JSON (Recipient.toJson) into rows, with a heading row whenever the job
     * title changes. Entries that can't be read are left out.
     */
    public static ArrayList<MessageItem> parseList(ArrayList<String> recipientData) {
        ArrayList<MessageItem> items = new ArrayList<>();
        String lastTitle = null;
        for (String json : recipientData) {
            try {
                JSONObject obj = new JSONObject(json);
                Recipient recipient = new Recipient();
                recipient.setRecipientName(obj.optString("RecipientName", ""));
                recipient.setRecipientId(obj.optString("RecipientID", ""));
                recipient.setJobId(obj.optInt("JobId", 0));
                recipient.setJobTitle(obj.optString("JobTitle", ""));
                if (!"".equals(recipient.getJobTitle().trim()) && !recipient.getJobTitle().equals(lastTitle)) {
                    items.add(new MessageItem(recipient.getJobTitle(), null));
                }
                lastTitle = recipient.getJobTitle();
                items.add(new MessageItem(null, recipient));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[header=" + header + ",recipient=" + recipient + "]";
    }
}
