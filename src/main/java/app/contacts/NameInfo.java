package app.contacts;

/**
 * The name parts of the device owner's contact card (ContactsContract StructuredName), as
 * ProfileMapper reads them into ContactEntry.
 */
public class NameInfo {

  private String firstName;
  private String middleName;
  private String lastName;
  private String title;
  private String suffix;
  private String fullName;

  public String getFirstName() { return firstName; }
  public void setFirstName(String str) { this.firstName = str; }
  public String getMiddleName() { return middleName; }
  public void setMiddleName(String str) { this.middleName = str; }
  public String getLastName() { return lastName; }
  public void setLastName(String str) { this.lastName = str; }
  public String getTitle() { return title; }
  public void setTitle(String str) { this.title = str; }
  public String getSuffix() { return suffix; }
  public void setSuffix(String str) { this.suffix = str; }
  public String getFullName() { return fullName; }
  /** The display name of the card. */
  public void setFullName(String str) { this.fullName = str; }

  @Override
  public String toString() {
    return "NameInfo[" + (fullName != null ? fullName : "") + "]";
  }
}
