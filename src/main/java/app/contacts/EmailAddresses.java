/*
 * Keeps four email strings for a contact summary, filled by position in the constructor and
 * changed one at a time by the setters.
 */
package app.contacts;

/** This is part of the contact summary in ContactEntry. */
public class EmailAddresses {
  private String homeEmail;
  private String workEmail;
  private String otherEmail;
  private String mobileEmail;
  /**
   * Arguments map in order to home, work, other and mobile. Missing positions and a null array
   * give empty strings, and arguments past the fourth are ignored. For example, new
   * EmailAddresses("h", "w") leaves other and mobile empty. A null element inside the array is
   * stored as null.
   */
  public EmailAddresses(String ... strVals) {
    this.homeEmail = (strVals != null && strVals.length > 0) ? strVals[0] : "";
    this.workEmail = (strVals != null && strVals.length > 1) ? strVals[1] : "";
    this.otherEmail = (strVals != null && strVals.length > 2) ? strVals[2] : "";
    this.mobileEmail = (strVals != null && strVals.length > 3) ? strVals[3] : "";
  }
  public String getHomeEmail() {                return homeEmail; }
  public String getMobileEmail() {              return mobileEmail; }
  public String getOtherEmail() {               return otherEmail; }
  public String getWorkEmail() {                return workEmail; }

  public void setHomeEmail(String str) {        this.homeEmail = str; }
  public void setMobileEmail(String str) {      this.mobileEmail = str; }
  public void setOtherEmail(String str) {       this.otherEmail = str; }
  public void setWorkEmail(String str) {        this.workEmail = str; }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
              "strHomeEmail=" + this.homeEmail +
              ",strWorkEmail=" + this.workEmail +
              ",strOtherEmail=" + this.otherEmail +
              ",strMobileEmail=" + this.mobileEmail +
           "]";
  }  // End of toString()
}
