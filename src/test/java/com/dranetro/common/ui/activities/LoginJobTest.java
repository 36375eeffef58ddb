package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.BooleanResultDialog;
import app.dialog3.LoginOptionsDialog;
import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.util2.AppConfig;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the login form posts the credentials, the session is kept and shown, a refusal shows the
 * server's words, an empty field is refused by the form, logging out ends the session, and a
 * remembered login is offered on the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static View submit(StartActivity sa, String user, String password) {
        View form = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView();
        ((EditText) form.findViewById(ResourceIds.etLoginUser)).setText(user);
        ((EditText) form.findViewById(ResourceIds.etLoginPassword)).setText(password);
        form.findViewById(ResourceIds.btnLoginSubmit).performClick();
        return form;
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void loginKeepsTheSessionAndLeavingEndsIt() throws Exception {
        ActivityController<StartActivity> controller = ShellTestSupport.start();
        StartActivity sa = controller.get();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        submit(sa, "jsmith", "Summer2024!");
        assertTrue("logged in", ShellTestSupport.waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
        String sid = SearchState.getInstance().getSid();
        assertFalse(sid == null || sid.isEmpty());
        assertEquals(sid, ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());

        sa.finish();
        controller.pause().stop().destroy();
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
    }

    @Test
    public void rememberedLoginIsOfferedOnTheNextStart() throws Exception {
        ActivityController<StartActivity> first = ShellTestSupport.start();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        submit(first.get(), "jsmith", "Summer2024!");
        // The configuration has remember-me on: the options dialog offers to keep the login.
        assertTrue(ShellTestSupport.waitFor(() -> shown(LoginOptionsDialog.class) != null));
        shown(LoginOptionsDialog.class).findViewById(ResourceIds.BUTTON_STYLE_2).performClick();
        first.pause().stop().destroy();

        StartActivity next = ShellTestSupport.launch();
        assertTrue(ShellTestSupport.waitFor(() -> shown(BooleanResultDialog.class) != null));
        ((AlertDialog) shown(BooleanResultDialog.class)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Accepting logs in with the remembered name and password.
        assertTrue(ShellTestSupport.waitFor(() -> !next.hasModule(LoginFragment.class.getName())));
        assertFalse(ResourceHelper.PrefsStore.loadUserRecord(next).getSid().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        submit(sa, "jsmith", "wrong");
        assertTrue(ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Password does not match.", message.getText().toString());
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
    }

    @Test
    public void emptyPasswordIsRefusedByTheForm() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        ShadowAlertDialog.reset();
        submit(sa, "jsmith", "");
        ShellTestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(sa.hasModule(LoginFragment.class.getName()));
        assertEquals("", ResourceHelper.PrefsStore.loadUserRecord(sa).getSid());
    }
}
