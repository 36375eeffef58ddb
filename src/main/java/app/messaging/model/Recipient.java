/*
 * Holds one message recipient's name, ID, numeric job ID and job title, and writes them as a flat
 * JSON object or as a debug string.
 */
package app.messaging.model;

import app.text.StringSanitizer;

/**
 * toJson writes JobId as an unquoted number and null strings as "". The string values are inserted
 * with JSON string escaping.
 */
public class Recipient {
    private int jobId = 0;
    private String jobTitle = null;
    private String recipientId = null;
    private String recipientName = null;

    public Recipient() { }

    //getters
    public int getJobId() { return jobId; }
    public String getJobTitle() { return jobTitle; }
    public String getRecipientId() { return recipientId; }
    public String getRecipientName() { return recipientName; }
    /** A message is addressed to the recipient's ID. */
    public String getAddress() { return recipientId; }

    //setters
    public void setJobId(int jobId) { this.jobId = jobId; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public void setRecipientId(String recipientId) { this.recipientId = recipientId; }
    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }

    //json output
    public String toJson() {
        // Writes the keys in the order RecipientName, RecipientID, JobId, JobTitle. An unset
        // recipient gives "RecipientName":"", "RecipientID":"", "JobId":0 and "JobTitle":"".
        return "{\"RecipientName\":\"" +
                StringSanitizer.quoteJsonContent((recipientName != null)? recipientName : "") +
                "\",\"RecipientID\":\"" +
                StringSanitizer.quoteJsonContent((recipientId != null)? recipientId : "") +
                "\",\"JobId\":" +
                jobId +
                ",\"JobTitle\":\"" +
                StringSanitizer.quoteJsonContent((jobTitle != null)? jobTitle : "") +
                "\"}";
    }

    @Override
    public String toString() {
        // Unlike toJson, this prints the fields raw, so unset strings appear as "null" and nothing
        // is escaped.
        return getClass().getName() + "[" +
                "RecipientName=" +
                this.recipientName +
                ",RecipientID=" +
                this.recipientId +
                ",JobId=" +
                this.jobId +
                ",JobTitle=" +
                this.jobTitle +
                "]";
    }
}
