/*
 * Builds a résumé list screen in code, loads the user's résumé headers when created and, on a tap,
 * starts a session in the SessionManager singleton. Loading is a chain of background tasks: the
 * résumé record, then its sections, then its templates. Each answer reaches a static dispatcher
 * that ends the wait with onCancel, stops on 401 or 503 and then updates the session or the
 * screens. Form screens are fragments stacked by tag in one container over the list, and the
 * FormCallback methods route their events to pickers, section screens and save requests. Accepted
 * saves make the dispatchers reload details, templates or headers.
 */
package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.common.services.geography.model.LocationData;
import com.dranetro.common.services.resume.model.DetailTimeData;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserResumeRequest;

import java.util.ArrayList;

import app.R;
import app.api2.ServiceRequests;
import app.apply.ResumeDocumentResponse;
import app.apply.ResumeListResponse;
import app.async.ProfileTask;
import app.async.TaggedRequestTask;
import app.async.UserConnectionTask;
import app.async.UserListTask;
import app.async.UserResumeTask;
import app.candidate.Candidate;
import app.lookup.CipLoadTask;
import app.lookup.FormUtils;
import app.lookup.LeaveReasonLoadTask;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.DocumentPart;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.Resume;
import app.model2.TreeNode;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.response.CipResponse;
import app.response.DetailsResponse;
import app.response.ErrorResponse;
import app.response.ResumeResponse;
import app.response.TemplatesResponse;
import app.response2.BaseResponse;
import app.resume.form.DataSelectionFragment;
import app.resume.form.DatePickerFragment;
import app.resume.form.NameEntryFragment;
import app.resume.form.NumberInputFragment;
import app.resume.form.ResumeFieldFragment;
import app.resume.form.ResumeFormFragment;
import app.resume.form.ResumeFormInfoFragment;
import app.resume.form.ResumeNodePartsFragment;
import app.resume.form.ResumeNodesEditFragment;
import app.resume.form.ResumeNodesListFragment;
import app.resume.form.ResumePreviewFragment;
import app.scan.ScanResultLists;
import app.scan.ScanSession;
import app.survey.SurveyEntry;
import app.ui.BaseActivity;
import app.ui6.TrackedRecord;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

/**
 * Host of the résumé builder (IntentLauncher.openResumes, requests 9411 / 9646): lists the user's
 * résumés, loads one with its sections and templates into the SessionManager, shows the preview
 * and the section, template and picker screens, and sends their changes. The callback families
 * of this package deliver each server answer to one of the static dispatchers below.
 */
public class ResumeActivity extends BaseActivity implements FormUtils.FormCallback, AdapterView.OnItemClickListener {

    /** fragment container */
    protected static final int CONTAINER = ResourceIds.resId2131296860;

