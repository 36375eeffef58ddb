/*
 * Holds the detail of one message and converts it to and from JSON. The body, the attachment flag
 * and the attachment list come from MessageBase. parse reads a JSON string through the JsonFields
 * helpers. getDetailMessage builds a JSONObject without attachment data, while toJson builds the
 * text by hand and does include the attachment keys. copy duplicates the fields into a new object
 * that is always marked selected.
 */
package com.dranetro.gsimobilewslib.communications.model;

import app.messaging.model.Attachment;
import app.messaging.model.MessageBase;

import java.io.Serializable;

import org.json.JSONObject;

import app.text.JsonFields;

public class DetailMessage extends MessageBase implements Serializable {

    private static final long serialVersionUID = 149219110L;

    private int messageId = 0;
    private String fromName = null;
    private String subject = null;
    private boolean readFlag = false;
    private String messageDate = null;
    private boolean canReply = false;
    /**
     * Selection state kept only in memory: none of the JSON or toString outputs include it, and it
     * changes only through setSelected and copy.
     */
    private boolean selected = false;

	public DetailMessage()
    {
		// messageBody is inherited from MessageBase.
		this.messageBody = null;
	}

    public static String getDetailMessage(DetailMessage message)
    {
        // A null message gives an empty string rather than JSON.
        if (message == null)
            return "";

        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a null name, subject, date
            // or body leaves that key out of the output entirely.
            jsonObject.put("MessageID", message.getMessageId());
            jsonObject.put("FromName", message.getFromName());
            jsonObject.put("Subject", message.getSubject());
            jsonObject.put("ReadFlag", message.getReadFlag());
            jsonObject.put("MessageDate", message.getMessageDate());
            jsonObject.put("MessageBody", message.getMessageBody());
            jsonObject.put("CanReply", message.getCanReply());

            return jsonObject.toString();
        }
        catch (Exception e)
        {
            // Any failure is printed and turned into an empty string, so callers can never tell a
            // failure apart from a null message.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Always returns a non-null object. A null or empty string gives an all-default message. If
     * parsing fails partway, the fields set before the exception keep their values and the rest
     * stay at their defaults.
     */
    public static DetailMessage parse(final String json) {
        DetailMessage detailMessage;
        detailMessage = new DetailMessage();

        if(json != null && !"".equals(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                detailMessage.setFromName(JsonFields.getString(jsonObject, "FromName"));
                detailMessage.setSubject ( JsonFields.getString(jsonObject, "Subject"));
                detailMessage.setReadFlag(JsonFields.getBoolean(jsonObject, "ReadFlag"));
                detailMessage.setCanReply( JsonFields.getBoolean(jsonObject, "CanReply"));
                detailMessage.setMessageDate(JsonFields.getString(jsonObject, "MessageDate"));
                detailMessage.setMessageBody(JsonFields.getString(jsonObject, "MessageBody"));
                // MessageID is read only when the helper reports it as an Integer field; otherwise
                // the id stays 0.
                detailMessage.setMessageId(JsonFields.hasTypedField(jsonObject, "MessageID", Integer.class)?jsonObject.getInt("MessageID"):0);
                detailMessage.setHasAttachment(JsonFields.getBoolean(jsonObject, "HasAttachment"));

                // Attachments are read from the key "Attachment", the same key toJson writes.
                detailMessage.setAttachments(Attachment.parseAttachments(jsonObject, "Attachment"));

            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return detailMessage;

    }


    public boolean getCanReply() {
		return this.canReply;
	}

	public String getFromName() {
		return this.fromName;
	}

	public String getMessageDate() {
		return this.messageDate;
	}

	public int getMessageId() {
		return this.messageId;
	}

	public boolean getReadFlag() {
		return this.readFlag;
	}

	public String getSubject() {
		return this.subject;
	}

    public boolean isSelected() {
		return this.selected;
	}

	public void setCanReply(final boolean canReply) {
		this.canReply = canReply;
	}

	public void setFromName(final String name) {
		this.fromName = name;
	}

	public void setMessageDate(final String date) {
		this.messageDate = date;
	}

	public void setMessageId(final int id) {
		this.messageId = id;
	}

	public void setReadFlag(final boolean flag) {
		this.readFlag = flag;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public void setSubject(final String subject) {
		this.subject = subject;
	}

	/**
	 * String values are appended as they stand between quotes, so a null subject is written as
	 * "Subject":"null".
	 */
	public String toJson() {

		StringBuilder sb = new StringBuilder();

		sb.append("{");
		sb.append("\"MessageID\":").append(messageId);
		sb.append(",\"FromName\":\"").append(fromName).append("\"");
		sb.append(",\"Subject\":\"").append(subject).append("\"");
		sb.append(",\"ReadFlag\":").append(readFlag);
		sb.append(",\"MessageDate\":\"").append(messageDate).append("\"");
		sb.append(",\"MessageBody\":\"").append(messageBody).append("\"");
		sb.append(",\"CanReply\":").append(canReply);
        sb.append(",\"HasAttachment\":").append(attachmentFlag);
        sb.append(",\"Attachment\":").append(Attachment.toJsonArray(attachments));
		sb.append("}");

        return sb.toString();

	}

	@Override
	public String toString() {

        return getClass().getName() +
                "[" +
                "messageID=" + messageId +
                ",bHasAttachment=" + attachmentFlag +
                ",fileAttachments=" + (attachments == null ? "" : attachments.size()) +
                ",strFromName=" + fromName +
                ",strSubject=" + subject +
                ",bReadFlag=" + readFlag +
                ",strMessageDate=" + messageDate +
                ",strMessageBody=" + messageBody +
                ",bCanReply=" + canReply +
                "]";

	}

    /**
     * The copy is always marked selected, whatever this object's selected value is. It is given
     * the same attachments object that this message holds.
     */
    public DetailMessage copy() {
        DetailMessage copy = new DetailMessage();
        copy.setMessageId(messageId);
        copy.setFromName(fromName);
        copy.setReadFlag(readFlag);
        copy.setMessageBody(messageBody);
        copy.setMessageDate(messageDate);
        copy.setSubject(subject);
        copy.setCanReply(canReply);
        copy.setHasAttachment(attachmentFlag);
        copy.setAttachments(attachments);
        // Marking the copy selected here is the only place the selected value is set outside
        // setSelected.
        copy.setSelected(true);
        return copy;
    }
}
