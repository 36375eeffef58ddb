/*
 * Groups one contact record with four lists of records: employment history, references,
 * certificates and education. Each part is set and read whole through plain accessors, and the
 * class does no copying or validation. isEmpty gives one combined answer over all five parts. The
 * transient loading flag is raised and cleared only through setLoading.
 */
package app.model2;

import java.util.ArrayList;

/**
 * Holds contact info, employment history, references, certificates and education.
 */
public class ResumeData {

    /**
     * For isEmpty, this counts as content as soon as it is non-null, whatever it holds.
     */
    private ContactInfo contactInfo;
    /**
     * The lists start as null. Setters store the given list object itself and getters return it,
     * so changes made through a getter's result show up here.
     */
    private ArrayList empHistory;
    private ArrayList references;
    private ArrayList certificates;
    private ArrayList education;

    private transient Object cachedValue;

    /** True while a reload of these sections is under way. */
    private transient boolean loading = false;

    /**
     * Every part starts as null, so isEmpty returns true until something is set.
     */
    public ResumeData() {
        contactInfo = null;
        empHistory = null;
        references = null;
        certificates = null;
        education = null;

        cachedValue = null;
    }

    public ArrayList<CertificateInfo> getCertificates() {
        return certificates;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public ArrayList<EducationHistory> getEducation() {
        return education;
    }

    public ArrayList<EmploymentRecord> getEmpHistory() {
        return empHistory;
    }

    public ArrayList<Reference> getReferences() {
        return references;
    }

    /**
     * <p>Condition will not distinguish between data having been fetched and given as empty or not having been fetched at all.
     * Note that other data must be empty before considered to be empty.</p>
     */
    public boolean isEmpty() {
        // Stops looking once any part has content. contactInfo counts just by being non-null,
        // while a list counts only if it holds at least one element, so a null list and an empty
        // list both count as empty. For example, a null contactInfo, an empty empHistory and
        // references with one entry give false.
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

    /**
     * Relies on each part's own toString. A part that is null prints as "null".
     */
    @Override
    public String toString() {
        return getClass().getName() + "[contactInfo=" + contactInfo + ", empHistory=" + empHistory + ", references=" + references + ", certificates=" + certificates + ", education=" + education + "]";
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Plain setter. Nothing in this class resets the flag, so the caller that sets it must also
     * clear it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
