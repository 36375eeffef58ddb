/*
 * Holds one apply method with its id, descriptions, disclaimer and applied state, all filled by
 * setters after the no-argument constructor. The alias getters return these same fields unchanged,
 * and setMethodDescription also updates the row text kept by ListEntry.
 */
package app.rennolin.items;

/**
 * One allowed apply method (AllowedApplyOptions). The adapter reads the same data under other
 * names: name = method description, description = long description, location = applied date,
 * icon type = method id.
 */
public class ApplyMethodItem extends ListEntry {
    private boolean alreadyApplied = false;
    private String appliedDate = "";
    private String disclaimer = "";
    private String methodDescription = "";
    private String longDescription = "";
    private int methodId = 0;

    /**
     * The row text stays empty until setMethodDescription is called, so getText returns "" for an
     * item built without one.
     */
    public ApplyMethodItem() {
        super("");
    }

    /**
     * Builds a name from the id alone, reading no instance state: methodId 3 gives "ApplyMethod3".
     */
    public static String getMethodName(int methodId) {
        return "ApplyMethod" + methodId;
    }

    public boolean isAlreadyApplied() {
        return alreadyApplied;
    }

    public void setAlreadyApplied(boolean alreadyApplied) {
        this.alreadyApplied = alreadyApplied;
    }

    public String getAppliedDate() {
        return appliedDate;
    }

    public void setAppliedDate(String appliedDate) {
        this.appliedDate = appliedDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getMethodDescription() {
        return methodDescription;
    }

    public void setMethodDescription(String methodDescription) {
        this.methodDescription = methodDescription;
        // Keeping text in step with the description makes getText and getName agree; writing text
        // any other way would let them differ.
        this.text = methodDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public boolean isApplied() {
        return alreadyApplied;
    }

    public String getName() {
        return methodDescription;
    }

    public String getDescription() {
        return longDescription;
    }

    public String getLocation() {
        return appliedDate;
    }

    public int getIconType() {
        return methodId;
    }

    @Override
    public String toString() {
        return "ApplyMethodItem{methodId=" + methodId + ", methodDescription=" + methodDescription
                + ", alreadyApplied=" + alreadyApplied + ", appliedDate=" + appliedDate + "}";
    }
}
