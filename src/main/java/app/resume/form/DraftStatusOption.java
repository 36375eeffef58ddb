/*
 * Validates the resume form sections and saves them into the shared session held by
 * SessionManager: certificates, contact information, education, employment, federal data and
 * references. Each validate method reads field values through helpers of the base fragment. It
 * stores the resource id of every failing field in a fixed slot of an int array, and on any
 * failure it can style those fields before returning false. On success it builds a model object,
 * starting from a copy of the matching slot of the inherited state array when one is present. It
 * then inserts that object into the session's details, or replaces the entry with the same id. The
 * view must exist for any check to run, and the session details must be non-null for anything to
 * be stored.
 */
package app.resume.form;

import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.res3.AppResources;
import app.resume.ResumeFormatter;
import app.text.EmailValidator;
import app.text.TextChecks;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no state of its own and works on the inherited state array. Slots 3, 4, 5, 6 and 10 hold
 * the certificate, contact, education, employment and reference objects already loaded, and slots
 * 15 to 19 hold the earlier federal values. A slot is read only when the array has at least 20
 * entries.
 */
public class DraftStatusOption extends ResumeInfoFragment {

    /**
     * Returns a ten-slot array in which 0 means the field passed and a non-zero slot holds the
     * resource id of the field that failed; only slots 0 to 7 are ever set. A field fails when
     * isEnabledById returns false for it.
     */
    private int[] buildContactErrors(boolean isUsAddress, String country, String email, String countryTag) {
        int[] errs = new int[10];

        if (!isEnabledById(AppResources.ResourceIds.resId2131296856)) errs[0] = AppResources.ResourceIds.resId2131296856;   // first_name
        if (!isEnabledById(AppResources.ResourceIds.resId2131296881)) errs[1] = AppResources.ResourceIds.resId2131296881;  // last_name
        if (!isEnabledById(AppResources.ResourceIds.resId2131296928)) errs[2] = AppResources.ResourceIds.resId2131296928;   // phone
        // The country fails when it is blank, or when it equals the default-country string after
        // both are trimmed and lower-cased, so " Abc " against "abc" fails. countryTag must be
        // non-null here.
        if (country == null || "".equals(country.trim())
                || countryTag.toLowerCase(Locale.US).trim().equals(country.toLowerCase(Locale.US).trim())) {
            errs[3] = AppResources.ResourceIds.resId2131296938;                 // country
        }
        // Zip and county are required only for a US address; for any other country these slots
        // stay 0.
        if (!isEnabledById(AppResources.ResourceIds.resId2131296962) && isUsAddress) errs[4] = AppResources.ResourceIds.resId2131296962; // zip
        if (!isEnabledById(AppResources.ResourceIds.resId2131296964) && isUsAddress) errs[5] = AppResources.ResourceIds.resId2131296964; // county
        // A null or blank email passes; only a non-blank address is checked, and it is checked
        // trimmed.
        if (email != null && !"".equals(email.trim()) && !new EmailValidator().isValid(email.trim()))
            errs[6] = AppResources.ResourceIds.resId2131296941;
        if (!isEnabledById(AppResources.ResourceIds.resId2131296954)) errs[7] = AppResources.ResourceIds.resId2131296954; // address1

        return errs;
    }

