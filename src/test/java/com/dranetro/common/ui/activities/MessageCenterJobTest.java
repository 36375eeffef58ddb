/*
 * Drives the message center end to end under Robolectric against the shared local server. Each
 * test logs in through ShellTestSupport, and most reach the center through open(); they then click
 * views and poll with waitFor until fragments tagged MessageDetailFG, MessageComposerFG or
 * MessageRecipientListFG appear or disappear. The helpers rows, listed and openRow all read the
 * same list view, whose adapter items are DetailMessage objects, so they reflect whichever folder
 * and filter text are current. NAME_ASCENDING fixes the order, so the count test runs before the
 * tests that delete or send messages.
 */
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

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.R;
import app.attachment.AttachmentCache;
import app.dialog2.AttachmentDialog;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.storage.FileStore;
import app.util2.ResourceHelper;
import com.dranetro.gsimobilewslib.communications.model.DetailMessage;
import stubs.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message center, opened from the launcher's menu after login, against the local server
 * (jsmith: inbox 301-303 and 307, two unread; sent 304; deleted 305; 302 carries an attachment). The server keeps its
 * state for the whole run, so the count is checked first (the other tests read messages) and the rest look for
 * the messages they act on rather than fixed counts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessageCenterJobTest {

    /** The menu's message center row starts the message center, which lists the inbox. */
    private static MessageCenterActivity open() throws Exception {
        // login leaves a signed-in launcher; menu row 16 is the message center row, and started
        // returns the activity it launched.
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 16);
        MessageCenterActivity mc = ShellTestSupport.started(sa, MessageCenterActivity.class);
        // Waiting for message 302 instead of a row count keeps open() valid after earlier tests
        // have deleted or sent messages: no test in this class deletes 302.
        assertTrue("inbox", ShellTestSupport.waitFor(() -> listed(mc, 302)));
        return mc;
    }

    /**
     * Counts whatever the adapter holds now, so the result depends on the open folder and on any
     * text in the filter field.
     */
    private static int rows(MessageCenterActivity mc) {
        return ((ListView) mc.findViewById(ResourceIds.resId2131296708)).getAdapter().getCount();
    }

    /**
     * A linear scan over the adapter; each item is cast to DetailMessage, so any other item type
     * in the list would throw.
     */
    private static boolean listed(MessageCenterActivity mc, int messageId) {
        ListView list = mc.findViewById(ResourceIds.resId2131296708);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DetailMessage) list.getAdapter().getItem(i)).getMessageId() == messageId) {
                return true;
            }
        }
        return false;
    }

    /** Opens a folder by its icon and waits for its list (the title shows the folder). */
    private static void folder(MessageCenterActivity mc, int icon, String title) throws Exception {
        // The folder title is compared with contentEquals, so it matches any CharSequence the
        // TextView holds and not just a String.
        mc.findViewById(icon).performClick();
        assertTrue(title, ShellTestSupport.waitFor(() -> title.contentEquals(
                ((TextView) mc.findViewById(ResourceIds.resId2131297416)).getText())));
    }

    /**
     * Returns null when no fragment with that tag is attached, which the waits below use to tell
     * that a screen has closed.
     */
    private static Fragment module(MessageCenterActivity mc, String tag) {
        return mc.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the message's row; the message is fetched and shown in the detail view. */
    private static void openRow(MessageCenterActivity mc, int messageId) throws Exception {
        // If no row carries the id, nothing is clicked and the wait below fails with "detail".
        ListView list = mc.findViewById(ResourceIds.resId2131296708);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DetailMessage) list.getAdapter().getItem(i)).getMessageId() == messageId) {
                list.performItemClick(null, i, i);
            }
        }
        // Both the fragment and its view must exist, because callers look up views in the detail
        // right after this returns.
        assertTrue("detail", ShellTestSupport.waitFor(() -> module(mc, "MessageDetailFG") != null
                && module(mc, "MessageDetailFG").getView() != null));
    }

    /**
     * Sends the open composer's message; the sent folder then holds one more. The launcher's low-memory alert may
     * still be showing, so only an alert shown after the send counts as the sent note.
     */
    private static void sendAndFindInSent(MessageCenterActivity mc, View composer, int sent) throws Exception {
        ShadowAlertDialog.reset();
        composer.findViewById(R.id.tvSend).performClick();
        assertTrue("sent note", ShellTestSupport.waitFor(ShellTestSupport::alertShowing));
        // The note is dismissed before the folder switch so no alert remains over the list.
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_POSITIVE);
        folder(mc, ResourceIds.resId2131296630, "Sent");
        // The caller counts the sent folder before composing, so earlier sends do not matter: with
        // one message there beforehand, the wait needs two rows.
        assertTrue("sent box", ShellTestSupport.waitFor(() -> rows(mc) == sent + 1));
    }

    @Test
    public void foldersListTheirMessagesAndTheListFilters() throws Exception {
        MessageCenterActivity mc = open();
        // a message's row shows its date beside the sender
        View row = ((ListView) mc.findViewById(ResourceIds.resId2131296708)).getChildAt(0);
        // Equal tops mean the sender title and the date sit on the same line of the row.
        assertEquals(row.findViewById(ResourceIds.title).getTop(), row.findViewById(ResourceIds.date).getTop());
        // Each switch checks one message that belongs to the new folder and one from the previous
        // folder that must be absent, which proves the list was replaced rather than added to.
        folder(mc, ResourceIds.resId2131296630, "Sent");
        assertTrue(listed(mc, 304) && !listed(mc, 302));
        folder(mc, ResourceIds.resId2131296575, "Deleted");
        assertTrue(listed(mc, 305) && !listed(mc, 304));
        folder(mc, ResourceIds.resId2131296577, "Drafts");
        // Drafts and Junk are empty in the server's data, so a count of zero is exact here.
        assertEquals(0, rows(mc));
        folder(mc, ResourceIds.resId2131296601, "Junk");
        assertEquals(0, rows(mc));
        folder(mc, ResourceIds.resId2131296593, "Inbox");
        assertTrue(listed(mc, 302) && !listed(mc, 305));

        // The rows are read right after each setText with no wait, so this test requires the
        // filter to take effect by then.
        EditText filter = mc.findViewById(ResourceIds.resId2131296456);
        // "hill country" matches only 303 and "job fair" only 302; clearing the text must bring
        // back more than one row.
        filter.setText("hill country");
        assertTrue(rows(mc) == 1 && listed(mc, 303));
        filter.setText("job fair");
        assertTrue(rows(mc) == 1 && listed(mc, 302));
        filter.setText("");
        assertTrue(rows(mc) > 1);
    }

    @Test
    public void aMessageOpensWithItsBodyAndItsAttachmentOpens() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 303);
        WebView body = module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131297457);
        // The shadow returns the HTML that the detail passed to loadDataWithBaseURL; portal links
        // in it must be rewritten into the pass-through address carrying the session id and a
        // redirect url.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("/vosnet/MobilePassThrough.aspx?strSID=")
                && html.contains("&action=redirect&url="));
        // 303 shows the view that aReplyIsSent later clicks to open a reply composer.
        assertEquals(View.VISIBLE, module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296621).getVisibility());

        // 302 can't be replied to: no reply icon.
        mc.onBackPressed();
        openRow(mc, 302);
        assertEquals(View.GONE, module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296621).getVisibility());
        // Clicking this view opens an AttachmentDialog, which is taken as the latest dialog.
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296554).performClick();
        AttachmentDialog dialog = (AttachmentDialog) ShadowDialog.getLatestDialog();
        // find returns the first ListView under the dialog's window; item 0 is the message's only
        // file.
        ListView files = ShellTestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        assertNotNull(files);
        files.performItemClick(null, 0, 0);
        // peek leaves the intent queued so getNextStartedActivity below can take it.
        assertTrue("viewer", ShellTestSupport.waitFor(() -> shadowOf(mc).peekNextStartedActivity() != null));
        Intent view = shadowOf(mc).getNextStartedActivity();
        // The viewer intent may come wrapped in a chooser; either way the inner view intent is
        // checked.
        if (Intent.ACTION_CHOOSER.equals(view.getAction())) {
            view = view.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The authority shows the file is handed out as a content Uri from the app's FileProvider
        // rather than as a raw file path.
        assertEquals("com.dranetro.mobile.fileprovider", view.getData().getAuthority());
        // The file the viewer's Uri names ("Job Fair.txt" lower-cased) is the attachment's.
        File shared = new File(new FileStore(mc).getFilesDirectory(true), view.getData().getLastPathSegment());
        assertEquals("Job fair: Friday 9am-2pm, 100 Main St.", new String(java.nio.file.Files.readAllBytes(shared.toPath())));
    }

    /** A portal link on another site's host keeps its own address: only the portal's host gets the session. */
    @Test
    public void aLinkToAnotherSiteKeepsItsAddress() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 307);
        String html = shadowOf((WebView) module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131297457)).getLastLoadDataWithBaseURL().data;
        // The exact href must survive and strSID must appear nowhere in the body.
        assertTrue(html, html.contains("href=\"https://jobs.neighbor.example/vosnet/Default.aspx\"") && !html.contains("strSID="));
    }

    @Test
    public void aDeletedMessageLeavesTheFolder() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 301);
        // In this confirmation the negative button is the one that deletes: the done note only
        // appears after it is pressed.
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296640).performClick();
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue("done note", ShellTestSupport.waitFor(ShellTestSupport::alertShowing));
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_POSITIVE);
        // 302 being listed again proves the inbox has reloaded, so the absence of 301 is not just
        // an empty list.
        assertTrue("inbox", ShellTestSupport.waitFor(() -> listed(mc, 302) && !listed(mc, 301)));
        folder(mc, ResourceIds.resId2131296575, "Deleted");
        assertTrue(ShellTestSupport.waitFor(() -> listed(mc, 301)));
    }

    @Test
    public void aMessageIsComposedWithANamedAttachmentAndSentAndARefusedOneIsNot() throws Exception {
        MessageCenterActivity mc = open();
        folder(mc, ResourceIds.resId2131296630, "Sent");
        // The sent count is read before composing and passed to sendAndFindInSent.
        int sent = rows(mc);
        // This view on the list screen opens an empty composer, unlike the reply path that goes
        // through a message's detail.
        mc.findViewById(ResourceIds.resId2131296613).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        View composer = module(mc, "MessageComposerFG").getView();
        // A new message starts with the default recipient already filled in.
        assertEquals("Lone Star Software", ((TextView) composer.findViewById(R.id.tvRecipient)).getText().toString());
        // The recipient row shows above the read-receipt row, not under it.
        assertTrue(composer.findViewById(ResourceIds.resId2131296924).getTop() >= composer.findViewById(R.id.relRecipientBlock).getBottom());

        // The attachment prompt's upload button opens the document picker; each document it hands back (one in the
        // device's downloads) is named and attached. With two, the label names the first and counts the other.
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        // The media permission is granted before the first upload so the upload button can go
        // straight to the document picker.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // The empty loop drains intents the launcher started for a result, so the peek below only
        // sees the picker.
        while (shadowOf(mc).getNextStartedActivityForResult() != null) { // what the launcher started before
        }
        for (String doc : new String[] {"Forklift certificate", "Cover letter"}) {
            // Spaces become underscores in the file name, e.g. "Forklift_certificate.txt" holding
            // "My Forklift certificate", while the dialog is given the name with spaces.
            File file = new File(downloads, doc.replace(' ', '_') + ".txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("My " + doc).getBytes());
            }
            composer.findViewById(R.id.imgViewAttachment).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            assertTrue("picker", ShellTestSupport.waitFor(() -> shadowOf(mc).peekNextStartedActivityForResult() != null));
            ShadowActivity.IntentForResult picker = shadowOf(mc).getNextStartedActivityForResult();
            // The picker must be started with this request code, or the composer would not route
            // the result back to its upload handling.
            assertEquals(50505, picker.requestCode);
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
            // Returns a file Uri for the downloads file as if the user had chosen it in the
            // picker.
            shadowOf(mc).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertTrue("name dialog", ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.dialog2.NameInputDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
            AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) name.findViewById(ResourceIds.nameInput)).setText(doc);
            name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the attachment be added before the next pass opens the
            // prompt again.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(2, AttachmentCache.getInstance().getAttachments().size());
        // With two attachments the label names the first and counts the rest: two minus one gives
        // "and 1 more".
        assertEquals("Forklift certificate and 1 more", ((TextView) composer.findViewById(R.id.tvDocumentName)).getText().toString());

        // Without a message body the composer refuses to send.
        // The subject field shows under its label, not over it.
        assertTrue(composer.findViewById(R.id.etySubject).getTop() >= composer.findViewById(ResourceIds.resId2131297411).getBottom());
        ((EditText) composer.findViewById(R.id.etySubject)).setText("Availability");
        // The subject is set but the body is empty, so this send must leave the composer open.
        composer.findViewById(R.id.tvSend).performClick();
        ShellTestSupport.settle();
        assertTrue(module(mc, "MessageComposerFG") != null);

        ((EditText) composer.findViewById(R.id.etyMessage)).setText("I can start next month.");
        sendAndFindInSent(mc, composer, sent);
    }

    @Test
    public void aReplyIsSent() throws Exception {
        MessageCenterActivity mc = open();
        folder(mc, ResourceIds.resId2131296630, "Sent");
        int sent = rows(mc);
        folder(mc, ResourceIds.resId2131296593, "Inbox");
        openRow(mc, 303);
        // The view that stayed visible for 303 opens a reply composer from the detail.
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296621).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        View composer = module(mc, "MessageComposerFG").getView();
        ((EditText) composer.findViewById(R.id.etyMessage)).setText("Thank you, I look forward to hearing from you.");
        sendAndFindInSent(mc, composer, sent);
    }

    /** The composer's Cancel row asks first; Discard closes the composer. */
    @Test
    public void theComposersCancelRowDiscardsTheMessage() throws Exception {
        MessageCenterActivity mc = open();
        openRow(mc, 303);
        module(mc, "MessageDetailFG").getView().findViewById(ResourceIds.resId2131296621).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        // The cancel row raises the discard prompt, and its negative button is the one that
        // discards.
        module(mc, "MessageComposerFG").getView().findViewById(R.id.btnGoBack).performClick();
        assertTrue("discard prompt", ShellTestSupport.waitFor(ShellTestSupport::alertShowing));
        ShellTestSupport.pressAlert(DialogInterface.BUTTON_NEGATIVE);
        assertTrue("composer closed", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") == null));
    }

    /** The composer's recipient row opens the recipient list; back closes it again. */
    @Test
    public void theRecipientListClosesOnBack() throws Exception {
        MessageCenterActivity mc = open();
        mc.findViewById(ResourceIds.resId2131296613).performClick();
        assertTrue("composer", ShellTestSupport.waitFor(() -> module(mc, "MessageComposerFG") != null
                && module(mc, "MessageComposerFG").getView() != null));
        module(mc, "MessageComposerFG").getView().findViewById(R.id.relRecipientBlock).performClick();
        assertTrue("recipients", ShellTestSupport.waitFor(() -> module(mc, "MessageRecipientListFG") != null));
        // Back must close only the recipient list; the composer below it has to stay attached.
        mc.onBackPressed();
        assertTrue("recipients closed", ShellTestSupport.waitFor(() -> module(mc, "MessageRecipientListFG") == null));
        assertNotNull(module(mc, "MessageComposerFG"));
    }

    @Test
    public void aCountOfNewMessagesShowsInTheMenu() throws Exception {
        // Under name order this test sorts before the others, so both unread inbox messages are
        // still unread when the count is read.
        StartActivity sa = ShellTestSupport.login();
        ListView list = ShellTestSupport.openMenu(sa);
        assertTrue("count", ShellTestSupport.waitFor(() -> {
            // The row index is looked up inside the wait because menuRow returns a negative index
            // until the row is present; getView with no recycled view builds a fresh row on each
            // poll.
            int row = ShellTestSupport.menuRow(list, 16);
            TextView count = row < 0 ? null : list.getAdapter().getView(row, null, list).findViewById(ResourceIds.alertCount);
            return count != null && count.getVisibility() == View.VISIBLE && "2".contentEquals(count.getText());
        }));
    }

    @Test
    public void serviceDownShowsTheUnavailableNotice() throws Exception {
        StartActivity sa = ShellTestSupport.login();
        // The finally block restores the service, so tests sorting after this one, such as the
        // composer and recipient tests, still reach the communications endpoints.
        LocalServer.shared().setUnavailable("communications", true);
        try {
            ShellTestSupport.clickMenuRow(sa, 16);
            MessageCenterActivity mc = ShellTestSupport.started(sa, MessageCenterActivity.class);
            // Dialog 4: the service is unavailable; the list stays empty.
            String title = ResourceHelper.readString(mc, ResourceIds2.dialog4Title);
            assertTrue(ShellTestSupport.waitFor(() -> {
                // A dialog counts only if its title matches the resource string and its base
                // context is the message center, so a dialog shown by the launcher with the same
                // title is ignored.
                for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof AlertDialog && title.contentEquals(shadowOf((AlertDialog) d).getTitle())
                            && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == mc) {
                        return true;
                    }
                }
                return false;
            }));
            // With the service down no folder loads, so the list must have no rows.
            assertEquals(0, rows(mc));
        } finally {
            LocalServer.shared().setUnavailable("communications", false);
        }
    }
}
