package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.eligibility.QuickRegistration;
import app.profile.QuickRegUtils;
import app.profile.RegistrationSession;
import app.res3.ResourceIds;
import app.ui6.OptionItem;

/**
 * Quick registration as the launcher starts it (IntentLauncher.openNativeRegistration): the bundled
 * form model loads, the form screen lists its rows, and a valid form is sent to the server, whose answer
 * is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRegistrationJobTest {

    @Test
    public void formModelLoadsShowsItsRowsAndAValidFormIsRegistered() throws Exception {
        // The launcher points the app at the local server (service mode "local").
        ShellTestSupport.start().get().finish();
        Context ctx = RuntimeEnvironment.getApplication();
        QuickRegUtils.cacheRegistrationForm(ctx);
        RegistrationSession.getInstance().setSavedEvent(null);

        NativeRegistrationActivity activity = Robolectric.buildActivity(NativeRegistrationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment form = activity.getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
        assertNotNull(form);
        ListView list = form.getView().findViewById(ResourceIds.formList);
        assertNotNull(list);
        assertTrue(list.getAdapter().getCount() > 10);

        String user = "qr" + (System.currentTimeMillis() % 100000000L);
        SparseArray<String> rows = new SparseArray<>();
        rows.put(2, user);
        rows.put(4, "Summer2024x");
        rows.put(5, "Summer2024x");
        rows.put(8, "Lincoln Elementary");
        rows.put(12, "Ana");
        rows.put(13, "Lopez");
        rows.put(16, "123456789");
        rows.put(18, "123456789");
        rows.put(32, "ana@mail.example");
        rows.put(33, "ana@mail.example");
        rows.put(44, "TX");
        rows.put(45, "Austin");
        rows.put(47, "78701");
        RegistrationSession.getInstance().applyArray(rows);
        QuickRegistration reg = RegistrationSession.getInstance().getCurrentEvent();
        reg.updateOptionItems(7, true, (OptionItem) reg.getLoginInfo().getSecurityQuestions().get(1));

        activity.applyEvent(reg);
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("sign in as " + user)));
    }
}
