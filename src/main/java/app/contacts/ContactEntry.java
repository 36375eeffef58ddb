/*
 * Gathers the summary parts of one contact: phone numbers, name, photo, email and three postal
 * addresses, plus display names, sort keys, numeric ids and a raw item list. The constructor fills
 * every part with a fresh instance, so the getters return non-null parts unless a setter later
 * stores null. Getters hand back the held instances themselves, so a caller that edits a returned
 * part changes this entry. toString prints each part through that part's own toString.
 */
package app.contacts;

import java.util.ArrayList;

/** This class has instance data corresponding to the more important
  * pieces of information that can be possibly knowable at once about
  * an entry in the Android Contacts Manager.
*/
public class ContactEntry {
  private PhoneNumbers phoneInfo;
  private NameInfo nameInfoSummary;
  private PhotoInfo photoInfo;
  private EmailAddresses emailInfo;
  private PostalAddress homeAddressSummary;
  private PostalAddress workAddressSummary;
  private PostalAddress otherAddressSummary;

  /**
   * displayName, sortKey and nameSource start as null, while the two sort keys and lookup start as
   * empty strings.
   */
  private String displayName = null;
  private String displayNamePrime;
  private String displayNameAlt;
  private String displayNameSrc;
  private String sortKey = null;
  private String nameSource = null;

  private String sortKeyPrimary = "";
  private String sortKeyAlt = "";
  private String lookup = "";

  /**
   * The numeric ids and the timestamp start at -1 and keep that value until their setters run.
   */
  private long contactKey = -1;
  private long version = -1;
  private int photoFileId = -1;
  private int rawContactId = -1;
  private long timestamp = -1;

  /**
   * This is a raw list, so the element type is not enforced, and setItems replaces it by reference
   * rather than copying.
   */
  private ArrayList items = new ArrayList();

    public ContactEntry() {
      this.initObjects();
    }

    /**
     * Called only from the constructor. The PhoneNumbers, EmailAddresses and PostalAddress varargs
     * constructors get no arguments here, so every one of their strings starts as an empty string.
     */
    private void initObjects() {
      this.phoneInfo = new PhoneNumbers();
      this.nameInfoSummary = new NameInfo();
      this.photoInfo = new PhotoInfo();
      this.emailInfo = new EmailAddresses();
      this.homeAddressSummary = new PostalAddress();
      this.workAddressSummary = new PostalAddress();
      this.otherAddressSummary = new PostalAddress();
    }  // End of initObjects()

    public long getTimestamp() { return this.timestamp; }

    public ArrayList getItems() {
      return this.items;
    }

    public EmailAddresses getEmailInfo() {
      return this.emailInfo;
    }

    public PostalAddress getHomeAddressSummary() {
      return this.homeAddressSummary;
    }

    public long getContactKey() { return this.contactKey; }

    public NameInfo getNameInfoSummary() {
      return this.nameInfoSummary;
    }

    public int getRawContactId() {
      return this.rawContactId;
    }

    public PhoneNumbers getPhoneInfo() {
      return this.phoneInfo;
    }

    public int getPhotoFileId() {
      return this.photoFileId;
    }

    public PhotoInfo getPhotoInfo() {
      return this.photoInfo;
    }

    public long getVersion() { return this.version; }

    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }

    /**
     * A null argument is stored as is, so getItems may then return null.
     */
    public void setItems(ArrayList alEntries) {
      this.items = alEntries;
    }

    public void setDisplayNameAlt(String str) {
      this.displayNameAlt = str;
    }
    public void setDisplayNamePrime(String str) {
      this.displayNamePrime = str;
    }
    public void setDisplayNameSrc(String str) {
      this.displayNameSrc = str;
    }

    /**
     * Replaces the held object by reference, so later edits made through the caller's reference
     * show up in this entry.
     */
    public void setHomeAddressSummary(PostalAddress addrObj) {
      this.homeAddressSummary = addrObj;
    }

    public void setContactKey(long contactKey) {
      this.contactKey = contactKey;
    }

    public void setLookup(String str) {
      this.lookup = str;
    }
    public void setRawContactId(int rawContactId) {
      this.rawContactId = rawContactId;
    }

    public void setPhotoFileId(int photoFileId) {
      this.photoFileId = photoFileId;
    }

    public void setVersion(long version) {
      this.version = version;
    }

    public void setSortKeyPrimary(String str) {
      this.sortKeyPrimary = str;
    }

    public void setSortKeyAlt(String str) {
      this.sortKeyAlt = str;
    }
    public void setWorkAddressSummary(PostalAddress addrObj) {
      this.workAddressSummary = addrObj;
    }

    @Override
    public String toString() {
      // Display names print as null until set. contactKey, version, timestamp, items, displayName,
      // sortKey and nameSource are not included in the output.
      return this.getClass().getName() + "[" +
                "strDisplayNameAlt=" + this.displayNameAlt +
                ",strDisplayNamePrime=" + this.displayNamePrime +
                ",strDisplayNameSrc=" + this.displayNameSrc +
                ",strSortKeyAlt=" + this.sortKeyAlt +
                ",strSortKeyPrimary=" + this.sortKeyPrimary +
                ",strLookup=" + this.lookup +
                ",nameRawContactId=" + this.rawContactId +
                ",photoFileId=" + this.photoFileId +
                ",mPhoneInfo=" + this.phoneInfo +
                ",nameInfoSummary=" + this.nameInfoSummary +
                ",mPhotoInfo=" + this.photoInfo +
                ",mEmailInfo=" + this.emailInfo +
                ",homeAddressSummary=" + this.homeAddressSummary +
                ",workAddressSummary=" + this.workAddressSummary +
                ",otherAddressSummary=" + this.otherAddressSummary +
             "]";
    }
}
