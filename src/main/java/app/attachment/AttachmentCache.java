/*
 * Holds attachments in one shared list until they are assigned to a message. getInstance lazily
 * creates the single instance, addAttachment filters entries and appends them to its list, and the
 * getters and setters read or replace that same list and a Uri, so every caller sees this state
 * until setAttachments swaps the list.
 */
package app.attachment;

import app.util2.DebugLogger;

import app.messaging.model.Attachment;

import android.net.Uri;

import java.util.ArrayList;

/*
 * A temporary cache for storing attachments before they are assigned to a message.
 * */
public class AttachmentCache {

    /**
     * Raw list: read paths cast each non-null element to Attachment, so anything stored through
     * setAttachments must hold only Attachment objects or nulls. Stays null until the first
     * addAttachment or setAttachments call.
     */
    private ArrayList attachments;//Array of attachments
    private static AttachmentCache instance;
    private Uri uri;
    private AttachmentCache() {
        attachments =null;//holds all attachments
        uri = null;
    }

    public static AttachmentCache getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) instance = new AttachmentCache();
        return instance;
    }

    /**
     * Temporary cache the attachment, before finally assigning it to the message
     *
     * @param obData
     */
    public void addAttachment(Attachment obData) {
        DebugLogger.getInstance().log("MCA", "attachRecord --- attachment:" + (obData != null ? obData.toString() : ""));
        // The list is created before the input checks, so even a rejected call leaves
        // getAttachments non-null.
        if (attachments == null) attachments = new ArrayList();
        // Null content, or content that is blank after trimming, is dropped without any signal to
        // the caller.
        if(obData==null || obData.getContent()==null || "".equals(obData.getContent().trim())) return;
        if (attachments.size() != 0) {
            for (int i = 0; i < this.attachments.size(); i++) {
                if (attachments.get(i) != null) {
                    // The timestamp acts as identity: a second attachment whose getTimeMillis
                    // equals an existing one, e.g. both 1000, is dropped even if its content
                    // differs.
                    if (obData.getTimeMillis() == ((Attachment) attachments.get(i)).getTimeMillis()) return;
                }
            }
            this.attachments.add(obData);
        } else {
            this.attachments.add(obData);
        }
    }

    /**
     * Returns the live list, not a copy, or null before anything was added or set.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Get the name of the first available attachment in this cache entry.
     *
     * @return
     */
    public String getFirstAttachmentName() {
        String strReturnVal = "";
        if (attachments != null) {

            if (attachments.size() != 0) {
                for (int i = 0; i < this.attachments.size(); i++) {
                    if (attachments.get(i) != null) {
                        // An entry qualifies only with nonzero size and a nonblank file name and
                        // display name; e.g. entries [size 0, size 12 with names "a.pdf"/"A"] give
                        // "A". No match, or an empty or null list, gives "".
                        if ((((Attachment)attachments.get(i)).getSize() !=0) &&
                                (((Attachment) attachments.get(i)).getFileName()!=null && !"".equals(((Attachment) attachments.get(i)).getFileName().trim())) &&
                                (((Attachment) attachments.get(i)).getDisplayName() != null && !"".equals(((Attachment) attachments.get(i)).getDisplayName().trim()))) {
                            return ((Attachment) attachments.get(i)).getDisplayName();
                        }
                    }
                }
            }
        }
        return "";
    }

    public Uri getUri() {
        return uri;
    }

    public void setAttachments(ArrayList arlAttachments) {
        this.attachments = arlAttachments;
    }

    public void setUri(Uri data) {
        this.uri = data;
    }
}
