package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.R;
import app.employment.ApplicationForm;
import app.fields.ExtraField;
import app.fields.FormField;
import app.option.AnswerItem;
import app.profile2.ProfileManager;
import app.rennolin.items.ApplyMethodItem;
import app.rennolin.questions.ApplyOptionsFragment;
import app.rennolin.questions.MobileQuestionSetFragment;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;
import app.sosa.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * State application (SOSA) from a job's apply methods: the applicant's form loads with the saved
 * applications, a new one walks its pages (FormValidator checks each), entries are added through
 * their editors and the pickers, then the application is sent, applied with and opened as PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // the entry editors read their rows back from the screen: all rows show
public class SosaJobTest {

    @Test
    public void stateApplicationWalksItsStepsWithEntriesAndIsSent() throws Exception {
        MobileAppActivity maa = start();
        ApplicationForm form = ProfileManager.getInstance().getDetail2();
        // each page refuses missing and misordered values, here the title's position
        types(maa, 1, "");
        press(maa);
        refused(maa, SosaTitleFragment.class, ResourceIds2.location_preference1_title);
        types(maa, 1, "Clerk II");
        next(maa, DetailFragment.class);
        // the on-screen back rows (Detail, EmpPref, License) lead to the page before, as the hardware back does
        back(maa, SosaTitleFragment.class);
        next(maa, DetailFragment.class, AddressFragment.class, ContactInfoFragment.class);
        // travelling (yes) asks how much
        page(maa, EmpPrefFragment.class, 0, "Regular", 2, "Now", 3, "Yes", 4, "Yes", 5, "Yes");
        press(maa);
        refused(maa, EmpPrefFragment.class, ResourceIds2.employmentTravelPercentTitle);
        picks(maa, 5, "No");
        types(maa, 5, "Austin area", 8, "None");
        next(maa, LicenseFragment.class);
        assertEquals("Austin area", form.getGeo());
        assertEquals("the whole phone number", "5125550142", form.getPhone());
        back(maa, EmpPrefFragment.class, ContactInfoFragment.class);
        next(maa, EmpPrefFragment.class, LicenseFragment.class);
        picks(maa, 74, "Texas", 6, "No");
        assertEquals("Texas", form.getDrvLicIssueState());
        page(maa, CriminalHistoryFragment.class, 7, "Yes");
        // a felony needs its description; a high-school graduate, the school's name (and only that)
        press(maa);
        refused(maa, CriminalHistoryFragment.class, ResourceIds2.free_text2_title);
        types(maa, 2, "Misdemeanor in 2010, dismissed");
        page(maa, EducationInfoFragment.class, 8, "Yes");
        press(maa);
        refused(maa, EducationInfoFragment.class, ResourceIds2.auxRow3Label);
        types(maa, 3, "Austin High School, Austin");
        next(maa, EduTrainingFragment.class);
        // an education entry with more hours than the form takes, and no education level (its state given), is refused (then discarded)
        tap(maa, 1, EduEntryFragment.class);
        types(maa, 9, "300");
        picks(maa, 75, "Texas");
        press(maa);
        refused(maa, EduEntryFragment.class, ResourceIds2.error_number_too_large, ResourceIds2.eduRow1Label);
        discard(maa, EduEntryFragment.class);
        // the education, certificate and employment editors add entries through their pickers and date pickers
        entry(maa, 1, EduEntryFragment.class, 76, new Object[] {2, "Austin Community College", 3, "Austin", 11, "Accounting"},
                9, "Community college", 75, "Texas");
        assertEquals("Austin Community College", form.getEducationEntries().get(1).getSchoolName());
        assertEquals(2, rows(maa).getCount());
        next(maa, LicenseCertFragment.class);
        misordered(maa, 1, CertLicenseEntryFragment.class, 82, 83, ResourceIds2.label_expiration_date);
        entry(maa, 1, CertLicenseEntryFragment.class, 82, new Object[] {1, "Forklift operator", 2, "OSHA"});
        assertEquals("Forklift operator", form.getCertLicenses().get(1).getCertificateName());
        next(maa, SpecialFragment.class);
        page(maa, StateEmpSurveyFragment.class, 20, "No", 21, "No");
        page(maa, YouthSurveyFragment.class, 22, "No", 23, "No");
        page(maa, MilitarySurveyFragment.class, 24, "No", 28, "No", 29, "No", 129, "No", 130, "No");
        // a discharge before the service began is refused
        date(maa, 26, 0);
        date(maa, 27, 1);
        press(maa);
        refused(maa, MilitarySurveyFragment.class, ResourceIds2.date_order_start, ResourceIds2.label_discharge_date);
        date(maa, 26, 2);
        assertTrue(form.getVetSrvStartDate().length() > 0);
        next(maa, EmpHistoryFragment.class);
        misordered(maa, 2, EvaluationFragment.class, 86, 87, ResourceIds2.label_leave_date);
        // a job is refused for its own starred rows, named by their labels (here the supervisor and the reason for leaving)
        tap(maa, 2, EvaluationFragment.class);
        types(maa, 2, "Clerk", 4, "Acme Supply", 9, "5125550100");
        picks(maa, 88, "Texas", 85, "Austin", 84, "75201", 62, "Regular", 61, "Full time", 60, "Staff");
        date(maa, 86, 0);
        press(maa);
        refused(maa, EvaluationFragment.class, ResourceIds2.empLabel12, ResourceIds2.empLabel26);
        types(maa, 12, "Pat Lee", 26, "Moved away");
        next(maa, EmpHistoryFragment.class);
        assertEquals("Moved away", form.getEmpHistory().get(1).getReasonForLeaving());
        assertEquals("Acme Supply", form.getEmpHistory().get(1).getEmployerName());
        assertEquals("Austin", form.getEmpHistory().get(1).getCity());
        // a field cleared on the reopened job stays cleared when the page redraws (here on a pick): the job is refused for it
        tap(maa, 3, EvaluationFragment.class);
        types(maa, 4, "");
        picks(maa, 62, "Temporary");
        press(maa);
        refused(maa, EvaluationFragment.class, ResourceIds2.empLabel4);
        discard(maa, EvaluationFragment.class);
        // a long press removes an entry
        ListView jobs = rows(maa);
        assertEquals(2, jobs.getCount());
        jobs.getOnItemLongClickListener().onItemLongClick(jobs, null, 1, 1);
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        ((AlertDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("removed", ShellTestSupport.waitFor(() -> form.getEmpHistory().size() == 1 && jobs.getCount() == 1));
        next(maa, RelativesFragment.class);
        // the page shows the job order it applies to (position, agency) and keeps the relatives note
        ListView order = rows(maa);
        assertTrue("job order", ResumeJobTest.texts(order.getAdapter().getView(row(order, false, 1), null, order)).stream()
                .anyMatch(t -> "Electrician".equals(t.getText().toString())));
        assertTrue("agency", ResumeJobTest.texts(order.getAdapter().getView(row(order, false, 6), null, order)).stream()
                .anyMatch(t -> "Capital City Construction".equals(t.getText().toString())));
        types(maa, 7, "None");
        page(maa, AddQuestionsFragment.class, 14, "Yes");
        assertEquals("None", form.getJobData().getRelativesWorkingHere());
        tap(maa, 4, LanguageSelectFragment.class);
        choose(maa, ResourceIds.lvLanguage, "Spanish");
        choose(maa, ResourceIds.lvFluency, "Fluent");
        go(maa, ResourceIds.R_tvNav, AddQuestionsFragment.class);
        assertEquals("Spanish", form.getSpokenLanguageList().get(0).getLanguageLabel());
        ListView spoken = rows(maa);
        assertTrue("language/fluency row", ResumeJobTest.texts(spoken.getAdapter().getView(row(spoken, false, 5), null, spoken)).stream()
                .anyMatch(t -> "Spanish/Fluent".equals(t.getText().toString())));
        next(maa, CertificationFragment.class);
        // the acknowledgement and the certification are required
        press(maa);
        refused(maa, CertificationFragment.class, ResourceIds2.error_first_agreement_required, ResourceIds2.error_second_agreement_required);
        top(maa).getView().findViewById(ResourceIds.resId2131296375).performClick();
        top(maa).getView().findViewById(ResourceIds.resId2131296374).performClick();
        next(maa, EeoStatusFragment.class);
        press(maa);
        refused(maa, EeoStatusFragment.class, ResourceIds2.error_certification_required);
        picks(maa, 33, "Yes");

        // the last page sends the application and shows its status
        EeoStatusFragment send = (EeoStatusFragment) top(maa);
        send.getView().findViewById(ResourceIds.submitButton).performClick();
        assertTrue("sent", ShellTestSupport.waitFor(() -> ProfileManager.getInstance().getResponseHolder() != null));
        assertTrue(ProfileManager.getInstance().isResponseSuccessful());
        assertEquals("Your application was submitted.", ApplyJobTest.message(maa.progressDialog));

        // with it the job is applied for (the results page), and it opens as PDF
        ListView actions = send.getView().findViewById(ResourceIds.eeo_form_list);
        tapField(actions, 7);
        assertTrue("applied", ShellTestSupport.waitFor(() -> maa.hasModule(ResultsFragment.class.getName())));
        assertEquals(0, MobileAppActivity.getSubmittedResumeResponse(maa).getErrorId());
        tapField(actions, 6);
        assertTrue("pdf", ShellTestSupport.waitFor(() -> shadowOf(maa).peekNextStartedActivity() != null));
        android.content.Intent view = shadowOf(maa).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith(".pdf"));
    }

    /** Opens an entry's editor from the list page's row, fills its text and option rows and a date; the list shows again. */
    static void entry(MobileAppActivity maa, int rowId, Class<? extends Fragment> editor, int dateType, Object[] idText,
            Object... typeLabel) throws Exception {
        Class<? extends Fragment> list = top(maa).getClass();
        tap(maa, rowId, editor);
        types(maa, idText);
        picks(maa, typeLabel);
        date(maa, dateType, 0);
        next(maa, list);
    }

    /** Taps the row with the view id; the given screen opens. */
    static void tap(MobileAppActivity maa, int viewId, Class<? extends Fragment> opens) throws Exception {
        ListView rows = rows(maa);
        rows.performItemClick(null, row(rows, false, viewId), 0);
        shows(maa, opens, top(maa).getClass().getSimpleName());
    }

    /** Taps the date row of an input type and takes the date picker's date, years back from today. */
    static void date(MobileAppActivity maa, int inputType, int yearsBack) throws Exception {
        int row = open(maa, inputType, DatePickerFragment.class);
        for (int i = 0; i < yearsBack; i++) top(maa).getView().findViewById(R.id.txt_date_year_down).performClick();
        top(maa).getView().findViewById(R.id.txt_date_done).performClick();
        closed(maa, DatePickerFragment.class, row);
    }

    /** Selects the option with the label in one of the shown picker's lists. */
    static void choose(MobileAppActivity maa, int listId, String label) throws Exception {
        ListView options = top(maa).getView().findViewById(listId);
        assertTrue("no option " + label, ShellTestSupport.waitFor(() -> option(options, label) >= 0));
        options.performItemClick(null, option(options, label), 0);
    }

    static int option(ListView options, String label) {
        for (int i = 0; options.getAdapter() != null && i < options.getAdapter().getCount(); i++) {
            if (label.equals(((AnswerItem) options.getAdapter().getItem(i)).getLabel())) return i;
        }
        return -1;
    }

    /** An entry whose end date (a year back) comes before its start (today) is refused, then discarded. */
    static void misordered(MobileAppActivity maa, int rowId, Class<? extends Fragment> editor, int start, int end, int label) throws Exception {
        tap(maa, rowId, editor);
        date(maa, start, 0);
        date(maa, end, 1);
        press(maa);
        refused(maa, editor, ResourceIds2.date_order_start, label);
        discard(maa, editor);
    }

    /** Back on an entry's editor, and yes to discarding the entry; the editor closes. */
    static void discard(MobileAppActivity maa, Class<? extends Fragment> editor) throws Exception {
        maa.onBackPressed();
        if (ShellTestSupport.alertShowing()) ShellTestSupport.pressAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue("discarded", ShellTestSupport.waitFor(() -> !editor.isInstance(top(maa))));
    }

    /** Next on the shown screen. */
    static void press(MobileAppActivity maa) throws Exception {
        android.app.Dialog before = maa.progressDialog;
        top(maa).getView().findViewById(ResourceIds.nextButton).performClick();
        assertTrue("refused", ShellTestSupport.waitFor(() -> maa.progressDialog != before && maa.progressDialog.isShowing()));
    }

    /** The step was refused with the labels' texts; the screen stays. */
    static void refused(MobileAppActivity maa, Class<? extends Fragment> stays, int... labels) throws Exception {
        String message = ApplyJobTest.message(maa.progressDialog);
        for (int label : labels) assertTrue(message, message.contains(ResourceHelper.readString(maa, label)));
        assertTrue(stays.isInstance(top(maa)));
        maa.progressDialog.dismiss();
    }

    static MobileAppActivity start() throws Exception {
        MobileAppActivity maa = ApplyJobTest.openApply(ShellTestSupport.login(), "commercial construction", "Austin", "1014", "1017");
        ApplyJobTest.tapRow(ApplyJobTest.list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 13);
        MobileQuestionSetFragment questions = (MobileQuestionSetFragment) maa.getSupportFragmentManager()
                .findFragmentByTag(MobileQuestionSetFragment.class.getName());
        questions.getView().findViewWithTag("tvYes2_11").performClick();
        ((EditText) questions.getView().findViewWithTag(13)).setText("3");
        questions.revalidate();
        assertTrue("saved applications", ShellTestSupport.waitFor(() -> maa.hasModule(SelectFragment.class.getName())
                && saved(maa) != null && saved(maa).getCount() == 3));
        ListView saved = maa.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.listView);
        saved.performItemClick(null, 0, 0);
        shows(maa, SosaTitleFragment.class, "saved application");
        return maa;
    }

