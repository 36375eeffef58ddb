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
        type(maa, 1, "Clerk II");
        next(maa, DetailFragment.class);
        back(maa, SosaTitleFragment.class);
        next(maa, DetailFragment.class);
        next(maa, AddressFragment.class);
        next(maa, ContactInfoFragment.class);
        next(maa, EmpPrefFragment.class);
        pick(maa, 0, "Regular");
        pick(maa, 2, "Now");
        pick(maa, 3, "Yes");
        pick(maa, 4, "Yes");
        pick(maa, 5, "No");
        type(maa, 5, "Austin area");
        type(maa, 8, "None");
        next(maa, LicenseFragment.class);
        assertEquals("Austin area", form.getGeo());
        // the on-screen back row leads to the page before, as the hardware back does
        back(maa, EmpPrefFragment.class);
        back(maa, ContactInfoFragment.class);
        next(maa, EmpPrefFragment.class);
        next(maa, LicenseFragment.class);
        pick(maa, 74, "Texas");
        assertEquals("Texas", form.getDrvLicIssueState());
        pick(maa, 6, "No");
        next(maa, CriminalHistoryFragment.class);
        pick(maa, 7, "No");
        next(maa, EducationInfoFragment.class);
        pick(maa, 8, "No");
        next(maa, EduTrainingFragment.class);
        tap(maa, 1, EduEntryFragment.class);
        type(maa, 2, "Austin Community College");
        type(maa, 3, "Austin");
        type(maa, 11, "Accounting");
        pick(maa, 9, "Community college");
        pick(maa, 75, "Texas");
        date(maa, 76);
        next(maa, EduTrainingFragment.class);
        assertEquals("Austin Community College", form.getEducationEntries().get(1).getSchoolName());
        assertEquals(2, rows(top(maa).getView()).getCount());
        next(maa, LicenseCertFragment.class);
        tap(maa, 1, CertLicenseEntryFragment.class);
        type(maa, 1, "Forklift operator");
        type(maa, 2, "OSHA");
        date(maa, 82);
        next(maa, LicenseCertFragment.class);
        assertEquals("Forklift operator", form.getCertLicenses().get(1).getCertificateName());
        next(maa, SpecialFragment.class);
        next(maa, StateEmpSurveyFragment.class);
        pick(maa, 20, "No");
        pick(maa, 21, "No");
        next(maa, YouthSurveyFragment.class);
        pick(maa, 22, "No");
        pick(maa, 23, "No");
        next(maa, MilitarySurveyFragment.class);
        for (int group : new int[] {24, 28, 29, 129, 130}) pick(maa, group, "No");
        date(maa, 26);
        assertTrue(form.getVetSrvStartDate().length() > 0);
        next(maa, EmpHistoryFragment.class);
        tap(maa, 2, EvaluationFragment.class);
        type(maa, 2, "Clerk");
        type(maa, 4, "Acme Supply");
        type(maa, 5, "1 Main St");
        type(maa, 9, "5125550100");
        pick(maa, 88, "Texas");
        pick(maa, 85, "Austin");
        pick(maa, 84, "75201");
        pick(maa, 62, "Regular");
        pick(maa, 61, "Full time");
        pick(maa, 60, "Staff");
        date(maa, 86);
        next(maa, EmpHistoryFragment.class);
        assertEquals("Acme Supply", form.getEmpHistory().get(1).getEmployerName());
        assertEquals("Austin", form.getEmpHistory().get(1).getCity());
        // a long press removes an entry
        ListView jobs = rows(top(maa).getView());
        assertEquals(2, jobs.getCount());
        jobs.getOnItemLongClickListener().onItemLongClick(jobs, null, 1, 1);
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        ((AlertDialog) shown.get(shown.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShellTestSupport.settle();
        assertEquals(1, form.getEmpHistory().size());
        assertEquals(1, jobs.getCount());
        next(maa, RelativesFragment.class);
        type(maa, 7, "None");
        next(maa, AddQuestionsFragment.class);
        assertEquals("None", form.getJobData().getRelativesWorkingHere());
        pick(maa, 14, "Yes");
        tap(maa, 4, LanguageSelectFragment.class);
        choose(maa, ResourceIds.lvLanguage, "Spanish");
        choose(maa, ResourceIds.lvFluency, "Fluent");
        top(maa).getView().findViewById(ResourceIds.R_tvNav).performClick();
        ShellTestSupport.settle();
        assertTrue(top(maa) instanceof AddQuestionsFragment);
        assertEquals("Spanish", form.getSpokenLanguageList().get(0).getLanguageLabel());
        next(maa, CertificationFragment.class);
        top(maa).getView().findViewById(ResourceIds.resId2131296375).performClick();
        top(maa).getView().findViewById(ResourceIds.resId2131296374).performClick();
        next(maa, EeoStatusFragment.class);
        pick(maa, 33, "Yes");

        // the last page sends the application and shows its status
        EeoStatusFragment send = (EeoStatusFragment) top(maa);
        send.getView().findViewById(ResourceIds.mb).performClick();
        assertTrue("sent", ShellTestSupport.waitFor(() -> ProfileManager.getInstance().getResponseHolder() != null));
        assertTrue(ProfileManager.getInstance().isResponseSuccessful());
        assertTrue(maa.progressDialog.isShowing());

        // with it the job is applied for (the results page), and it opens as PDF
        ListView actions = send.getView().findViewById(ResourceIds.k3);
        tapField(actions, 7);
        assertTrue("applied", ShellTestSupport.waitFor(() -> maa.hasModule(ResultsFragment.class.getName())));
        assertEquals(0, MobileAppActivity.getSubmittedResumeResponse(maa).getErrorId());
        tapField(actions, 6);
        assertTrue("pdf", ShellTestSupport.waitFor(() -> shadowOf(maa).peekNextStartedActivity() != null));
        android.content.Intent view = shadowOf(maa).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith(".pdf"));
    }

    /** Taps the row with the view id; the given screen opens. */
    static void tap(MobileAppActivity maa, int viewId, Class<? extends Fragment> opens) throws Exception {
        ListView rows = rows(top(maa).getView());
        rows.performItemClick(null, row(rows, false, viewId), 0);
        ShellTestSupport.settle();
        assertTrue(top(maa).getClass().getSimpleName(), opens.isInstance(top(maa)));
    }

    static void date(MobileAppActivity maa, int inputType) throws Exception {
        date(maa, inputType, 0);
    }

    /** Taps the date row of an input type and takes the date picker's date, years back from today. */
    static void date(MobileAppActivity maa, int inputType, int yearsBack) throws Exception {
        ListView rows = rows(top(maa).getView());
        int row = row(rows, true, inputType);
        rows.performItemClick(null, row, 0);
        ShellTestSupport.settle();
        assertTrue(top(maa) instanceof DatePickerFragment);
        for (int i = 0; i < yearsBack; i++) top(maa).getView().findViewById(R.id.txt_date_year_down).performClick();
        top(maa).getView().findViewById(R.id.txt_date_done).performClick();
        ShellTestSupport.settle();
        show(maa, row);
    }

    /** Selects the option with the label in one of the shown picker's lists. */
    static void choose(MobileAppActivity maa, int listId, String label) {
        ListView options = top(maa).getView().findViewById(listId);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (label.equals(((AnswerItem) options.getAdapter().getItem(i)).getLabel())) {
                options.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    @Test
    public void eachStepRefusesMissingAndMisorderedValues() throws Exception {
        MobileAppActivity maa = start();
        type(maa, 1, "");
        press(maa);
        refused(maa, SosaTitleFragment.class, ResourceIds2.location_preference1_title);
        type(maa, 1, "Clerk II");
        next(maa, DetailFragment.class);
        next(maa, AddressFragment.class);
        next(maa, ContactInfoFragment.class);
        next(maa, EmpPrefFragment.class);
        // travelling (yes) asks how much
        pick(maa, 5, "Yes");
        press(maa);
        refused(maa, EmpPrefFragment.class, ResourceIds2.employmentTravelPercentTitle);

        // a discharge before the service began (the date picker's dates, section 18)
        maa.loadPage(26, "05/01/2020");
        maa.loadPage(27, "01/01/2020");
        maa.showPage(18);
        refused(maa, EmpPrefFragment.class, ResourceIds2.date_order_start, ResourceIds2.label_discharge_date);
        // the acknowledgement (22) and the certification (23) are required
        maa.showPage(22);
        refused(maa, EmpPrefFragment.class, ResourceIds2.error_first_agreement_required, ResourceIds2.error_second_agreement_required);
        maa.showPage(23);
        refused(maa, EmpPrefFragment.class, ResourceIds2.error_certification_required);

        // an employment record that ends before it starts, and lacks its employer
        maa.updateField2(2, "", 27);
        assertTrue(top(maa) instanceof EvaluationFragment);
        date(maa, 86, 0);
        date(maa, 87, 1);
        press(maa);
        refused(maa, EvaluationFragment.class, ResourceIds2.date_order_start, ResourceIds2.label_leave_date);
        maa.onCountSet(EvaluationFragment.class.getName(), 0);
        // an education entry with more hours than the form takes
        maa.updateField2(1, "", 26);
        type(maa, 9, "300");
        press(maa);
        refused(maa, EduEntryFragment.class, ResourceIds2.error_number_too_large);
        maa.onCountSet(EduEntryFragment.class.getName(), 0);
        // a licence that expires before it was issued
        maa.updateField2(1, "", 25);
        date(maa, 82, 0);
        date(maa, 83, 1);
        press(maa);
        refused(maa, CertLicenseEntryFragment.class, ResourceIds2.date_order_start, ResourceIds2.label_expiration_date);
    }

    /** Next on the shown screen. */
    static void press(MobileAppActivity maa) throws Exception {
        top(maa).getView().findViewById(ResourceIds.nextButton).performClick();
        ShellTestSupport.settle();
    }

    /** The step was refused with the labels' texts; the screen stays. */
    static void refused(MobileAppActivity maa, Class<? extends Fragment> stays, int... labels) throws Exception {
        String message = ApplyJobTest.message(maa.progressDialog);
        for (int label : labels) assertTrue(message, message.contains(ResourceHelper.readString(maa, label)));
        assertTrue(stays.isInstance(top(maa)));
        maa.progressDialog.dismiss();
    }

    static MobileAppActivity start() throws Exception {
        MobileAppActivity maa = ApplyJobTest.openApply(ShellTestSupport.login(), "1014", "1015", "1016", "1017");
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
        ShellTestSupport.settle();
        assertTrue(top(maa) instanceof SosaTitleFragment);
        return maa;
    }

    static Fragment top(MobileAppActivity maa) {
        List<Fragment> shown = maa.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** The shown screen's list of form rows. */
    static ListView rows(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListAdapter a = ((ListView) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) if (a.getItem(i) instanceof FormField) return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = rows(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static int row(ListView rows, boolean byIndex, int n) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof FormField && (byIndex ? ((FormField) item).getIndex() : ((FormField) item).getViewId()) == n) return i;
        }
        throw new AssertionError("no row " + n);
    }

    /** Taps the row of an input type, then the option with the label in the picker it opens. */
    static void pick(MobileAppActivity maa, int inputType, String label) throws Exception {
        ListView rows = rows(top(maa).getView());
        int row = row(rows, true, inputType);
        rows.performItemClick(null, row, 0);
        assertTrue("picker " + inputType, ShellTestSupport.waitFor(() -> top(maa) instanceof InputOptionFragment));
        choose(maa, ResourceIds.sosa_list, label);
        ShellTestSupport.settle();
        show(maa, row);
    }

    /** Scrolls the shown screen's list to a row (it binds its value as it comes into view) and back. */
    static void show(MobileAppActivity maa, int row) {
        ListView rows = rows(top(maa).getView());
        if (rows != null && row < rows.getCount()) {
            rows.setSelection(row);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.setSelection(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Types into the text row with the view id (its row layout may hold other adapters' inputs too). */
    static void type(MobileAppActivity maa, int viewId, String text) {
        ListView rows = rows(top(maa).getView());
        setText(rows.getAdapter().getView(row(rows, false, viewId), null, rows), text);
    }

    static void setText(View v, String text) {
        if (v instanceof EditText) ((EditText) v).setText(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) setText(((ViewGroup) v).getChildAt(i), text);
    }

    /** Next on the shown page; the given page follows. */
    static void next(MobileAppActivity maa, Class<? extends Fragment> following) throws Exception {
        go(maa, ResourceIds.nextButton, following);
    }

    /** Taps the page's back row (LayoutFactory.createListItemRow); the page before shows. */
    static void back(MobileAppActivity maa, Class<? extends Fragment> previous) throws Exception {
        go(maa, ResourceIds.backContainer, previous);
    }

    static void go(MobileAppActivity maa, int viewId, Class<? extends Fragment> following) throws Exception {
        Fragment page = top(maa);
        page.getView().findViewById(viewId).performClick();
        ShellTestSupport.settle();
        assertTrue(page.getClass().getSimpleName() + " -> " + top(maa).getClass().getSimpleName()
                + (maa.progressDialog != null && maa.progressDialog.isShowing() ? ": " + ApplyJobTest.message(maa.progressDialog) : ""),
                following.isInstance(top(maa)));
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
