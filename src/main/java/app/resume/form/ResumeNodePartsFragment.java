/*
 * Shows one resume section (certificates, education, employment or references, chosen by the
 * resumeSectionMode argument 3, 5, 6 or 10) as a checkable list built from the session's saved
 * items. onCreateView builds the header, message row and ListView, then onActivityCreated fills
 * the list through refreshAdapter. That adapter reports check changes to setItemChecked and row
 * picks to handleItemClick. Check changes stay on the list rows until commitResumeParts runs on
 * back; it copies each row's display state into the matching session item by id, sets the
 * references mode for section 10, and then asks the listener to navigate away. Shared state lives
 * in the SessionManager singleton.
 */
package app.resume.form;

import android.animation.LayoutTransition;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.DisplayItem;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.nav.EventListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.text.TextChecks;
import app.tree.MultiTypeListAdapter;
import app.ui3.FormFieldHelper;
import app.ui3.FormViews;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Declares no fields of its own; it uses the inherited listener, addFragmentTrace and
 * hideKeyboard, and keeps all working state in the list adapter and SessionManager.
 */
public class ResumeNodePartsFragment extends FormFragment {
    /**
     * Debug dump reached only through the title's long-click. It logs each adapter item's
     * toString, or an empty string for a null item, and does nothing when the view or list is
     * missing.
     */
    private void analyzeAdapterItems() {
        if (getView() == null || getView().findViewById(ResourceIds.listResumeParts) == null) {
            return;
        }
        ListView listView = (ListView)getView().findViewById(ResourceIds.listResumeParts);
        if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "analyzeAdapterCollection --- data:" + (listView.getAdapter().getItem(i) != null ? listView.getAdapter().getItem(i).toString() : ""));
            }
        }
    }

    /**
     * Builds the adapter rows for one section. A create entry comes first, then for section 10 the
     * upon-request entry, then each non-null saved item from the session in stored order. An
     * unknown mode returns an empty list, and missing session details leave only the leading
     * entries. Example: mode 10, referencesMode 1 and two saved references give four rows, with
     * the two saved rows checked and upon-request unchecked.
     */
    private ArrayList buildItemList(int sectionMode) {
        ArrayList arrayList = new ArrayList();
        // The nested tests pick the section: 10 references, 3 certificates, 5 education, 6
        // employment.
        if (sectionMode != 10) {
            if (sectionMode != 3) {
                if (sectionMode != 5) {
                    if (sectionMode == 6) {
                        // -100 marks the "create new" entry at the top of the list
                        arrayList.add(new EmploymentRecord(-100));
                        if (SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getEmpHistory() != null && SessionManager.getInstance().getDetails().getEmpHistory().size() > 0) {
                            Iterator it = SessionManager.getInstance().getDetails().getEmpHistory().iterator();
                            while (it.hasNext()) {
                                EmploymentRecord employmentRecord = (EmploymentRecord) it.next();
                                if (employmentRecord != null) {
                                    arrayList.add(employmentRecord);
                                }
                            }
                        }
                    }
                } else {
                    arrayList.add(new EducationHistory(-100));
                    if (SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getEducation() != null && SessionManager.getInstance().getDetails().getEducation().size() > 0) {
                        Iterator it = SessionManager.getInstance().getDetails().getEducation().iterator();
                        while (it.hasNext()) {
                            EducationHistory educationHistory = (EducationHistory) it.next();
                            if (educationHistory != null) {
                                arrayList.add(educationHistory);
                            }
                        }
                    }
                }
            } else {
                arrayList.add(new CertificateInfo(-100));
                if (SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getCertificates() != null && SessionManager.getInstance().getDetails().getCertificates().size() > 0) {
                    Iterator it = SessionManager.getInstance().getDetails().getCertificates().iterator();
                    while (it.hasNext()) {
                        CertificateInfo certificateInfo = (CertificateInfo) it.next();
                        if (certificateInfo != null) {
                            arrayList.add(certificateInfo);
                        }
                    }
                }
            }
        } else {
            int referencesMode = SessionManager.getInstance().getSessionDetail() != null ? SessionManager.getInstance().getSessionDetail().getReferencesMode() : 0;
            arrayList.add(new Reference(-100));
            // -98 is the "references upon request" entry
            DisplayItem reference2 = new Reference(-98);
            // The upon-request entry starts checked only in mode 2. referencesMode is 0 when there
            // is no session detail.
            reference2.setDisplay(referencesMode == 2);
            arrayList.add(reference2);
            if (SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getReferences() != null && SessionManager.getInstance().getDetails().getReferences().size() > 0) {
                Iterator it = SessionManager.getInstance().getDetails().getReferences().iterator();
                while (it.hasNext()) {
                    DisplayItem reference3 = (Reference) it.next();
                    if (reference3 != null) {
                        // Saved references start checked in mode 1 only and unchecked in modes 0
                        // and 2, so upon-request and single references never start checked
                        // together.
                        reference3.setDisplay(referencesMode == 1);
                        arrayList.add(reference3);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Opens an editor through the listener. The item's type picks the request code (30
     * certificate, 50 education, 60 employment, 100 reference), and its id picks between the
     * create and edit tags, with id 0 meaning create. The trace is recorded even when no listener
     * is set.
     */
    private void handleItemClick(int position) {
        if (getView() == null || getView().findViewById(ResourceIds.listResumeParts) == null) {
            return;
        }
        ListView listView = (ListView)getView().findViewById(ResourceIds.listResumeParts);
        // Out-of-range positions, null items, or an adapter other than MultiTypeListAdapter end
        // the method without opening anything.
        if (listView.getAdapter() == null || position < 0 || position >= listView.getAdapter().getCount() || !(listView.getAdapter() instanceof MultiTypeListAdapter) || listView.getAdapter().getItem(position) == null) {
            return;
        }
        if (listView.getAdapter().getItem(position) instanceof CertificateInfo) {
            CertificateInfo certificateInfo = (CertificateInfo)listView.getAdapter().getItem(position);
            this.addFragmentTrace(certificateInfo.getCertId() == 0 ? "|createCertification" : "|viewCertification");
            FormUtils.FormCallback formCallback = this.listener;
            if (formCallback != null) {
                formCallback.openSectionItem(30, certificateInfo.getCertId() == 0 ? "<create_new_cert>" : "<edit_cert>", certificateInfo.getCertId());
                return;
            }
            return;
        }
        if (listView.getAdapter().getItem(position) instanceof EducationHistory) {
            EducationHistory educationHistory = (EducationHistory)listView.getAdapter().getItem(position);
            this.addFragmentTrace(educationHistory.getEduHistId() == 0 ? "|createEducationHistory" : "|viewEducationHistory");
            FormUtils.FormCallback formCallback2 = this.listener;
            if (formCallback2 != null) {
                formCallback2.openSectionItem(50, educationHistory.getEduHistId() == 0 ? "<create_new_edu>" : "<edit_edu>", educationHistory.getEduHistId());
                return;
            }
            return;
        }
        if (listView.getAdapter().getItem(position) instanceof EmploymentRecord) {
            EmploymentRecord employmentRecord = (EmploymentRecord)listView.getAdapter().getItem(position);
            this.addFragmentTrace(employmentRecord.getEmpHistoryId() == 0 ? "|createEmploymentHistory" : "|viewEmploymentHistory");
            FormUtils.FormCallback formCallback3 = this.listener;
            if (formCallback3 != null) {
                formCallback3.openSectionItem(60, employmentRecord.getEmpHistoryId() == 0 ? "<create_new_emp>" : "<edit_emp>", employmentRecord.getEmpHistoryId());
                return;
            }
            return;
        }
        if (listView.getAdapter().getItem(position) instanceof Reference) {
            Reference reference = (Reference)listView.getAdapter().getItem(position);
            this.addFragmentTrace(reference.getRefId() == 0 ? "|createResumeReference" : "|viewResumeReference");
            FormUtils.FormCallback formCallback4 = this.listener;
            if (formCallback4 != null) {
                formCallback4.openSectionItem(100, reference.getRefId() == 0 ? "<create_new_ref>" : "<edit_ref>", reference.getRefId());
            }
        }
    }

    /**
     * Applies a check-box change from the adapter to the row at the given position, then redraws
     * the list. Saved rows (id above 0) get their edited flag only when the checked state really
     * flips. For references, a row that is already edited is left as it is.
     */
    private void setItemChecked(String positionText, boolean checked) {
        // positionText is a list position as text; blank, non-numeric or missing input is ignored.
        if (positionText == null || "".equals(positionText.trim()) || !TextChecks.isNumeric(positionText.trim()) || getView() == null || getView().findViewById(ResourceIds.listResumeParts) == null) {
            return;
        }
        Integer num = Integer.valueOf(positionText.trim());
        ListView listView = (ListView)getView().findViewById(ResourceIds.listResumeParts);
        // A position that is out of range or points at a null row does nothing, so a position from
        // an older adapter is ignored.
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0 || num.intValue() < 0 || num.intValue() >= listView.getAdapter().getCount() || listView.getAdapter().getItem(num.intValue()) == null) {
            return;
        }
        if (listView.getAdapter().getItem(num.intValue()) instanceof Reference) {
            Reference reference = (Reference)listView.getAdapter().getItem(num.intValue());
            // Example: a saved reference shown as checked and now unchecked (isDisplay true,
            // checked false) becomes edited. Re-checking an already checked row leaves edited
            // unchanged.
            if (reference.getRefId() > 0 && !reference.isEdited()) {
                if (reference.isDisplay() && !checked) {
                    reference.setEdited(true);
                } else if (!reference.isDisplay() && checked) {
                    reference.setEdited(true);
                }
            }
            reference.setDisplay(checked);
            // "references upon request" and single references exclude each other
            if (reference.getRefId() == -98 && checked) {
                // Checking upon-request clears every other checked Reference row. Saved ones among
                // them (id above 0) are also marked edited, so the later sync sees them as changed
                // rows.
                for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                    if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof Reference) {
                        Reference reference2 = (Reference)listView.getAdapter().getItem(i);
                        if (reference2.getRefId() != -98 && reference2.isDisplay()) {
                            if (reference2.getRefId() > 0) {
                                reference2.setEdited(true);
                            }
                            reference2.setDisplay(false);
                        }
                    }
                }
            } else if (checked) {
                // Checking any other reference unchecks the upon-request row. The loop stops at
                // the first -98 row it finds.
                int i = 0;
                while (true) {
                    if (i >= listView.getAdapter().getCount()) {
                        break;
                    }
                    if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof Reference) {
                        Reference reference3 = (Reference)listView.getAdapter().getItem(i);
                        if (reference3.getRefId() == -98) {
                            reference3.setDisplay(false);
                            break;
                        }
                    }
                    i++;
                }
            }
            // Redraws so that rows cleared by the exclusion above show their new state along with
            // the changed row.
            if (listView.getAdapter() instanceof MultiTypeListAdapter) {
                ((MultiTypeListAdapter)listView.getAdapter()).notifyDataSetChanged();
            }
        } else if (listView.getAdapter().getItem(num.intValue()) instanceof CertificateInfo) {
            CertificateInfo certificateInfo = (CertificateInfo)listView.getAdapter().getItem(num.intValue());
            // Same flip test as for references, but without skipping rows that are already edited.
            if (certificateInfo.getCertId() > 0 && ((!certificateInfo.isDisplay() && checked) || (certificateInfo.isDisplay() && !checked))) {
                certificateInfo.setEdited(true);
            }
            certificateInfo.setDisplay(checked);
        } else if (listView.getAdapter().getItem(num.intValue()) instanceof EmploymentRecord) {
            EmploymentRecord employmentRecord = (EmploymentRecord)listView.getAdapter().getItem(num.intValue());
            if (employmentRecord.getEmpHistoryId() > 0 && ((!employmentRecord.isDisplay() && checked) || (employmentRecord.isDisplay() && !checked))) {
                employmentRecord.setEdited(true);
            }
            employmentRecord.setDisplay(checked);
        } else if (listView.getAdapter().getItem(num.intValue()) instanceof EducationHistory) {
            EducationHistory educationHistory = (EducationHistory)listView.getAdapter().getItem(num.intValue());
            if (educationHistory.getEduHistId() > 0 && ((!educationHistory.isDisplay() && checked) || (educationHistory.isDisplay() && !checked))) {
                educationHistory.setEdited(true);
            }
            educationHistory.setDisplay(checked);
        }
        // Non-reference rows are redrawn here. A row of no known type changes nothing but still
        // triggers the redraw.
        if (listView.getAdapter() instanceof MultiTypeListAdapter) {
            ((MultiTypeListAdapter)listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Both exit paths, hardware back and the header's back row, come here. The sync runs first so
     * the session reflects the list before the listener is told to navigate away.
     */
    private void commitResumeParts() {
        syncResumePartStates();
        onNavigateFromFragment();
    }

    /**
     * Copies the list's check states back into SessionManager's details. Sections 3, 5 and 6 share
     * one pattern: for each non-null saved item, find the list row of the same type with the same
     * non-zero id, mark the saved item edited if the flags differ, then copy the row's flag.
     * Section 10 also derives the references mode. The method returns early when the view, list,
     * rows or session details are missing.
     */
    private void syncResumePartStates() {
        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- START");
        if (getView() == null || getView().findViewById(ResourceIds.listResumeParts) == null) {
            return;
        }
        ListView listView = (ListView)getView().findViewById(ResourceIds.listResumeParts);
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0) {
            return;
        }
        // The -1 default matches none of the section branches, so missing arguments change
        // nothing.
        int sectionMode = getArguments() != null ? getArguments().getInt("resumeSectionMode", -1) : -1;
        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- START --- mode:" + sectionMode);
        if (SessionManager.getInstance().getDetails() == null) {
            return;
        }
        if (sectionMode != 10) {
            if (sectionMode != 3) {
                if (sectionMode != 5) {
                    if (sectionMode == 6 && SessionManager.getInstance().getDetails().getEmpHistory() != null && SessionManager.getInstance().getDetails().getEmpHistory().size() > 0) {
                        Iterator it = SessionManager.getInstance().getDetails().getEmpHistory().iterator();
                        while (it.hasNext()) {
                            EmploymentRecord employmentRecord = (EmploymentRecord)it.next();
                            if (employmentRecord != null) {
                                for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                                    if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof EmploymentRecord) {
                                        EmploymentRecord employmentRecord2 = (EmploymentRecord)listView.getAdapter().getItem(i);
                                        // Rows with id 0, which handleItemClick treats as create
                                        // rows, never match. The break stops at the first matching
                                        // row.
                                        if (employmentRecord2.getEmpHistoryId() != 0 && employmentRecord.getEmpHistoryId() == employmentRecord2.getEmpHistoryId()) {
                                            // Example: saved item shown and row unchecked sets
                                            // edited and display false. If both are unchecked,
                                            // only the same flag is copied and edited is
                                            // untouched.
                                            if (employmentRecord.isDisplay()) {
                                                if (!employmentRecord2.isDisplay()) {
                                                    employmentRecord.setEdited(true);
                                                }
                                            } else if (employmentRecord2.isDisplay()) {
                                                employmentRecord.setEdited(true);
                                            }
                                            employmentRecord.setDisplay(employmentRecord2.isDisplay());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (SessionManager.getInstance().getDetails().getEducation() != null && SessionManager.getInstance().getDetails().getEducation().size() > 0) {
                    Iterator it = SessionManager.getInstance().getDetails().getEducation().iterator();
                    while (it.hasNext()) {
                        EducationHistory educationHistory = (EducationHistory)it.next();
                        if (educationHistory != null) {
                            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                                if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof EducationHistory) {
                                    EducationHistory educationHistory2 = (EducationHistory)listView.getAdapter().getItem(i);
                                    if (educationHistory2.getEduHistId() != 0 && educationHistory.getEduHistId() == educationHistory2.getEduHistId()) {
                                        if (educationHistory.isDisplay()) {
                                            if (!educationHistory2.isDisplay()) {
                                                educationHistory.setEdited(true);
                                            }
                                        } else if (educationHistory2.isDisplay()) {
                                            educationHistory.setEdited(true);
                                        }
                                        educationHistory.setDisplay(educationHistory2.isDisplay());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (SessionManager.getInstance().getDetails().getCertificates() != null && SessionManager.getInstance().getDetails().getCertificates().size() > 0) {
                Iterator it = SessionManager.getInstance().getDetails().getCertificates().iterator();
                while (it.hasNext()) {
                    CertificateInfo certificateInfo = (CertificateInfo)it.next();
                    if (certificateInfo != null) {
                        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                            if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof CertificateInfo) {
                                CertificateInfo certificateInfo2 = (CertificateInfo)listView.getAdapter().getItem(i);
                                if (certificateInfo2.getCertId() != 0 && certificateInfo.getCertId() == certificateInfo2.getCertId()) {
                                    if (certificateInfo.isDisplay()) {
                                        if (!certificateInfo2.isDisplay()) {
                                            certificateInfo.setEdited(true);
                                        }
                                    } else if (certificateInfo2.isDisplay()) {
                                        certificateInfo.setEdited(true);
                                    }
                                    certificateInfo.setDisplay(certificateInfo2.isDisplay());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // References branch. Its route depends on whether the session has saved references,
            // and both routes end by setting the references mode: 2 when upon-request is checked,
            // 1 when only other rows are checked, 0 when none are.
            boolean uponRequestChecked = false;
            if (SessionManager.getInstance().getDetails().getReferences() != null && SessionManager.getInstance().getDetails().getReferences().size() > 0) {
                // First pass: find out whether the upon-request row is checked.
                int index = 0;
                while (true) {
                    if (index >= listView.getAdapter().getCount()) {
                        break;
                    }
                    if (listView.getAdapter().getItem(index) != null && listView.getAdapter().getItem(index) instanceof Reference) {
                        Reference reference = (Reference)listView.getAdapter().getItem(index);
                        if (reference.getRefId() == -98 && reference.isDisplay()) {
                            uponRequestChecked = true;
                            break;
                        }
                    }
                    index++;
                }
                // Any displayed Reference entry counts here, the "upon request" entry included, so
                // anyReferenceChecked is always true when uponRequestChecked is; mode 1 is
                // therefore only chosen when upon-request is off and some other entry is checked.
                boolean anyReferenceChecked = false;
                if (SessionManager.getInstance().getDetails() != null && SessionManager.getInstance().getDetails().getReferences() != null && SessionManager.getInstance().getDetails().getReferences().size() > 0) {
                    // Second pass: copies each Reference row's flag onto the saved reference with
                    // the same id, found by a linear scan. Rows whose id matches no saved
                    // reference only count toward anyReferenceChecked.
                    for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                        if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof Reference) {
                            Reference reference2 = (Reference)listView.getAdapter().getItem(i);
                            if (reference2.isDisplay()) {
                                anyReferenceChecked = true;
                            }
                            Iterator it = SessionManager.getInstance().getDetails().getReferences().iterator();
                            while (it.hasNext()) {
                                Reference reference3 = (Reference)it.next();
                                if (reference3 != null && reference3.getRefId() == reference2.getRefId()) {
                                    if (reference3.isDisplay() && !reference2.isDisplay()) {
                                        reference3.setEdited(true);
                                    }
                                    reference3.setDisplay(reference2.isDisplay());
                                    break;
                                }
                            }
                        }
                    }
                }
                if (SessionManager.getInstance().getSessionDetail() != null) {
                    DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- HAS ACTIVE RESUME");
                    int referencesMode = SessionManager.getInstance().getSessionDetail().getReferencesMode();
                    // The changed flag is raised only for a session detail whose id is positive.
                    if (SessionManager.getInstance().getSessionDetail().getId() > 0) {
                        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- ACTIVE ID greater than 0");
                        // Flag the session detail only when the mode is about to change, e.g.
                        // stored mode 1 with upon-request now checked (uponRequestChecked true)
                        // becomes mode 2, and stored mode 1 with nothing checked
                        // (anyReferenceChecked false) becomes mode 0.
                        if (referencesMode == 2 && !uponRequestChecked) {
                            SessionManager.getInstance().getSessionDetail().setChanged(true);
                        } else if (referencesMode == 1 && (uponRequestChecked || !anyReferenceChecked)) {
                            SessionManager.getInstance().getSessionDetail().setChanged(true);
                        } else if (referencesMode == 0 && (anyReferenceChecked || uponRequestChecked)) {
                            SessionManager.getInstance().getSessionDetail().setChanged(true);
                        }
                    }
                    // Example: upon-request checked gives mode 2 whatever else is checked.
                    // Otherwise one checked row gives 1 and none gives 0.
                    if (uponRequestChecked) {
                        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- bReferencesUponRequest");
                        SessionManager.getInstance().getSessionDetail().setReferencesMode(2);
                        return;
                    } else {
                        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- NO bReferencesUponRequest");
                        SessionManager.getInstance().getSessionDetail().setReferencesMode(anyReferenceChecked ? 1 : 0);
                        return;
                    }
                }
                return;
            }
            // Route with no saved references, where only the upon-request row matters. If it is
            // checked, the mode becomes 2, and a positive-id session detail is flagged changed
            // when the mode was not already 2. Otherwise a stored mode 2 is reset to 0, and modes
            // 0 and 1 are left alone.
            if (SessionManager.getInstance().getSessionDetail() != null && (SessionManager.getInstance().getDetails().getReferences() == null || SessionManager.getInstance().getDetails().getReferences().size() == 0)) {
                for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                    if (listView.getAdapter().getItem(i) != null && listView.getAdapter().getItem(i) instanceof Reference) {
                        Reference reference4 = (Reference)listView.getAdapter().getItem(i);
                        if (reference4.getRefId() == -98 && reference4.isDisplay()) {
                            DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- bReferencesUponRequest");
                            if (SessionManager.getInstance().getSessionDetail().getReferencesMode() != 2) {
                                if (SessionManager.getInstance().getSessionDetail().getId() > 0) {
                                    SessionManager.getInstance().getSessionDetail().setChanged(true);
                                }
                                SessionManager.getInstance().getSessionDetail().setReferencesMode(2);
                            }
                            return;
                        }
                    }
                }
                if (SessionManager.getInstance().getSessionDetail().getReferencesMode() == 2) {
                    DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "updateResumeParts --- NO bReferencesUponRequest");
                    SessionManager.getInstance().getSessionDetail().setReferencesMode(0);
                }
            }
        }
    }

    /**
     * The base class handles back first, then the list is committed and navigation requested.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        commitResumeParts();
    }

    /**
     * onCreateView has already returned the layout by now, so getView finds the list and
     * refreshAdapter can fill it.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        refreshAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both arguments default to 0. With section mode 0 the message row below is hidden, and
        // buildItemList later returns an empty list.
        int headerHeight = this.getArguments() != null ? this.getArguments().getInt("header_height", 0) : 0;
        int sectionMode = this.getArguments() != null ? this.getArguments().getInt("resumeSectionMode", 0) : 0;
        String sessionValue = FormFieldHelper.getSessionValue(this.getActivity(), sectionMode);
        int font = DrawableUtils.getDefaultColor(this.getActivity());
        int color = DrawableUtils.getColorCompat(this.getActivity(), ColorIds.background);
        TextView titleText = LayoutFactory.createCenteredText(this.getActivity(), 0, font, sessionValue, color);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        // The long-click dump is attached only when resume-module logging is on.
        if (DebugLogger.getInstance().isLogResumeModule()) {
            titleText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The title's tag selects which parts FormFieldHelper logs, but only when it
                    // is an Integer. The adapter dump runs either way.
                    if (view != null && view.getTag() != null && view.getTag() instanceof Integer) {
                        FormFieldHelper.logParts((Integer)view.getTag());
                    }
                    analyzeAdapterItems();
                    return true;
                }
            });
        }
        View spacerText = LayoutFactory.createTitleText(this.getActivity());
        // INVISIBLE keeps the view's space in the header row while hiding it.
        spacerText.setVisibility(View.INVISIBLE);
        // Header row holding the title, a back row that commits the list, and the hidden spacer,
        // added in that order.
        ViewGroup headerBar = LayoutFactory.createBarLayout(this.getActivity(), ResourceIds.layoutHeader, DrawableUtils.getColorCompat(this.getActivity(), ColorIds.background), headerHeight, View.NO_ID);
        headerBar.addView(titleText);
        headerBar.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.back), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records a trace before committing. Hardware back goes straight to
                // commitResumeParts without one.
                ResumeNodePartsFragment.this.addFragmentTrace("|backFromResumePartList");
                commitResumeParts();
            }
        }));
        headerBar.addView(spacerText);
        View textRow = FormViews.createTextRow(this.getActivity(), ResourceIds.viewHeaderDivider, ResourceIds.textSectionMessage, FormUtils.getErrorMessage(this.getActivity(), sectionMode));
        // The section message row is shown only for the four supported sections; GONE
        // otherwise.
        if (sectionMode != 3 && sectionMode != 5 && sectionMode != 6 && sectionMode != 10) {
            textRow.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list is placed under the section message.
        layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.textSectionMessage);
        // Every other method looks up the list by this id through getView, so they all depend on
        // it being set here.
        ListView listView = new ListView(this.getActivity());
        listView.setId(ResourceIds.listResumeParts);
        listView.setLayoutParams(layoutParams);
        // Animates layout changes in the list as rows are added or removed.
        listView.setLayoutTransition(new LayoutTransition());
        // The performClick override only defers to the superclass.
        RelativeLayout relativeLayout = new RelativeLayout(this.getActivity()) {
            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };
        relativeLayout.setBackgroundColor(DrawableUtils.getColorCompat(this.getActivity(), ColorIds.background));
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogger.getInstance().log("RNPFG", "onClick --- relMain");
            }
        });
        // Every touch event that reaches the root, not only a completed tap, calls performClick.
        // That runs the logging click listener and returns true, so the root consumes those
        // events.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return view.performClick();
            }
        });
        relativeLayout.addView(headerBar);
        relativeLayout.addView(LayoutFactory.createPlainLayout(this.getActivity(), ResourceIds.viewHeaderDivider, ResourceIds.layoutHeader));
        relativeLayout.addView(textRow);
        relativeLayout.addView(listView);
        // The tag is the same name that onNavigateFromFragment passes to the listener.
        relativeLayout.setTag("ResumeNodePartsFG");
        return relativeLayout;
    }

    /**
     * Hides the keyboard, then asks the listener to navigate away using the root view's tag name.
     * Without a listener only the keyboard is hidden.
     */
    protected void onNavigateFromFragment() {
        DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "onNavigateFromFragment --- START");
        hideKeyboard();
        FormUtils.FormCallback eventListener = this.listener;
        if (eventListener != null) {
            eventListener.navigateFromFragment("ResumeNodePartsFG");
        }
    }

    /**
     * Replaces the adapter with a fresh one built from the session, so checks still held only in
     * the old adapter are dropped unless commitResumeParts ran first. Does nothing before the view
     * exists.
     */
    public void refreshAdapter() {
        if (getView() == null || getView().findViewById(ResourceIds.listResumeParts) == null) {
            return;
        }
        int sectionMode = getArguments() != null ? getArguments().getInt("resumeSectionMode", 0) : 0;
        ListView listView = (ListView)getView().findViewById(ResourceIds.listResumeParts);
        listView.setAdapter(new MultiTypeListAdapter(getActivity(), buildItemList(sectionMode), new FormUtils.SelectionListener() {
            @Override
            public void onValueChanged(String position, boolean checked) {
                setItemChecked(position, checked);
            }

            @Override
            public void onCountChanged(int i) {
                // The int passed to onCountChanged is logged as a row position and forwarded to
                // handleItemClick.
                DebugLogger.getInstance().logIfLogResumeModule("RNPFG", "onItemClick --- pos:" + i);
                handleItemClick(i);
            }
        }));
    }
}
