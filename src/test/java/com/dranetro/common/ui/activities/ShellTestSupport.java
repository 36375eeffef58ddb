package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.R;
import app.login.LoginFragment;
import app.menu.MenuOptionTypes;
import app.res3.ResourceIds;
import app.util2.AppConfig;
import stubs.maps.StandInMaps;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the local server, points the app at it (service mode "local") and builds the launcher the
 * way Android does; waitFor runs the main looper while the app's tasks talk to the server.
 */
public final class ShellTestSupport {

    private ShellTestSupport() {
    }

    /** The launcher, once it has applied the server's configuration. */
    public static StartActivity launch() throws Exception {
        StartActivity sa = start().get();
        waitFor(() -> AppConfig.getInstance().isConfigured());
        return sa;
    }

    static ActivityController<StartActivity> start() throws Exception {
        LocalServer.shared();
        // The map's Play-services side (stubs/maps), which the Play-services app would load.
        StandInMaps.install();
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
    public static StartActivity login() throws Exception {
        return login("jsmith", "Summer2024!");
    }

    public static StartActivity login(String user, String password) throws Exception {
        StartActivity sa = launch();
        submitLogin(sa, user, password);
        // a cold start (first TLS handshake, first server load) can outlast one wait
        assertTrue("logged in", waitFor(() -> !sa.hasModule(LoginFragment.class.getName()))
                || waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
        return sa;
    }

    /** Enters as a guest: the login form's skip button, shown once the configuration has arrived. */
    public static void enterAsGuest(StartActivity sa) throws InterruptedException {
        View skip = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView()
                .findViewById(ResourceIds.btnSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertTrue("guest", waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
    }

    /** Types the user name and password into the launcher's login form and presses its submit button. */
    public static View submitLogin(StartActivity sa, String user, String password) {
        View form = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView();
        ((EditText) form.findViewById(ResourceIds.etLoginUser)).setText(user);
        ((EditText) form.findViewById(ResourceIds.etLoginPassword)).setText(password);
        form.findViewById(ResourceIds.btnLoginSubmit).performClick();
        return form;
    }

    /** Builds the screen that this activity started last, as Android would. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the app menu with the menu button; its list of rows. */
    public static ListView openMenu(StartActivity sa) throws InterruptedException {
        sa.findViewById(R.id.imgMenu).performClick();
        assertTrue("menu", waitFor(() -> sa.hasModule("AppMenuFG")));
        return sa.getSupportFragmentManager().findFragmentByTag("AppMenuFG").getView().findViewById(ResourceIds.menuList);
    }

    /** The position of the menu's first row of this type, -1 while it has none. */
    public static int menuRow(ListView menu, int type) {
        for (int i = 0; menu.getAdapter() != null && i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof MenuOptionTypes && ((MenuOptionTypes) item).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the app menu and clicks its first row of this type, as a user does. */
    public static void clickMenuRow(StartActivity sa, int type) throws InterruptedException {
        ListView menu = openMenu(sa);
        int row = menuRow(menu, type);
        assertTrue("menu row " + type, row >= 0);
        menu.performItemClick(menu.getChildAt(row - menu.getFirstVisiblePosition()), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's tasks run for about a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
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
    public static boolean dialogShown(Activity activity, String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"));
            if (d.isShowing() && t != null && title.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean alertShowing() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    /** Presses a button of the latest alert; the dialog hands the click on through the main looper. */
    public static void pressAlert(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
