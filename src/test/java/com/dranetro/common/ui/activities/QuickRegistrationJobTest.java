package com.dranetro.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;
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
        ListView list = form(activity);
        assertTrue(list.getAdapter().getCount() > 10);
        // Row 13 holds the last name, row 14 the middle name; their labels say so.
        assertTrue(label(list, 13).endsWith("Last name"));
        assertTrue(label(list, 14).endsWith("Middle name"));
        // The hidden alternate e-mail rows (34, 35) take no room: neither label nor input shows.
        for (int key : new int[] {34, 35}) {
            View hidden = list.getAdapter().getView(row(list, key), null, list);
            hidden.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            assertEquals(0, hidden.getMeasuredHeight());
        }

        // A user name typed, then corrected after the city picker, is the one registered.
        String user = "qr" + (System.currentTimeMillis() % 100000000L);
        typeValidForm(activity, "typo" + user);
        choose(activity, list, 45, "Dallas");
        assertEquals("Dallas", ((FormField) list.getAdapter().getItem(row(list, 45))).getValue());
        type(list, 2, user);
        choose(activity, list, 45, "Austin");

        // The form's own submit row sends it.
        submit(list);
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

    /** A form whose security question is left at its placeholder is refused with that reason. */
    @Test
    public void anUnchosenSecurityQuestionIsRefused() throws Exception {
        NativeRegistrationActivity activity = openFromLauncher(ShellTestSupport.launch());
        typeValidForm(activity, "qrnone" + (System.currentTimeMillis() % 100000L), null);
        submit(form(activity));
        String reason = ResourceHelper.readString(activity, ResourceIds2.MM_87_security_question);
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(reason)));
    }

    /** The open registration form's list (RegistrationFormEntryFG). */
    static ListView form(NorneRelActivity activity) throws Exception {
        assertTrue(ShellTestSupport.waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG");
            return f != null && f.getView() != null;
        }));
        ListView list = activity.getSupportFragmentManager().findFragmentByTag("RegistrationFormEntryFG").getView().findViewById(ResourceIds.formList);
        assertNotNull(list);
        return list;
    }

    /** The position of the form's row with this key. */
    static int row(ListView list, int key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FormField && ((FormField) list.getAdapter().getItem(i)).getKey() == key) {
                return i;
            }
        }
        throw new AssertionError("row " + key);
    }

    private static String label(ListView list, int key) {
        return ((TextView) list.getAdapter().getView(row(list, key), null, list).findViewById(ResourceIds.label)).getText().toString();
    }

    /** Types into the text field of the row with this key. */
    static void type(ListView list, int key, String text) {
        ((EditText) list.getAdapter().getView(row(list, key), null, list).findViewById(ResourceIds.input)).setText(text);
    }

    /** Taps the form's submit row, which says what it does. */
    static void submit(ListView list) {
        TextView button = list.getAdapter().getView(row(list, 124), null, list).findViewById(ResourceIds.label);
        assertEquals("Submit", button.getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a choice row and picks the entry with this text: the security question on its option list,
     * the state, city and ZIP on the location list; back returns to the form.
     */
    static void choose(NorneRelActivity activity, ListView list, int key, String text) throws Exception {
        list.performItemClick(null, row(list, key), row(list, key));
        if (key != 7) {
            EventsJobTest.pick(activity, text);
            return;
        }
        assertTrue(ShellTestSupport.waitFor(() -> activity.hasModule("RegistrationSelectItemFG")
                && activity.getSupportFragmentManager().findFragmentByTag("RegistrationSelectItemFG").getView() != null));
        ListView options = activity.getSupportFragmentManager().findFragmentByTag("RegistrationSelectItemFG").getView().findViewById(ResourceIds.resId2131296715);
        assertTrue(ShellTestSupport.waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0));
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (text.equals(((OptionItem) options.getAdapter().getItem(i)).getDescription())) {
                options.performItemClick(null, i, i);
            }
        }
        activity.onBackPressed();
        assertTrue(ShellTestSupport.waitFor(() -> !activity.hasModule("RegistrationSelectItemFG")));
    }

    /** Types a valid registration of Ana Lopez under this user name into the open form and picks its choices. */
    static void typeValidForm(NorneRelActivity activity, String user) throws Exception {
        typeValidForm(activity, user, "In what city were you born?");
    }

    /** The same with this security question (null: left unchosen). */
    static void typeValidForm(NorneRelActivity activity, String user, String question) throws Exception {
        ListView list = form(activity);
        SparseArray<String> rows = validRows(user);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.keyAt(i) < 44) {
                type(list, rows.keyAt(i), rows.valueAt(i));
            }
        }
        if (question != null) {
            choose(activity, list, 7, question);
        }
        choose(activity, list, 44, "Texas");
        choose(activity, list, 45, "Austin");
        choose(activity, list, 47, "78701");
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
        OptionItem question = (OptionItem) reg.getLoginInfo().getSecurityQuestions().get(1);
        reg.updateOptionItems(7, false, question); // a single choice: the placeholder is unselected first
        reg.updateOptionItems(7, true, question);
        return reg;
    }
}
