package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.LoginFragment;
import app.res3.ResourceIds;
import app.util2.AppConfig;
import stubs.server.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local server, points the app at it (service mode "local") and builds the launcher the
 * way Android does; waitFor runs the main looper while the app's tasks talk to the server.
 */
final class ShellTestSupport {

    private ShellTestSupport() {
    }

    static StartActivity launch() throws Exception {
        return start().get();
    }

    static ActivityController<StartActivity> start() throws Exception {
        LocalServer.shared();
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("APP_MODE_FILE", 0).edit().putString("SERVICE_MODE_KEY", "local").commit();
        // As in a fresh process: no configuration applied yet (AppConfig outlives a test's app), and
        // no FileProvider roots cached from an earlier test's data directory.
        AppConfig.getInstance().setSessionActive(false);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    /** Starts the launcher and logs jsmith in through its login form. */
    static StartActivity login() throws Exception {
        StartActivity sa = launch();
        waitFor(() -> AppConfig.getInstance().isConfigured());
        View form = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView();
        ((EditText) form.findViewById(ResourceIds.etLoginUser)).setText("jsmith");
        ((EditText) form.findViewById(ResourceIds.etLoginPassword)).setText("Summer2024!");
        form.findViewById(ResourceIds.btnLoginSubmit).performClick();
        // a cold start (first TLS handshake, first server load) can outlast one wait
        assertTrue("logged in", waitFor(() -> !sa.hasModule(LoginFragment.class.getName()))
                || waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
        return sa;
    }

    /** Lets the app's tasks run for about a second. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** Whether a dialog with this title is showing (another dialog may have come later). */
    static boolean dialogShown(Activity activity, String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"));
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
