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
import app.res3.ResourceIds;
import app.sosa.DetailFragment;
import app.sosa.SelectFragment;
import app.sosa.SosaTitleFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * State application (SOSA) from a job's apply methods: the applicant's form loads with the saved
 * applications, a new one starts at its title page, whose check (FormValidator) holds the user there
 * until a title is given.
 */
@RunWith(RobolectricTestRunner.class)
public class SosaJobTest {

    @Test
    public void stateApplicationStartsAndItsTitleStepIsChecked() throws Exception {
        MobileAppActivity maa = ApplyJobTest.openApply(ApplyJobTest.login(), "1014");
        ApplyJobTest.tapRow(ApplyJobTest.list(maa, ApplyOptionsFragment.class), ApplyMethodItem.class, 13);
        assertTrue("saved applications", ShellTestSupport.waitFor(() -> maa.hasModule(SelectFragment.class.getName())
                && saved(maa) != null && saved(maa).getCount() == 3));
        assertEquals("Jane", ProfileManager.getInstance().getDetail2().getFirstName());

        ListView saved = maa.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.listView);
        saved.performItemClick(null, 0, 0);
        SosaTitleFragment title = (SosaTitleFragment) maa.getSupportFragmentManager().findFragmentByTag(SosaTitleFragment.class.getName());
        ShellTestSupport.settle();

        title.getView().findViewById(ResourceIds.nextButton).performClick();
        assertTrue("title required", maa.progressDialog != null && maa.progressDialog.isShowing());
        assertTrue(!maa.hasModule(DetailFragment.class.getName()));

        ListView rows = title.getView().findViewById(ResourceIds.titleList);
        ((EditText) rows.getAdapter().getView(1, null, rows).findViewById(R.id.edittext2)).setText("Clerk II");
        title.getView().findViewById(ResourceIds.nextButton).performClick();
        assertEquals("Clerk II", ProfileManager.getInstance().getDetail2().getApplicationTitle());
        assertTrue("next step", maa.hasModule(DetailFragment.class.getName()));
    }

    private static ListAdapter saved(MobileAppActivity maa) {
        ListView list = maa.getSupportFragmentManager().findFragmentByTag(SelectFragment.class.getName()).getView().findViewById(R.id.listView);
        return list.getAdapter();
    }
}