    /**
     * Returns false without touching the session when the view is gone or any required field
     * fails; with applyStyle set, the failing ids are first passed to applyStyleToAll. Returns
     * true after a pass even when the session details are null, in which case nothing is stored.
     */
    protected boolean validateCertification(boolean applyStyle) {

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- START");

        // Without a view no field can be read, so the entry is rejected before any check runs.
        if (getView() == null) {
            return false;
        }

        String country = getTextValue(AppResources.ResourceIds.resId2131296938) ;
        // The default-country string read from resources stands for an unchosen country in the
        // check below.
        String ctag = app.util2.ResourceHelper.readString(getContext(), AppResources.ResourceIds2.defaultCountry);
        String dt = getLabel(AppResources.ResourceIds.resId2131296932) ;
        String zp = getTextValue(AppResources.ResourceIds.resId2131296962) ;
        // A country counts as US only when it is exactly "us" after trimming and lower-casing, so
        // "USA" does not count.
        boolean usAddress = country != null && country.trim().toLowerCase(Locale.US).equals("us") ;

        int[] errs = new int[10];

        if (!isEnabledById(AppResources.ResourceIds.resId2131296931)) errs[0] = AppResources.ResourceIds.resId2131296931;   // certificate
        if (!isEnabledById(AppResources.ResourceIds.resId2131296935)) errs[1] = AppResources.ResourceIds.resId2131296935;  // org_ name
        // The issue date is required as a non-blank label, rather than being checked through
        // isEnabledById like the two fields above.
        if (dt == null || "".equals(dt.trim()))
            errs[2] = AppResources.ResourceIds.resId2131296932;   // issue date

        if (country == null || "".equals(country.trim())
                || ctag.toLowerCase(Locale.US).trim().equals(country.toLowerCase(Locale.US).trim())) {
            errs[3] = AppResources.ResourceIds.resId2131296938;                 // country
        }
        if (usAddress && (zp == null || "".equals(zp.trim()))) {
            errs[4] = AppResources.ResourceIds.resId2131296962 ;         // zipcode present if it is in USA
        }

        // Any non-zero slot rejects the whole entry; the slots tell applyStyleToAll which fields
        // failed.
        if (anyNonZero(errs)) {
            if (applyStyle) applyStyleToAll(errs);
            return false;
        }

        CertificateInfo cert = null;

        // Editing an existing entry starts from a copy of state[3], so its id and flags carry
        // over. A fresh entry gets the id -99, which the id check below replaces with a real one.
        if (state != null && state.length >= 20 && state[3] != null && state[3] instanceof CertificateInfo) {
            cert = ((CertificateInfo) state[3]).copy();
        } else {
            cert = new CertificateInfo(-99);
        }

        cert.setCertificate(getDigitsById(AppResources.ResourceIds.resId2131296931, true));
        cert.setOrgName(getDigitsById(AppResources.ResourceIds.resId2131296935, true));
        // Trimmed text is stored, with null turned into an empty string.
        cert.setIssueDate(dt != null ? dt.trim() : "");
        cert.setCountry(country != null ? country.trim() : "");
        cert.setState(zp != null ? zp.trim() : "");
        cert.setCertificateNumber(getDigitsById(AppResources.ResourceIds.resId2131296934, true));

        // The expiry prefers the trimmed label and falls back to the field's text value when the
        // label is null or blank.
        String label = getLabel(AppResources.ResourceIds.resId2131296933);
        if (label == null || "".equals(label.trim())) {
            cert.setExpires(getTextValue(AppResources.ResourceIds.resId2131296933));
        } else {
            cert.setExpires(label.trim());
        }

        // With null details the built certificate is discarded, but the method still reports
        // success.
        if (SessionManager.getInstance().getDetails() != null) {
            // An id of -99 or -100 means the entry has no real id yet. generateId supplies one,
            // and the entry is marked shown and newly created before the list lookup.
            if (cert.getCertId() == -99 || cert.getCertId() == -100) {
                cert.setCertId(generateId());
                cert.setDisplay(true);
                cert.setCreated(true);
                cert.setEdited(false);
            }

            int idx = -1;

            // Entries are matched by id, skipping null entries and those with id -99 or 0; the
            // first match wins.
            if (SessionManager.getInstance().getDetails().getCertificates() != null
                    && SessionManager.getInstance().getDetails().getCertificates().size() > 0) {
                for (int i = 0; i < SessionManager.getInstance().getDetails().getCertificates().size(); i++) {
                    if (SessionManager.getInstance().getDetails().getCertificates().get(i) != null
                            && SessionManager.getInstance().getDetails().getCertificates().get(i).getCertId() != -99
                            && SessionManager.getInstance().getDetails().getCertificates().get(i).getCertId() != 0
                            && SessionManager.getInstance().getDetails().getCertificates().get(i).getCertId() == cert.getCertId()) {
                        idx = i;
                        break;
                    }
                }

                if (idx >= 0) {
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- existing item in collection:"
                            + SessionManager.getInstance().getDetails().getCertificates().get(idx).toString());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- insert or update:" + cert.toString());
                    // Only a changed entry replaces the stored one, and it is marked edited and
                    // not created. An equal entry leaves the list as it was, and the new object is
                    // dropped.
                    if (!SessionManager.getInstance().getDetails().getCertificates().get(idx).equals(cert)) {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- is not equal");
                        cert.setEdited(true);
                        cert.setCreated(false);
                        SessionManager.getInstance().getDetails().getCertificates().set(idx, cert);
                    } else {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- equal");
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateCertificationEntry --- equal, data comparison between new:"
                                + cert.hashCode() + ", previous:"
                                + SessionManager.getInstance().getDetails().getCertificates().get(idx).hashCode());
                    }
                } else {
                    // No stored entry has this id, so the certificate is appended and marked newly
                    // created.
                    cert.setEdited(false);
                    cert.setCreated(true);
                    SessionManager.getInstance().getDetails().getCertificates().add(cert);
                }
            } else {
                // A null or empty list is replaced by a new list that holds only this entry.
                ArrayList<CertificateInfo> list = new ArrayList<CertificateInfo>();
                cert.setEdited(false);
                cert.setCreated(true);
                list.add(cert);
                SessionManager.getInstance().getDetails().setCertificates(list);
            }
        }

        return true;
    }

    /**
     * Checks the contact fields through buildContactErrors, builds a ContactInfo and stores it as
     * the single contact record in the session details. It also copies six checkbox flags into the
     * session detail. Returns false only when the view is gone or a field fails.
     */
    protected boolean validateContactInfo(boolean applyStyle) {

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- START");

        if (getView() == null) {
            return false;
        }

        String ctag = app.util2.ResourceHelper.readString(getContext(), AppResources.ResourceIds2.defaultCountry);
        String country = getDigitsById(AppResources.ResourceIds.resId2131296938, false) ;
        String email = getDigitsById(AppResources.ResourceIds.resId2131296941, true);
        // usAddress decides both which fields buildContactErrors requires and which city field is
        // read further down.
        boolean usAddress = country != null && country.toLowerCase(Locale.US).trim().equals("us");

        int[] errs = buildContactErrors(usAddress, country, email, ctag);

        // A rejected entry returns before any model object is built, so neither the session
        // detail's flags nor the contact record change.
        if (anyNonZero(errs)) {
            if (applyStyle) applyStyleToAll(errs);
            return false;
        }

        ContactInfo info = null;

        // Starts from a copy of state[4] when it holds a ContactInfo, so values not set below,
        // such as the record's flags, carry over; otherwise starts from an empty ContactInfo.
        if (state != null && state.length >= 20 && state[4] != null && state[4] instanceof ContactInfo) {
            info = ((ContactInfo) state[4]).copy();
        } else {
            info = new ContactInfo();
        }

        info.setFirstName(getDigitsById(AppResources.ResourceIds.resId2131296856, false));
        info.setLastName(getDigitsById(AppResources.ResourceIds.resId2131296881, false));

        info.setAddress1(getDigitsById(AppResources.ResourceIds.resId2131296928, true));
        info.setCountryCode(country != null ? country : "");
        info.setState(getDigitsById(AppResources.ResourceIds.resId2131296962, false));
        info.setZip(getTextValue(AppResources.ResourceIds.resId2131296964));

        info.setEmail(email != null ? email : "");
        // Phone values, like the fax and alternate phone below, pass through TextChecks.normalize
        // before they are stored.
        info.setPrimePhone(TextChecks.normalize(getTextValue(AppResources.ResourceIds.resId2131296954)));

        // Only the first character of the value read for the middle field is kept, so "Anne"
        // becomes "A". When the field check fails, the middle value is cleared.
        if (isEnabledById(AppResources.ResourceIds.resId2131296903)) {
            String mi = getDigitsById(AppResources.ResourceIds.resId2131296903, false);
            if (!"".equals(mi) && mi.length() > 0) info.setMiddle(mi.substring(0, 1));
        } else {
            info.setMiddle("");
        }

        info.setAddress2(getDigitsById(AppResources.ResourceIds.resId2131296929, true));

        // US addresses take the city from the city list, and all others from the free-text city
        // field, in line with the state and zip rules.
        if (usAddress) {
            info.setCity(getTextValue(AppResources.ResourceIds.resId2131296936));     // city list
        } else {
            info.setCity(getTextValue(AppResources.ResourceIds.resId2131296947));     // city
        }

        info.setFax(TextChecks.normalize(getTextValue(AppResources.ResourceIds.resId2131296945)));
        info.setAltPhone(TextChecks.normalize(getTextValue(AppResources.ResourceIds.resId2131296955)));

        // The six checkboxes are copied into the session detail only when one exists.
        if (SessionManager.getInstance().getSessionDetail() != null) {
            boolean relocate = isCheckedById(AppResources.ResourceIds.resId2131296386);
            boolean international = isCheckedById(AppResources.ResourceIds.resId2131296376);
            boolean parttime = isCheckedById(AppResources.ResourceIds.resId2131296383);
            boolean contract = isCheckedById(AppResources.ResourceIds.resId2131296387);
            boolean immediate = isCheckedById(AppResources.ResourceIds.resId2131296384);
            boolean temp = isCheckedById(AppResources.ResourceIds.resId2131296378);

            // The comparison must run before the setters below, because once the new flags are
            // written no difference can be seen; a session already marked modified is not compared
            // at all. Each test is true exactly when the stored flag and the checkbox differ. For
            // example, a stored relocate value of true with the box unchecked sets modified.
            if (!SessionManager.getInstance().getSessionDetail().isModified()) {
                // make sure the session is flagged dirty
                if ((SessionManager.getInstance().getSessionDetail().isRelocate() && !relocate)
                        || (!SessionManager.getInstance().getSessionDetail().isRelocate() && relocate)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
                if ((SessionManager.getInstance().getSessionDetail().isInternational() && !international)
                        || (!SessionManager.getInstance().getSessionDetail().isInternational() && international)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
                if ((SessionManager.getInstance().getSessionDetail().isPartTime() && !parttime)
                        || (!SessionManager.getInstance().getSessionDetail().isPartTime() && parttime)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
                if ((SessionManager.getInstance().getSessionDetail().isContract() && !contract)
                        || (!SessionManager.getInstance().getSessionDetail().isContract() && contract)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
                if ((SessionManager.getInstance().getSessionDetail().isImmediate() && !immediate)
                        || (!SessionManager.getInstance().getSessionDetail().isImmediate() && immediate)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
                if ((SessionManager.getInstance().getSessionDetail().isTemporary() && !temp)
                        || (!SessionManager.getInstance().getSessionDetail().isTemporary() && temp)) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
            }

            // All six flags are written whether or not they changed.
            SessionManager.getInstance().getSessionDetail().setRelocate(relocate);
            SessionManager.getInstance().getSessionDetail().setInternational(international);
            SessionManager.getInstance().getSessionDetail().setPartTime(parttime);
            SessionManager.getInstance().getSessionDetail().setContract(contract);
            SessionManager.getInstance().getSessionDetail().setImmediate(immediate);
            SessionManager.getInstance().getSessionDetail().setTemporary(temp);
        }

        // An existing contact record is replaced only when it differs by equals, and the
        // replacement is marked edited. When there is none, the new record is marked created and
        // not edited. With null details nothing is stored.
        if (SessionManager.getInstance().getDetails() != null
                && SessionManager.getInstance().getDetails().getContactInfo() != null) {
            app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- existing item in collection:" + SessionManager.getInstance().getDetails().getContactInfo().toString());
            app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- insert or update:" + info.toString());
            if (!SessionManager.getInstance().getDetails().getContactInfo().equals(info)) {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- is not equal, replace it");
                info.setEdited(true);
                SessionManager.getInstance().getDetails().setContactInfo(info);
            } else {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- equal, data comparison between new:"
                        + info.hashCode() + ", previous:" + SessionManager.getInstance().getDetails().getContactInfo().hashCode());
            }
        } else if (SessionManager.getInstance().getDetails() != null) {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateContactInfo --- just add it");
                info.setCreated(true);
                info.setEdited(false);
                SessionManager.getInstance().getDetails().setContactInfo(info);
        }

        return true;
    }

    /**
     * Requires four fields through isEnabledById, then builds an EducationHistory from state[5] or
     * from a fresh -99 entry. It then inserts it into the session's education list, or replaces
     * the entry with the same id, as validateCertification does for certificates.
     */
    protected boolean validateEducation(boolean applyStyle) {

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- START");

        if (getView() == null) {
            return false;
        }

        int[] errs = new int[10];

        if (!isEnabledById(AppResources.ResourceIds.resId2131296476)) errs[0] = AppResources.ResourceIds.resId2131296476 ;              // degree
        if (!isEnabledById(AppResources.ResourceIds.resId2131296825)) errs[1] = AppResources.ResourceIds.resId2131296825 ;               // gpa
        if (!isEnabledById(AppResources.ResourceIds.resId2131296867)) errs[2] = AppResources.ResourceIds.resId2131296867 ;       // graduation_year
        if (!isEnabledById(AppResources.ResourceIds.resId2131296930)) errs[3] = AppResources.ResourceIds.resId2131296930 ;        // in_school

        // Any failing field rejects the entry before the model is built; the error array is used
        // only for styling.
        if (anyNonZero(errs)) {
            if (applyStyle) applyStyleToAll(errs);
            return false;
        }

        EducationHistory hist = null;

        if (state != null && state.length >= 20 && state[5] != null && state[5] instanceof EducationHistory) {
            hist = ((EducationHistory) state[5]).copy();
        } else {
            hist = new EducationHistory(-99);
        }

        // getLabelAndValue yields a pair. Element 1 becomes the degree description and element 0
        // the degree, with null turned into an empty string in each case.
        String[] pairA = getLabelAndValue(AppResources.ResourceIds.resId2131296476);

        String certTitle = pairA[1] ;
        hist.setDegreeDescription(certTitle != null ? certTitle : "");

        String degType = pairA[0] ;
        hist.setDegree(degType != null ? degType : "");

        hist.setEduprog(getTextValue(AppResources.ResourceIds.resId2131296825));
        hist.setName2(getDigitsById(AppResources.ResourceIds.resId2131296867, true));

        // The in-school value maps "no" to "0" and "yes" to "1", ignoring case and surrounding
        // spaces. Any other numeric text is stored trimmed, so " 2 " becomes "2"; anything else
        // leaves the copied value as it was.
        if (isEnabledById(AppResources.ResourceIds.resId2131296930))  {

            String inSchool = getTextValue(AppResources.ResourceIds.resId2131296930) ;

            if (inSchool != null && "no".equals(inSchool.toLowerCase(Locale.US).trim())) {
                hist.setCurrentlyInSchool(String.valueOf(0));
            } else if (inSchool != null && "yes".equals(inSchool.toLowerCase(Locale.US).trim())) {
                hist.setCurrentlyInSchool(String.valueOf(1));
            } else {
                if (TextChecks.isNumeric(inSchool)) hist.setCurrentlyInSchool(inSchool.trim());
            }
        }
        String country = getTextValue(AppResources.ResourceIds.resId2131296938);
        // The country text is stored as read, even when null, and whether it is "us" decides which
        // city field is used.
        boolean usAddress = country != null && country.toLowerCase(Locale.US).trim().equals("us");

        hist.setState(getTextValue(AppResources.ResourceIds.resId2131296962));
        hist.setCountry(country);

        if (usAddress) {
            hist.setCity(getTextValue(AppResources.ResourceIds.resId2131296936));     // city list
        } else {
            hist.setCity(getTextValue(AppResources.ResourceIds.resId2131296947));     // city
        }

        // The major prefers the label exactly as read, untrimmed, and falls back to the text value
        // when the label is blank. When the field check fails, the copied major is kept.
        if (isEnabledById(AppResources.ResourceIds.resId2131296453)) {
            String mf = getLabel(AppResources.ResourceIds.resId2131296453);

            if (mf == null || "".equals(mf.trim())) {
                hist.setMajor(getTextValue(AppResources.ResourceIds.resId2131296453));
            } else {
                hist.setMajor(mf);
            }
        }
        // The completion date follows the same rule but stores the label trimmed.
        if (isEnabledById(AppResources.ResourceIds.resId2131296940))  {
            String gd = getLabel(AppResources.ResourceIds.resId2131296940);
            if (gd == null || "".equals(gd.trim())) {
                hist.setCompletionDate(getTextValue(AppResources.ResourceIds.resId2131296940));
            } else {
                hist.setCompletionDate(gd.trim());
            }
        }
        hist.setComments(getDigitsById(AppResources.ResourceIds.resId2131296937, true));

        // Stores the entry by id as for certificates, with one difference: an entry appended to an
        // existing list, or placed in a new list, keeps the created and edited flags it already
        // had. A fresh entry therefore stays created and not edited, while a copied entry keeps
        // the flags from its copy.
        if (SessionManager.getInstance().getDetails() != null) {
            if (hist.getEduHistId() == -99 || hist.getEduHistId() == -100) {
                hist.setEduHistId(generateId());
                hist.setDisplay(true);
                hist.setCreated(true);
                hist.setEdited(false);
            }

            int idx = -1;

            if (SessionManager.getInstance().getDetails().getEducation() != null
                    && SessionManager.getInstance().getDetails().getEducation().size() > 0) {
                for (int i = 0; i < SessionManager.getInstance().getDetails().getEducation().size(); i++) {
                    if (SessionManager.getInstance().getDetails().getEducation().get(i) != null
                            && SessionManager.getInstance().getDetails().getEducation().get(i).getEduHistId() != -99
                            && SessionManager.getInstance().getDetails().getEducation().get(i).getEduHistId() != 0
                            && SessionManager.getInstance().getDetails().getEducation().get(i).getEduHistId() == hist.getEduHistId()) {

                        idx = i;

                        break;
                    }
                }

                if (idx >= 0) {
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- existing item in collection:"
                            + SessionManager.getInstance().getDetails().getEducation().get(idx).toString());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry ---  existing item hashcode:"
                            + SessionManager.getInstance().getDetails().getEducation().get(idx).hashCode());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- insert or update:" + hist.toString());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry ---  new item hashcode:" + hist.hashCode());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry ---  compared:"
                            + hist.describeDifference(SessionManager.getInstance().getDetails().getEducation().get(idx)));
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry ---  new item hashcode:"
                            + (hist.hashCode() == SessionManager.getInstance().getDetails().getEducation().get(idx).hashCode()));

                    if (!SessionManager.getInstance().getDetails().getEducation().get(idx).equals(hist)) {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- not equal");
                        hist.setEdited(true);
                        hist.setCreated(false);
                        SessionManager.getInstance().getDetails().getEducation().set(idx, hist);
                    } else {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- equal, data comparison between new:"
                                + hist.hashCode() + ", previous:"
                                + SessionManager.getInstance().getDetails().getEducation().get(idx).hashCode());
                    }
                } else {
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- add");
                    SessionManager.getInstance().getDetails().getEducation().add(hist);
                }
            } else {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEducationEntry --- set to new collection with solitary entry");
                ArrayList<EducationHistory> list = new ArrayList<EducationHistory>();
                list.add(hist);
                SessionManager.getInstance().getDetails().setEducation(list);
            }
        }

        return true;
    }

    /**
     * Fills the caller's array in place and never clears a slot, so it expects a zeroed array of
     * at least 14 entries. Slots 4, 5, 6, 9 and 10 are left for validateEmploymentHistory to fill.
     * The city-list field in slot 11 is required even for a non-US address, while zip in slot 13
     * is required only for a US one.
     */
    protected void collectEmploymentErrors(int[] errorsOut, String country, String defaultCountry, boolean isUSA) {

        if (!isEnabledById(AppResources.ResourceIds.resId2131296952)) errorsOut[0] = AppResources.ResourceIds.resId2131296952;        // company
        if (!isEnabledById(AppResources.ResourceIds.resId2131296942)) errorsOut[1] = AppResources.ResourceIds.resId2131296942;        // phone
        if (!isEnabledById(AppResources.ResourceIds.resId2131296950)) errorsOut[2] = AppResources.ResourceIds.resId2131296950;        // ext
        if (!isEnabledById(AppResources.ResourceIds.resId2131296949)) errorsOut[3] = AppResources.ResourceIds.resId2131296949;        // job description
        if (!isEnabledById(AppResources.ResourceIds.resId2131296958)) errorsOut[7] = AppResources.ResourceIds.resId2131296958;        // hourly rate
        if (!isEnabledById(AppResources.ResourceIds.resId2131296961)) errorsOut[8] = AppResources.ResourceIds.resId2131296961;        // start
        if (!isEnabledById(AppResources.ResourceIds.resId2131296936)) errorsOut[11] = AppResources.ResourceIds.resId2131296936;       // city list

        // The country fails when blank or when it matches the default-country string, ignoring
        // case and surrounding spaces; defaultCountry must be non-null.
        if (country == null || "".equals(country.trim())
                || defaultCountry.toLowerCase(Locale.US).trim().equals(country.toLowerCase(Locale.US).trim())) {
            errorsOut[12] = AppResources.ResourceIds.resId2131296938;                 // country
        }
        if (isUSA && !isEnabledById(AppResources.ResourceIds.resId2131296962)) errorsOut[13] = AppResources.ResourceIds.resId2131296962;   // zip
    }

    /**
     * Collects errors from collectEmploymentErrors plus five checks of its own, then builds an
     * EmploymentRecord. It then inserts the record into the session's employment list, or replaces
     * the entry with the same id.
     */
    protected boolean validateEmploymentHistory(boolean applyStyle) {

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEmploymentHistory");

        if (getView() == null) {
            return false;
        }

        // Fifteen slots are used this way: collectEmploymentErrors sets 0 to 3, 7, 8 and 11 to 13,
        // this method sets 4 to 6, 9 and 10, and slot 14 always stays 0.
        int[] errs = new int[15];

        String ctag = app.util2.ResourceHelper.readString(getContext(), AppResources.ResourceIds2.defaultCountry);
        String country = getTextValue(AppResources.ResourceIds.resId2131296938) ;
        boolean usAddress = country != null && country.toLowerCase(Locale.US).trim().equals("us");

        // usAddress is computed first and passed in, since it decides whether zip is required.
        collectEmploymentErrors(errs, country, ctag, usAddress);

        String jobTitle = getLabel(AppResources.ResourceIds.resId2131296943);
        String jobType = getLabel(AppResources.ResourceIds.resId2131296948);
        String salaryType = getLabel(AppResources.ResourceIds.resId2131296959);
        // The end-date pair and the plain end-date label are read separately. The pair supplies
        // the leave reason and the still-employed decision, and the label supplies the date
        // itself.
        String[] endDatePair = getLabelAndValue(AppResources.ResourceIds.resId2131296951);
        String endDate = getLabel(AppResources.ResourceIds.resId2131296944);

        boolean stillEmployed ;
        String endDateDisplay = null ;
        String endDateLabel ;

        // When the pair is missing or has fewer than two entries, the person counts as not still
        // employed and the display value stays null, so both slot 9 and slot 10 below can fail.
        if (endDatePair != null && endDatePair.length >= 2) {
            endDateDisplay = endDatePair[1] ;
            endDateLabel = endDatePair[0] ;
            // Element 1 of the pair decides "still employed" through ResumeFormatter. Element 0 is
            // kept as the leave reason's key.
            stillEmployed = (new ResumeFormatter(null)).isStillEmployed(endDateDisplay) ;
        } else {
            stillEmployed = false ;
            endDateLabel = null ;
        }

        if (jobTitle == null || "".equals(jobTitle.trim()))
            errs[4] = AppResources.ResourceIds.resId2131296943 ;        // job title

        if (jobType == null || "".equals(jobType.trim()))
            errs[5] = AppResources.ResourceIds.resId2131296948 ;        // job type

        // The salary type is tested without trimming, so a label made only of spaces passes here,
        // though it is stored trimmed as an empty string.
        if (salaryType == null || "".equals(salaryType))
            errs[6] = AppResources.ResourceIds.resId2131296959 ;       // salary type

        if (endDateDisplay == null || "".equals(endDateDisplay)) errs[9] = AppResources.ResourceIds.resId2131296951;

        // An end date is required only when the pair does not mark the person as still employed.
        if (!stillEmployed && (endDate == null || "".equals(endDate.trim()))) {
            errs[10] = AppResources.ResourceIds.resId2131296944;                  // end date
        }
        if (anyNonZero(errs)) {
            if (applyStyle) applyStyleToAll(errs);
            return false;
        }

        EmploymentRecord eh = null;

        // A copy of state[6] keeps the existing record's id, so the lookup below can find and
        // replace it.
        if (state != null && state.length >= 20 && state[6] != null && state[6] instanceof EmploymentRecord) {
            eh = ((EmploymentRecord) state[6]).copy();
        } else {
            eh = new EmploymentRecord(-99);
        }

        // The label and the text value of the same field are stored in two separate properties.
        String companyName = getLabel(AppResources.ResourceIds.resId2131296952);
        eh.setOccCode(companyName != null ? companyName : "");
        eh.setOccCodeDescription(getTextValue(AppResources.ResourceIds.resId2131296952));

        eh.setEmployerName(getDigitsById(AppResources.ResourceIds.resId2131296942, true));             // phone
        eh.setJobTitle(getDigitsById(AppResources.ResourceIds.resId2131296950, true));           // ext

        eh.setDuties(getTextValue(AppResources.ResourceIds.resId2131296949));        // job description

        eh.setEmployerType(jobTitle != null ? jobTitle.trim() : "");
        eh.setFullPartTime(jobType != null ? jobType.trim() : "");
        eh.setSalaryUnit(salaryType != null ? salaryType.trim() : "");
        eh.setSalary(getTextValue(AppResources.ResourceIds.resId2131296958));        // hourly rate
        String startDate = getLabel(AppResources.ResourceIds.resId2131296961) ;   // start
        // The start-date label is stored trimmed when present; only a null label falls back to the
        // field's text value.
        eh.setStartDate(startDate != null ? startDate.trim() : getTextValue(AppResources.ResourceIds.resId2131296961));
        eh.setLeaveReason(endDateLabel != null ? endDateLabel : "");

        // Still employed clears the end date. Otherwise the validation above has already required
        // a non-blank end date, which is stored trimmed.
        if (stillEmployed) {
            eh.setEndDate("");
        } else if (endDate != null && !"".equals(endDate.trim())){
            eh.setEndDate(endDate.trim());               // use "endDate"
        }
        eh.setCity(getTextValue(usAddress ? AppResources.ResourceIds.resId2131296936 : AppResources.ResourceIds.resId2131296947));     // city list, or the typed city outside the US

        // The country is stored only when it is non-blank and not equal to the lower-cased,
        // trimmed default string. Otherwise the value copied from state[6], or the fresh record's
        // value, stays.
        if (country != null && !"".equals(country.trim()) && !ctag.toLowerCase(Locale.US).trim().equals(country.trim())) {
            eh.setCountry(country);
        }

        eh.setState(getTextValue(AppResources.ResourceIds.resId2131296962));
        eh.setAddress1(getDigitsById(AppResources.ResourceIds.resId2131296928, true));
        eh.setAddress2(getDigitsById(AppResources.ResourceIds.resId2131296929, true));
        eh.setZip(getTextValue(AppResources.ResourceIds.resId2131296964));

        // Hours come from element 1 of this field's label-and-value pair, or are empty when the
        // pair is missing or short.
        String[] startDatePair = getLabelAndValue(AppResources.ResourceIds.resId2131296866) ;

        if (startDatePair != null && startDatePair.length >= 2) {
            eh.setHours(startDatePair[1] != null ? startDatePair[1] : "") ;
        } else {
            eh.setHours("") ;
        }

        eh.setOtherLeaveReason(getDigitsById(AppResources.ResourceIds.resId2131296953, true));

        // keep only the digits
        String phoneString = getTextValue(AppResources.ResourceIds.resId2131296939);
        // The digits of the field text are kept in order, so "12 mo." gives "12"; a null text
        // gives an empty string.
        StringBuilder sb = new StringBuilder();

        if (phoneString != null) {
            for (char c : phoneString.toCharArray()) {
                if (Character.isDigit(c)) sb.append(c);
            }
        }

        eh.setDuration(sb.toString());

        // Stores the record by id as for education. A matched record that changed is marked edited
        // and not created, while a new record added to the list keeps the flags it already had.
        if (SessionManager.getInstance().getDetails() != null) {
            if (eh.getEmpHistoryId() == -99 || eh.getEmpHistoryId() == -100) {
                eh.setEmpHistoryId(generateId());
                eh.setDisplay(true);
                eh.setCreated(true);
                eh.setEdited(false);
            }

            int idx = -1;

            if (SessionManager.getInstance().getDetails().getEmpHistory() != null
                    && SessionManager.getInstance().getDetails().getEmpHistory().size() > 0) {
                for (int i = 0; i < SessionManager.getInstance().getDetails().getEmpHistory().size(); i++) {
                    if (SessionManager.getInstance().getDetails().getEmpHistory().get(i) != null
                            && SessionManager.getInstance().getDetails().getEmpHistory().get(i).getEmpHistoryId() != -99
                            && SessionManager.getInstance().getDetails().getEmpHistory().get(i).getEmpHistoryId() != 0
                            && SessionManager.getInstance().getDetails().getEmpHistory().get(i).getEmpHistoryId() == eh.getEmpHistoryId()) {
                        idx = i;

                        break;
                    }
                }

                if (idx >= 0) {
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEmploymentHistory --- existing item in collection:"
                            + SessionManager.getInstance().getDetails().getEmpHistory().get(idx).toString());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEmploymentHistory --- insert or update:" + eh.toString());

                    if (!SessionManager.getInstance().getDetails().getEmpHistory().get(idx).equals(eh)) {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEmploymentHistory --- not equal");
                        eh.setEdited(true);
                        eh.setCreated(false);
                        SessionManager.getInstance().getDetails().getEmpHistory().set(idx, eh);
                    } else {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateEmploymentHistory --- equal, data comparison between new:"
                                + eh.hashCode() + ", previous:"
                                + SessionManager.getInstance().getDetails().getEmpHistory().get(idx).hashCode());
                    }
                } else {
                    SessionManager.getInstance().getDetails().getEmpHistory().add(eh);
                }
            } else {
                ArrayList<EmploymentRecord> list = new ArrayList<EmploymentRecord>();
                list.add(eh);
                SessionManager.getInstance().getDetails().setEmpHistory(list);
            }
        }

        return true;
    }

    /**
     * Reads five optional values and marks the session modified when any differs from the earlier
     * values held in state[15] to state[19]. It then stores the values joined into one string on
     * the session detail. It never fails and does not check the view.
     */
    protected boolean validateFederalData() {     // all optional

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateFederalData --- START");

        boolean push = false ;
        int ec = 0 ;
        int ix = 0 ;
        String[] a = new String[5] ;
        a[ix++] = getTextValue(AppResources.ResourceIds.resId2131296845);
        a[ix++] = getTextValue(AppResources.ResourceIds.resId2131296849);
        a[ix++] = getTextValue(AppResources.ResourceIds.resId2131296848);
        a[ix++] = getTextValue(AppResources.ResourceIds.resId2131296847);
        a[ix++] = getTextValue(AppResources.ResourceIds.resId2131296846);

        // push is true when at least one value is non-blank and not "n/a" in any case. When every
        // value is null, blank or "n/a", the stored federal data is cleared instead.
        for (String s : a) {
            if (s != null && !"".equals(s.trim()) && !"n/a".equals(s.toLowerCase(Locale.US).trim())) {
                push = true ;
                break ;
            }
        }

        if (SessionManager.getInstance().getSessionDetail() != null) {
            // state[15] to state[19] are compared with equals, so they must be non-null here. ec
            // reaches at most 1, since a single differing slot is enough.
            if (state != null && state.length >= 20) {
                if (!state[15].equals(a[0]) || !state[16].equals(a[1]) || !state[17].equals(a[2])
                        || !state[18].equals(a[3]) || !state[19].equals(a[4])) {
                    ec++ ;
                }
                // A change sets modified when a session mode exists and is not 1; failing that,
                // when the revision is above 0. Mode 1 with revision 0 leaves the flag unchanged.
                if (ec > 0 && SessionManager.getInstance().getSessionMode() != null
                        && SessionManager.getInstance().getSessionMode().getSessionMode() != 1) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                } else if (ec > 0 && SessionManager.getInstance().getSessionDetail().getRevision() > 0) {
                    SessionManager.getInstance().getSessionDetail().setModified(true);
                }
            }


            if (push) {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateFederalData --- push");

                StringBuilder sb = new StringBuilder();

                // Each value, blanked when null or "n/a", is followed by its own two-character
                // marker and a "|", always in the same order, so every slot keeps its position
                // even when empty. With only the first and last values set to X and Y, the result
                // is "X@)|@!|@@|@#|Y@$|".
                sb.append(a[0] != null && !"n/a".equals(a[0].toLowerCase(Locale.US).trim()) ? a[0] : "").append("@)|")
                        .append(a[1] != null && !"n/a".equals(a[1].toLowerCase(Locale.US).trim()) ? a[1] : "").append("@!|")
                        .append(a[2] != null && !"n/a".equals(a[2].toLowerCase(Locale.US).trim()) ? a[2] : "").append("@@|")
                        .append(a[3] != null && !"n/a".equals(a[3].toLowerCase(Locale.US).trim()) ? a[3] : "").append("@#|")
                        .append(a[4] != null && !"n/a".equals(a[4].toLowerCase(Locale.US).trim()) ? a[4] : "").append("@$|");

                SessionManager.getInstance().getSessionDetail().setFederalData(sb.toString());
            } else {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateFederalData --- pop");
                SessionManager.getInstance().getSessionDetail().setFederalData("");
            }
        }

        return true ;
    }

    /**
     * Requires the name and relationship fields and a numeric years value, then builds a Reference
     * from state[10] or from a fresh -99 entry. It then inserts it into the session's reference
     * list, or replaces the entry with the same id.
     */
    protected boolean validateReference(boolean applyStyle) {

        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- START");

        if (getView() == null) {
            return false;
        }

        int[] errs = new int[5];

        if (!isEnabledById(AppResources.ResourceIds.resId2131296856)) errs[0] = AppResources.ResourceIds.resId2131296856;       // first_name
        if (!isEnabledById(AppResources.ResourceIds.resId2131296881)) errs[1] = AppResources.ResourceIds.resId2131296881;        // last_name

        if (!isEnabledById(AppResources.ResourceIds.resId2131296957)) errs[2] = AppResources.ResourceIds.resId2131296957;    // relationship

        String years = getTextValue(AppResources.ResourceIds.resId2131296963);
        // Years must pass TextChecks.isNumeric, and the stored count is parsed from the trimmed
        // text.
        if (!TextChecks.isNumeric(years))
            errs[3] = AppResources.ResourceIds.resId2131296963;                  // years

        if (anyNonZero(errs)) {
            if (applyStyle) applyStyleToAll(errs);
            return false;
        }

        Reference r = null;

        // Starting from a copy of the loaded reference keeps its id, so a changed entry replaces
        // the stored one instead of being appended.
        if (state != null && state.length >= 20 && state[10] != null && state[10] instanceof Reference) {
            r = ((Reference) state[10]).copy();
        } else {
            r = new Reference(-99);
        }

        r.setFirstName(getDigitsById(AppResources.ResourceIds.resId2131296856, false));
        r.setLastName(getDigitsById(AppResources.ResourceIds.resId2131296881, false));

        r.setReferenceType(getTextValue(AppResources.ResourceIds.resId2131296957));
        if (years != null && TextChecks.isNumeric(years.trim())) r.setYearsKnown(Integer.valueOf(years.trim()));

        r.setAddress1(getDigitsById(AppResources.ResourceIds.resId2131296928, true));    // phone

        r.setAddress2(getDigitsById(AppResources.ResourceIds.resId2131296929, true));   // phone_ext

        r.setState(getTextValue(AppResources.ResourceIds.resId2131296962));
        // The city always comes from the city-list field here, without the US or non-US choice
        // made in the other sections.
        r.setCity(getTextValue(AppResources.ResourceIds.resId2131296936));
        r.setZip(getTextValue(AppResources.ResourceIds.resId2131296964));

        r.setPhoneNumber(TextChecks.normalize(getTextValue(AppResources.ResourceIds.resId2131296954)));
        r.setPrimePhoneExt(TextChecks.normalize(getTextValue(AppResources.ResourceIds.resId2131296956)));

        // When the email field passes the check, the address is stored trimmed only if
        // EmailValidator accepts it. An invalid address therefore leaves the copied email
        // unchanged without failing validation. When the field fails the check, the email is
        // cleared.
        if (isEnabledById(AppResources.ResourceIds.resId2131296941)) {
            String refEmail = getDigitsById(AppResources.ResourceIds.resId2131296941, true);
            if ((new EmailValidator()).isValid(refEmail)) {
                r.setEmail(refEmail.trim());
            }
        } else {
            r.setEmail("");
        }

        r.setEmployer(getDigitsById(AppResources.ResourceIds.resId2131296942, true));      // WORK_phone

        r.setTitle(getDigitsById(AppResources.ResourceIds.resId2131296950, true));     // WORK extension

        // Stores the reference as the other sections do. A match that differs is marked edited and
        // not created, a new id is appended with its current flags, and a null or empty list
        // becomes a one-entry list marked created and not edited.
        if (SessionManager.getInstance().getDetails() != null) {
            if (r.getRefId() == -99 || r.getRefId() == -100) {
                r.setRefId(generateId());
                r.setDisplay(true);
                r.setCreated(true);
                r.setEdited(false);
            }

            int idx = -1;

            if (SessionManager.getInstance().getDetails().getReferences() != null
                    && SessionManager.getInstance().getDetails().getReferences().size() > 0) {
                for (int i = 0; i < SessionManager.getInstance().getDetails().getReferences().size(); i++) {
                    if (SessionManager.getInstance().getDetails().getReferences().get(i) != null
                            && SessionManager.getInstance().getDetails().getReferences().get(i).getRefId() !=  -99
                            && SessionManager.getInstance().getDetails().getReferences().get(i).getRefId() !=  0
                            && SessionManager.getInstance().getDetails().getReferences().get(i).getRefId() == r.getRefId()) {

                        idx = i;

                        break;
                    }
                }

                if (idx >= 0) {
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- existing item in collection:"
                            + SessionManager.getInstance().getDetails().getReferences().get(idx).toString());
                    app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- insert or update:" + r.toString());

                    if (!SessionManager.getInstance().getDetails().getReferences().get(idx).equals(r)) {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- is not equal");
                        r.setEdited(true);
                        r.setCreated(false);
                        SessionManager.getInstance().getDetails().getReferences().set(idx, r);
                    } else {
                        app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- equal, data comparison between new:"
                                + r.hashCode() + ", previous:"
                                + SessionManager.getInstance().getDetails().getReferences().get(idx).hashCode());
                    }
                } else {
                   SessionManager.getInstance().getDetails().getReferences().add(r);
                }
            } else {
                app.util2.DebugLogger.getInstance().logIfLogResumeModule("RFIFG", "validateReference --- no references are available for this user, handle it");

                ArrayList<Reference> list = new ArrayList<Reference>();
                r.setCreated(true);
                r.setEdited(false);
                list.add(r);
                SessionManager.getInstance().getDetails().setReferences(list);
            }
        }

        return true;
    }
}
