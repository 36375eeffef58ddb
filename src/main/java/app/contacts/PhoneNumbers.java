/*
 * Holds eight phone and fax strings for a contact summary. They are set by position in the
 * constructor or one at a time by the setters, and toString prints them together.
 */
package app.contacts;

/** This is part of the contact summary in ContactEntry. */
public class PhoneNumbers {
  private String homePhone;
  private String workPhone;
  private String otherPhone;
  private String mobilePhone;
  private String homeFax;
  private String workFax;
  private String otherFax;
  /**
   * workMobile is the last positional slot, after the faxes rather than next to mobilePhone, so a
   * caller passing seven values never sets it.
   */
  private String workMobile;

  /**
   * Positions map to home, work, other and mobile phone, then home, work and other fax, then work
   * mobile. Missing positions and a null array give empty strings, and arguments past the eighth
   * are ignored. For example, three arguments fill home, work and other phone and leave the other
   * five empty. ContactEntry calls this constructor with no arguments, so all eight strings start
   * empty there.
   */
  public PhoneNumbers(String ... strVals) {
    this.homePhone = (strVals != null && strVals.length > 0) ? strVals[0] : "";
    this.workPhone = (strVals != null && strVals.length > 1) ? strVals[1] : "";
    this.otherPhone = (strVals != null && strVals.length > 2) ? strVals[2] : "";
    this.mobilePhone = (strVals != null && strVals.length > 3) ? strVals[3] : "";
    this.homeFax = (strVals != null && strVals.length > 4) ? strVals[4] : "";
    this.workFax = (strVals != null && strVals.length > 5) ? strVals[5] : "";
    this.otherFax = (strVals != null && strVals.length > 6) ? strVals[6] : "";
    this.workMobile = (strVals != null && strVals.length > 7) ? strVals[7] : "";
  }

  public String getHomeFax() {
    return this.homeFax;
  }
  public String getHomePhone() {
    return this.homePhone;
  }
  public String getMobilePhone() {
    return this.mobilePhone;
  }
  public String getOtherFax() {
    return this.otherFax;
  }
  public String getOtherPhone() {
    return this.otherPhone;
  }
  public String getWorkFax() {
    return this.workFax;
  }
  public String getWorkMobile() {
    return this.workMobile;
  }
  public String getWorkPhone() {
    return this.workPhone;
  }

  public void setHomeFax(String str) {
    this.homeFax = str;
  }

  public void setHomePhone(String str) {
    this.homePhone = str;
  }

  public void setMobilePhone(String str) {
    this.mobilePhone = str;
  }

  public void setOtherFax(String str) {
    this.otherFax = str;
  }

  public void setOtherPhone(String str) {
    this.otherPhone = str;
  }

  public void setWorkFax(String str) {
    this.workFax = str;
  }

  public void setWorkMobile(String str) {
    this.workMobile = str;
  }

  public void setWorkPhone(String str) {
    this.workPhone = str;
  }

  @Override
  public String toString() {
    return this.getClass().getName() + "[" +
              "strHomePhone=" + this.homePhone +
              ",strWorkPhone=" + this.workPhone +
              ",strOtherPhone=" + this.otherPhone +
              ",strMobilePhone=" + this.mobilePhone +
              ",strHomeFax=" + this.homeFax +
              ",strWorkFax=" + this.workFax +
              ",strOtherFax=" + this.otherFax +
              ",strWorkMobile=" + this.workMobile +
           "]";
  }
}
