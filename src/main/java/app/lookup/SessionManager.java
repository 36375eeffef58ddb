/*
 * Holds the state of the current session in one process-wide instance: the SocData items, the
 * resume details, the templates, the ScanSession with its selected resume and template, a
 * ScanResultLists callback and an Attachment listener. countPendingAll and countCompletedAll walk
 * the education, employment, reference and certificate lists in the details and add a contact
 * check from checkMode. This gives totals of entries still to save and of entries done. The
 * setters assign under a shared static lock while the getters read without it, and reset clears
 * the fields so a new session starts empty.
 */
package app.lookup;

import com.dranetro.common.services.occ.model.SocData;

import java.util.ArrayList;
import java.util.Iterator;

import app.messaging.model.Attachment;
import app.model2.CertificateInfo;
import app.model2.DocumentPart;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.Resume;
import app.model2.ResumeData;
import app.scan.ScanResultLists;
import app.scan.ScanSession;

public class SessionManager {


    /**
     * Created lazily by getInstance on its first call.
     */
    private static SessionManager instance = null;

    /**
     * Static, so the setters serialize on the same monitor.
     */
    private static final Object lock = new Object();

    private boolean active = false;

    private ArrayList items = null;

    private ResumeData details = null;

    private ArrayList templates = null;

    private ScanSession sessionMode = null;

    private ScanResultLists callback = null;

    private Attachment listener = null;


    private SessionManager() {

    }


    /**
     * Counts entries not yet stored or changed since loading, meaning an id below 0 or isEdited()
     * true. Code 5 is education, 6 employment, 10 references and 3 certificates, while 4 gives 1
     * when checkMode(4) holds. Null details, null lists and null entries count nothing, and other
     * codes give 0. For example, education ids -1, 7 (edited) and 8 (unedited) count 2.
     */
    private int countPending(int which) {

        if (getDetails() == null) return 0;

        int count = 0;

        switch (which) {

            case 5:

                if (getDetails().getEducation() != null && getDetails().getEducation().size() > 0) {

                    Iterator<EducationHistory> iter = getDetails().getEducation().iterator();

                    while (iter.hasNext()) {

                        EducationHistory education = iter.next();

                        if (education != null && (education.getEduHistId() < 0 || education.isEdited())) count++;
                    }
                }

                break;

            case 6:

                if (getDetails().getEmpHistory() != null && getDetails().getEmpHistory().size() > 0) {

                    Iterator<EmploymentRecord> iter = getDetails().getEmpHistory().iterator();

                    while (iter.hasNext()) {

                        EmploymentRecord employment = iter.next();

                        if (employment != null && (employment.getEmpHistoryId() < 0 || employment.isEdited())) count++;
                    }
                }

                break;

            case 10:

                if (getDetails().getReferences() != null && getDetails().getReferences().size() > 0) {

                    Iterator<Reference> iter = getDetails().getReferences().iterator();

                    while (iter.hasNext()) {

                        Reference reference = iter.next();

                        if (reference != null && (reference.getRefId() < 0 || reference.isEdited())) count++;
                    }
                }

                break;

            case 3:

                if (getDetails().getCertificates() != null && getDetails().getCertificates().size() > 0) {

                    Iterator<CertificateInfo> iter = getDetails().getCertificates().iterator();

                    while (iter.hasNext()) {

                        CertificateInfo certificate = iter.next();

                        if (certificate != null && (certificate.getCertId() < 0 || certificate.isEdited())) count++;
                    }
                }

                break;

            case 4:

                return checkMode(4) ? 1 : 0;

        }

        return count;
    }


    public static SessionManager getInstance() {

        if (instance == null) instance = new SessionManager();

        return instance;
    }


    /**
     * Counts entries with an id of 1 or more that are not edited and are finished; code 4 uses
     * checkMode(5). An unedited entry with id 0 is in neither this count nor countPending, and
     * neither is a stored unfinished one. Ids -1, 0, 5 (finished) and 6 (unfinished), none edited,
     * give completed 1 and pending 1.
     */
    private int countCompleted(int which) {

        if (getDetails() == null) return 0;

        int cter = 0;

        switch (which) {

            case 5:

                if (getDetails().getEducation() != null && getDetails().getEducation().size() > 0) {

                    Iterator<EducationHistory> iter = getDetails().getEducation().iterator();

                    while (iter.hasNext()) {

                        EducationHistory education = iter.next();

                        if (education != null && education.getEduHistId() >= 1 && !education.isEdited() && education.isFinished())
                            cter++;
                    }
                }

                break;

            case 6:

                if (getDetails().getEmpHistory() != null && getDetails().getEmpHistory().size() > 0) {

                    Iterator<EmploymentRecord> iter = getDetails().getEmpHistory().iterator();

                    while (iter.hasNext()) {

                        EmploymentRecord employment = iter.next();

                        if (employment != null && employment.getEmpHistoryId() >= 1 && !employment.isEdited() && employment.isFinished())
                            cter++;
                    }
                }

                break;

            case 10:

                if (getDetails().getReferences() != null && getDetails().getReferences().size() > 0) {

                    Iterator<Reference> iter = getDetails().getReferences().iterator();

                    while (iter.hasNext()) {

                        Reference reference = iter.next();

                        if (reference != null && reference.getRefId() >= 1 && !reference.isEdited() && reference.isFinished())
                            cter++;
                    }
                }

                break;

            case 3:

                if (getDetails().getCertificates() != null && getDetails().getCertificates().size() > 0) {

                    Iterator<CertificateInfo> iter = getDetails().getCertificates().iterator();

                    while (iter.hasNext()) {

                        CertificateInfo certificate = iter.next();

                        if (certificate != null && certificate.getCertId() >= 1 && !certificate.isEdited() && certificate.isFinished())
                            cter++;
                    }
                }

                break;

            case 4:

                return checkMode(5) ? 1 : 0;

        }

        return cter;
    }


