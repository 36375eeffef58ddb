package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;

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

    /** The detail's apply button (37) for a vos job. */
    static void applyFor(StartActivity sa, String jobId) {
        VosJobDetailHeader header = new VosJobDetailHeader();
        header.setId(jobId);
        header.setSource("vos");
        sa.onJobDetailLoaded(37, header);
    }

    /** The first of the jobs not yet applied for (the server keeps applications while it runs). */
    static MobileAppActivity openApply(StartActivity sa, String... jobIds) throws Exception {
        for (String jobId : jobIds) {
            applyFor(sa, jobId);
            assertTrue("detail loaded", ShellTestSupport.waitFor(() -> shadowOf(sa).peekNextStartedActivity() != null
                    || message(ShadowDialog.getLatestDialog()).contains("applied for this job")));
            Intent started = shadowOf(sa).getNextStartedActivity();
            if (started != null) {
                assertEquals(MobileAppActivity.class.getName(), started.getComponent().getClassName());
                return Robolectric.buildActivity(MobileAppActivity.class, started).setup().get();
            }
        }
        throw new AssertionError("all applied for");
    }

    static String message(android.app.Dialog dialog) {
        TextView text = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
        return text != null ? text.getText().toString() : "";
    }

    static ListView list(MobileAppActivity maa, Class<? extends Fragment> screen) {
        return maa.getSupportFragmentManager().findFragmentByTag(screen.getName()).getView().findViewById(ResourceIds.applyList);
    }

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
        list.getAdapter().getView(p, null, list).findViewById(viewId).performClick();
    }

    @Test
    public void answeredApplicationWithResumeAndCoverLetterIsSent() throws Exception {
        MobileAppActivity maa = openApply(ShellTestSupport.login(), "1005", "1006", "1007", "1008");
        tapRow(list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 1);
        MobileQuestionSetFragment questions = (MobileQuestionSetFragment) maa.getSupportFragmentManager()
                .findFragmentByTag(MobileQuestionSetFragment.class.getName());
        View qv = questions.getView();

        // the required questions are unanswered: the answers are refused
        questions.revalidate();
        AlertDialog refused = (AlertDialog) maa.progressDialog;
        assertTrue(refused.isShowing());
        assertTrue(!maa.hasModule(ApplyModuleFragment.class.getName()));

        // answered, but the required number is malformed: refused again
        qv.findViewWithTag("tvYes2_11").performClick();
        ((EditText) qv.findViewWithTag(13)).setText("five");
        ((EditText) qv.findViewWithTag(14)).setText("512-555-0100");
        questions.revalidate();
        assertNotSame(refused, maa.progressDialog);
        assertTrue(!maa.hasModule(ApplyModuleFragment.class.getName()));

        ((EditText) qv.findViewWithTag(13)).setText("5");
        questions.revalidate();
        assertTrue("review", maa.hasModule(ApplyModuleFragment.class.getName()));

        ListView review = list(maa, ApplyModuleFragment.class);
        tapRow(review, ResumeHeaderItem.class, -1);
        assertTrue("resumes", ShellTestSupport.waitFor(() -> review.getAdapter().getItem(review.getAdapter().getCount() - 1) instanceof ResumeItem));
        tapInRow(review, ResumeItem.class, 501, IdIds.action);
        assertEquals(501, maa.getItemCount(2));

        tapRow(review, CoverLetterHeaderItem.class, -1);
        assertTrue("letters", ShellTestSupport.waitFor(() -> review.getAdapter().getCount() > 2
                && review.getAdapter().getItem(2) instanceof CoverLetterItem));
        tapInRow(review, CoverLetterItem.class, 701, IdIds.secondary);
        assertEquals(701, maa.getItemCount(1));

        tapRow(review, SubmitItem.class, -1);
        assertTrue("next steps", ShellTestSupport.waitFor(() -> review.getAdapter().getCount() == 1
                && ((HeaderItem) review.getAdapter().getItem(0)).getText().contains("Your application was sent")));
        assertEquals(0, MobileAppActivity.getSubmittedResumeResponse(maa).getErrorId());
    }

    /** Method 3, "no" to the required question and resume 501: the review is ready to send. */
    static ListView toReview(MobileAppActivity maa) throws Exception {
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
        MobileAppActivity first = openApply(sa, "1012", "1013", "1010", "1011");
        Intent again = first.getIntent();
        ListView firstReview = toReview(first);
        // the same job applied for from a second screen meanwhile: the server refuses the first
        MobileAppActivity second = Robolectric.buildActivity(MobileAppActivity.class, again).setup().get();
        ListView secondReview = toReview(second);
        tapRow(secondReview, SubmitItem.class, -1);
        assertTrue("sent", ShellTestSupport.waitFor(() -> MobileAppActivity.getSubmittedResumeResponse(second) != null));
        tapRow(firstReview, SubmitItem.class, -1);
        assertTrue("refused", ShellTestSupport.waitFor(() -> first.progressDialog != null && first.progressDialog.isShowing()));
        assertTrue(((TextView) first.progressDialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("You have already applied for this job."));
        assertEquals(null, MobileAppActivity.getSubmittedResumeResponse(first));

        // a job that takes applications in person only opens no apply screen
        applyFor(sa, "1009");
        assertTrue("reason", ShellTestSupport.waitFor(() -> message(ShadowDialog.getLatestDialog()).contains("in person only")));
        assertEquals(null, shadowOf(sa).getNextStartedActivity());
    }

    @Test
    public void externalApplyOpensTheEmployersLinkAndMarksTheJob() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        VosJobDetailHeader header = new VosJobDetailHeader();
        header.setId("1003");
        header.setSource("vos");
        header.setApplyURL("https://employer.example/apply/1003");
        sa.onJobDetailLoaded(38, header); // the detail's how-to-apply: mark to apply
        Intent link = shadowOf(sa).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT); // the chooser's
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://employer.example/apply/1003", link.getDataString());
        // the server now holds the job as applied for: its application detail says so
        ShellTestSupport.settle();
        sa.onJobDetailLoaded(37, header);
        boolean marked = ShellTestSupport.waitFor(() -> message(ShadowDialog.getLatestDialog()).contains("You applied for this job"));
        assertTrue("marked: " + message(ShadowDialog.getLatestDialog()), marked);
    }
}
