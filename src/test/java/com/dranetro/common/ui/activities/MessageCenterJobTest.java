package com.dranetro.common.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.R;
import app.attachment.AttachmentCache;
import app.dialog2.AttachmentDialog;
import app.login.LoginFragment;
import app.menu.MenuOptionTypes;
import app.res3.ResourceIds;
import app.util2.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 9: the message center, opened from the launcher's menu after login, against the local server
 * (jsmith: inbox 301-303, two unread; sent 304; deleted 305; 302 carries an attachment).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {

    private static StartActivity login() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        ShellTestSupport.waitFor(() -> AppConfig.getInstance().isConfigured());
        View form = sa.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName()).getView();
        ((EditText) form.findViewById(ResourceIds.etLoginUser)).setText("jsmith");
        ((EditText) form.findViewById(ResourceIds.etLoginPassword)).setText("Summer2024!");
        form.findViewById(ResourceIds.btnLoginSubmit).performClick();
        assertTrue("logged in", ShellTestSupport.waitFor(() -> !sa.hasModule(LoginFragment.class.getName())));
        return sa;
    }

    /** The menu's message center row starts the message center, which lists the inbox. */
    private static MessageCenterActivity open() throws Exception {
        StartActivity sa = login();
        sa.onDimensionsChanged(16, 0);
        Intent started = shadowOf(sa).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), started.getComponent().getClassName());
        MessageCenterActivity mc = Robolectric.buildActivity(MessageCenterActivity.class, started).setup().get();
        assertTrue("inbox", ShellTestSupport.waitFor(() -> rows(mc) == 3));
        return mc;
    }

    private static int rows(MessageCenterActivity mc) {
        return ((ListView) mc.findViewById(ResourceIds.resId2131296708)).getAdapter().getCount();
    }

    private static Fragment module(MessageCenterActivity mc, String tag) {
        return mc.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void openRow(MessageCenterActivity mc, int messageId) throws Exception {
        ListView list = mc.findViewById(ResourceIds.resId2131296708);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((com.dranetro.gsimobilewslib.communications.model.DetailMessage) list.getAdapter().getItem(i)).getMessageId() == messageId) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue("detail", ShellTestSupport.waitFor(() -> module(mc, "MessageDetailFG") != null
                && module(mc, "MessageDetailFG").getView() != null));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean alertShowing() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    @Test
    public void foldersListTheirMessagesAndTheListFilters() throws Exception {
        MessageCenterActivity mc = open();
        mc.findViewById(ResourceIds.resId2131296630).performClick();
        assertTrue("sent", ShellTestSupport.waitFor(() -> rows(mc) == 1));
        mc.findViewById(ResourceIds.resId2131296575).performClick();
        assertTrue("deleted", ShellTestSupport.waitFor(() -> rows(mc) == 1));
        mc.findViewById(ResourceIds.resId2131296577).performClick();
        assertTrue("draft", ShellTestSupport.waitFor(() -> rows(mc) == 0));
        mc.findViewById(ResourceIds.resId2131296601).performClick();
        assertTrue("junk", ShellTestSupport.waitFor(() -> rows(mc) == 0));
        mc.findViewById(ResourceIds.resId2131296593).performClick();
        assertTrue("inbox", ShellTestSupport.waitFor(() -> rows(mc) == 3));

        ((EditText) mc.findViewById(ResourceIds.resId2131296456)).setText("hill country");
        assertEquals(1, rows(mc));
        ((EditText) mc.findViewById(ResourceIds.resId2131296456)).setText("job fair");
        assertEquals(1, rows(mc));
        ((EditText) mc.findViewById(ResourceIds.resId2131296456)).setText("");
        assertEquals(3, rows(mc));
    }

    @Test
    public void aMessageOpensWithItsBodyAndItsAttachmentOpens() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 303);
        WebView body = module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131297457);
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("/vosnet/MobilePassThrough.aspx?strSID=")
                && html.contains("&action=redirect&url="));

        mc.onBackPressed();
        openRow(mc, 302);
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296554).performClick();
        AttachmentDialog dialog = (AttachmentDialog) ShadowDialog.getLatestDialog();
        ListView files = find(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull(files);
        files.performItemClick(null, 0, 0);
        assertTrue("viewer", ShellTestSupport.waitFor(() -> shadowOf(mc).peekNextStartedActivity() != null));
        Intent view = shadowOf(mc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (java.io.InputStream in = mc.getContentResolver().openInputStream(view.getData())) {
            assertEquals("Job fair: Friday 9am-2pm, 100 Main St.", new String(in.readAllBytes()));
        }
    }

    @Test
    public void aDeletedMessageLeavesTheFolder() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 301);
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296640).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue("sent note", ShellTestSupport.waitFor(MessageCenterJobTest::alertShowing));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("inbox", ShellTestSupport.waitFor(() -> rows(mc) == 2));
        mc.findViewById(ResourceIds.resId2131296575).performClick();
        assertTrue("deleted", ShellTestSupport.waitFor(() -> rows(mc) == 2));
    }

    @Test
    public void aMessageIsComposedWithANamedAttachmentAndSentAndARefusedOneIsNot() throws Exception {
        MessageCenterActivity mc = open();
        mc.findViewById(ResourceIds.resId2131296613).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        View composer = module(mc, "MessageComposerFG").getView();
        assertEquals("Lone Star Software", ((TextView) composer.findViewById(R.id.tvRecipient)).getText().toString());

        // A picked document is named and attached.
        File file = new File(mc.getCacheDir(), "cover.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("My cover letter".getBytes());
        }
        mc.onActivityResult(50506, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue("name dialog", ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog2.NameInputDialog));
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(ResourceIds.nameInput)).setText("Cover letter");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, AttachmentCache.getInstance().getAttachments().size());
        assertEquals("Cover letter", ((TextView) composer.findViewById(R.id.tvDocumentName)).getText().toString());

        // Without a message body the composer refuses to send.
        ((EditText) composer.findViewById(R.id.etySubject)).setText("Availability");
        composer.findViewById(R.id.tvSend).performClick();
        ShellTestSupport.settle();
        assertTrue(module(mc, "MessageComposerFG") != null);

        ((EditText) composer.findViewById(R.id.etyMessage)).setText("I can start next month.");
        composer.findViewById(R.id.tvSend).performClick();
        assertTrue("sent note", ShellTestSupport.waitFor(MessageCenterJobTest::alertShowing));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mc.findViewById(ResourceIds.resId2131296630).performClick();
        assertTrue("sent box", ShellTestSupport.waitFor(() -> rows(mc) == 2));
    }

    @Test
    public void aReplyIsSent() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 301);
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296621).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        View composer = module(mc, "MessageComposerFG").getView();
        ((EditText) composer.findViewById(R.id.etyMessage)).setText("Tuesday at 10am works for me.");
        composer.findViewById(R.id.tvSend).performClick();
        assertTrue("sent note", ShellTestSupport.waitFor(MessageCenterJobTest::alertShowing));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        mc.findViewById(ResourceIds.resId2131296630).performClick();
        assertTrue("sent box", ShellTestSupport.waitFor(() -> rows(mc) == 2));
    }

    @Test
    public void theMenuShowsTheNewMessageCount() throws Exception {
        StartActivity sa = login();
        sa.findViewById(R.id.imgMenu).performClick();
        assertTrue("menu", ShellTestSupport.waitFor(() -> sa.hasModule("AppMenuFG")));
        ListView list = sa.getSupportFragmentManager().findFragmentByTag("AppMenuFG").getView().findViewById(ResourceIds.menuList);
        assertTrue("count", ShellTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof MenuOptionTypes && ((MenuOptionTypes) item).getType() == 16) {
                    TextView count = list.getAdapter().getView(i, null, list).findViewById(ResourceIds.alertCount);
                    return count.getVisibility() == View.VISIBLE && "2".contentEquals(count.getText());
                }
            }
            return false;
        }));
    }
}
