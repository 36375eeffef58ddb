package com.dranetro.common.ui.activities;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.R;
import app.profile2.ProfileManager;
import app.rennolin.items.ApplyMethodItem;
import app.rennolin.questions.ApplyOptionsFragment;
import app.rennolin.questions.MobileQuestionSetFragment;
import app.res3.ResourceIds;
import app.fields.ExtraField;
import app.sosa.DetailFragment;
import app.sosa.ResultsFragment;
import app.sosa.EeoStatusFragment;
import app.sosa.SelectFragment;
import app.sosa.SosaTitleFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * State application (SOSA) from a job's apply methods: the applicant's form loads with the saved
 * applications, a new one starts at its title page, whose check (FormValidator) holds the user there
 * until a title is given.
 */
@RunWith(RobolectricTestRunner.class)
public class SosaJobTest {

    @Test
    public void stateApplicationStartsAndItsTitleStepIsChecked() throws Exception {
        MobileAppActivity maa = ApplyJobTest.openApply(ShellTestSupport.login(), "1014", "1015", "1016", "1017");
        ApplyJobTest.tapRow(ApplyJobTest.list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 13);
        MobileQuestionSetFragment questions = (MobileQuestionSetFragment) maa.getSupportFragmentManager()
                .findFragmentByTag(MobileQuestionSetFragment.class.getName());
        questions.getView().findViewWithTag("tvYes2_11").performClick();
        ((EditText) questions.getView().findViewWithTag(13)).setText("3");
        questions.revalidate();
        assertTrue("saved applications", ShellTestSupport.waitFor(() -> maa.hasModule(SelectFragment.class.getName())
                && saved(maa) != null && saved(maa).getCount() == 3));
        assertEquals("Jane", ProfileManager.getInstance().getDetail2().getFirstName());

        ListView saved = maa.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.listView);
        saved.performItemClick(null, 0, 0);
        SosaTitleFragment title = (SosaTitleFragment) maa.getSupportFragmentManager().findFragmentByTag(SosaTitleFragment.class.getName());
        ShellTestSupport.settle();

        ListView rows = title.getView().findViewById(ResourceIds.titleList);
        EditText titleField = rows.getAdapter().getView(0, null, rows).findViewById(R.id.edittext2);
        titleField.setText("");
        title.getView().findViewById(ResourceIds.nextButton).performClick();
        assertTrue("title required", maa.progressDialog != null && maa.progressDialog.isShowing());
        assertTrue(!maa.hasModule(DetailFragment.class.getName()));

        titleField.setText("Clerk II");
        title.getView().findViewById(ResourceIds.nextButton).performClick();
        assertEquals("Clerk II", ProfileManager.getInstance().getDetail2().getApplicationTitle());
        assertTrue("next step", maa.hasModule(DetailFragment.class.getName()));

        // the last page sends the application (certified on the form) and shows its status
        maa.openStep(23);
        ProfileManager.getInstance().getDetail2().setFieldByType(33, "1");
        EeoStatusFragment send = (EeoStatusFragment) maa.getSupportFragmentManager().findFragmentByTag(EeoStatusFragment.class.getName());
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
