/*
 * Runs job applications end to end from a logged-in launcher. The static helpers chain together:
 * search picks a city and keywords on the search options and waits for job rows, and applyFor
 * opens one job's detail and presses the view under resId2131296356. openApply builds a
 * MobileAppActivity from the intent that press starts, trying the given job ids in turn and
 * skipping those already applied for. The list, position, tapRow and tapInRow helpers find rows of
 * an apply screen by item class and id. The tests answer questions, pick a resume and a cover
 * letter, and read what the server replied.
 */
package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.login.LoginFragment;
import app.rennolin.items.ApplyMethodItem;
import app.rennolin.items.CoverLetterHeaderItem;
import app.rennolin.items.CoverLetterItem;
import app.rennolin.items.HeaderItem;
import app.rennolin.items.ResumeHeaderItem;
import app.rennolin.items.ResumeItem;
import app.rennolin.items.SubmitItem;
import app.rennolin.questions.ApplyModuleFragment;
import app.rennolin.questions.ApplyOptionsFragment;
import app.rennolin.questions.MobileQuestionSetFragment;
import app.res3.IdIds;
import app.res3.ResourceIds;
import app.util2.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job apply from a job's detail in the launcher: the application detail loads and opens the apply
 * screens (or the reason the job can't be applied for), the questions are checked, a resume and a
 * cover letter are picked and the application goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTest {

    /** The menu's job search for the keywords around the city (picked from the location row's city list); its results. */
    static ListView search(StartActivity sa, String keywords, String city) throws Exception {
        // Menu row 0 opens the search options.
        ShellTestSupport.clickMenuRow(sa, 0);
        assertTrue("search", ShellTestSupport.waitFor(() -> sa.hasModule("SearchOptionsFG")));
        View options = sa.getSupportFragmentManager().findFragmentByTag("SearchOptionsFG").getView();
        TextView location = options.findViewById(ResourceIds.locationValue);
        if (!location.getText().toString().contains(city)) { // a city already chosen would be cleared by its row
            options.findViewById(ResourceIds.locationRow).performClick();
            assertTrue("location", ShellTestSupport.waitFor(() -> sa.hasModule("LocationDetailFG")));
            // The view under resId2131296885 on the location detail brings up the city list that
            // cities reads.
            sa.getSupportFragmentManager().findFragmentByTag("LocationDetailFG").getView().findViewById(ResourceIds.resId2131296885).performClick();
            // row stays -1 until the city list holds a DetailData whose key equals the city
            // exactly.
            assertTrue("cities", ShellTestSupport.waitFor(() -> row(cities(sa), city) >= 0));
            ListView cities = cities(sa);
            // The row is drawn through the adapter, and the view that ResumeJobTest.clickable
            // returns for it is clicked.
            ResumeJobTest.clickable(cities.getAdapter().getView(row(cities, city), null, cities)).performClick();
            assertTrue("city", ShellTestSupport.waitFor(() -> location.getText().toString().contains(city)));
            // At most three back presses close the selection and detail screens; the bound ends
            // the loop if a press leaves one of them open.
            for (int i = 0; i < 3 && (sa.hasModule("LocationSelectionFG") || sa.hasModule("LocationDetailFG")); i++) {
                sa.onBackPressed();
                ShellTestSupport.waitFor(() -> !sa.hasModule("LocationSelectionFG"));
            }
        }
        ((EditText) options.findViewById(ResourceIds.keywordField)).setText(keywords);
        ((android.widget.SeekBar) options.findViewById(ResourceIds.dateSeekBar)).setProgress(30); // posted within 30 days
        options.findViewById(ResourceIds.searchButton).performClick();
        // The first row must be a VosJobSearchHeader of header type 2, the same test
        // SearchTestSupport.jobs applies to jobs, so a lone message row does not end the wait.
        assertTrue("results", ShellTestSupport.waitFor(() -> results(sa) != null && results(sa).getAdapter() != null
                && results(sa).getAdapter().getCount() > 0 && results(sa).getAdapter().getItem(0) instanceof VosJobSearchHeader
                && ((VosJobSearchHeader) results(sa).getAdapter().getItem(0)).getHeaderType() == 2));
        return results(sa);
    }

    static ListView cities(StartActivity sa) {
        Fragment f = sa.getSupportFragmentManager().findFragmentByTag("LocationSelectionFG");
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(app.R.id.root_scroll_view_id);
    }

    /**
     * Matches keys exactly; a null list, a null adapter or no match gives -1.
     */
    static int row(ListView list, String key) {
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof com.dranetro.common.services.core.detail.DetailData && key.equals(((com.dranetro.common.services.core.detail.DetailData) o).getKey())) return i;
        }
        return -1;
    }

    static ListView results(StartActivity sa) {
        Fragment list = sa.getSupportFragmentManager().findFragmentByTag("SearchResultListFG");
        return list == null || list.getView() == null ? null : (ListView) list.getView().findViewById(ResourceIds.search_results_list);
    }

    /** Clicks the job's result row; its detail shows, and the detail's apply (how-to-apply) button is pressed. */
    static void applyFor(StartActivity sa, ListView results, String jobId) throws Exception {
        // Waiting for the row first lets this run on a list whose adapter is still being filled.
        assertTrue("row " + jobId, ShellTestSupport.waitFor(() -> jobRow(results, jobId) >= 0));
        int row = jobRow(results, jobId);
        results.performItemClick(null, row, row);
        // The button's tag carries a VosJobDetailHeader, and its id is compared so that a detail
        // left from an earlier job does not pass.
        assertTrue("detail " + jobId, ShellTestSupport.waitFor(() -> detail(sa) != null
                && jobId.equals(((VosJobDetailHeader) detail(sa).findViewById(ResourceIds.resId2131296356).getTag()).getId())));
        detail(sa).findViewById(ResourceIds.resId2131296356).performClick();
    }

    static int jobRow(ListView results, String jobId) {
        for (int i = 0; results.getAdapter() != null && i < results.getAdapter().getCount(); i++) {
            Object item = results.getAdapter().getItem(i);
            if (item instanceof VosJobSearchHeader && jobId.equals(((VosJobSearchHeader) item).getId())) return i;
        }
        return -1;
    }

    /**
     * Returns null until the detail fragment has a view holding the resId2131296356 view, the one
     * applyFor both checks and clicks.
     */
    static View detail(StartActivity sa) {
        Fragment detail = sa.getSupportFragmentManager().findFragmentByTag("JobDetailFG");
        return detail == null || detail.getView() == null || detail.getView().findViewById(ResourceIds.resId2131296356) == null
                ? null : detail.getView();
    }

    /** The first of the found jobs not yet applied for (the server keeps applications while it runs). */
    static MobileAppActivity openApply(StartActivity sa, String keywords, String city, String... jobIds) throws Exception {
        search(sa, keywords, city);
        for (String jobId : jobIds) {
            applyFor(sa, results(sa), jobId);
            // Either the apply screen's intent is queued or a dialog says the job was applied for;
            // peek leaves the intent queued for the get below.
            assertTrue("detail loaded", ShellTestSupport.waitFor(() -> shadowOf(sa).peekNextStartedActivity() != null
                    || message(ShadowDialog.getLatestDialog()).contains("applied for this job")));
            // getNextStartedActivity takes the intent off the queue, so later checks see only
            // activities started after it.
            Intent started = shadowOf(sa).getNextStartedActivity();
            if (started != null) {
                assertEquals(MobileAppActivity.class.getName(), started.getComponent().getClassName());
                // The launcher's intent is replayed into a new MobileAppActivity that Robolectric
                // builds and sets up.
                return Robolectric.buildActivity(MobileAppActivity.class, started).setup().get();
            }
            // For a job already applied for, the dialog is closed and the detail's back icon
            // pressed, and the results must show again before the next id is tried.
            ShadowDialog.getLatestDialog().dismiss();
            detail(sa).findViewById(ResourceIds.backIcon).performClick();
            assertTrue("results again", ShellTestSupport.waitFor(() -> detail(sa) == null && results(sa) != null));
        }
        // Reached only when every given id was already applied for.
        throw new AssertionError("all applied for");
    }

    static String message(android.app.Dialog dialog) {
        // A missing or hidden dialog, or one without the standard message view, gives "", so
        // contains checks on it fail instead of throwing.
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return text != null ? text.getText().toString() : "";
    }

    static ListView list(MobileAppActivity maa, Class<? extends Fragment> screen) {
        // Each apply screen is tagged with its class name.
        return maa.getSupportFragmentManager().findFragmentByTag(screen.getName()).getView().findViewById(ResourceIds.applyList);
    }

    /**
     * A negative id matches the first item of the class; otherwise the resume id, cover letter id
     * or method id must equal id, as in position(list, ResumeItem.class, 501). With no match an
     * AssertionError is thrown.
     */
    static int position(ListView list, Class<?> itemClass, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (itemClass.isInstance(item) && (id < 0
                    || (item instanceof ResumeItem && ((ResumeItem) item).getId() == id)
                    || (item instanceof CoverLetterItem && ((CoverLetterItem) item).getId() == id)
                    || (item instanceof ApplyMethodItem && ((ApplyMethodItem) item).getMethodId() == id))) {
                return i;
            }
        }
        throw new AssertionError("no " + itemClass.getSimpleName() + " " + id);
    }

    static void tapRow(ListView list, Class<?> itemClass, int id) {
        int p = position(list, itemClass, id);
        list.performItemClick(null, p, p);
    }

    /** Taps a button of a row as the adapter draws it. */
    static void tapInRow(ListView list, Class<?> itemClass, int id, int viewId) {
        int p = position(list, itemClass, id);
        // The row is drawn fresh with no recycled view, and the button inside it is clicked.
        list.getAdapter().getView(p, null, list).findViewById(viewId).performClick();
    }

    @Test
    public void answeredApplicationWithResumeAndCoverLetterIsSent() throws Exception {
        MobileAppActivity maa = openApply(ShellTestSupport.login(), "nurse", "San Antonio", "1006");
        // Apply method 1 opens the question set.
        tapRow(list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 1);
        MobileQuestionSetFragment questions = (MobileQuestionSetFragment) maa.getSupportFragmentManager()
                .findFragmentByTag(MobileQuestionSetFragment.class.getName());
        View qv = questions.getView();

        // the required questions are unanswered: the answers are refused
        questions.revalidate();
        // The refusal shows in the activity's progressDialog, kept here to compare with the next
        // one.
        AlertDialog refused = (AlertDialog) maa.progressDialog;
        assertTrue(refused.isShowing());
        // The review screen must not open while answers are refused.
        assertTrue(!maa.hasModule(ApplyModuleFragment.class.getName()));

        // answered, but the required number is malformed: refused again
        qv.findViewWithTag("tvYes2_11").performClick();
        ((EditText) qv.findViewWithTag(13)).setText("five");
        ((EditText) qv.findViewWithTag(14)).setText("512-555-0100");
        questions.revalidate();
        // A different dialog object shows that the second check refused again, rather than the
        // first dialog simply remaining.
        assertNotSame(refused, maa.progressDialog);
        assertTrue(!maa.hasModule(ApplyModuleFragment.class.getName()));

        ((EditText) qv.findViewWithTag(13)).setText("5");
        questions.revalidate();
        // With a number in field 13 the answers pass and the review screen opens.
        assertTrue("review", maa.hasModule(ApplyModuleFragment.class.getName()));

        ListView review = list(maa, ApplyModuleFragment.class);
        tapRow(review, ResumeHeaderItem.class, -1);
        // Opening the resume header loads the resumes; the wait ends once the last row is a
        // ResumeItem.
        assertTrue("resumes", ShellTestSupport.waitFor(() -> review.getAdapter().getItem(review.getAdapter().getCount() - 1) instanceof ResumeItem));
        tapInRow(review, ResumeItem.class, 501, IdIds.action);
        // The chosen resume id 501 is read back through getItemCount(2), and the letter's id below
        // through getItemCount(1).
        assertEquals(501, maa.getItemCount(2));

        tapRow(review, CoverLetterHeaderItem.class, -1);
        // The letters have loaded once a CoverLetterItem sits at position 2.
        assertTrue("letters", ShellTestSupport.waitFor(() -> review.getAdapter().getCount() > 2
                && review.getAdapter().getItem(2) instanceof CoverLetterItem));
        // The letter is chosen with its secondary button, while the resume used its action button.
        tapInRow(review, CoverLetterItem.class, 701, IdIds.secondary);
        assertEquals(701, maa.getItemCount(1));

        tapRow(review, SubmitItem.class, -1);
        // Once the application is sent, the review list shrinks to a single header with the sent
        // message.
        assertTrue("next steps", ShellTestSupport.waitFor(() -> review.getAdapter().getCount() == 1
                && ((HeaderItem) review.getAdapter().getItem(0)).getText().contains("Your application was sent")));
        // The stored reply must carry error id 0.
        assertEquals(0, MobileAppActivity.getSubmittedResumeResponse(maa).getErrorId());
    }

    /** Method 3, "no" to the required question and resume 501: the review is ready to send. */
    static ListView toReview(MobileAppActivity maa) throws Exception {
        // This uses apply method 3, unlike the answered test's method 1.
        tapRow(list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 3);
        MobileQuestionSetFragment questions = (MobileQuestionSetFragment) maa.getSupportFragmentManager()
                .findFragmentByTag(MobileQuestionSetFragment.class.getName());
        questions.getView().findViewWithTag("tvNoo2_21").performClick();
        questions.revalidate();
        ListView review = list(maa, ApplyModuleFragment.class);
        tapRow(review, ResumeHeaderItem.class, -1);
        assertTrue("resumes", ShellTestSupport.waitFor(() -> review.getAdapter().getItem(review.getAdapter().getCount() - 1) instanceof ResumeItem));
        tapInRow(review, ResumeItem.class, 501, IdIds.action);
        return review;
    }

    @Test
    public void serverRefusalAndUnavailableJobShowTheirReason() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // Three ids are given because the server keeps applications while it runs, so earlier runs
        // may already have used some.
        MobileAppActivity first = openApply(sa, "freight", "Houston", "1012", "1010", "1011");
        // The intent is kept to open a second apply screen for the same job.
        Intent again = first.getIntent();
        ListView firstReview = toReview(first);
        // the same job applied for from a second screen meanwhile: the server refuses the first
        MobileAppActivity second = Robolectric.buildActivity(MobileAppActivity.class, again).setup().get();
        ListView secondReview = toReview(second);
        tapRow(secondReview, SubmitItem.class, -1);
        // The second screen sends first, so the server already holds this application when the
        // first screen sends.
        assertTrue("sent", ShellTestSupport.waitFor(() -> MobileAppActivity.getSubmittedResumeResponse(second) != null));
        tapRow(firstReview, SubmitItem.class, -1);
        // The first screen's refusal comes as a dialog in progressDialog, and no reply is stored
        // for it.
        assertTrue("refused", ShellTestSupport.waitFor(() -> first.progressDialog != null && first.progressDialog.isShowing()));
        assertTrue(((TextView) first.progressDialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("You have already applied for this job."));
        assertEquals(null, MobileAppActivity.getSubmittedResumeResponse(first));

        // a job that takes applications in person only opens no apply screen
        applyFor(sa, search(sa, "records", "San Marcos"), "1009");
        // A job that takes applications in person only gets a dialog with the reason, and no
        // activity starts.
        assertTrue("reason", ShellTestSupport.waitFor(() -> message(ShadowDialog.getLatestDialog()).contains("in person only")));
        assertEquals(null, shadowOf(sa).getNextStartedActivity());
    }

    @Test
    public void externalApplyOpensTheEmployersLinkAndMarksTheJob() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // This search also goes through Houston, so the city row is left alone if Houston is
        // already chosen.
        ListView results = search(sa, "analyst", "Houston");
        // an outside job's how-to-apply: its link opens and it is marked as applied for
        applyFor(sa, results, "1030");
        // its detail names where the job comes from, not the source code of its address
        assertTrue(((TextView) detail(sa).findViewById(ResourceIds.resId2131297155)).getText().toString().contains("\nPartner job site\n"));
        Intent link = shadowOf(sa).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT); // the chooser's
        // The intent inside must be a VIEW of the job's link.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://partner-jobs.example/apply/1030", link.getDataString());
        // its application detail (asked under its own source) tells that it is applied for
        boolean marked = ShellTestSupport.waitFor(() -> message(ShadowDialog.getLatestDialog()).contains("You applied for this job"));
        // The dialog's message goes into the failure text, so a failed run shows what was said.
        assertTrue("marked: " + message(ShadowDialog.getLatestDialog()), marked);
        // pressed again, the marked job is not marked and opened again
        ShadowDialog.getLatestDialog().dismiss();
        // The same apply button is pressed a second time.
        detail(sa).findViewById(ResourceIds.resId2131296356).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> message(ShadowDialog.getLatestDialog()).contains("You applied for this job")));
        // The second press starts no activity.
        assertEquals(null, shadowOf(sa).getNextStartedActivity());
    }
}
