package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationSourceRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api2.ServiceRequests;
import app.apply.ApplicationSourceResponse;
import app.apply.CoverLettersResponse;
import app.apply.CreateLetterResponse;
import app.apply.ResumeDocumentResponse;
import app.apply.ResumeListResponse;
import app.async.SourceSubmitTask;
import app.async.UserResumeTask;
import app.callback.DocumentUtils;
import app.data.MenuItemData;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.CoverLetterDialog;
import app.fields.DataItem;
import app.fields.FieldInfo;
import app.jobapply.JobApplyView;
import app.jobs.CoverLetterTask;
import app.jobs.CoverLettersTask;
import app.login.BaseFragment;
import app.net.DetailResponse;
import app.net.TerminalListResponse;
import app.net.ItemListResponse;
import app.option.AnswerItem;
import app.option.DocumentPreviewer;
import app.option.SosaApplicationService;
import app.profile2.FormValidator;
import app.profile2.ProfileManager;
import app.profile2.SessionActions;
import app.rennolin.questions.ApplyModuleFragment;
import app.rennolin.questions.ApplyOptionsFragment;
import app.rennolin.questions.MobileQuestionSetFragment;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.sosa.CertLicenseEntryFragment;
import app.sosa.DatePickerFragment;
import app.sosa.EduEntryFragment;
import app.sosa.EeoStatusFragment;
import app.sosa.EvaluationFragment;
import app.sosa.InputOptionFragment;
import app.sosa.LanguageSelectFragment;
import app.sosa.ResultsFragment;
import app.sosa.SelectFragment;
import app.sosa.SingleListSelectFragment;
import app.storage.DetailDataLoader;
import app.survey.ItemBody;
import app.survey.QuestionAnswers;
import app.survey.SurveyEntry;
import app.ui.BaseActivity;
import app.ui6.FileInfo;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import geo.ResourceRequest;

/**
 * Host of the mobile job apply flow (IntentLauncher.openApplyResume, request 5110) and of the SOSA
 * state application pages. The apply screens (apply methods, question set, review with resume and
 * cover letter lists) talk to it as JobApplyView, the SOSA pages as SessionActions, all of them as
 * EventListener. The callback families of this package deliver each server answer to one of the
 * static relay methods below on the UI thread.
 */
public class MobileAppActivity extends BaseActivity implements JobApplyView, SessionActions {

    /** fragment container */
    protected static final int CONTAINER = ResourceIds.resId2131296860;

    /** apply method that fills in the state (SOSA) application */
    public static final int SOSA_APPLY_METHOD = 13;

