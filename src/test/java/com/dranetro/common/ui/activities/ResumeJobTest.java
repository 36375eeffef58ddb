/*
 * Tests the résumé screens of the launcher against the test server: listing, preview, share,
 * delete, upload, section editing and template design. Navigation goes through ResumeActivity's
 * fragments, identified by tag and checked with hasModule: openResumes lists the résumés, open and
 * edit reach the section list, clickNode, openEntry and openNewEntry open a section's form, and
 * the form helpers type, pickField, pickDate and pickLocation fill it. saveEntry and the waits
 * read the SessionManager singleton, whose details, summary and templates are replaced when the
 * server answers, so each test waits on that state rather than on the screens alone. Fresh rows
 * come from adapter.getView with no recycled view, so clicks reach the adapter's listeners even
 * for rows off screen.
 */
package com.dranetro.common.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;
import app.login.LoginFragment;
import app.lookup.SessionManager;
import app.res3.ResourceIds;
import app.util2.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Résumé jobs from the launcher: the user's résumés are listed, one opens with its sections and
 * templates in the preview, is shared and deleted; its sections are edited and saved as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobTest {

    /** Logs jsmith in on the launcher and opens the résumés from its menu. */
    static ResumeActivity openResumes() throws Exception {
        // Each test logs in anew, so each starts from a fresh launcher.
        StartActivity sa = ShellTestSupport.login();
        ShellTestSupport.clickMenuRow(sa, 1);
        ResumeActivity ra = ShellTestSupport.started(sa, ResumeActivity.class);
        ListView list = ra.findViewById(R.id.resumeList);
        // The second wait runs only if the first one times out, giving a slow list load two full
        // wait periods.
        assertTrue("resumes listed", ShellTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0)
                || ShellTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        return ra;
    }

    @Test
    public void resumeOpensInThePreviewAndIsDeleted() throws Exception {
        ResumeActivity ra = openResumes();
        ListView list = ra.findViewById(R.id.resumeList);
        // The row count before the delete, so the final wait can require exactly one fewer.
        int count = list.getAdapter().getCount();
        int last = count - 1;
        // The adapter lists names in the same order as ra.headers, so the header at the same index
        // describes the tapped row.
        assertEquals("listed", ra.headers.get(last).getName(), list.getAdapter().getItem(last));
        list.performItemClick(null, last, last);
        assertTrue("preview", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeRenderedFG")));
        assertNotNull("sections", SessionManager.getInstance().getDetails());
        // The session's résumé id matching the tapped header shows the preview loaded that résumé
        // and not an earlier one.
        assertEquals(ra.headers.get(last).getId(), SessionManager.getInstance().getSessionDetail().getResumeId());

        // share: the button asks the page for its body (the page's script answers through the bridge,
        // which Robolectric's WebView does not run), the HTML is written to a file and sent
        View preview = ra.getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG").getView();
        // a résumé without a template of its own is shown in the server's system template
        android.webkit.WebView page = preview.findViewById(ResourceIds.resume_preview_web);
        // Share is pressed only after a page with a body is loaded, so there is HTML to share.
        assertTrue("rendered", ShellTestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<body>")));
        // The click asks the page for its body; receiveMessage with 1 delivers that answer as the
        // page's script would.
        preview.findViewById(ResourceIds.resume_preview_share).performClick();
        ((app.webview2.ScriptBridge) shadowOf((android.webkit.WebView) preview.findViewById(ResourceIds.resume_preview_web))
                .getJavascriptInterface("GSI_JS_BRIDGE")).receiveMessage(1, "<p>Jane Smith</p>");
        // The HTML file being written and sent shows up as a started chooser.
        assertTrue("shared", ShellTestSupport.waitFor(() -> shadowOf(ra).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(ra).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The streamed file is a content URI, so it is shared through a provider and not as a raw
        // file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));

        // delete: the preview's button asks first, then the résumé screen confirms
        preview.findViewById(ResourceIds.resume_preview_delete).performClick();
        // The preview's own question is answered first; the résumé screen then keeps its
        // confirmation in progressDialog.
        ShellTestSupport.pressAlert(android.content.DialogInterface.BUTTON_NEGATIVE);
        ((android.app.AlertDialog) ra.progressDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Both together: one row fewer and the preview closed, so a list reload alone does not
        // pass.
        assertTrue("deleted", ShellTestSupport.waitFor(() -> list.getAdapter().getCount() == count - 1 && !ra.hasModule("ResumeRenderedFG")));
    }

    @Test
    public void resumeDocumentIsDownloadedAndOpened() throws Exception {
        // the résumé documents screen (IntentLauncher.openResumePreview): the row tapped is downloaded and opened
        StartActivity sa = ShellTestSupport.login();
        app.util2.IntentLauncher.openResumePreview(sa, 0);
        // started returns the document preview screen typed as ResumeActivity, so the same list
        // and headers fields are read.
        ResumeActivity ra = ShellTestSupport.started(sa, MobileAppDocPreviewActivity.class);
        ListView list = ra.findViewById(R.id.resumeList);
        assertTrue("resumes listed", ShellTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        String name = ra.headers.get(0).getName();
        list.performItemClick(null, 0, 0);
        assertTrue(ShellTestSupport.waitFor(() -> shadowOf(ra).peekNextStartedActivity() != null));
        Intent view = shadowOf(ra).getNextStartedActivity();
        // Accepts either a direct view intent or one wrapped in a chooser.
        if (Intent.ACTION_CHOOSER.equals(view.getAction())) view = view.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("content://"));
        // the server's PDF of this résumé (stubs.server.Pdf), whole, titled with its name
        // (read through the app's FileProvider; left open: Robolectric's descriptor close needs java.io opened)
        String pdf = new String(ra.getContentResolver().openInputStream(view.getData()).readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // Header, the name drawn as a text operator and the trailer together show the file arrived
        // whole and is this résumé's.
        assertTrue(pdf, pdf.startsWith("%PDF-1.4\n") && pdf.contains("(" + name + ") Tj") && pdf.endsWith("%%EOF\n"));
    }

    @Test
    public void pickedFileIsUploadedAsANewResume() throws Exception {
        ResumeActivity ra = openResumes();
        ListView list = ra.findViewById(R.id.resumeList);
        int count = list.getAdapter().getCount();
        // The file is written under the app's files dir before the pick, so the picked URI already
        // points at content.
        java.io.File file = new java.io.File(ra.getFilesDir(), "docs/cv.txt");
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), "Jane Smith, welder".getBytes());
        ra.findViewById(R.id.resumeUploadButton).performClick();
        // getNextStartedActivity removes the picker intent, which receiveResult then uses to match
        // the reply.
        Intent pick = shadowOf(ra).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(ra).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // The upload offer reuses progressDialog, which is then accepted with its positive button.
        assertTrue("offered", ShellTestSupport.waitFor(() -> ra.progressDialog != null && ra.progressDialog.isShowing()));
        ((android.app.AlertDialog) ra.progressDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Exactly one more row shows that the upload became a new résumé.
        assertTrue("listed", ShellTestSupport.waitFor(() -> list.getAdapter().getCount() == count + 1));
    }

    /** Opens the first résumé and its section list (the preview's edit). */
    static ResumeActivity openSections() throws Exception {
        ResumeActivity ra = openResumes();
        // Row 0 is the résumé the section tests work on.
        open(ra, 0);
        return ra;
    }

    /** Opens the résumé's row in the preview (loaded anew from the server) and its section list (the preview's edit). */
    static void open(ResumeActivity ra, int row) throws Exception {
        // The detail held before the tap; the wait below needs a different object, so reopening
        // the same row still waits for a fresh load.
        app.model2.DocumentPart before = SessionManager.getInstance().getSessionDetail();
        ((ListView) ra.findViewById(R.id.resumeList)).performItemClick(null, row, row);
        assertTrue("preview", ShellTestSupport.waitFor(() -> SessionManager.getInstance().getSessionDetail() != before
                && SessionManager.getInstance().getTemplates() != null && ra.hasModule("ResumeRenderedFG")));
        // Lets the preview's pending posts run before the edit button is pressed.
        ShellTestSupport.settle();
        edit(ra);
    }

    /** The preview's edit: the section list. */
    static void edit(ResumeActivity ra) throws Exception {
        ra.getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG").getView().findViewById(ResourceIds.resume_preview_edit).performClick();
        // The edit may ask first; when it does, the positive answer continues to the section list.
        if (ShellTestSupport.alertShowing()) ShellTestSupport.pressAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue("sections", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNodesListFG")));
    }

    /**
     * Depth-first; returns the view itself or the first descendant in child order with a click
     * listener, or null when none has one.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /**
     * Clicks the first row whose item passes which: a fresh row view is built and its first
     * clickable descendant clicked, else the list's item click is used; with no match it fails
     * naming the fragment tag.
     */
    static void clickNode(ResumeActivity ra, String tag, int listId, java.util.function.Predicate<Object> which) {
        ListView list = ra.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test(list.getAdapter().getItem(i))) {
                View clickable = clickable(list.getAdapter().getView(i, null, list));
                if (clickable != null) clickable.performClick(); else list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no such row in " + tag);
    }

    /** Opens an entry of the section list shown, in the section form. */
    static View openEntry(ResumeActivity ra, java.util.function.Predicate<Object> which) throws Exception {
        // Entries are listed by the section's parts fragment; the form opens as ResumeFormInfoFG.
        clickNode(ra, "ResumeNodePartsFG", ResourceIds.listResumeParts, which);
        assertTrue("form", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormInfoFG")));
        return ra.getSupportFragmentManager().findFragmentByTag("ResumeFormInfoFG").getView();
    }

    /** Opens a section of the résumé and its new entry's form. */
    static View openNewEntry(ResumeActivity ra, int section, java.util.function.Predicate<Object> which) throws Exception {
        // Section rows are TreeNodes whose type picks the section, for example 5 for education and
        // 6 for employment as the tests use them.
        clickNode(ra, "ResumeNodesListFG", ResourceIds.resId2131296667, o -> o instanceof app.model2.TreeNode && ((app.model2.TreeNode) o).getType() == section);
        assertTrue("section " + section, ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNodePartsFG")));
        return openEntry(ra, which);
    }

    /**
     * Fields take unpadded numbers; the form stores the padded ISO date, for example "2019", "3",
     * "4" becomes "2019-03-04".
     */
    static void pickDate(ResumeActivity ra, View form, int row, String year, String month, String day) throws Exception {
        clickable(form.findViewById(row)).performClick();
        assertTrue("date", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormDateFG")));
        View picker = ra.getSupportFragmentManager().findFragmentByTag("ResumeFormDateFG").getView();
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_YEAR_EDT)).setText(year);
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_MONTH_EDT)).setText(month);
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT)).setText(day);
        // Done closes the picker; the wait makes sure the value is back on the form before the
        // caller reads it.
        picker.findViewById(ResourceIds.ResumeFormDateFG_DONE_BTN).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormDateFG")));
    }

    @Test
    public void educationIsAddedWithItsCipCode() throws Exception {
        ResumeActivity ra = openSections();
        // A new entry has a negative id; after saving, the server's copy has a positive id, which
        // saveEntry's check relies on.
        View form = openNewEntry(ra, 5, o -> o instanceof app.model2.EducationHistory && ((app.model2.EducationHistory) o).getEduHistId() < 0);
        type(form, ResourceIds.resId2131296867, "Austin Community College");
        type(form, ResourceIds.resId2131296825, "3.5");
        // degree and "in school" from their option lists
        clickable(form.findViewById(ResourceIds.resId2131296476)).performClick();
        assertTrue("degrees", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG")));
        // Position 1 picks the second option of the list just opened.
        pickField(ra, 1);
        clickable(form.findViewById(ResourceIds.resId2131296930)).performClick();
        assertTrue("in school", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG")));
        pickField(ra, 1);
        // field of study: the CIP code drill-down
        clickable(form.findViewById(ResourceIds.resId2131296453)).performClick();
        // The field of study is three levels deep, and each pick loads the next level into the
        // same fragment, so the loop waits for a non-empty list and picks the first entry at each
        // level.
        for (int level = 0; level < 3; level++) {
            assertTrue("cip level " + level, ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG") && fieldCount(ra) > 0));
            // Settling before and after each pick lets the list reload before the next level is
            // read.
            ShellTestSupport.settle();
            pickField(ra, 0);
            ShellTestSupport.settle();
        }
        // The fragment closes once the last level is chosen; only then is the major read.
        assertTrue("cip chosen", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormFieldsFG")));
        assertEquals("major", "Computer and Information Sciences, General", app.ui3.FormFieldHelper.getTextValue(form, ResourceIds.resId2131296453));
        saveEntry(ra, form, () -> SessionManager.getInstance().getDetails().getEducation().stream().anyMatch(
                e -> e.getEduHistId() > 0 && "Austin Community College".equals(e.getName7())));
    }

    /** Back from the form keeps the entry, back from the section sends it; waits for the server's list to show it. */
    static void saveEntry(ResumeActivity ra, View form, java.util.function.BooleanSupplier saved) throws Exception {
        // The form's own back text keeps the entry in the section.
        assertTrue("back", clickText(form, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        assertTrue("section", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormInfoFG")));
        // Back from the section sends its entries to the server.
        ra.onBackPressed();
        // Waits until loading is over and the caller's check holds, so the check runs against the
        // server's answer and not the local copy.
        assertTrue("saved", ShellTestSupport.waitFor(() -> !SessionManager.getInstance().getDetails().isLoading() && saved.getAsBoolean()));
    }

    /**
     * Depth-first search for a TextView with exactly this text; it climbs to the nearest ancestor
     * with a click listener and clicks that, and a match with no clickable ancestor is passed
     * over.
     */
    static boolean clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            View v = root;
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) return v.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * An id may name a row group rather than the field; then the last direct EditText child is
     * used, else the view itself must be an EditText.
     */
    static void type(View form, int id, String text) {
        View v = form.findViewById(id);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof EditText) v = g.getChildAt(i);
            }
        }
        ((EditText) v).setText(text);
    }

    static ListView fieldList(ResumeActivity ra) {
        return ra.getSupportFragmentManager().findFragmentByTag("ResumeFormFieldsFG").getView().findViewById(app.res3.AppResources.ResourceIds.fieldList);
    }

    static int fieldCount(ResumeActivity ra) {
        ListView l = fieldList(ra);
        // Zero while the list has no adapter, so waits can poll before the server's data arrives.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    static void pickField(ResumeActivity ra, int position) {
        ListView l = fieldList(ra);
        View clickable = clickable(l.getAdapter().getView(position, null, l));
        // The fallback passes a fresh row view along with the position, for lists whose rows carry
        // no click listener.
        if (clickable != null) clickable.performClick(); else l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
    }

    @Test
    public void templateSectionsAreNamedAndReorderedByDrag() throws Exception {
        ResumeActivity ra = openSections();
        ListView nodes = ra.getSupportFragmentManager().findFragmentByTag("ResumeNodesListFG").getView().findViewById(ResourceIds.resId2131296667);
        assertTrue("named", java.util.stream.IntStream.range(0, nodes.getAdapter().getCount()).anyMatch(i -> nodes.getAdapter().getItem(i)
                instanceof app.model2.TreeNode && "Education".equals(((app.model2.TreeNode) nodes.getAdapter().getItem(i)).getTitle())));
        // A long press on row 1 opens the section design.
        View row = nodes.getAdapter().getView(1, null, nodes);
        assertTrue(row.performLongClick());
        assertTrue("design", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNodesEditFG")));
        // The template object is kept to compare with the one the server sends back, which must be
        // a different object with the same id.
        app.model2.Resume template = SessionManager.getInstance().getSessionSummary();
        int templateId = template.getTemplateId();
        int employment = template.getEmploymentIndex();
        View design = ra.getSupportFragmentManager().findFragmentByTag("ResumeNodesEditFG").getView();
        // A first TextView as a start value, replaced by the TextView whose node type is 5.
        android.widget.TextView education = ShellTestSupport.find(design, android.widget.TextView.class);
        for (android.widget.TextView t : texts(design)) {
            if (t.getTag() instanceof app.model2.TreeNode && ((app.model2.TreeNode) t.getTag()).getType() == 5) education = t;
        }
        assertEquals("Education", education.getText().toString());
        // education is dragged (a long press) and dropped on employment's row: it takes that place
        education.performLongClick();
        View target = null;
        java.util.List<String> order = new java.util.ArrayList<>();
        // Collects the shown titles of the sections with a type of 1 or more, in screen order, and
        // takes employment's row as the drop target.
        for (android.widget.TextView t : texts(design)) {
            if (!(t.getTag() instanceof app.model2.TreeNode) || ((app.model2.TreeNode) t.getTag()).getType() < 1) continue;
            order.add(t.getText().toString());
            if (((app.model2.TreeNode) t.getTag()).getType() == 6) target = (View) t.getParent();
        }
        order.remove("Education");
        // Expected order after the drop, shown with example titles: [A, Employment, Education, B]
        // loses Education, giving [A, Employment, B], and takes it at Employment's index 1, giving
        // [A, Education, Employment, B].
        order.add(order.indexOf("Employment"), "Education");
        // The clip carries "5", the type of the section dragged.
        android.content.ClipData clip = new android.content.ClipData("Education", new String[] {"text/plain"}, new android.content.ClipData.Item("5"));
        // The target must accept the drag start, or the drop that follows would not be delivered
        // to it.
        assertTrue(target.dispatchDragEvent(drag(android.view.DragEvent.ACTION_DRAG_STARTED, null)));
        assertTrue(target.dispatchDragEvent(drag(android.view.DragEvent.ACTION_DROP, clip)));
        // Education takes the index employment had before the drop.
        assertEquals(employment, template.getEducationIndex());
        // employment's row is renamed in its entry dialog
        clickable(target).performClick();
        View entry = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShellTestSupport.find(entry, EditText.class).setText("Work History");
        assertTrue(clickText(entry, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.save)));
        // The expected order follows the rename, so the list check below sees the new title.
        order.set(order.indexOf("Employment"), "Work History");
        ra.onBackPressed();
        // The server's copy has the same id but is a new object, with the moved index and the new
        // sixth title.
        assertTrue("saved", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeNodesEditFG")
                && SessionManager.getInstance().getTemplates().stream().anyMatch(t -> t.getTemplateId() == templateId
                        && t != template && t.getEducationIndex() == employment && "Work History".equals(t.getSixthValue()))));
        // the section list shows the whole new order: education in employment's place, the others as they were
        ListView list = ra.getSupportFragmentManager().findFragmentByTag("ResumeNodesListFG").getView().findViewById(ResourceIds.resId2131296667);
        // Compares the whole list of titles with the expected order, so any other section moving
        // fails the test.
        assertEquals(order, java.util.stream.IntStream.range(0, list.getAdapter().getCount())
                .mapToObj(i -> ((app.model2.TreeNode) list.getAdapter().getItem(i)).getTitle()).collect(java.util.stream.Collectors.toList()));
        // the preview (shown anew once the server has the template) heads the employment rows with the new title
        preview(ra);
        assertTrue("headed", ShellTestSupport.waitFor(() -> {
            View shown = ra.getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG").getView();
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shown == null ? null
                    : shadowOf((android.webkit.WebView) shown.findViewById(ResourceIds.resume_preview_web)).getLastLoadDataWithBaseURL();
            // (?s) lets .* cross line breaks, so the new heading must come before the employment
            // table that names the employer.
            return page != null && page.data.matches("(?s).*<span>Work History</span></div><table.*Riverbend Systems.*");
        }));
    }

    /**
     * Pre-order walk: a view's own TextView comes before its children's, so results follow screen
     * order.
     */
    static java.util.List<android.widget.TextView> texts(View v) {
        java.util.List<android.widget.TextView> found = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) found.add((android.widget.TextView) v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            found.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return found;
    }

    /** A drag event as the system hands it to the views under a drag (DragEvent.obtain is hidden). */
    static android.view.DragEvent drag(int action, android.content.ClipData clip) throws Exception {
        // Reflection with the full parameter list, because the hidden method is looked up by its
        // exact signature; a null clip gives a null description too.
        return org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.DragEvent.class, "obtain",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, action),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Object.class, null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.ClipDescription.class, clip != null ? clip.getDescription() : null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, clip),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.view.SurfaceControl.class, null),
                new org.robolectric.util.ReflectionHelpers.ClassParameter(Class.forName("com.android.internal.view.IDragAndDropPermissions"), null),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
    }

    @Test
    public void employmentIsSavedAsShownAndMissingValuesAreRefused() throws Exception {
        ResumeActivity ra = openSections();
        clickNode(ra, "ResumeNodesListFG", ResourceIds.resId2131296667, o -> o instanceof app.model2.TreeNode && ((app.model2.TreeNode) o).getType() == 6);
        assertTrue("employment", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNodePartsFG")));
        // Entries before the test, to show at the end that a refused entry was not added.
        int before = SessionManager.getInstance().getDetails().getEmpHistory().size();

        // a stored entry shows its fields, is saved as shown and comes back from the server unchanged
        View stored = openEntry(ra, o -> o instanceof app.model2.EmploymentRecord && ((app.model2.EmploymentRecord) o).getEmpHistoryId() == 801);
        // The occupation fills in once its data loads, so the wait polls for a non-empty text.
        assertTrue("occupation", ShellTestSupport.waitFor(() -> text(stored, ResourceIds.resId2131296952).length() > 0));
        // the job duties in their text editor
        clickable(stored.findViewById(ResourceIds.resId2131296949)).performClick();
        assertTrue("duties", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormHtmlFG")));
        View editor = ra.getSupportFragmentManager().findFragmentByTag("ResumeFormHtmlFG").getView();
        assertEquals("Built and maintained web services.", text(editor, ResourceIds.resId2131296985));
        // Typed into the editor's field; back returns the text to the form.
        type(editor, ResourceIds.resId2131296985, "Built and maintained web services in Java.");
        ra.onBackPressed();
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormHtmlFG")));
        // The form row shows the edited duties after the editor closes.
        assertEquals("Built and maintained web services in Java.", text(stored, ResourceIds.resId2131296949));
        clickable(stored.findViewById(ResourceIds.resId2131296951)).performClick();
        assertTrue("reasons", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG") && fieldCount(ra) > 1));
        for (int i = 0; i < fieldCount(ra); i++) {
            // Picks the reason whose key is "1", the value checked after the save.
            if ("1".equals(((com.dranetro.common.services.core.detail.DetailData) fieldList(ra).getAdapter().getItem(i)).getKey())) { pickField(ra, i); break; }
        }
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormFieldsFG")));
        // Saved once no employment record is marked edited any longer.
        saveEntry(ra, stored, () -> SessionManager.getInstance().getDetails().getEmpHistory().stream().noneMatch(e -> e.isEdited()));
        app.model2.EmploymentRecord back = SessionManager.getInstance().getDetails().getEmpHistory().stream()
                .filter(e -> e.getEmpHistoryId() == 801).findFirst().get();
        assertEquals("employer type", "1", back.getEmployerType());
        assertEquals("salary unit", "5", back.getSalaryUnit());
        assertEquals("leave reason", "1", back.getLeaveReason());
        assertEquals("Built and maintained web services in Java.", back.getDuties());
        // City, state, zip and country all come back as stored.
        assertEquals("Austin, TX 78701, US", back.getCity() + ", " + back.getState() + " " + back.getZip() + ", " + back.getCountry());
        clickNode(ra, "ResumeNodesListFG", ResourceIds.resId2131296667, o -> o instanceof app.model2.TreeNode && ((app.model2.TreeNode) o).getType() == 6);
        assertTrue(ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNodePartsFG")));
        // reloaded from the server, the entry finds its occupation's name by its code and is kept again
        View reopened = openEntry(ra, o -> o instanceof app.model2.EmploymentRecord && ((app.model2.EmploymentRecord) o).getEmpHistoryId() == 801);
        // After the reload, the occupation's name is filled in from its code.
        assertTrue("occupation name", ShellTestSupport.waitFor(() -> "Software Developers".equals(text(reopened, ResourceIds.resId2131296952))));
        assertTrue(clickText(reopened, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        assertTrue("kept again", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormInfoFG")));

        // The new entry row, marked by a negative id.
        View form = openEntry(ra, o -> o instanceof app.model2.EmploymentRecord && ((app.model2.EmploymentRecord) o).getEmpHistoryId() < 0);

        // reason for leaving, from the server's list
        clickable(form.findViewById(ResourceIds.resId2131296951)).performClick();
        assertTrue("reasons", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG") && fieldCount(ra) > 1));
        // The first reason's text, compared with what the form shows once it is picked.
        String reason = ((com.dranetro.common.services.core.detail.DetailData) fieldList(ra).getAdapter().getItem(0)).getData();
        pickField(ra, 0);
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormFieldsFG")));
        assertEquals(reason, app.ui3.FormFieldHelper.getTextValue(form, ResourceIds.resId2131296951));

        // start date from the date picker
        pickDate(ra, form, ResourceIds.resId2131296961, "2019", "3", "4");
        // The tag holds the padded ISO date, though the fields were typed unpadded.
        assertEquals("2019-03-04", app.ui3.FormFieldHelper.getTagValue(form, ResourceIds.resId2131296961));

        // salary from the number input
        clickable(form.findViewById(ResourceIds.resId2131296958)).performClick();
        assertTrue("number", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNumInputFG")));
        // Back from the number input still leaves a value on the form, as the next check requires.
        ra.onBackPressed();
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeNumInputFG")));
        assertTrue(app.ui3.FormFieldHelper.getTextValue(form, ResourceIds.resId2131296958).length() > 0);

        // the employer, job title and the rest are missing: the entry is refused and not kept
        assertTrue(clickText(form, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        // Settling lets the refusal run; the form still open shows the entry was not accepted.
        ShellTestSupport.settle();
        assertTrue("refused", ra.hasModule("ResumeFormInfoFG"));
        // The count is unchanged, so nothing was added.
        assertEquals(before, SessionManager.getInstance().getDetails().getEmpHistory().size());
    }

    /** February 29 picked in a leap year, then the year stepped up: the picker gives February 28. */
    @Test
    public void leapDaySteppedToACommonYearBecomesTheTwentyEighth() throws Exception {
        ResumeActivity ra = openSections();
        View form = openNewEntry(ra, 6, o -> o instanceof app.model2.EmploymentRecord && ((app.model2.EmploymentRecord) o).getEmpHistoryId() < 0);
        clickable(form.findViewById(ResourceIds.resId2131296961)).performClick();
        assertTrue("date", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormDateFG")));
        View picker = ra.getSupportFragmentManager().findFragmentByTag("ResumeFormDateFG").getView();
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_YEAR_EDT)).setText("2024");
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_MONTH_EDT)).setText("2");
        ((android.widget.TextView) picker.findViewById(ResourceIds.ResumeFormDateFG_DAY_EDT)).setText("29");
        // One step up from 2024 gives 2025, where February has 28 days, so the day becomes 28.
        picker.findViewById(ResourceIds.ResumeFormDateFG_YEAR_UP_BTN).performClick();
        picker.findViewById(ResourceIds.ResumeFormDateFG_DONE_BTN).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormDateFG")));
        // The stored date shows the clamped day.
        assertEquals("2025-02-28", app.ui3.FormFieldHelper.getTagValue(form, ResourceIds.resId2131296961));
    }

    @Test
    public void sectionFormOpensWithoutTheReviewDialog() throws Exception {
        ResumeActivity ra = openSections();
        openContact(ra);
        assertTrue("form stays", ra.hasModule("ResumeFormInfoFG"));
        // Opening the contact form must leave no alert showing and the form in place.
        assertTrue("no review dialog", !ShellTestSupport.alertShowing());
    }

    static View openContact(ResumeActivity ra) throws Exception {
        // Contact is the section of type 4, which opens its form directly with no parts list.
        clickNode(ra, "ResumeNodesListFG", ResourceIds.resId2131296667, o -> o instanceof app.model2.TreeNode && ((app.model2.TreeNode) o).getType() == 4);
        assertTrue("contact", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormInfoFG")));
        // Lets the form's fields fill before the caller reads or types into them.
        ShellTestSupport.settle();
        return ra.getSupportFragmentManager().findFragmentByTag("ResumeFormInfoFG").getView();
    }

    static String text(View form, int id) {
        return app.ui3.FormFieldHelper.getTextValue(form, id);
    }

    @Test
    public void contactChangeIsSent() throws Exception {
        ResumeActivity ra = openSections();
        View form = openContact(ra);
        type(form, ResourceIds.resId2131296881, "Smith-Jones");
        // Typed with dashes; the check after the reload expects the digits alone.
        type(form, ResourceIds.resId2131296945, "512-555-0150");
        type(form, ResourceIds.resId2131296955, "5125550151");
        ((android.widget.CheckBox) form.findViewById(ResourceIds.resId2131296386)).setChecked(true);
        assertTrue(clickText(form, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        // Sent means the form closed, loading is over, the server's copy has the new last name and
        // it is no longer marked edited.
        assertTrue("sent", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormInfoFG")
                && !SessionManager.getInstance().getDetails().isLoading()
                && "Smith-Jones".equals(SessionManager.getInstance().getDetails().getContactInfo().getLastName())
                && !SessionManager.getInstance().getDetails().getContactInfo().isEdited()));
        // reloaded from the server, each field stands where it was
        View again = openContact(ra);
        assertEquals("Smith-Jones", text(again, ResourceIds.resId2131296881));
        assertEquals("Apt 4", text(again, ResourceIds.resId2131296929));
        assertEquals("Austin", text(again, ResourceIds.resId2131296936));
        assertEquals("TX", text(again, ResourceIds.resId2131296962));
        assertEquals("78701", text(again, ResourceIds.resId2131296964));
        assertEquals("5125550150", text(again, ResourceIds.resId2131296945)); // phones are kept as their digits
        assertEquals("5125550151", text(again, ResourceIds.resId2131296955));
        assertTrue("relocate", ((android.widget.CheckBox) again.findViewById(ResourceIds.resId2131296386)).isChecked());
        // This field is not typed in the test, so its value comes from the stored contact.
        assertEquals("the whole phone number", "5125550142", text(again, ResourceIds.resId2131296954));

        // job preferences (part time, temporary) are kept with the résumé: opened anew, they are still ticked
        ((android.widget.CheckBox) again.findViewById(ResourceIds.resId2131296383)).setChecked(true);
        ((android.widget.CheckBox) again.findViewById(ResourceIds.resId2131296378)).setChecked(true);
        assertTrue(clickText(again, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        assertTrue("closed", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormInfoFG")));
        ShellTestSupport.settle();
        // Reopens row 0 from the server, so the ticks must come back from the stored résumé.
        open(ra, 0);
        View reopened = openContact(ra);
        assertTrue("part time", ((android.widget.CheckBox) reopened.findViewById(ResourceIds.resId2131296383)).isChecked());
        assertTrue("temporary", ((android.widget.CheckBox) reopened.findViewById(ResourceIds.resId2131296378)).isChecked());
    }

    @Test
    public void templateSavedUnderANewNameIsSwipedTo() throws Exception {
        // back in the preview, a swipe pages to the system template; a long press on a section of it names a new one
        ResumeActivity ra = openSections();
        preview(ra);
        // The swipe changes the session's template, so the section list opened next belongs to it.
        swipe(ra);
        edit(ra);
        int templates = SessionManager.getInstance().getTemplates().size();
        ListView rows = ra.getSupportFragmentManager().findFragmentByTag("ResumeNodesListFG").getView().findViewById(ResourceIds.resId2131296667);
        // The long press on a section of this template opens the name entry.
        assertTrue(rows.getAdapter().getView(1, null, rows).performLongClick());
        assertTrue("name", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeNameEntryFG")));
        View name = ra.getSupportFragmentManager().findFragmentByTag("ResumeNameEntryFG").getView();
        ((EditText) name.findViewById(app.res3.AppResources.ResourceIds.name_input)).setText("Welding template");
        name.findViewById(app.res3.AppResources.ResourceIds.save_button).performClick();
        // One more template in the list shows the server created it.
        assertTrue("created", ShellTestSupport.waitFor(() -> SessionManager.getInstance().getTemplates().size() == templates + 1));
        preview(ra);
        swipe(ra);
    }

    /** The section list's back row: the preview shows again. */
    static void preview(ResumeActivity ra) throws Exception {
        // The section list's back row closes it and shows the preview again.
        ra.getSupportFragmentManager().findFragmentByTag("ResumeNodesListFG").getView().findViewById(ResourceIds.backContainer).performClick();
        assertTrue("preview", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeRenderedFG")));
    }

    /** A swipe across the preview pages to another template. */
    static void swipe(ResumeActivity ra) throws Exception {
        View web = ra.getSupportFragmentManager().findFragmentByTag("ResumeRenderedFG").getView().findViewById(ResourceIds.resume_preview_web);
        // The template shown before the swipe, so the wait can see it change.
        int before = SessionManager.getInstance().getSessionSummary().getTemplateId();
        long t = android.os.SystemClock.uptimeMillis();
        // From near the left edge to near the right within 50 ms, with y moving only 5 px, a quick
        // horizontal swipe.
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 50, 0));
        web.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, web.getWidth() - 10, 55, 0));
        assertTrue("swiped", ShellTestSupport.waitFor(() -> SessionManager.getInstance().getSessionSummary().getTemplateId() != before));
    }

    static void pickLocation(ResumeActivity ra, View form, int row, String code) throws Exception {
        // Opens the location list for the row, whose entries are matched by their data code.
        clickable(form.findViewById(row)).performClick();
        assertTrue("locations", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeDataSelectionFG")));
        ListView l = ra.getSupportFragmentManager().findFragmentByTag("ResumeDataSelectionFG").getView().findViewById(R.id.data_selection_form_list);
        assertTrue(ShellTestSupport.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 1));
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            Object o = l.getAdapter().getItem(i);
            if (o instanceof com.dranetro.common.services.core.detail.DetailData && code.equals(((com.dranetro.common.services.core.detail.DetailData) o).getData())) {
                // Clicks the row with the matching code, then stops at the first match.
                clickable(l.getAdapter().getView(i, null, l)).performClick();
                break;
            }
        }
        // The form row shows the chosen code before back closes the list.
        assertTrue(ShellTestSupport.waitFor(() -> code.equals(text(form, row))));
        ra.onBackPressed();
        assertTrue(ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeDataSelectionFG")));
    }

    @Test
    public void certificateIsAddedOnceItsUsStateIsGiven() throws Exception {
        ResumeActivity ra = openSections();
        // Certificates are section 3; the new entry again has a negative id.
        View form = openNewEntry(ra, 3, o -> o instanceof app.model2.CertificateInfo && ((app.model2.CertificateInfo) o).getCertId() < 0);
        type(form, ResourceIds.resId2131296931, "Certified Welder");
        type(form, ResourceIds.resId2131296935, "Welding Society");
        pickDate(ra, form, ResourceIds.resId2131296932, "2021", "6", "1");
        assertEquals("2021-06-01", app.ui3.FormFieldHelper.getTagValue(form, ResourceIds.resId2131296932));
        pickLocation(ra, form, ResourceIds.resId2131296938, "US");
        // a US certificate needs its state
        assertTrue(clickText(form, app.util2.ResourceHelper.readString(ra, app.res3.ResourceIds2.back)));
        ShellTestSupport.settle();
        assertTrue("refused", ra.hasModule("ResumeFormInfoFG"));
        // Giving the state lets the same entry save.
        pickLocation(ra, form, ResourceIds.resId2131296962, "TX");
        saveEntry(ra, form, () -> SessionManager.getInstance().getDetails().getCertificates().stream().anyMatch(c -> c.getCertId() > 0
                && "Certified Welder".equals(c.getCertificate()) && "2021-06-01".equals(c.getIssueDate())
                && "US".equals(c.getCountry()) && "TX".equals(c.getState())));
    }

    @Test
    public void referenceIsAddedAndSent() throws Exception {
        ResumeActivity ra = openSections();
        View form = openNewEntry(ra, 10, o -> o instanceof app.model2.Reference && ((app.model2.Reference) o).getRefId() < 0);
        type(form, ResourceIds.resId2131296856, "Maria");
        type(form, ResourceIds.resId2131296881, "Lopez");
        type(form, ResourceIds.resId2131296963, "5");
        type(form, ResourceIds.resId2131296954, "5125550177");
        // the list's on-screen back row closes it, the second time a relationship is chosen
        clickable(form.findViewById(ResourceIds.resId2131296957)).performClick();
        assertTrue("relationships", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG")));
        // The first time, the list's own back icon closes it without a choice.
        ra.getSupportFragmentManager().findFragmentByTag("ResumeFormFieldsFG").getView().findViewById(ResourceIds.backIcon).performClick();
        assertTrue("closed", ShellTestSupport.waitFor(() -> !ra.hasModule("ResumeFormFieldsFG")));
        clickable(form.findViewById(ResourceIds.resId2131296957)).performClick();
        assertTrue("relationships", ShellTestSupport.waitFor(() -> ra.hasModule("ResumeFormFieldsFG")));
        // The second time, position 1 is chosen.
        pickField(ra, 1);
        // The chosen text is read from the form and then compared with the server's reference type
        // after the save.
        String relationship = text(form, ResourceIds.resId2131296957);
        assertTrue(relationship.length() > 0);
        saveEntry(ra, form, () -> SessionManager.getInstance().getDetails().getReferences().stream().anyMatch(r -> r.getRefId() > 0
                && "Maria".equals(r.getFirstName()) && "Lopez".equals(r.getLastName())
                && relationship.equals(r.getReferenceType()) && "5125550177".equals(r.getPhoneNumber())));
    }
}
