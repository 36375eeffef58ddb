/*
 * Abstract holder that message types share for body text, a has-attachment flag and the attachment
 * list. The flag is set on its own and is never derived from the list.
 */
package app.messaging.model;

public abstract class MessageBase {
    protected String messageBody = null;
    protected boolean attachmentFlag = false;
    protected java.util.ArrayList attachments = null;

    public java.util.ArrayList<app.messaging.model.Attachment> getAttachments() { return this.attachments; }
    public String getMessageBody() { return messageBody; }
    public boolean hasAttachment() { return attachmentFlag; }
    public void setAttachments(java.util.ArrayList<app.messaging.model.Attachment> askAttachments) { this.attachments = askAttachments; }
    public void setHasAttachment(boolean flag) { this.attachmentFlag = flag; }
    public void setMessageBody(String asBody) { this.messageBody = asBody; }
}
