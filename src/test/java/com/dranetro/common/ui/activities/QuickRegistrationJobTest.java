package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.contacts.FormField;
import app.eligibility.QuickRegistration;
import app.login.LoginFragment;
import app.profile.RegistrationSession;
import app.res3.ResourceIds;
import app.ui6.OptionItem;

/**
 * Quick registration from the launcher (login screen, IntentLauncher.openNativeRegistration): the
 * server's form model loads, the form screen lists its rows, a valid form is sent to the server, whose
 * answer is shown, and the screens end with -1 for the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRegistrationJobTest {

    /**
     * The launcher's "Not registered yet?" (LoginFragment, 411) fetches the form model from the server and
     * starts the registration screens for result 50507; they are built from that Intent.
     */
    static NativeRegistrationActivity openFromLauncher(StartActivity sa) throws Exception {
        RegistrationSession.getInstance().setSavedEvent(null);
        sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView()
                .findViewById(ResourceIds.tvRegistration).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> shadowOf(sa).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadowOf(sa).getNextStartedActivityForResult();
        assertEquals(50507, started.requestCode);
        NativeRegistrationActivity activity = Robolectric.buildActivity(NativeRegistrationActivity.class, started.intent).setup().get();
        ShellTestSupport.settle();
        return activity;
    }

    @Test
    public void formModelLoadsShowsItsRowsAndAValidFormIsRegistered() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        NativeRegistrationActivity activity = openFromLauncher(sa);

        Fragment form = activity.getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
        assertNotNull(form);
        ListView list = form.getView().findViewById(ResourceIds.formList);
        assertNotNull(list);
        assertTrue(list.getAdapter().getCount() > 10);

        String user = "qr" + (System.currentTimeMillis() % 100000000L);
        QuickRegistration reg = enterValidForm(user);
        // The city row's list of the state's cities (IntakeSelectLocationFragment) sets the city.
        int city = 0;
        while (((FormField) list.getAdapter().getItem(city)).getKey() != 45) {
            city++;
        }
        list.performItemClick(null, city, city);
        EventsJobTest.pick(activity, "Dallas");
        assertEquals("Dallas", ((FormField) list.getAdapter().getItem(city)).getValue());

        activity.applyEvent(reg);
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("sign in as " + user)));

        // Continue, then back: the screens finish with -1, which goes back to the launcher.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        shadowOf(sa).receiveResult(new Intent(sa, NativeRegistrationActivity.class), -1, null);
    }

    /** Fills the open form's rows with a valid registration of Ana Lopez under this user name. */
    static QuickRegistration enterValidForm(String user) {
        return enterForm(validRows(user));
    }

    /** The rows of a valid registration of Ana Lopez under this user name. */
    public static SparseArray<String> validRows(String user) {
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
        return rows;
    }

    /** Fills the open form's rows and picks its second security question. */
    public static QuickRegistration enterForm(SparseArray<String> rows) {
        RegistrationSession.getInstance().applyArray(rows);
        QuickRegistration reg = RegistrationSession.getInstance().getCurrentEvent();
        reg.updateOptionItems(7, true, (OptionItem) reg.getLoginInfo().getSecurityQuestions().get(1));
        return reg;
    }
}
