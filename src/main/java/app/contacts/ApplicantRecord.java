/*
 * Wraps a QuickRegistration and reads four yes/no flags from it once, at construction, into
 * booleans that the is... getters return. Later changes to the record do not update these flags.
 * The event id and record id come from the registration id, while the title is empty and dateId is
 * zero, so getKey gives an underscore followed by the current time.
 */
package app.contacts;

import app.eligibility.QuickRegistration;

public class ApplicantRecord extends BaseEvent {
  private QuickRegistration record;
  private boolean bIsVet;
  private boolean bUsesAccessibility;
  private boolean bIsCitizen;
  private boolean bHasSkills;
  private boolean bRequestsAssistance;

  public ApplicantRecord(QuickRegistration rec) {
    // A null record or a null registration id gives an empty id rather than passing null on.
    super("", 0, (rec != null && rec.getRegId() != null) ? rec.getRegId() : "", "");
    this.bIsVet = false;
    this.bUsesAccessibility = false;
    this.bIsCitizen = false;
    this.bHasSkills = false;
    this.bRequestsAssistance = false;
    this.record = rec;
    if (this.record != null) {
      // Each flag needs two things: its info object must be non-null, and the selected item at the
      // given index must equal "yes". A null item yields false, since equals on the literal never
      // throws.
      this.bIsVet = (this.record.getMilitaryServiceInfo() != null && "yes".equals(this.record.getSelectedItem(67))) ? true : false;
      this.bUsesAccessibility =
        (this.record.getDisabilityInfo() != null && "yes".equals(this.record.getSelectedItem(110))) ? true : false;
      this.bIsCitizen = (this.record.getCitizenshipInfo() != null && "yes".equals(this.record.getSelectedItem(106))) ? true : false;
      this.bRequestsAssistance =
        (this.record.getEthnicityInfo() != null && "yes".equals(this.record.getSelectedItem(120))) ? true : false;
    }  // End of if (.record != null)
  }  // End of constructor

  public QuickRegistration getRecord() {
    return this.record;
  }

  public boolean isCitizen() {
    return this.bIsCitizen;
  }

  public boolean isAssistanceRequested() {
    return this.bRequestsAssistance;
  }

  public boolean isSkilled() {
    return this.bHasSkills;
  }

  public boolean isAccessible() {
    return this.bUsesAccessibility;
  }

  public boolean isVet() {
    return this.bIsVet;
  }

  @Override
  public String toString() {
    return super.toString() + ", " + this.getClass().getName() + "[" +
              "bIsVet=" + this.bIsVet +
              ", bUsesAccessibility=" + this.bUsesAccessibility +
              ", bIsCitizen=" + this.bIsCitizen +
              ", bHasSkills=" + this.bHasSkills +
              ", bRequestsAssistance=" + this.bRequestsAssistance +
              ", record=" + this.record +
           "]";
  }  // End of toString()
}