    public void setListener(Attachment callback) {

        this.listener = callback;
    }


    /**
     * Clears every field except active, without taking the lock.
     */
    public void reset() {

        items = null;

        details = null;

        templates = null;

        sessionMode = null;

        callback = null;

        setListener(null);
    }


    /**
     * The selected resume of the scan session, or null while no session is set.
     */
    public DocumentPart getSessionDetail() {

        return (getSessionMode() != null ? getSessionMode().getSelectedResume() : null);
    }


    public Resume getSessionSummary() {

        return (getSessionMode() != null ? getSessionMode().getTemplate() : null);
    }


    public boolean isActive() {

        return this.active;
    }


    public Attachment getListener() {

        return listener;
    }


    /**
     * Evaluates one condition on the selected resume (detail) or the template (summary), returning
     * false when no resume is selected and for unknown codes. Code 1 needs a detail count above 0
     * and valid; 0 needs a count of 0 or less and complete. Codes 2 and 3 apply the same pair to
     * the summary. Code 4 is case 0 plus contact info present; 5 needs a detail count above 0 with
     * valid contact info. Cases 4 and 5 dereference getDetails(), and countPending and
     * countCompleted reach them only after their own null check.
     */
    public boolean checkMode(int which) {

        boolean dat = false;

        DocumentPart part = getSessionDetail();

        if (part == null) return false;

        switch (which) {

            case 1:

                dat = getSessionDetail().getCount() > 0 && getSessionDetail().isValid();

                break;

            case 0:

                dat = part.getCount() <= 0 && part.isComplete();

                break;

            case 2:

                dat = getSessionSummary().getCount() <= 0 && getSessionSummary().isComplete();

                break;

            case 4:

                dat = part.getCount() <= 0 && part.isComplete() && getDetails().getContactInfo() != null;

                break;

            case 3:

                dat = getSessionSummary().getCount() > 0 && getSessionSummary().isValid();

                break;

            case 5:

                dat = getSessionDetail() != null && getSessionDetail().getCount() > 0 && getDetails().getContactInfo() != null && getDetails().getContactInfo().isValid();

                break;
        }

        return dat;
    }


    public ScanResultLists getCallback() {

        return callback;
    }


    public ResumeData getDetails() {

        return details;
    }


    public ArrayList<Resume> getTemplates() {

        return templates;
    }


    public ScanSession getSessionMode() {

        return sessionMode;
    }


    /**
     * 0 when there is no session or no selected resume.
     */
    public int getDetailCount() {

        return (getSessionMode() != null && getSessionMode().getSelectedResume() != null ? getSessionMode().getSelectedResume().getCount() : 0);
    }


    public ArrayList<SocData> getItems() {

        return items;
    }


    /**
     * Sums the pending counts of the four list sections and the contact check. For example, 2 new
     * education entries, 1 edited reference and a contact check that holds give 4.
     */
    public int countPendingAll() {

        return countPending(5) + countPending(6) + countPending(10) + countPending(3) + countPending(4);
    }


    public int countCompletedAll() {

        return countCompleted(5) + countCompleted(6) + countCompleted(10) + countCompleted(3) + countCompleted(4);
    }


    public void setCallback(ScanResultLists callback) {

        synchronized (lock) {

            this.callback = callback;
        }
    }


    /**
     * Returns the static instance rather than this, so chained calls go to the singleton; both are
     * the same object when obtained through getInstance.
     */
    public SessionManager setDetails(ResumeData details) {

        synchronized (lock) {

            this.details = details;

            return instance;
        }
    }


    /**
     * Lists only sessionMode, templates and details.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getName())
                .append("[sessionMode=")
                .append(sessionMode)
                .append(", templates=")
                .append(templates)
                .append(", details=")
                .append(details)
                .append("]");
        return builder.toString();
    }


    public void setTemplates(ArrayList list) {

        synchronized (lock) {

            this.templates = list;
        }
    }


    public void setSessionMode(ScanSession session) {

        synchronized (lock) {

            this.sessionMode = session;
        }
    }


    public void setItems(ArrayList items) {

        synchronized (lock) {

            this.items = items;
        }
    }

}
