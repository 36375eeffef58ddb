/*
 * Represents a file attached to a message: its guid, name, extension, size and Base-64 content,
 * plus local state such as display name, source path, remote key and uri. parseAttachments builds
 * instances from an array of JSON objects found under a key the caller gives, and toJson and
 * toJsonArray write the same five keys back out. isComplete decides whether decodeContent will try
 * to decode the content at all. copyWithDisplayName makes a persisted copy with a recomputed
 * extension, and toJson emits that copy's display name in place of its file name.
 */
package app.messaging.model;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text.JsonFields;
import app.text.StringSanitizer;

public class Attachment {
    private String guid = null;
    protected String fileName = null;
    private String extension = null;
    private int size = 0;
    private String content = null;

    //attachment only property fields
    private String sourcePath = null;
    private boolean persisted = false;

    private boolean accessible = false;
    /**
     * Defaults to the moment of construction; copyWithDisplayName carries this value over rather
     * than taking a new time.
     */
    private long timeMillis = System.currentTimeMillis();

    /**
     * Starts as "" rather than null, so getDisplayNameOrFileName falls back to fileName until a
     * non-blank display name is set.
     */
    private String displayName = "";

    private String remoteKey = null;
    protected Uri uri = null;

    public Attachment() { }

    /**
     * A null or empty list gives "[]"; otherwise each element's toJson is joined with commas, so
     * two attachments give "[{...},{...}]". Every element must be an Attachment, or the cast
     * throws.
     */
    public static String toJsonArray(java.util.ArrayList askAttachments) {
        if ( askAttachments == null || askAttachments.size() == 0 ) { return "[]"; }
        StringBuilder sb = new StringBuilder();

        for ( int intFor = 0; intFor < askAttachments.size(); intFor++ ) {
            if ( intFor > 0 ) { sb.append(","); }
            sb.append(((Attachment) askAttachments.get(intFor)).toJson());
        }

        return "[" + sb + "]";
    }