    protected VosJobApplicationDetailResponse applicationDetail = null;
    protected int viewHeight = 0;
    protected boolean resumesOnly = false;
    protected int applyMethodId = -1;
    protected ArrayList answers = new ArrayList();
    protected ResumeListResponse resumeList = null;
    protected CoverLettersResponse coverLetters = null;
    protected int resumeId = -1;
    protected String resumeName = "";
    protected int coverLetterId = -1;
    protected String coverLetterName = "";
    protected ApplicationSourceResponse submittedResponse = null;
    protected CoverLetterDialog letterDialog = null;
    protected int currentStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateLifecycleState(1);
        viewHeight = getIntent().getIntExtra("VIEW_HEIGHT", getIntent().getIntExtra("TITLE_VIEW_HEIGHT", 0));
        resumesOnly = getIntent().getBooleanExtra("bShowResumesOnly", false);
        applicationDetail = SearchState.getInstance().getApplicationDetail();

        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);

        if (savedInstanceState != null) {
            return;
        }
        if (resumesOnly) {
            hideProgress();
        } else {
            showScreen(new ApplyOptionsFragment(), ApplyOptionsFragment.class.getName(), null);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0 && fragments.get(fragments.size() - 1) instanceof BaseFragment) {
            ((BaseFragment) fragments.get(fragments.size() - 1)).onHardwareBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void dismissAllDialogs(int iState) {
        super.dismissAllDialogs(iState);
    }

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    /** Adds a screen on top of the current ones, with the header height as VIEW_HEIGHT. */
    protected void showScreen(Fragment fragment, String tag, Bundle args) {
        Bundle bundle = args != null ? args : new Bundle();
        if (!bundle.containsKey("VIEW_HEIGHT")) {
            bundle.putInt("VIEW_HEIGHT", viewHeight);
        }
        fragment.setArguments(bundle);
        addFragment(CONTAINER, fragment, tag);
        getSupportFragmentManager().executePendingTransactions();
    }

    protected ApplyModuleFragment getModuleFragment() {
        return (ApplyModuleFragment) getSupportFragmentManager().findFragmentByTag(ApplyModuleFragment.class.getName());
    }

    /** Result for the launcher: OK once an application went out. */
    protected void finishApply() {
        if (getIntent().getBooleanExtra("set_result_code", false)) {
            setResult(submittedResponse != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        }
        finish();
    }

    //----------------------------------------------------------------------------------------
    //  JobApplyView
    //----------------------------------------------------------------------------------------

    @Override
    public VosJobApplicationDetailResponse getApplicationDetail() {
        return applicationDetail;
    }

    /** 1 = the chosen cover letter's name, 2 = the chosen resume's name */
    @Override
    public String getFieldValue(int fieldId) {
        return fieldId == 1 ? coverLetterName : fieldId == 2 ? resumeName : "";
    }

    /** 1 = the chosen cover letter's id, 2 = the chosen resume's id */
    @Override
    public int getItemCount(int id) {
        return id == 1 ? coverLetterId : id == 2 ? resumeId : -1;
    }

    /**
     * Row actions: -1 / 8 submit, 0 new cover letter, 1 edit cover letter, 2 choose cover letter,
     * 3 save the letter ("name|body", id or -1), 5 preview resume, 6 choose resume, 7 create a
     * resume, 99 letter editor cleared.
     */
    @Override
    public void updateField(int id, String value, int field) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "updateField --- id:" + id + ", value:" + value + ", field:" + field);
        switch (id) {
            case -1:
            case 8:
                submitApplication();
                break;
            case 0:
                openLetterEditor(null);
                break;
            case 1:
                openLetterEditor(findLetter(parseId(value)));
                break;
            case 2: {
                ItemBody letter = findLetter(field);
                coverLetterId = letter != null ? letter.getId() : -1;
                coverLetterName = letter != null ? letter.getName() : "";
                if (getModuleFragment() != null) getModuleFragment().refreshList();
                break;
            }
            case 3: {
                String name = value != null && value.contains("|") ? value.substring(0, value.indexOf('|')) : "";
                String body = value != null && value.contains("|") ? value.substring(value.indexOf('|') + 1) : "";
                new CoverLetterTask(new CoverLetterCallback(this)).execute(
                        ServiceRequests.createCoverLetterRequest(this, name, body, field < 0 ? 0 : field));
                break;
            }
            case 5:
                previewResume(field);
                break;
            case 6: {
                SurveyEntry resume = findResume(field);
                resumeId = resume != null ? resume.getId() : -1;
                resumeName = resume != null ? resume.getName() : "";
                if (getModuleFragment() != null) getModuleFragment().refreshList();
                break;
            }
            case 7:
                IntentLauncher.openResumes(this, viewHeight, true);
                break;
            default:
                break;
        }
    }

    @Override
    public CoverLettersResponse getFormData() {
        return coverLetters;
    }

    @Override
    public void showError(int errorId) {
        if (isFinishingOrDestroyed()) return;
        dismissDialog(progressDialog);
        progressDialog = new MessageDialogBuilder(this, errorId, false).show();
    }

    /** The apply methods screen was left: the flow ends. */
    @Override
    public void setBusy(boolean show) {
        if (show) {
            finishApply();
        }
    }

    /** Loads the user's cover letters (the review screen opens the list when they are in). */
    @Override
    public void clearForm() {
        new CoverLettersTask(new CoverLetterListCallback(this)).execute(ServiceRequests.getCoverLettersRequest(this));
    }

    @Override
    public ApplicationSourceResponse getSettings() {
        return submittedResponse;
    }

    /** After an apply method was chosen: the employer's questions, else the next screen (showList). */
    @Override
    public void refresh() {
        if (applicationDetail != null && applicationDetail.getQuestionSet() != null
                && applicationDetail.getQuestionSet().size() > 0) {
            showScreen(new MobileQuestionSetFragment(), MobileQuestionSetFragment.class.getName(), null);
        } else {
            showList(new ArrayList());
        }
    }

    /** Read-only (resumes only) when started by openResumePreview. */
    @Override
    public boolean isValid() {
        return resumesOnly;
    }

    @Override
    public ResumeListResponse getPage() {
        return resumeList;
    }

    /** The question set was answered: the review screen opens. */
    @Override
    public void showList(ArrayList list) {
        answers = new ArrayList(list);
        if (applyMethodId == SOSA_APPLY_METHOD) {
            // the state application: the applicant's form for this job loads (SosaDetailUiUpdate)
            onStatus(true, false, "");
            new Thread(new SosaDetailRequestTask(this, ServiceRequests.getSosaDetailsByJobRequest(this,
                    applicationDetail != null ? applicationDetail.getId() : 0, 0), true)).start();
            return;
        }
        if (hasModule(ApplyModuleFragment.class.getName())) {
            getModuleFragment().refreshList();
        } else {
            showScreen(new ApplyModuleFragment(), ApplyModuleFragment.class.getName(), null);
        }
    }

    /** Loads the user's resumes for this job. */
    @Override
    public void hideProgress() {
        new UserResumeTask(new ResumeListCallback(this)).execute(
                ServiceRequests.getResumesRequest(this, applicationDetail != null ? applicationDetail.getId() : 0));
    }

    @Override
    public void selectItem(int position) {
        applyMethodId = position;
    }

    /** Drops the chosen resume and cover letter. */
    @Override
    public void resetView() {
        resumeId = -1;
        resumeName = "";
        coverLetterId = -1;
        coverLetterName = "";
        if (getModuleFragment() != null) getModuleFragment().refreshList();
    }

    //----------------------------------------------------------------------------------------
    //  Apply
    //----------------------------------------------------------------------------------------

    protected void submitApplication() {
        if (resumeId <= 0) {
            return;
        }
        VosUserApplicationSourceRequest request = ServiceRequests.getApplicationSourceRequest(this, applicationDetail, resumeId);
        request.setApplyOptionsId(applyMethodId);
        request.setCoverLetterId(coverLetterId);
        request.setUserEmailAddress(applicationDetail != null ? applicationDetail.getUserEmail() : "");
        request.setVosApplicationAnswers(toQuestionAnswers(answers));
        new SourceSubmitTask(new ActivityResponseCallback(this)).execute(new VosUserApplicationSourceRequest[]{request});
    }

    /** Groups the answered items by question. */
    protected static QuestionAnswers[] toQuestionAnswers(ArrayList list) {
        Map<Integer, ArrayList<app.survey.AnswerItem>> byQuestion = new LinkedHashMap<>();
        for (Object o : list) {
            if (o instanceof app.survey.AnswerItem && ((app.survey.AnswerItem) o).isAnswered()) {
                app.survey.AnswerItem item = (app.survey.AnswerItem) o;
                if (!byQuestion.containsKey(item.getQuestionId())) {
                    byQuestion.put(item.getQuestionId(), new ArrayList<app.survey.AnswerItem>());
                }
                byQuestion.get(item.getQuestionId()).add(item);
            }
        }
        QuestionAnswers[] result = new QuestionAnswers[byQuestion.size()];
        int i = 0;
        for (Map.Entry<Integer, ArrayList<app.survey.AnswerItem>> e : byQuestion.entrySet()) {
            result[i++] = new QuestionAnswers(e.getKey(), e.getValue().toArray(new app.survey.AnswerItem[0]));
        }
        return result;
    }

    protected void openLetterEditor(ItemBody letter) {
        if (isFinishingOrDestroyed()) return;
        if (letterDialog == null) {
            letterDialog = new CoverLetterDialog(this, this, viewHeight);
        }
        if (letter != null) {
            letterDialog.setLetterForEdit(letter);
        } else {
            letterDialog.setEditMode(false);
            letterDialog.clearLetter();
            letterDialog.refresh();
        }
        letterDialog.show();
    }

    protected ItemBody findLetter(int id) {
        if (coverLetters != null && coverLetters.getCoverLetters() != null) {
            for (Object o : coverLetters.getCoverLetters()) {
                if (o instanceof ItemBody && ((ItemBody) o).getId() == id) return (ItemBody) o;
            }
        }
        return null;
    }

    protected SurveyEntry findResume(int id) {
        if (resumeList != null && resumeList.getHeaders() != null) {
            for (Object o : resumeList.getHeaders()) {
                if (o instanceof SurveyEntry && ((SurveyEntry) o).getId() == id) return (SurveyEntry) o;
            }
        }
        return null;
    }

    protected static int parseId(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Downloads the resume's document, then opens it through DocumentFetchTask. */
    protected void previewResume(final int id) {
        onStatus(true, false, "");
        final String authority = ResourceHelper.readString(this, ResourceIds.file_provider_fpath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResumeDocumentResponse r = DocumentUtils.getResumeDocument(getApplicationContext(),
                        ServiceRequests.getResumeDocumentRequest(MobileAppActivity.this, id), authority);
                String name = r != null && r.getName() != null ? r.getName() + r.getFileExtension() : "";
                new DocumentFetchTask(MobileAppActivity.this, name, authority).run();
            }
        }).start();
    }

    //----------------------------------------------------------------------------------------
    //  Relays (UI thread)
    //----------------------------------------------------------------------------------------

    public static void relayResumeListResponse(MobileAppActivity a, ResumeListResponse r) {
        a.onCancel();
        a.handleHttpResponse(r);
        if (r == null || r.getHttpResponse() == null || r.getHttpResponse().getResponseCode() != 200) {
            a.showError(4);
            return;
        }
        a.resumeList = r;
        if (a.getModuleFragment() != null) {
            a.getModuleFragment().navigateTo(2);
        } else {
            a.showScreen(new ApplyModuleFragment(), ApplyModuleFragment.class.getName(), null);
        }
    }

    public static void relayProcuredLetterResults(MobileAppActivity a, CoverLettersResponse r) {
        a.onCancel();
        a.handleHttpResponse(r);
        if (r == null || r.getHttpResponse() == null || r.getHttpResponse().getResponseCode() != 200) {
            a.showError(4);
            return;
        }
        a.coverLetters = r;
        if (a.getModuleFragment() != null) {
            a.getModuleFragment().navigateTo(1);
        }
    }

    /** A letter was saved: the editor closes and the list is loaded again. */
    public static void relayCoverLetterUtilize(MobileAppActivity a, CreateLetterResponse r) {
        a.onCancel();
        a.handleHttpResponse(r);
        if (r == null || r.getHttpResponse() == null || r.getHttpResponse().getResponseCode() != 200) {
            a.showError(4);
            return;
        }
        if (a.letterDialog != null) {
            a.dismissDialog(a.letterDialog);
        }
        a.clearForm();
    }

    public static void relayResumeFileResult(MobileAppActivity a, FileInfo info) {
        a.onCancel();
        if (info == null || !info.isExists()) {
            a.showError(4);
            return;
        }
        IntentLauncher.previewDocument(a, info, null);
    }

    public static void relaySubmittedResumeResults(MobileAppActivity a, ApplicationSourceResponse r) {
        a.onCancel();
        a.handleHttpResponse(r);
        if (r != null && r.getHttpResponse() != null && r.getHttpResponse().getResponseCode() == 200 && r.getErrorId() == 0) {
            setSubmittedResumeResponse(a, r);
            if (a.getModuleFragment() != null) {
                a.getModuleFragment().showNextSteps(r.getNextSteps());
            }
            return;
        }
        if (a.getModuleFragment() != null) {
            a.getModuleFragment().setSubmitEnabled(true);
        }
        if (a.isFinishingOrDestroyed()) return;
        a.dismissDialog(a.progressDialog);
        String message = r != null && r.getErrorMessage() != null ? r.getErrorMessage() : "";
        a.progressDialog = new MessageDialogBuilder(a, 31, message, false).show();
    }

    public static void relayTaskResponse(MobileAppActivity a, DetailResponse r) {
        a.handleHttpResponse(r);
    }

    public static void relayTaskResponse(MobileAppActivity a, ApplicationSourceResponse r) {
        a.handleHttpResponse(r);
    }

    public static void relayTaskResponse(MobileAppActivity a, TerminalListResponse r) {
        a.handleHttpResponse(r);
    }

    public static void setSubmittedResumeResponse(MobileAppActivity a, ApplicationSourceResponse r) {
        a.submittedResponse = r;
    }

    public static ApplicationSourceResponse getSubmittedResumeResponse(MobileAppActivity a) {
        return a.submittedResponse;
    }

    /** The SOSA detail was loaded again: the shown page reads it anew. */
    public static void relayLocationEntries(MobileAppActivity a) {
        a.refreshScreen();
    }

    public static VosJobApplicationDetailResponse getJobApplicationDetail(MobileAppActivity a) {
        return a.applicationDetail;
    }

    public static int getViewHeight(MobileAppActivity a) {
        return a.viewHeight;
    }

    //----------------------------------------------------------------------------------------
    //  EventListener
    //----------------------------------------------------------------------------------------

    /**
     * A screen went back: the apply screens close (the one below shows again); a SOSA page, editor
     * or picker closes and the page of the given section (SectionTitles) is shown.
     */
    @Override
    public void onCountSet(String key, int value) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "onCountSet --- key:" + key + ", value:" + value);
        isFlagSet(key);
        if (!ApplyModuleFragment.class.getName().equals(key) && !MobileQuestionSetFragment.class.getName().equals(key)) {
            openStep(value);
        }
    }

    /** 20 = the saved state applications (SelectFragment). */
    @Override
    public void onBundleReceived(int which, Bundle bundle) {
        if (which == 20) {
            showScreen(new SelectFragment(), SelectFragment.class.getName(), bundle);
        }
    }

    //----------------------------------------------------------------------------------------
    //  SOSA (SessionActions)
    //----------------------------------------------------------------------------------------

    /**
     * Shows the page of a section (SectionTitles): 4 the saved applications, 5 to 22 the form's
     * pages (FormValidator.getStepEntry), 23 the status page that sends the application, 24 the
     * results. One page shows at a time; it is built anew from the form.
     */
    protected void openStep(int step) {
        if (step == 4) {
            closePage();
            if (hasModule(SelectFragment.class.getName())) {
                refreshScreen();
            } else {
                showScreen(new SelectFragment(), SelectFragment.class.getName(), null);
            }
            return;
        }
        String label = stepLabel(step);
        if (label == null || "".equals(label)) {
            return;
        }
        closePage();
        currentStep = step;
        try {
            showScreen((Fragment) Class.forName(label).newInstance(), label, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The page of a section: 5 to 22 from FormValidator.getStepEntry, 23 the status, 24 the results. */
    protected static String stepLabel(int step) {
        return step == 23 ? EeoStatusFragment.class.getName() : step == 24 ? ResultsFragment.class.getName()
                : FormValidator.getStepEntry(step).getLabel();
    }

    /** Closes the shown form page (section 5 to 24). */
    protected void closePage() {
        for (int step = 5; step <= 24; step++) {
            isFlagSet(stepLabel(step));
        }
        getSupportFragmentManager().executePendingTransactions();
    }

    /** Opens a picker or editor on top of the page, with the section to return to (module_2_update). */
    protected void openPicker(Fragment fragment, int inputType, int section, Bundle args) {
        args.putInt("InputType", inputType);
        args.putInt("module_2_update", section);
        isFlagSet(fragment.getClass().getName());
        getSupportFragmentManager().executePendingTransactions();
        showScreen(fragment, fragment.getClass().getName(), args);
    }

    /** Hands a picked value to the open entry editor (sections 25 to 27); false when none is open. */
    protected boolean updateEditor(int inputType, AnswerItem answer) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f;
        if ((f = fm.findFragmentByTag(EvaluationFragment.class.getName())) != null) {
            ((EvaluationFragment) f).updateInput(inputType, answer);
        } else if ((f = fm.findFragmentByTag(EduEntryFragment.class.getName())) != null) {
            ((EduEntryFragment) f).updateInput(inputType, answer);
        } else if ((f = fm.findFragmentByTag(CertLicenseEntryFragment.class.getName())) != null) {
            ((CertLicenseEntryFragment) f).updateInput(inputType, answer);
        }
        return f != null;
    }

    /** Not editable: the saved applications list offers a new one first. */
    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public void selectSection(int action) {
        openStep(action);
    }

    /** The date picker's date for an input type: into the open entry editor, else into the form. */
    @Override
    public void loadPage(int action, String key) {
        if (!updateEditor(action, new AnswerItem("", key))) {
            ProfileManager.getInstance().setDetailValue(action, key);
        }
    }

    /** Next: the step's checks run (FormValidator), then the following page opens. */
    @Override
    public void showPage(int action) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "showPage --- step:" + action);
        String errors = FormValidator.buildStepErrors(this, ProfileManager.getInstance().getDetail2(), action, true);
        if (errors != null && !"".equals(errors.trim())) {
            setStatus(ResourceHelper.readString(this, ResourceIds2.validationErrorTitle), errors);
            return;
        }
        if (action == 23) {
            // the last step: the application is sent, its status comes back (UserConnectionUiUpdate)
            onStatus(true, false, "");
            new Thread(new UserConnectionTask(this, ServiceRequests.getSosaDetailsRequest(this,
                    ProfileManager.getInstance().getDetail2().toJson()))).start();
            return;
        }
        FieldInfo entry = FormValidator.getStepEntry(action);
        if (entry != null) {
            openStep(entry.getPosition());
        }
    }

    /**
     * A row of the saved applications: the first (an empty summary) starts a new application at its
     * title page, a saved one opens as PDF.
     */
    @Override
    public void navigateTo(int action, DataItem data) {
        if (data == null || data.getHeader() == null || data.getHeader().getId() == 0) {
            openStep(5);
        } else {
            viewApplicationPdf(data.getHeader().getPreviewUrl());
        }
    }

    /** Downloads the application's PDF with the session id, then opens it (ViewSosaPdfTask). */
    protected void viewApplicationPdf(final String url) {
        onStatus(true, false, "");
        final String authority = ResourceHelper.readString(this, ResourceIds.file_provider_fpath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.net.Uri uri = url == null || "".equals(url.trim()) ? null : new DocumentPreviewer(getApplicationContext(), authority)
                        .getPreviewDocument(url, ResourceHelper.PrefsStore.loadUserRecord(MobileAppActivity.this).getSid(), true);
                new ViewSosaPdfTask(MobileAppActivity.this, uri != null ? uri.toString() : null).run();
            }
        }).start();
    }

    /** A page's check failed: its title and (HTML) message are shown. */
    @Override
    public void setStatus(String message, String tag) {
        if (isFinishingOrDestroyed()) return;
        dismissDialog(progressDialog);
        progressDialog = new MessageDialogBuilder(this, -1, message, tag, true).show();
    }

    /**
     * The sent state application's actions: 0 opens it as PDF (its preview URL from the status),
     * 2 applies for the job with it (ProcessFinishedCallback, then the results page).
     */
    @Override
    public void setSelectedTab(int tab) {
        if (tab == 0) {
            viewApplicationPdf(ProfileManager.getInstance().getResponseCode());
        } else if (tab == 2) {
            VosUserApplicationSourceRequest request = ServiceRequests.getApplicationSourceRequest(this, applicationDetail, 0);
            request.setApplyOptionsId(applyMethodId);
            request.setUserEmailAddress(applicationDetail != null ? applicationDetail.getUserEmail() : "");
            request.setVosApplicationAnswers(toQuestionAnswers(answers));
            new SourceSubmitTask(new ProcessFinishedCallback(this)).execute(new VosUserApplicationSourceRequest[]{request});
        }
    }

    /**
     * An option was picked (InputOptionFragment) for the input type: the open entry editor takes it,
     * else the form does and the page redraws.
     */
    @Override
    public void showDialog(int activityId, AnswerItem answer, boolean remove) {
        if (answer != null && !updateEditor(activityId, answer)) {
            ProfileManager.getInstance().updateAnswer(answer, activityId);
            refreshScreen();
        }
    }

    /**
     * A language row of a page (section 15 or 21): 80 adds and 90 edits a spoken language (language
     * and fluency), 60 adds and 70 edits a written one (language only); the picker stores it through
     * ActivityHandler and returns to the page.
     */
    @Override
    public void setFieldValue(String fieldName, int fieldId, int iteration, int activityId) {
        openPicker(iteration == 80 || iteration == 90 ? new LanguageSelectFragment() : new SingleListSelectFragment(),
                activityId, fieldId, new Bundle());
    }

    /**
     * An entry row of a page: 27 an employment record (EvaluationFragment), 26 an education entry
     * (EduEntryFragment), 25 a licence or certificate (CertLicenseEntryFragment); the entry's id
     * (blank for a new one) goes as INFO. The page gives way to the editor.
     */
    @Override
    public void updateField2(int fieldId, String fieldName, int iteration) {
        Fragment editor = iteration == 27 ? new EvaluationFragment() : iteration == 26 ? new EduEntryFragment()
                : iteration == 25 ? new CertLicenseEntryFragment() : null;
        if (editor == null) return;
        closePage();
        Bundle args = new Bundle();
        args.putString("INFO", fieldName != null ? fieldName : "");
        showScreen(editor, editor.getClass().getName(), args);
    }

    /**
     * A location row (state, city, zip, country): the bundled list of the resource type (10 states,
     * 11 cities, 13 zips, 20 countries) for the filter (the country, or the state) is loaded, then
     * offered for the row's input type.
     */
    @Override
    public void saveRecord(String activity, int recordClassId, final int activityId, final int keyValue, int level, final String status) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "saveRecord --- " + activity + ", type:" + activityId + ", input:" + keyValue);
        onStatus(true, false, "");
        // cities, counties and zips are listed by the state's abbreviation
        final MenuItemData filter = new MenuItemData(activityId >= 11 && activityId <= 13
                ? ResourceHelper.StateLookup.findStateAbbr(this, status) : status, false, activityId, level);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResourceRequest options = new DetailDataLoader(getApplicationContext(), filter)
                        .obtainLocationOptions(LocaleUtils.isSpanish(), activityId == 10 && status != null ? status : "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCancel();
                        if (isFinishingOrDestroyed()) return;
                        ProfileManager.getInstance().setResultSet(options);
                        Bundle args = new Bundle();
                        args.putBoolean("isLocation", true);
                        openPicker(new InputOptionFragment(), keyValue, 0, args);
                    }
                });
            }
        }).start();
    }

    /** A choice row of a page or editor: the options of its input type (the row's index) are offered. */
    @Override
    public void addEntry(String message, int layoutId, int iterations) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "addEntry --- " + message + ", step:" + layoutId + ", type:" + iterations);
        openPicker(new InputOptionFragment(), iterations, 0, new Bundle());
    }

    /** A date row of a page or editor: the date picker for its input type, returning to the page. */
    @Override
    public void removeEntry(String message, int layoutId, int iterations) {
        DebugLogger.getInstance().logIfMoap("MoAppA", "removeEntry --- " + message + ", step:" + layoutId + ", type:" + iterations);
        openPicker(new DatePickerFragment(), iterations, layoutId, new Bundle());
    }

    /** The shown form page redraws from the form; else the saved applications (SOSA header) load. */
    @Override
    public void refreshScreen() {
        if (hasModule(stepLabel(currentStep))) {
            openStep(currentStep);
            return;
        }
        if (hasModule(SelectFragment.class.getName())) {
            onStatus(true, false, "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ItemListResponse list = new SosaApplicationService().getApplicationList(ServiceRequests.getSosaHeaderRequest(MobileAppActivity.this));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCancel();
                            handleHttpResponse(list);
                            ProfileManager.getInstance().setListHolder(list);
                            SelectFragment select = (SelectFragment) getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName());
                            if (select != null) select.populateList();
                        }
                    });
                }
            }).start();
        }
    }
}