    static Fragment top(MobileAppActivity maa) {
        List<Fragment> shown = maa.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** The shown screen's list of form rows. */
    static ListView rows(MobileAppActivity maa) {
        return ShellTestSupport.find(top(maa).getView(), ListView.class);
    }

    static int row(ListView rows, boolean byIndex, int n) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof FormField && (byIndex ? ((FormField) item).getIndex() : ((FormField) item).getViewId()) == n) return i;
        }
        throw new AssertionError("no row " + n);
    }

    /** Taps the row of each input type, then the option with the label in the picker it opens. */
    static void picks(MobileAppActivity maa, Object... typeLabel) throws Exception {
        for (int k = 0; k < typeLabel.length; k += 2) {
            int row = open(maa, (Integer) typeLabel[k], InputOptionFragment.class);
            choose(maa, ResourceIds.sosa_list, (String) typeLabel[k + 1]);
            closed(maa, InputOptionFragment.class, row);
        }
    }

    /** Taps the row of an input type; the picker opens. */
    static int open(MobileAppActivity maa, int inputType, Class<? extends Fragment> picker) throws Exception {
        ListView rows = rows(maa);
        int row = row(rows, true, inputType);
        rows.performItemClick(null, row, 0);
        shows(maa, picker, "picker " + inputType);
        return row;
    }

    /** The picker closed and its value shows on the page. */
    static void closed(MobileAppActivity maa, Class<? extends Fragment> picker, int row) throws Exception {
        assertTrue("closed", ShellTestSupport.waitFor(() -> !picker.isInstance(top(maa)) && top(maa).getView() != null));
        show(maa, row);
    }

    /** Scrolls the shown screen's list to a row (it binds its value as it comes into view) and back. */
    static void show(MobileAppActivity maa, int row) {
        ListView rows = rows(maa);
        if (rows != null && row < rows.getCount()) {
            rows.setSelection(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.setSelection(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Types into the text row with the view id (its row layout may hold other adapters' inputs too). */
    static void types(MobileAppActivity maa, Object... idText) {
        ListView rows = rows(maa);
        for (int k = 0; k < idText.length; k += 2) {
            setText(rows.getAdapter().getView(row(rows, false, (Integer) idText[k]), null, rows), (String) idText[k + 1]);
        }
    }

    static void setText(View v, String text) {
        if (v instanceof EditText) ((EditText) v).setText(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) setText(((ViewGroup) v).getChildAt(i), text);
    }

    /** Next on the shown page; the given page follows, and its option rows take the labels. */
    static void page(MobileAppActivity maa, Class<? extends Fragment> page, Object... typeLabel) throws Exception {
        go(maa, ResourceIds.nextButton, page);
        picks(maa, typeLabel);
    }

    /** Next on each page; the given pages follow. */
    @SafeVarargs
    static void next(MobileAppActivity maa, Class<? extends Fragment>... following) throws Exception {
        for (Class<? extends Fragment> page : following) go(maa, ResourceIds.nextButton, page);
    }

    /** Taps each page's back row (LayoutFactory.createListItemRow); the pages before show. */
    @SafeVarargs
    static void back(MobileAppActivity maa, Class<? extends Fragment>... previous) throws Exception {
        for (Class<? extends Fragment> page : previous) go(maa, ResourceIds.backContainer, page);
    }

    static void go(MobileAppActivity maa, int viewId, Class<? extends Fragment> following) throws Exception {
        Fragment page = top(maa);
        page.getView().findViewById(viewId).performClick();
        shows(maa, following, page.getClass().getSimpleName());
        // the page's rows end above its "Saved applications" bar, and a text row holds one input
        shadowOf(Looper.getMainLooper()).idle();
        View bar = top(maa).getView().findViewById(ResourceIds.footerBar);
        ListView rows = rows(maa);
        assertTrue(following.getSimpleName(), bar == null || rows == null || rows.getParent() != bar.getParent()
                || ((android.widget.RelativeLayout.LayoutParams) rows.getLayoutParams()).getRule(android.widget.RelativeLayout.ABOVE) == bar.getId());
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            assertTrue(following.getSimpleName(), ResumeJobTest.texts(rows.getChildAt(i)).stream().filter(t -> t instanceof EditText).count() <= 1);
        }
    }

    /** The screen shows (else the step and the message shown instead fail the test). */
    static void shows(MobileAppActivity maa, Class<? extends Fragment> screen, String step) throws Exception {
        if (ShellTestSupport.waitFor(() -> screen.isInstance(top(maa)) && top(maa).getView() != null)) return;
        throw new AssertionError(step + " -> " + top(maa).getClass().getSimpleName()
                + (maa.progressDialog != null && maa.progressDialog.isShowing() ? ": " + ApplyJobTest.message(maa.progressDialog) : ""));
    }

    private static void tapField(ListView list, int viewId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ExtraField && ((ExtraField) list.getAdapter().getItem(i)).getViewId() == viewId) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + viewId);
    }

    private static ListAdapter saved(MobileAppActivity maa) {
        ListView list = maa.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.listView);
        return list.getAdapter();
    }
}
