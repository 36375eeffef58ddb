/*
 * Drives the feedback form as a guest. openForm reaches the form from menu row 5, and fill enters
 * an e-mail, the details and the second feedback type, then presses submit. One test confirms the
 * send and waits for the thanks dialog, whose title comes from a string resource. The other sends
 * whitespace-only details, checks that the form stays open with its incomplete-form dialog, then
 * closes the form by its back icon.
 */
package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.res3.AppResources;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.ResourceHelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback form posts to the server and the reply is shown; a blank message is refused
 * by the form.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    /** A guest's help row opens the feedback form. */
    private static View openForm(StartActivity sa) throws Exception {
        ShellTestSupport.enterAsGuest(sa);
        ShellTestSupport.clickMenuRow(sa, 5);
        ShellTestSupport.waitFor(() -> sa.hasModule("AppFeedbackFG"));
        // Returns the fragment's root view, so fill can find its inputs by id.
        return sa.getSupportFragmentManager().findFragmentByTag("AppFeedbackFG").getView();
    }

    private static void fill(View form, String details) {
        ((EditText) form.findViewById(AppResources.ResourceIds.feedbackEmailInput)).setText("jane.smith@mail.example");
        ((EditText) form.findViewById(AppResources.ResourceIds.feedbackDetailsInput)).setText(details);
        ((Spinner) form.findViewById(AppResources.ResourceIds.feedbackTypeSpinner)).setSelection(1);
        form.findViewById(AppResources.ResourceIds.submitFeedbackButton).performClick();
    }

    @Test
    public void feedbackIsPostedAndTheReplyShown() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        fill(openForm(sa), "The search screen works well.");
        // The app asks for confirmation before it sends.
        ShellTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog 27 thanks the user in the server's words; a failed post shows 33.
        String thanks = ResourceHelper.readString(sa, ResourceIds2.dialog27Title);
        // Passes only once the form has gone and a dialog with the thanks title is showing; the
        // message check then reads that latest dialog.
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("AppFeedbackFG") && ShellTestSupport.dialogShown(sa, thanks)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Thank you for your feedback."));
    }

    @Test
    public void blankMessageIsRefusedByTheFormAndCloseLeavesIt() throws Exception {
        StartActivity sa = ShellTestSupport.launch();
        // Two spaces count as blank, so the form answers with a dialog and does not close.
        fill(openForm(sa), "  ");
        // Settling lets any pending work run before the test checks that the form is still there.
        ShellTestSupport.settle();
        assertTrue(sa.hasModule("AppFeedbackFG"));
        assertTrue(ShellTestSupport.dialogShown(sa, ResourceHelper.readString(sa, ResourceIds2.feedbackIncompleteTitle)));
        // the form's Close row closes it
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // With the dialog dismissed, the form's back icon is reachable and removes the form.
        sa.getSupportFragmentManager().findFragmentByTag("AppFeedbackFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> !sa.hasModule("AppFeedbackFG")));
    }
}
