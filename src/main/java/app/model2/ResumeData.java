package app.model2;

import java.util.ArrayList;

/**
 * Holds contact info, employment history, references, certificates and education.
 */
public class ResumeData {

    /**
     * The lists are raw ArrayLists, so their element types are not checked. The getters hand out
     * the stored list itself, which means a caller's changes to it show up here.
     */
    private ContactInfo contactInfo;
    private ArrayList empHistory;
    private ArrayList references;
    private ArrayList certificates;
    private ArrayList education;

    private transient Object cachedValue;

    public ResumeData() {
        contactInfo = null;
        empHistory = null;
        references = null;
        certificates = null;
        education = null;

        cachedValue = null;
    }

    public ArrayList getCertificates() {
        return certificates;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public ArrayList getEducation() {
        return education;
    }

    public ArrayList getEmpHistory() {
        return empHistory;
    }

    public ArrayList getReferences() {
        return references;
    }

    /** Other names the résumé screens use for the parts above. */
    public ContactInfo getBasicInfo() {
        return contactInfo;
    }

    public ArrayList getEmployment() {
        return empHistory;
    }

    public ArrayList getEmploymentHistory() {
        return empHistory;
    }

    public ArrayList getEmploymentRecords() {
        return empHistory;
    }

    public ArrayList getHistory() {
        return empHistory;
    }

    public ArrayList getEducationHistory() {
        return education;
    }

    public ArrayList getEducationHistories() {
        return education;
    }

    public void setEducationHistory(ArrayList education) {
        this.education = education;
    }

    public void setEmploymentHistory(ArrayList employment) {
        this.empHistory = employment;
    }

    /**
     * <p>Condition will not distinguish between data having been fetched and given as empty or not having been fetched at all.
     * Note that other data must be empty before considered to be empty.</p>
     */
    public boolean isEmpty() {
        // A non-null contactInfo alone makes the data non-empty, whatever it contains. A null list
        // counts the same as an empty one. Once any part is found, the remaining checks are
        // skipped.
        boolean bEmpty = true;

        if (contactInfo != null) {
            bEmpty = false;
        }

        if (bEmpty && empHistory != null && empHistory.size() > 0) {
            bEmpty = false;
        }

        if (bEmpty && references != null && references.size() > 0) {
            bEmpty = false;
        }

        if (bEmpty && certificates != null && certificates.size() > 0) {
            bEmpty = false;
        }

        if (bEmpty && education != null && education.size() > 0) {
            bEmpty = false;
        }

        return bEmpty;
    }

    public void setCertificates(ArrayList certificates) {
        this.certificates = certificates;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setEducation(ArrayList education) {
        this.education = education;
    }

    public void setEmpHistory(ArrayList employment) {
        this.empHistory = employment;
    }

    public void setReferences(ArrayList references) {
        this.references = references;
    }

    @Override
    public String toString() {
        // The lists print through their elements' own toString, so each employment record appears
        // with all of its fields.
        return getClass().getName() + "[contactInfo=" + contactInfo + ", empHistory=" + empHistory + ", references=" + references + ", certificates=" + certificates + ", education=" + education + "]";
    }
}