    /**
     * Built in onCreate; showList replaces its adapter with each header load.
     */
    protected ListView resumeList = null;
    /**
     * Only SurveyEntry items from the last list answer, kept in display order so a list position
     * is also an index here.
     */
    protected ArrayList<SurveyEntry> headers = new ArrayList<>();
    /**
     * Copied into every fragment's arguments as "header_height" by showFragment.
     */
    protected int headerHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLifecycleState(1);
        // "TITLE_VIEW_HEIGHT" wins, then "VIEW_HEIGHT", then 0; an intent with only
        // VIEW_HEIGHT=120 gives 120.
        headerHeight = getIntent().getIntExtra("TITLE_VIEW_HEIGHT", getIntent().getIntExtra("VIEW_HEIGHT", 0));

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(ResourceHelper.readString(this, R.string.resumeListTitle));
        title.setTextSize(20f);
        title.setPadding(16, 16, 16, 16);
        main.addView(title);
        Button upload = new Button(this);
        upload.setId(R.id.resumeUploadButton);
        upload.setText(ResourceHelper.readString(this, R.string.resumeUpload));
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickResumeFile();
            }
        });
        main.addView(upload);
        resumeList = new ListView(this);
        resumeList.setId(R.id.resumeList);
        resumeList.setOnItemClickListener(this);
        // A height of 0 with weight 1 lets the list take the space left below the title and the
        // upload button.
        main.addView(resumeList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        // The list layout sits inside the CONTAINER frame, so fragments added to CONTAINER are
        // drawn on top of it.
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        container.addView(main);
        setContentView(container);

        SessionManager.getInstance().reset();
        // The first load uses the non-reload callback; later reloads come through
        // dispatchHeaderRequest and the dispatchers.
        requestHeaders(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a picked résumé file is read in the background and offered for upload
        if (requestCode == 7711 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new Thread(new ReviewUriTask(this, data.getData(), true)).start();
        }
    }

    @Override
    public void onBackPressed() {
        // topFragment skips untagged fragments, so only screens added through showFragment are
        // considered.
        Fragment top = topFragment();
        if (top != null) {
            // screens with their own back step (save, return to the section) take it
            try {
                // getDeclaredMethod looks only at the fragment's own class, so a fragment that
                // merely inherits onHardwareBack ends up in the catch and is removed by tag
                // instead.
                top.getClass().getDeclaredMethod("onHardwareBack");
                ((app.login.BaseFragment) top).onHardwareBack();
            } catch (NoSuchMethodException e) {
                removeFragment(top.getTag());
            }
            // The activity itself is left only when no tagged fragment is showing.
            return;
        }
        super.onBackPressed();
    }

    /**
     * Bundles delivered to this host are ignored.
     */
    @Override
    public void onBundleReceived(int which, Bundle bundle) {
    }

    //----------------------------------------------------------------------------------------
    //  Requests
    //----------------------------------------------------------------------------------------

    /** Loads the résumé headers; a reload goes through ResumeListPoster (dispatchResumeList). */
    protected void requestHeaders(boolean reload) {
        VosUserResumeRequest request = ServiceRequests.getResumesRequest(this, 0);
        // The two paths differ only in the callback the header answer is given to.
        if (reload) {
            new UserResumeTask(new ResumeListPoster(this)).execute(new VosUserResumeRequest[]{request});
        } else {
            new UserResumeTask(new ResumeValidateCallback(this)).execute(new VosUserResumeRequest[]{request});
        }
    }

    /** Starts a session for one résumé: its record, then its sections, then its templates. */
    protected void openResume(SurveyEntry entry) {
        // A fresh session carries the editable flag of the tapped header.
        ScanSession session = new ScanSession(0);
        session.setEditable(entry.isEditable());
        SessionManager.getInstance().reset();
        // The mode is set after the reset; dispatchIndividualResume needs it non-null to store the
        // loaded record.
        SessionManager.getInstance().setSessionMode(session);
        new UserConnectionTask("", new ResumeLoadCallback(this)).execute(
                new VosUserConnectionRequest[]{ServiceRequests.getIndividualResumeRequest(this, entry.getId())});
    }

    protected void requestDetails() {
        // The résumé id comes from the session's record; without one no request is sent.
        DocumentPart part = SessionManager.getInstance().getSessionDetail();
        if (part == null) return;
        // dispatchResumeParts clears this flag when the answer carries no details.
        if (SessionManager.getInstance().getDetails() != null) SessionManager.getInstance().getDetails().setLoading(true);
        new ProfileTask("", new ResumeLogoutCallback(this)).execute(
                new VosUserConnectionRequest[]{ServiceRequests.getResumeDetailsRequest(this, part.getResumeId())});
    }

    protected void requestTemplates(boolean reload) {
        DocumentPart part = SessionManager.getInstance().getSessionDetail();
        if (part == null) return;
        VosUserConnectionRequest request = ServiceRequests.getResumeTemplateRequest(this, part.getResumeId());
        // A reload and a first load use different callbacks; both send the same template request
        // for the session résumé.
        if (reload) {
            new UserListTask("", new TemplatesPoster(this)).execute(new VosUserConnectionRequest[]{request});
        } else {
            new UserListTask("", new ResumeFetchCallback(this)).execute(new VosUserConnectionRequest[]{request});
        }
    }

    protected void sendTagged(VosUserConnectionRequest request, app.callback.ResponseCallback callback) {
        // Only a String tag is forwarded; any other tag, null included, becomes "". deleteResume,
        // for example, sets the tag to the résumé id as text.
        new TaggedRequestTask(false, request.getTag() instanceof String ? (String) request.getTag() : "", callback)
                .execute(new VosUserConnectionRequest[]{request});
    }

    /** Sends the section items that were added or changed since they were loaded. */
    protected void sendSectionChanges(int mode) {
        // Both the loaded sections and the session record are needed: the list comes from the one
        // and the résumé id from the other.
        if (SessionManager.getInstance().getDetails() == null || SessionManager.getInstance().getSessionDetail() == null) return;
        int resumeId = SessionManager.getInstance().getSessionDetail().getResumeId();
        ArrayList list;
        switch (mode) {
            case 3: list = SessionManager.getInstance().getDetails().getCertificates(); break;
            case 5: list = SessionManager.getInstance().getDetails().getEducation(); break;
            case 6: list = SessionManager.getInstance().getDetails().getEmpHistory(); break;
            case 10: list = SessionManager.getInstance().getDetails().getReferences(); break;
            case 4: {
                // Contact information is a single object, sent in one request and only when
                // edited.
                ContactInfo info = SessionManager.getInstance().getDetails().getContactInfo();
                if (info != null && info.isEdited()) {
                    sendTagged(ServiceRequests.getContactUpdateRequest(this, mode, ContactInfo.toJson(info)), new ProcessedPartsPoster(this));
                }
                return;
            }
            default: return;
        }
        // A section with no list sends nothing.
        if (list == null) return;
        // Each qualifying item gets its own request and its own callback, so several items produce
        // several answers.
        for (Object o : list) {
            // An item is sent when it was never stored (id 0 or less) or was edited; the boolean
            // is id > 0. A new certificate with id 0 sends false, an edited one with id 17 sends
            // true, and an unedited stored one is skipped. Items of another type than the mode's
            // are skipped too.
            if (mode == 3 && o instanceof CertificateInfo && (((CertificateInfo) o).getCertId() <= 0 || ((CertificateInfo) o).isEdited())) {
                CertificateInfo c = (CertificateInfo) o;
                sendTagged(ServiceRequests.getCertificateRequest(this, resumeId, c.getCertId() > 0, mode, CertificateInfo.toJson(c)), new ProcessedPartsPoster(this));
            } else if (mode == 5 && o instanceof EducationHistory && (((EducationHistory) o).getEduHistId() <= 0 || ((EducationHistory) o).isEdited())) {
                EducationHistory e = (EducationHistory) o;
                sendTagged(ServiceRequests.getEducationRequest(this, resumeId, e.getEduHistId() > 0, mode, EducationHistory.toJson(e)), new ProcessedPartsPoster(this));
            } else if (mode == 6 && o instanceof EmploymentRecord && (((EmploymentRecord) o).getEmpHistoryId() <= 0 || ((EmploymentRecord) o).isEdited())) {
                EmploymentRecord e = (EmploymentRecord) o;
                sendTagged(ServiceRequests.getEmployerHistoryRequest(this, resumeId, e.getEmpHistoryId() > 0, mode, EmploymentRecord.toJson(e)), new ProcessedPartsPoster(this));
            } else if (mode == 10 && o instanceof Reference && (((Reference) o).getRefId() <= 0 || ((Reference) o).isEdited())) {
                Reference r = (Reference) o;
                sendTagged(ServiceRequests.getReferenceRequest(this, resumeId, r.getRefId() > 0, mode, Reference.toJson(r)), new ProcessedPartsPoster(this));
            }
        }
    }

    /** Saves the session résumé record: a new one is inserted, a known one updated. */
    protected void saveResume() {
        DocumentPart part = SessionManager.getInstance().getSessionDetail();
        if (part == null) return;
        VosUserConnectionRequest request = ServiceRequests.getResumeSaveRequest(this, part);
        // A record with id 0 goes to ResumeStatusCallback, one with a positive id to
        // ResumeSyncCallback.
        sendTagged(request, part.getResumeId() > 0 ? new ResumeSyncCallback(this) : new ResumeStatusCallback(this));
    }

    /** Saves the session template: a new one (id 0) is created, a known one updated or replaced. */
    protected void saveTemplate(boolean replace) {
        Resume template = SessionManager.getInstance().getSessionSummary();
        if (template == null) return;
        VosUserConnectionRequest request = ServiceRequests.getResumeTemplateUpdateRequest(this, template, template.getTemplateId());
        // isNew is checked first, so a new template is created even when replace is true.
        if (template.isNew()) {
            sendTagged(request, new CreateTemplatePoster(this));
        } else if (replace) {
            sendTagged(request, new ResultPoster(this));
        } else {
            sendTagged(request, new TemplateUpdatePoster(this));
        }
    }

    protected void deleteResume(final DocumentPart part) {
        // No dialog without a record or once the activity is closing.
        if (part == null || isFinishingOrDestroyed()) return;
        // Any open dialog in progressDialog is closed and the field is reused for the
        // confirmation.
        dismissDialog(progressDialog);
        progressDialog = new AlertDialog.Builder(this)
                .setMessage(ResourceHelper.readString(this, R.string.resumeDeleteConfirm))
                .setPositiveButton(ResourceHelper.readString(this, R.string.resumeDelete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is only built when the user confirms; cancel leaves
                        // everything as it is.
                        VosUserConnectionRequest request = ServiceRequests.getResumeDeleteRequest(ResumeActivity.this, part.getResumeId());
                        request.setDebugData("delete");
                        request.setTag(String.valueOf(part.getResumeId()));
                        sendTagged(request, new DismissDocumentPoster(ResumeActivity.this));
                    }
                })
                .setNegativeButton(ResourceHelper.readString(this, ResourceIds2.cancel), null)
                .show();
    }

    /** Downloads the résumé's document; preview opens it in a viewer. */
    public void openDocument(int resumeId, boolean preview) {
        // The download runs on its own thread with the file provider path from resources; the
        // preview flag is passed on unchanged.
        new Thread(new ResumeDocumentLoader(this, ServiceRequests.getResumeDocumentRequest(this, resumeId),
                ResourceHelper.readString(this, ResourceIds.file_provider_fpath), preview)).start();
    }

    protected void pickResumeFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any file type is offered, limited to openable content.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The result arrives in onActivityResult under the same request code.
            startActivityForResult(intent, 7711);
        } catch (Exception e) {
            // When no app can take the request the exception is only printed and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------
    //  Screens
    //----------------------------------------------------------------------------------------

    protected Fragment topFragment() {
        // The last entry of the manager's list that is tagged, non-null and added counts as the
        // top; null means only the résumé list is showing.
        java.util.List<Fragment> list = getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && list.get(i).getTag() != null && list.get(i).isAdded()) return list.get(i);
        }
        return null;
    }

    protected void showFragment(Fragment fragment, String tag, Bundle args) {
        // Nothing is committed while the activity is finishing or destroyed.
        if (isFinishingOrDestroyed()) return;
        if (args == null) args = new Bundle();
        // Added to the caller's bundle as well as to a new one.
        args.putInt("header_height", headerHeight);
        fragment.setArguments(args);
        // An older fragment with the same tag is removed first. For "ResumeFormInfoFG" that
        // removal can also send contact changes and save the record.
        removeFragment(tag);
        addFragment(CONTAINER, fragment, tag);
    }

    protected void showPreview() {
        // showFragment removes by tag as well; either way the preview is rebuilt from the current
        // session.
        removeFragment("ResumeRenderedFG");
        showFragment(new ResumePreviewFragment(), "ResumeRenderedFG", null);
    }

    protected void refreshScreens() {
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Open section screens are refreshed wherever they are in the stack.
            if (f instanceof ResumeNodePartsFragment) ((ResumeNodePartsFragment) f).refreshAdapter();
            else if (f instanceof ResumeNodesListFragment) ((ResumeNodesListFragment) f).updateList();
        }
        // The preview is rebuilt only when it is the top screen; under other screens it keeps its
        // old render.
        if (getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG") != null
                && topFragment() == getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG")) {
            showPreview();
        }
    }

    protected void showList(ResumeListResponse response) {
        headers.clear();
        // A null answer or null header list leaves the list empty.
        if (response != null && response.getHeaders() != null) {
            for (Object o : response.getHeaders()) {
                if (o instanceof SurveyEntry) headers.add((SurveyEntry) o);
            }
        }
        ArrayList<String> names = new ArrayList<>();
        // A header without a name is shown as an empty row so positions still match headers.
        for (SurveyEntry e : headers) names.add(e.getName() != null ? e.getName() : "");
        resumeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against positions outside the last loaded headers.
        if (position >= 0 && position < headers.size()) {
            openResume(headers.get(position));
        }
    }

    protected Bundle sectionArgs(int mode) {
        Bundle b = new Bundle();
        // navigateFromFragment and showSection read this key back to know which section a screen
        // shows.
        b.putInt("resumeSectionMode", mode);
        return b;
    }

    /** Opens the picker a form row asks for; the picker answers through applyValue. */
    protected void openPicker(int code, String label, String value) {
        Bundle b = new Bundle();
        switch (code) {
            // Date codes get the current value as "date_data".
            case 24: case 25: case 26: case 27: case 28:
                b.putInt("data_selection_code", code);
                b.putString("date_data", value);
                showFragment(new DatePickerFragment(), "ResumeFormDateFG", b);
                break;
            // The label becomes the selection key and the current value the preselected data.
            case 10: case 11: case 13: case 16: case 20:
                b.putInt("data_selection_code", code);
                b.putString("data_selection_key", label);
                b.putString("data_value", value);
                showFragment(new DataSelectionFragment(), "ResumeDataSelectionFG", b);
                break;
            case 29:
                // The number input gets only the header height that showFragment adds.
                showFragment(new NumberInputFragment(), "ResumeNumInputFG", b);
                break;
            case 19:
                // the job duties of an employment entry, in the text editor
                b = sectionArgs(19);
                b.putString("job_duties", label);
                showFragment(new ResumeFormFragment(), "ResumeFormHtmlFG", b);
                break;
            // The list is loaded first; dispatchCipsResult stores it and then opens field 21.
            case 21:
                VosUserConnectionRequest cips = ServiceRequests.getOptionalCipCodeListRequest(this, "0");
                cips.setDebugData("21");
                new CipLoadTask("", new ResumeSaveCallback(this)).execute(new VosUserConnectionRequest[]{cips});
                break;
            // Leave reasons are loaded first; dispatchReasonsResult stores them and then opens
            // field 5.
            case 5:
                new LeaveReasonLoadTask("", new ResumeSubmitCallback(this)).execute(
                        new VosUserConnectionRequest[]{ServiceRequests.getLeaveReasonsRequest(this)});
                break;
            default:
                // showField takes the label as its data and the value as its key.
                showField(code, label, value);
                break;
        }
    }

    protected void showField(int code, String data, String key) {
        Bundle b = new Bundle();
        b.putInt("field_type", code);
        b.putString("field_data", data);
        b.putString("field_key", key);
        showFragment(new ResumeFieldFragment(), "ResumeFormFieldsFG", b);
    }

    protected ScanResultLists lookupLists() {
        // Created on first use and then reused, so the CIP and leave-reason lists share one holder
        // in the session.
        if (SessionManager.getInstance().getCallback() == null) {
            SessionManager.getInstance().setCallback(new ScanResultLists());
        }
        return SessionManager.getInstance().getCallback();
    }

    //----------------------------------------------------------------------------------------
    //  FormCallback
    //----------------------------------------------------------------------------------------

    @Override
    public void updateSelection(int index, String key, int count) {
        // The arguments are ignored; open screens are redrawn from the session.
        refreshScreens();
    }

    @Override
    public void applyText(int index, String label, String msg) {
        // A form row's text request is handled as a picker request, with its label and message as
        // label and value.
        openPicker(index, label, msg);
    }

    @Override
    public void applyValue(int index, String key, Object data) {
        // Looked up before the switch, but only used by the field-data paths below it.
        Fragment form = getSupportFragmentManager().findFragmentByTag("ResumeFormInfoFG");
        switch (index) {
            // Codes 7, 8 and 18 are handled whatever key or data arrive.
            case 7:
                showFragment(new ResumeNodesEditFragment(), "ResumeNodesEditFG", null);
                return;
            case 8:
                // The key is the tag of the asking screen; from the section list the template is
                // replaced, otherwise updated, and that screen is then closed.
                saveTemplate("ResumeNodesListFG".equals(key));
                removeFragment(key);
                return;
            case 18:
                if (data instanceof TreeNode && SessionManager.getInstance().getSessionMode() != null) {
                    SessionManager.getInstance().getSessionMode().applyCommand((TreeNode) data);
                }
                // Screens are redrawn even when no TreeNode was applied.
                refreshScreens();
                return;
        }
        if ("<form_update>".equals(key)) {
            // the free-text sections of the résumé record were edited
            saveResume();
            return;
        }
        // With no contact form open, string data is a free-text section's new text; index 2 with
        // "Summary" sets section two of the session record.
        if (form == null && data instanceof String && SessionManager.getInstance().getSessionDetail() != null) {
            setSectionText(SessionManager.getInstance().getSessionDetail(), index, (String) data);
            return;
        }
        // Other data only makes sense for an open contact form; anything else is dropped.
        if (!(form instanceof ResumeFormInfoFragment)) return;
        ResumeFormInfoFragment info = (ResumeFormInfoFragment) form;
        // Dates and locations go to their own setters, any other value to the generic one.
        if (data instanceof DetailTimeData) {
            info.setDateFieldData(index, (DetailTimeData) data);
        } else if (data instanceof LocationData) {
            info.setLocationFieldData(index, (LocationData) data);
        } else {
            info.setFieldData(index, data);
        }
    }

    /** The text of a free-text section (ids of ResumeFormatter: 1, 2, 7, 8, 9). */
    protected static void setSectionText(DocumentPart part, int section, String text) {
        // Other section numbers change nothing.
        switch (section) {
            case 1: part.setSectionOne(text); break;
            case 2: part.setSectionTwo(text); break;
            case 7: part.setSectionSeven(text); break;
            case 8: part.setSectionEight(text); break;
            case 9: part.setSectionNine(text); break;
        }
    }

    @Override
    public void onCountSet(String key, int value) {
        // the preview's edit: the sections of the résumé
        if ("ResumeRenderedFG".equals(key)) {
            // Other keys keep the base behaviour.
            showFragment(new ResumeNodesListFragment(), "ResumeNodesListFG", null);
            return;
        }
        super.onCountSet(key, value);
    }

    @Override
    public void refresh() {
        refreshScreens();
    }

    @Override
    public void showDetail(TrackedRecord data) {
        // The data argument is ignored; the session résumé is offered for deletion, and nothing
        // happens without one.
        deleteResume(SessionManager.getInstance().getSessionDetail());
    }

    @Override
    public void showError(int index, String dat, int duration) {
        // a section chosen in the section list
        switch (index) {
            // Contact information has its own form, the list sections their parts screen, and any
            // other section opens the text editor with its mode.
            case 4:
                showFragment(new ResumeFormInfoFragment(), "ResumeFormInfoFG", sectionArgs(4));
                break;
            case 3: case 5: case 6: case 10:
                showSection(index, dat, duration);
                break;
            default:
                showFragment(new ResumeFormFragment(), "ResumeFormHtmlFG", sectionArgs(index));
                break;
        }
    }

    @Override
    public void showMessage(String dat, int duration) {
        // the next level of the CIP drill-down
        VosUserConnectionRequest request = ServiceRequests.getCipCodeListRequest(this, dat);
        request.setDebugData(String.valueOf(duration));
        request.setTag(dat);
        new CipLoadTask("", new FormDataPoster(this)).execute(new VosUserConnectionRequest[]{request});
    }

    @Override
    public void showOption(int index, String dat, int duration) {
        switch (index) {
            case -1:
                // Only the session is cleared; open screens stay.
                SessionManager.getInstance().reset();
                break;
            case 0:
                showPreview();
                break;
            case 8: {
                Bundle b = new Bundle();
                // The caller's key and value are passed to the name screen as they are.
                b.putInt(dat, duration);
                showFragment(new NameEntryFragment(), "ResumeNameEntryFG", b);
                break;
            }
            case 12:
                // The save is asynchronous, so the section list opens before the server answers.
                saveResume();
                showFragment(new ResumeNodesListFragment(), "ResumeNodesListFG", null);
                break;
        }
    }

    @Override
    public void showTitle(String dat) {
        // share the rendered résumé
        new Thread(new AttachmentUriLoader(this, dat, ResourceHelper.readString(this, ResourceIds.file_provider_fpath))).start();
    }

    @Override
    public void navigateTo(String fgTag) {
        // The screens left underneath are redrawn after the removal.
        removeFragment(fgTag);
        refreshScreens();
    }

    @Override
    public void navigateFromFragment(String fgTag) {
        // The mode is read before removal, because the tag lookup finds nothing afterwards; a
        // missing mode of 0 makes sendSectionChanges send nothing.
        Fragment f = getSupportFragmentManager().findFragmentByTag(fgTag);
        if (f != null && f.getArguments() != null) {
            sendSectionChanges(f.getArguments().getInt("resumeSectionMode", 0));
        }
        removeFragment(fgTag);
    }

    @Override
    public void updateForm(String fgTag, int mode) {
        // the template was named: it is saved as a new template
        removeFragment(fgTag);
        saveTemplate(false);
    }

    @Override
    public void showSection(int mode, String name, int id) {
        // The parts screen is reused when it already shows the same section mode; name and id are
        // not used.
        Fragment parts = getSupportFragmentManager().findFragmentByTag("ResumeNodePartsFG");
        if (parts instanceof ResumeNodePartsFragment && parts.getArguments() != null
                && parts.getArguments().getInt("resumeSectionMode", 0) == mode) {
            ((ResumeNodePartsFragment) parts).refreshAdapter();
            return;
        }
        showFragment(new ResumeNodePartsFragment(), "ResumeNodePartsFG", sectionArgs(mode));
    }

    @Override
    public void openSectionItem(int code, String action, int id) {
        Bundle b;
        switch (code) {
            // Item codes map to their section modes (30 to 3, 50 to 5, 60 to 6, 100 to 10) with
            // the item id under a section-specific key; other codes do nothing.
            case 30: b = sectionArgs(3); b.putInt("certificateId", id); break;
            case 50: b = sectionArgs(5); b.putInt("eduHistoryId", id); break;
            case 60: b = sectionArgs(6); b.putInt("employmentHistoryId", id); b.putBoolean("bUseDatePicker", true); break;
            case 100: b = sectionArgs(10); b.putInt("referenceId", id); break;
            default: return;
        }
        showFragment(new ResumeFormInfoFragment(), "ResumeFormInfoFG", b);
    }

    @Override
    public void removeFragment(String fgTag) {
        if (fgTag == null || isFinishingOrDestroyed()) return;
        Fragment f = getSupportFragmentManager().findFragmentByTag(fgTag);
        if (f != null) {
            // Commits at once, so lookups right after this see the fragment gone.
            getSupportFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
        // These saves run whenever the contact form's tag is given, even if no such fragment was
        // found.
        if ("ResumeFormInfoFG".equals(fgTag) && SessionManager.getInstance().getDetails() != null
                && SessionManager.getInstance().getDetails().getContactInfo() != null
                && SessionManager.getInstance().getDetails().getContactInfo().isEdited()) {
            sendSectionChanges(4);
        }
        // the contact form's job preferences are kept in the résumé record
        if ("ResumeFormInfoFG".equals(fgTag) && SessionManager.getInstance().getSessionDetail() != null
                && SessionManager.getInstance().getSessionDetail().isModified()) {
            saveResume();
        }
    }

    @Override
    public void popFragment(String fgTag, int count) {
        // The count is ignored; only the named fragment is removed.
        removeFragment(fgTag);
    }

    @Override
    public void closeFragment(String fgTag) {
        // Same as removeFragment.
        removeFragment(fgTag);
    }

    //----------------------------------------------------------------------------------------
    //  Dispatchers (called on the UI thread by the callback families)
    //----------------------------------------------------------------------------------------

    /** False (and the session is ended or the maintenance note shown) for 401 and 503. */
    static boolean dispatchEvalResponse(ResumeActivity ra, BaseResponse response, boolean silent) {
        // Nothing on screen is touched once the activity is closing.
        if (ra == null || ra.isFinishingOrDestroyed()) return false;
        if (response != null && response.getHttpResponse() != null) {
            int code = response.getHttpResponse().getResponseCode();
            // A 401 ends this activity with the result code 10010.
            if (code == 401) {
                ra.setResult(10010);
                ra.finish();
                return false;
            }
            // The note is skipped when silent, but the answer is still rejected.
            if (response.isAppMaintenance() || code == 503) {
                if (!silent) ra.showMessageDialog(ResourceHelper.readString(ra, R.string.resumeServiceDown), "", false, false);
                return false;
            }
        }
        // A null answer or one without an HTTP response passes; callers check its content
        // themselves.
        return true;
    }

    static boolean dispatchEvalResponse(ResumeActivity ra, ErrorResponse response, boolean silent) {
        // Error answers go through the same 401 and 503 checks.
        return dispatchEvalResponse(ra, (BaseResponse) response, silent);
    }

    static boolean isOk(BaseResponse response) {
        // Only status 200 counts; 201 or 204 is treated as a failure.
        return response != null && response.getHttpResponse() != null && response.getHttpResponse().getResponseCode() == 200;
    }

    static void showError(ResumeActivity ra, ErrorResponse response) {
        // The server message is used only with a positive error id; id 0 with a message still
        // shows the generic save failure.
        String msg = response != null && response.getErrorMessage() != null && response.getErrorID() > 0
                ? response.getErrorMessage() : ResourceHelper.readString(ra, R.string.resumeSaveFailed);
        ra.showMessageDialog(msg, "", false, false);
    }

    static void dispatchHeaderRequest(ResumeActivity ra) {
        ra.requestHeaders(true);
    }

    static void dispatchResumeHeaders(ResumeActivity ra, ResumeListResponse response) {
        // The wait ends before any check, so it also ends on a rejected answer.
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        ra.showList(response);
    }

    static void dispatchResumeList(ResumeActivity ra, ResumeListResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        ra.showList(response);
    }

    static void dispatchIndividualResume(ResumeActivity ra, ResumeResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // A missing record or session stops the chain after the wait ends, with no message.
        if (response == null || response.getResume() == null || SessionManager.getInstance().getSessionMode() == null) return;
        SessionManager.getInstance().getSessionMode().setSelectedResume(response.getResume());
        // Next step of the chain: the sections of the résumé.
        ra.requestDetails();
    }

    static void dispatchResumeParts(ResumeActivity ra, DetailsResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        if (response == null || response.getDetails() == null) {
            // The loading flag is cleared when the answer has no sections.
            if (SessionManager.getInstance().getDetails() != null) SessionManager.getInstance().getDetails().setLoading(false);
            return;
        }
        SessionManager.getInstance().setDetails(response.getDetails());
        // Templates are requested only while none are stored; later section reloads after saves
        // only redraw.
        if (SessionManager.getInstance().getTemplates() == null) {
            ra.requestTemplates(false);
        } else {
            ra.refreshScreens();
        }
    }

    static void dispatchTemplateRequest(ResumeActivity ra, TemplatesResponse response) {
        // After the first template load the preview opens.
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        applyTemplates(response);
        ra.showPreview();
    }

    static void dispatchTemplateResponse(ResumeActivity ra, TemplatesResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // A template reload only redraws open screens.
        applyTemplates(response);
        ra.refreshScreens();
    }

    private static void applyTemplates(TemplatesResponse response) {
        // A missing list is stored as an empty one.
        ArrayList list = (response != null && response.getTemplates() != null) ? response.getTemplates() : new ArrayList();
        SessionManager.getInstance().setTemplates(list);
        ScanSession session = SessionManager.getInstance().getSessionMode();
        if (session == null) return;
        Resume current = session.getTemplate();
        // The first template is the default, replaced by the one whose id matches the session's
        // current template; with ids [3, 5] a current id 5 keeps 5, and a current id 9 falls back
        // to 3. An empty list leaves no template.
        Resume chosen = list.size() > 0 ? (Resume) list.get(0) : null;
        for (Object o : list) {
            if (current != null && o instanceof Resume && ((Resume) o).getTemplateId() == current.getTemplateId()) chosen = (Resume) o;
        }
        session.setTemplate(chosen);
    }

    static void dispatchCreateResume(ResumeActivity ra, ErrorResponse response) {
        // An accepted new résumé reloads the headers.
        if (!isAccepted(ra, response)) return;
        ra.requestHeaders(true);
    }

    /** Ends the wait; false (with the error shown) unless the server took the change. */
    private static boolean isAccepted(ResumeActivity ra, ErrorResponse response) {
        // Order: end the wait, reject 401 and 503, then require status 200.
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return false;
        if (!isOk(response)) {
            showError(ra, response);
            return false;
        }
        return true;
    }

    static void dispatchResumeUpdate(ResumeActivity ra, ErrorResponse response) {
        if (!isAccepted(ra, response)) return;
        // Sections are reloaded from the server after an accepted record save.
        ra.requestDetails();
    }

    static void dispatchProcessedPartsUpdate(ResumeActivity ra, ErrorResponse response) {
        if (!isAccepted(ra, response)) return;
        // Each accepted section item reloads the sections, so several changed items reload them
        // several times.
        ra.requestDetails();
    }

    static void dispatchDismissDocument(ResumeActivity ra, ErrorResponse response) {
        if (!isAccepted(ra, response)) return;
        // An accepted delete ends the session, closes the preview and reloads the headers.
        SessionManager.getInstance().reset();
        ra.removeFragment("ResumeRenderedFG");
        ra.requestHeaders(true);
    }

    static void dispatchCreateTemplate(ResumeActivity ra, ErrorResponse response) {
        // Creating, replacing and updating a template all end in a template reload.
        dispatchTemplateUpdate(ra, response);
    }

    static void dispatchTemplateUpdate(ResumeActivity ra, ErrorResponse response) {
        if (!isAccepted(ra, response)) return;
        // The reload path is used, so the preview does not reopen.
        ra.requestTemplates(true);
    }

    static void dispatchReplaceTemplate(ResumeActivity ra, ErrorResponse response) {
        dispatchTemplateUpdate(ra, response);
    }

    static void dispatchCipsResult(ResumeActivity ra, CipResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // A null answer stores null items; field 21 then opens with empty data and key.
        ra.lookupLists().setSecond(response != null ? response.getItems() : null);
        ra.showField(21, "", "");
    }

    static void dispatchReasonsResult(ResumeActivity ra, CipResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // Leave reasons are the holder's first list, then field 5 opens.
        ra.lookupLists().setFirst(response != null ? response.getItems() : null);
        ra.showField(5, "", "");
    }

    static void dispatchFormDataResult(ResumeActivity ra, CipResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // Only makes sure the list holder exists.
        ra.lookupLists();
        Fragment f = ra.getSupportFragmentManager().findFragmentByTag("ResumeFormFieldsFG");
        // The answer is dropped when the field screen is not open.
        if (f instanceof ResumeFieldFragment) {
            ((ResumeFieldFragment) f).onDataLoaded(response);
        }
    }

    static void dispatchCipFormResult(ResumeActivity ra, CipResponse response) {
        dispatchFormDataResult(ra, response);
    }

    static void dispatchDocumentResult(ResumeActivity ra, boolean preview, ResumeDocumentResponse response) {
        ra.onCancel();
        if (!dispatchEvalResponse(ra, response, false)) return;
        // A missing or empty URI shows the missing-document message.
        if (response == null || response.getUriString() == null || "".equals(response.getUriString())) {
            ra.showMessageDialog(ResourceHelper.readString(ra, R.string.resumeDocumentMissing), "", false, false);
            return;
        }
        // ".PDF" becomes "pdf" and maps to application/pdf; other extensions go through the
        // platform MIME map, which can give null for unknown ones.
        String ext = response.getFileExtension() != null ? response.getFileExtension().replace(".", "").toLowerCase(java.util.Locale.US) : "";
        String mime = "pdf".equals(ext) ? "application/pdf" : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // Mode 0 views the document, 1 is used when it is not a preview.
        IntentLauncher.viewOrSendDocument(ra, response.getUriString(), mime, preview ? 0 : 1);
    }

    static void dispatchSavePreview(ResumeActivity ra, Uri uri) {
        if (uri == null) return;
        // The rendered résumé is handed on as HTML in mode 1; a null URI does nothing.
        IntentLauncher.viewOrSendDocument(ra, uri.toString(), "text/html", 1);
    }

    static void dispatchReviewResults(final ResumeActivity ra, final Candidate candidate, boolean reviewing) {
        // A closing activity, a null candidate or no content shows the unreadable-file message.
        if (ra.isFinishingOrDestroyed() || candidate == null || candidate.getContent() == null) {
            ra.showMessageDialog(ResourceHelper.readString(ra, R.string.resumeFileUnreadable), "", false, false);
            return;
        }
        // The upload request is built before any confirmation.
        final VosUserConnectionRequest request = ServiceRequests.getUploadedResumeRequest(ra, candidate);
        // Without review the upload starts at once on its own thread.
        if (!reviewing) {
            new Thread(new ConnectionRequestRunnable(ra, request)).start();
            return;
        }
        ra.dismissDialog(ra.progressDialog);
        // With review the confirmation replaces any open dialog; cancel drops the request.
        ra.progressDialog = new AlertDialog.Builder(ra)
                .setMessage(ResourceHelper.readString(ra, R.string.resumeUploadConfirm))
                .setPositiveButton(ResourceHelper.readString(ra, R.string.resumeUpload), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new ConnectionRequestRunnable(ra, request)).start();
                    }
                })
                .setNegativeButton(ResourceHelper.readString(ra, ResourceIds2.cancel), null)
                .show();
    }
}