    /**
     * Returns an empty list when the object has no keys, lacks the key `job`, or holds something
     * other than a JSONArray under it.
     */
    public static java.util.ArrayList<Attachment> parseAttachments(org.json.JSONObject askObject, String job) {
        java.util.ArrayList<Attachment> alAttachments = new java.util.ArrayList<>();

        try {
            if ( askObject.names() != null ) {
                if ( askObject.has(job) && askObject.get(job) != null ) {

                    if ( askObject.get(job) instanceof JSONArray ) {
                        JSONArray jsonArray = (JSONArray) askObject.get(job);

                        if ( jsonArray.length() > 0 ) {
                            for (int intWhile = 0; intWhile < jsonArray.length(); intWhile++) {
                                // Entries that are not JSON objects are skipped, so the result can
                                // be shorter than the array.
                                if (jsonArray.get(intWhile) != null && jsonArray.get(intWhile) instanceof JSONObject) {
                                    Attachment attachment = new Attachment();

                                    JSONObject jsonObject = (JSONObject) jsonArray.get(intWhile);
                                    attachment.setGuid(JsonFields.getString(jsonObject, "FileGuid"));
                                    attachment.setFileName(JsonFields.getString(jsonObject, "FileName"));
                                    attachment.setExtension(JsonFields.getString(jsonObject, "FileExtension"));
                                    // FileSize is read only when JsonFields reports it as an
                                    // Integer; otherwise the size stays 0.
                                    attachment.setSize(JsonFields.hasTypedField(jsonObject, "FileSize", Integer.class)? jsonObject.getInt("FileSize") : 0);
                                    attachment.setContent(JsonFields.getString(jsonObject, "FileContent"));

                                    alAttachments.add(attachment);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) { e.printStackTrace(); }

        // Any exception ends parsing early, and the list still holds the attachments built before
        // the failure. A null askObject fails on the first call and gives an empty list.
        return alAttachments;
    }

    //returns user-specified display name for this file, if it's null or an empty string, returns just the file name
    private String getDisplayNameOrFileName() {
        // A display name of "  " with file name "a.txt" gives "a.txt"; with both unset the result
        // is "".
        return (getDisplayName() != null && !"".equals(getDisplayName().trim()))? getDisplayName() : ((getFileName() != null)? getFileName() : "");
    }

    public void setUri(Uri uri) { this.uri = uri; }

    //serializes this attachment as a JSON object; the file name is escaped
    public String toJson() {
        // Uses the same keys that parseAttachments reads, but FileName holds the display name when
        // one is set. FileSize is written unquoted, and null strings become "", so a fresh
        // attachment gives "FileGuid":"" and "FileSize":0.
        return "{\"FileGuid\":\"" +
                ((getGuid() != null)? getGuid() : "") +
                "\",\"FileName\":\"" +
                StringSanitizer.escapeJavaScript(getDisplayNameOrFileName()) +
                "\",\"FileExtension\":\"" +
                ((getExtension() != null)? getExtension() : "") +
                "\",\"FileSize\":" +
                getSize() +
                ",\"FileContent\":\"" +
                ((getContent() != null)? getContent() : "") +
                "\"}";
    }

    //decodes the Base-64 content into bytes
    public byte[] decodeContent() {
        // Incomplete attachments return an empty array without decoding. A decoding error is
        // caught and also ends in the empty array below.
        try { return (this.isComplete())? Base64.decode(getContent(), Base64.DEFAULT) : new byte[] {}; }
        catch (Exception e) { e.printStackTrace(); }

        return new byte[] {};
    }

    //returns a copy of this attachment using the given display name, or the current one if none is given
    public Attachment copyWithDisplayName(String strDisplayName) {
        // The copy keeps accessible, content, source path, file name, size, remote key, time and
        // uri. A null or blank strDisplayName keeps this attachment's display name.
        Attachment attachment = new Attachment();
        attachment.setAccessible(this.accessible);
        attachment.setContent(this.content);

        //set up display name
        attachment.setDisplayName((strDisplayName == null || "".equals(strDisplayName.trim()))? this.displayName : strDisplayName);

        //set up source path
        attachment.setSourcePath(this.sourcePath);

        //extract extension from file name
        if ( this.fileName != null && !"".equals(fileName.trim()) && this.fileName.contains(".") ) { attachment.setExtension(this.fileName.substring(this.fileName.lastIndexOf("."))); }
        else { attachment.setExtension(""); }

        //auto-fill guid field
        attachment.setGuid("00000000-0000-0000-0000-000000000000");

        // The extension was recomputed from fileName above and keeps the dot: "report.v2.pdf"
        // gives ".pdf", and a name without a dot gives "". The guid is not copied; every copy gets
        // the same fixed guid string.
        attachment.setFileName(this.fileName);
        attachment.setSize(this.size);
        attachment.setRemoteKey(this.remoteKey);
        // Every copy is marked persisted, whatever this attachment's own flag is.
        attachment.setPersisted(true);
        attachment.setTimeMillis(this.timeMillis);
        attachment.setUri(this.uri);

        return attachment;
    }

    //getters
    public boolean isAccessible() { return accessible; }
    public String getContent() { return content; }
    public String getDisplayName() { return displayName; }
    public String getExtension() { return extension; }
    public String getGuid() { return guid; }
    public String getFileName() { return fileName; }
    public int getSize() { return size; }
    public String getRemoteKey() { return remoteKey; }

    public long getTimeMillis() { return timeMillis; }

    //verifies that all fields required by post call are non-empty
    public boolean isComplete() {
        // Strings holding only whitespace count as empty, so an extension of "  " makes this
        // false. Guid and size are not checked.
        return this.fileName != null && !"".equals(this.fileName.trim())
                && this.extension != null && !"".equals(this.extension.trim())
                && this.content != null && !"".equals(this.content.trim());
    }

    //setters
    public void setAccessible(boolean accessFlag) { this.accessible = accessFlag; }
    public void setContent(String content) { this.content = content; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setGuid(String guid) { this.guid = guid; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setSize(int size) { this.size = size; }

    public void setSourcePath(String sourcePath) { this.sourcePath = sourcePath; }

    public void setRemoteKey(String remoteKey) { this.remoteKey = remoteKey; }
    public void setPersisted(boolean persistenceFlag) { this.persisted = persistenceFlag; }
    public void setTimeMillis(long timeMillis) { this.timeMillis = timeMillis; }

    @Override
    public String toString() {
        // Prints the raw fields, including the full content string; null fields print as "null".
        return getClass().getName() + "[" +
                "bAccessLevel=" +
                this.accessible +
                ", strDisplayName=" +
                this.displayName +
                ", strFileExtension=" +
                this.extension +
                ", strFileGuid=" +
                this.guid +
                ", strFileName=" +
                this.fileName +
                ", fileSize=" +
                this.size +
                ", timeMillis=" +
                this.timeMillis +
                ", strFileContent=" +
                this.content +
                "]";
    }
}
