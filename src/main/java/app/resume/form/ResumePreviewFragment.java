/*
 * Shows a resume template preview: a header with a back row, a bottom tray with share, edit and
 * delete buttons, an optional template navigation tray, and a WebView that displays generated
 * HTML. onStart first refills the session's SOC items on a worker thread if there are none, then
 * calls populateView, which sets the labels and calls renderIntoWebView; that calls renderHtml,
 * which picks a template through findResumeItem and appends one buildSection result per
 * display-order entry. Clicks, swipes and dialog buttons all end in navigateResume, handleAction,
 * applyTemplate, exitPreview or calls on host5, the callback taken from the attaching context.
 * State is shared through the SessionManager singleton, the single tracked dialog field and
 * messageText, which the JavaScript bridge fills.
 */
package app.resume.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.MenuItemData;
import app.dialog.TouchCallback;
import app.dialog.TouchListener;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.PageSourceDialog;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.model2.CertificateInfo;
import app.model2.ContactInfo;
import app.model2.DocumentPart;
import app.model2.EducationHistory;
import app.model2.EmploymentRecord;
import app.model2.Reference;
import app.model2.Resume;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.resume.ResumeFormatter;
import app.storage.DetailDataLoader;
import app.ui3.FormFieldHelper;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.LocaleUtils;
import app.util2.ResourceHelper;
import app.util2.ResourceHelper.TextCatalog;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview2.LoggingChromeClient;

import com.dranetro.common.services.core.detail.DetailData;
import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.occ.model.SocData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as the click listener for the nav, share, delete and edit buttons it builds, so onClick has
 * to tell them apart by view ID.
 */
public class ResumePreviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag passed to every DebugLogger call in this class.
     */
    public  static final String TAG = "RRFG";
    /**
     * Last non-blank text received on bridge message type 1. It is only ever assigned, never
     * cleared, so each later sendPendingMessage call forwards the same text to host5.showTitle
     * again.
     */
    private String messageText = null;
    /**
     * Assigned in onAttach and null before that; every use in this class checks it for null first.
     */
    protected FormUtils.FormCallback host5 = null;
    /**
     * The one dialog this fragment tracks. Each method that shows a dialog calls dismissDialog
     * first, so opening a new dialog closes the previous one, and onStop closes whatever is still
     * open.
     */
    private android.app.AlertDialog dialog = null;


    // Private methods
    private ImageView createNavButton(final int direction, final int id, final int relativeId, final Object tag) {
        ImageView iv = new ImageView(getActivity());
        // An id of 0 leaves the view with no ID, so onClick's ID checks would never match it.
        if (id != 0) {
            iv.setId(id);
        }
        iv.setContentDescription(ResourceHelper.readString(getActivity(), ResourceIds2.nav_button_description));
        iv.setPadding(DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()));

        // Values 0 and 1 are treated as layout modes rather than view IDs. This relies on real
        // anchor IDs never being 0 or 1.
        if (relativeId == 0 || relativeId == 1) {
            RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity()));
            if (relativeId == 0) {
                iconLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
            iconLayout.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            iconLayout.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            iconLayout.leftMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            iconLayout.rightMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
            // The tint is the only difference between relativeId 1 and 0 here: 1 gets the default
            // color, 0 gets preview_background.
            DrawableUtils.setBackgroundSafely(iv, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.nav_current, (relativeId != 0) ? DrawableUtils.getDefaultColor(getActivity()) : DrawableUtils.getColorCompat(getActivity(), ColorIds.preview_background), 1, 0, true));
            iv.setLayoutParams(iconLayout);
        } else {
            RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning top and bottom to the anchor gives the arrow the same vertical span as the
            // current-position icon it flanks.
            iconLayout.addRule(RelativeLayout.ALIGN_TOP, relativeId);
            iconLayout.addRule(RelativeLayout.ALIGN_BOTTOM, relativeId);

            // For a direction other than 1, 0 or -1 no drawable is set and no side rule is added,
            // so the icon would be blank and would overlap its anchor.
            switch (direction) {
                case 1: {
                    iconLayout.addRule(RelativeLayout.RIGHT_OF, relativeId);
                    DrawableUtils.setBackgroundSafely(iv, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.nav_next,
                            DrawableUtils.getDefaultColor(getActivity()),
                            1, 0, true));
                    break;
                }
                case 0: {
                    DrawableUtils.setBackgroundSafely(iv, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.nav_current,
                            DrawableUtils.getDefaultColor(getActivity()),
                            1, 0, true));
                    break;
                }
                case -1: {
                    iconLayout.addRule(RelativeLayout.LEFT_OF, relativeId);
                    DrawableUtils.setBackgroundSafely(iv, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.nav_previous,
                            DrawableUtils.getDefaultColor(getActivity()),
                            1, 0, true));
                    break;
                }
            }
            iv.setLayoutParams(iconLayout);
        }

        DrawableUtils.setPaddingScaled(iv, 5, AppConfig.getInstance().getDensity());
        // onClick navigates only when this tag is a Boolean, with true meaning forward. The
        // current-position icon is created with a null tag, so tapping it does nothing.
        iv.setTag(tag);
        iv.setOnClickListener(this);
        return iv;
    }

    /**
     * Asks before deleting. The only button is a negative one labelled resume_delete_confirm, and
     * it runs handleAction(0); closing the dialog in any other way does nothing.
     */
    private void confirmDelete() {
        dismissDialog();
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            android.app.AlertDialog.Builder dialogBuilder = new MessageDialogBuilder(getActivity(),
                    71, false);
            dialogBuilder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.resume_delete_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleAction(0);
                            dialog.dismiss();
                        }
                    });
            // The finishing state is checked again right before show, so no dialog window is
            // attached to an activity that is being torn down.
            if (!getActivity().isFinishing()) {
                dialog = dialogBuilder.show();
            }
        }
    }  // end confirmDelete

    /**
     * Maps a section number from the template's display order to its HTML. 1 is highlights, 2
     * options, 3 certificates, 4 contact header, 5 education, 6 employment, 7 summary, 8
     * objective, 9 description and 10 references. Returns "" when id is below 1, the formatter or
     * the session details are null, the template's flag for that section is off, or the number is
     * not one of these.
     */
    private String buildSection(final int id, final ResumeFormatter formatter, final DocumentPart part) {
        String result = "";
        DebugLogger.getInstance().logIfLogResumeModule(TAG, "addSct - START val:" + id);
        // All cases below rely on this guard for session details; the repeated null checks inside
        // them are always true at that point.
        if ((id >= 1) && (null != formatter) && (SessionManager.getInstance().getDetails() != null)) {
            switch (id) {
                case 1: { // highlight
                    if ((formatter.getResume() != null) && (formatter.getResume().hasHighlightsSection())) {
                        // With no session part, the highlight text is "", but the block is still
                        // built from the formatter.
                        result = formatter.buildHighlightedBlock((part != null) ? part.getHighlightText() : "");
                    }
                    break;
                }
                case 2: { // options
                    if ((formatter.getResume() != null) && (formatter.getResume().hasOptionsSection())) {
                        // Notes text comes from the session part, and the menu item list comes
                        // from TextCatalog for the current activity.
                        result = formatter.formatNotes((part != null) ? part.getOptionsText() : "",
                                TextCatalog.getMenuItems(getActivity()));
                    }
                    break;
                }
                case 3: { // certificates
                    if ((formatter.getResume() != null) && (formatter.getResume().hasCertificationsSection())) {
                        // The four column labels are resource strings. The rows argument is null
                        // when there are no certificates, so buildCertificationsSection gets
                        // labels without a body.
                        result = formatter.buildCertificationsSection(
                                ResourceHelper.readString(getActivity(), ResourceIds2.certification_name_label),
                                ResourceHelper.readString(getActivity(), ResourceIds2.certification_org_label),
                                ResourceHelper.readString(getActivity(), ResourceIds2.certification_date_label),
                                ResourceHelper.readString(getActivity(), ResourceIds2.certification_expires_label),
                                ((SessionManager.getInstance().getDetails() != null) &&
                                        (SessionManager.getInstance().getDetails().getCertificates() != null) &&
                                        (SessionManager.getInstance().getDetails().getCertificates().size() > 0)) ?
                                        formatter.buildCertificationRows(SessionManager.getInstance().getDetails().getCertificates()) : null);
                    }
                    break;
                }
                case 4: { // Address
                    // The contact header is built only when contact info exists and reports itself
                    // valid, on top of the template flag.
                    if ((SessionManager.getInstance().getDetails() != null) && (SessionManager.getInstance().getDetails().getContactInfo() != null) && (formatter.getResume() != null && (formatter.getResume().hasContactSection())) &&
                            (SessionManager.getInstance().getDetails().getContactInfo().isValid())) {
                        ContactInfo addr = SessionManager.getInstance().getDetails().getContactInfo();
                        // Each show flag is false when part is null, so without a session part the
                        // address is formatted with every optional element off. The fifth argument
                        // is always true here.
                        String address = addr.format((part != null) && (part.isShowName()),
                                (part != null) && (part.isShowAddress()),
                                (part != null) && (part.isShowCity()),
                                (part != null) && (part.isShowPhone()),
                                true);
                        // The full name is trimmed. Email is included only when its flag is set
                        // and a value exists; otherwise "" is passed to buildHeaderAndAddress.
                        String name = ((part != null) && (part.isShowFullName())) ? addr.getFullName().trim() : "";
                        String email = ((part != null) && (part.isShowEmail()) && (addr.getEmail() != null)) ? addr.getEmail() : "";
                        DebugLogger.getInstance().logIfLogResumeModule(TAG, "addSection --- " +  ((address != null) ? address : "") + "" + name);
                        result = formatter.buildHeaderAndAddress(name, address, email);
                    }
                    break;
                }
                case 5: { // Education
                    if ((SessionManager.getInstance().getDetails().getEducation() != null) && (formatter.getResume().hasEducationSection())) {
                        // When there are no education entries the body passed is "", not null,
                        // unlike the certificate and employment cases.
                        result = formatter.buildEducationSection(
                                ((SessionManager.getInstance().getDetails() != null) && (SessionManager.getInstance().getDetails().getEducation() != null) &&
                                        (SessionManager.getInstance().getDetails().getEducation().size() > 0)) ? formatter.buildEducationRows(SessionManager.getInstance().getDetails().getEducation()) : "",
                                ResourceHelper.readString(getActivity(), ResourceIds2.education_section_title));
                    }
                    break;
                }
                case 6: { // Employment
                    if ((SessionManager.getInstance().getDetails().getEmpHistory() != null) && (formatter.getResume() != null) &&
                            (formatter.getResume().hasEmploymentSection())) {
                        DebugLogger.getInstance().logIfLogResumeModule(TAG, "addEmployment START, size:" + formatter.getResume().getFontSize() + ", font-family:" +
                                        formatter.getResume().getFontFamily() +
                                        ", style:" + formatter.getResume().getFontStyle());
                        if ((SessionManager.getInstance().getDetails() != null) && (SessionManager.getInstance().getDetails().getEmpHistory() != null)) {
                            // Employment rows are wrapped by buildNotesSection. An empty history
                            // passes null into it instead of calling buildEmploymentSection.
                            result = formatter.buildNotesSection(SessionManager.getInstance().getDetails().getEmpHistory().size() > 0 ? formatter.buildEmploymentSection(SessionManager.getInstance().getDetails().getEmpHistory()) : null);
                        }
                    }
                    break;
                }
                case 7: { // summary
                    if((formatter.getResume().hasSummarySection())) {
                        result = formatter.buildSummaryBlock((part != null) ? part.getSummaryText() : "");
                    }
                    break;
                }
                case 8: { // Objective
                    if ((formatter.getResume().hasObjectiveSection())) {
                        result = formatter.buildObjectiveBlock((part != null) ? part.getObjectiveText() : "");
                    }
                    break;
                }
                case 9: { // Description

                    if(formatter.getResume().hasDescriptionSection()) {
                        result = formatter.buildDescriptionBlock((part != null) ? part.getDescriptionText() : "");
                    }
                    break;
                }
                case 10: { // References
                    // A section style of 0 hides references. With no part, the section is shown
                    // and -1 is passed as the style to buildSectionBlock, and the body is null
                    // when the reference list is empty.
                    if ((formatter.getResume().hasReferencesSection()) && ((part == null) || (part.getSectionStyle() != 0))) {
                        // Build the title for the section
                        String title = ResourceHelper.readString(getActivity(), ResourceIds2.references_section_title);
                        // Process the body
                        String sectionBody = ((SessionManager.getInstance().getDetails() != null) && (SessionManager.getInstance().getDetails().getReferences() != null) &&
                                (SessionManager.getInstance().getDetails().getReferences().size() > 0)) ?
                                formatter.buildReferencesSection(SessionManager.getInstance().getDetails().getReferences()) : null;
                        // Process the entire section
                        result = formatter.buildSectionBlock((part != null) ? part.getSectionStyle() : -1, title, sectionBody, false);
                    }
                    break;
                }
            }
        }
        return result;
    }  // end buildSection

    /**
     * Renders the template with the given ID, or the default one, as a full HTML page. Returns ""
     * when no template exists. The builder also stays empty, giving "", when session details are
     * missing or still loading or the display order is empty. It also sets the session mode's
     * resume and the resume_preview_resume_title label's text and tag for the template it found.
     */
    private String renderHtml(final int id) {
        // findResumeItem falls back to the first non-null template, so an unknown ID such as -1
        // still renders a default template when any exist.
        Resume um = findResumeItem(id);
        DebugLogger.getInstance().logIfLogResumeModule(TAG, "bRES --- tid:" + id + ", tmp:" + ((um != null) ? um.toString() : ""));
        if (um != null) {
            if(SessionManager.getInstance().getSessionMode() != null) {
                // Recording the shown template in the session mode keeps the session in step with
                // whatever the preview is displaying.
                SessionManager.getInstance().getSessionMode().setTemplate(um);
            }
            // Update the title bar
            if ((getView() != null) && (getView().findViewById(ResourceIds.resume_preview_resume_title) != null)) {
                ((TextView) getView().findViewById(ResourceIds.resume_preview_resume_title)).setText((um.getResumeTitle() != null) ? um.getResumeTitle() : "");
                // The label's tag holds the shown template's resume ID next to its visible title.
                getView().findViewById(ResourceIds.resume_preview_resume_title).setTag(um.getResumeId());
            }
            ResumeFormatter formatter = new ResumeFormatter(um);
            // The display order holds section numbers for buildSection; an entry of 0 is skipped
            // in the loop below.
            final int[] displayOrder = formatter.getSectionIndexes();
            if(DebugLogger.getInstance().isGeneralDebug()) {
                for (int i = 0; i < displayOrder.length; i++) {
                    DebugLogger.getInstance().logIfLogResumeModule(TAG, "bRES --- displayOrder pos:" + i + ",val:" + displayOrder[i]);
                }
            }
            StringBuilder sb = new StringBuilder();
              // Details still loading produce an empty page rather than partial HTML, while the
              // title label above has already been updated.
              if ((SessionManager.getInstance().getDetails() != null) && (!SessionManager.getInstance().getDetails().isLoading()) &&
                      (displayOrder.length > 0)) {
                // Example: a display order of {4, 0, 6} yields the doctype and body opening, the
                // formatter header, the contact block, nothing for 0, the employment block, and
                // then the closing tags.
                sb.append("<!DOCTYPE HTML>" +
                        "<html>" +
                        "<body>");
                // The wide-viewport flag passed here is the same AppConfig value the WebView is
                // given in onCreateView, so the header markup and the view setting agree.
                sb.append(formatter.buildHtmlHeader(AppConfig.getInstance().isWideViewport()));
                for(final int val : displayOrder) {
                    if(val != 0) {
                        // Every section receives the same session detail as its DocumentPart,
                        // which carries the per-section text and show flags.
                        sb.append(buildSection(val,
                            formatter,
                            SessionManager.getInstance().getSessionDetail()));
                    }
                }
                sb.append("</body>" +
                        "</html>");
            }
            DebugLogger.getInstance().logIfLogResumeModule(TAG, "bRES - END");
            return sb.toString();
        }
        return "";
    } // end renderHtml

    /**
     * Used by the unsaved-changes dialog's continue button. A non-editable session asks the host
     * to show option 8 with "dataEntryType" and 0; an editable one only asks the host to refresh.
     */
    private void returnToEditor() {
        if (!SessionManager.getInstance().getSessionMode().isEditable()) {
            if (host5 != null) {
                host5.showOption(8,
                        "dataEntryType",
                        0);
            }
        } else if (host5 != null) {
            host5.refresh();
        }
    } // end returnToEditor

    /**
     * Clears the field even when the dialog is no longer showing, so a stale reference is not
     * dismissed twice.
     */
    private void dismissDialog() {
        // Check if an existing dialog is open, close it
        if (this.dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * In an editable mode-1 session this skips the dialog and goes straight to the host's
     * onCountSet with "ResumeRenderedFG". Otherwise it asks yes or no; yes stores selection 1 and
     * no stores 0 through applyTemplate with launch true, so both answers end in the same
     * onCountSet call.
     */
    private void showEditConfirm() {
        if((SessionManager.getInstance().getSessionMode() != null) && 
                (SessionManager.getInstance().getSessionMode().isEditable()) && 
                (SessionManager.getInstance().getSessionMode().getSessionMode() == 1)) {
            hideKeyboard();
            if(host5 != null) {
                host5.onCountSet("ResumeRenderedFG", 1);
            }
        } else {
            // Check if an existing dialog is open, close it
            dismissDialog();
            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                android.app.AlertDialog.Builder dialogBuilder = new MessageDialogBuilder(getActivity(),
                        48);
                // Set up the buttons
                dialogBuilder.setPositiveButton(ResourceHelper.readString(getActivity(), ResourceIds2.apply_template_yes),
                        new DialogInterface.OnClickListener() {
                            // No explicit dismiss is needed, because a standard AlertDialog button
                            // closes the dialog after its listener runs.
                            public void onClick(DialogInterface dialog, int which) {
                                applyTemplate(1, true);
                            }
                        });
                dialogBuilder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.apply_template_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                applyTemplate(0, true);
                            }
                        });
                // Display the dialog
                if (!getActivity().isFinishing()) {
                    dialog = dialogBuilder.show();
                }
            }
        }
    } // end showEditConfirm

    /**
     * JavaScript is turned on before the bridge is added, because the scripts in requestHtml and
     * handleAction(1) run as javascript: URLs and call GSI_JS_BRIDGE.receiveMessage with type 0 or
     * 1.
     */
    private void setupBridge(final WebView wv) {
        WebViewHelper.enableJavaScript(wv);
        WebScripts.addBridge(wv, new WebBridgeHandler() {
            @Override
            public void onMessage(final int type, final String msg) {
                // Null or whitespace-only messages are dropped for both types.
                if ((msg != null) && (!"".equals(msg.trim()))) {
                    switch (type) {
                        case 0: {
                            DebugLogger.getInstance().logIfLogResumeModule(TAG, "RcvMsg ---- START cb");
                            // Type 0 is page source requested for debugging. Outside debug-chrome
                            // mode it is ignored after logging.
                            if (!DebugLogger.getInstance().isDebugChrome()) {
                                return;
                            }
                            if((getActivity() != null) && (!getActivity().isFinishing())) {
                                PageSourceDialog ctrl = new PageSourceDialog(getActivity(),
                                        msg);
                                ctrl.show();
                            }
                            break;
                        }
                        case 1: {
                            // The text is stored before the activity check, so it survives even if
                            // the fragment has been detached and can be resent later by
                            // showSaveChoice.
                            messageText = msg;
                            if(getActivity() == null) return;
                            // Posts to the UI thread, so host5.showTitle runs there whichever
                            // thread delivered the bridge message.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DebugLogger.getInstance().logIfLogResumeModule(TAG, "RcvMsg ---- run START");
                                    sendPendingMessage();
                                }   // end void run (in bridge)
                            });  // end new Runnable (in bridge)
                            break;
                        }
                    }
                }

            }  // end public void onMessage (in bridge)
        }); // end new Callback (in bridge)
    }  // end setupBridge

    /**
     * Chooses how editing starts. In session mode 1 with a detail, the summary's resume ID is
     * first copied onto the detail. A blank or missing title, or one equal to "preview resume",
     * sends the host to option 8 directly; any other title goes through showEditConfirm. In mode 1
     * with no detail nothing happens, and every other mode goes to showEditConfirm.
     */
    private void editResume() {
        if(SessionManager.getInstance().getSessionMode() == null) return;
        addFragmentTrace("|resumePreviewEdit");
        if (SessionManager.getInstance().getSessionMode().getSessionMode() == 1) {
            if ((SessionManager.getInstance().getSessionDetail() != null)) {
                DebugLogger.getInstance().logIfLogResumeModule(TAG, "esp --- dt:" +
                        SessionManager.getInstance().getSessionDetail().toString());
                // Carry over the ID of the selected summary
                if (SessionManager.getInstance().getSessionSummary() != null) {
                    SessionManager.getInstance().getSessionDetail()
                            .setResumeId(SessionManager.getInstance().getSessionSummary().getResumeId());
                }
                // A resume still titled "preview resume" goes straight to the editor
                if ((SessionManager.getInstance().getSessionDetail() != null) &&
                        (SessionManager.getInstance().getSessionDetail().getDisplayTitle() != null) &&
                        (!"".equals(SessionManager.getInstance().getSessionDetail().getDisplayTitle().trim()))) {
                    String val = SessionManager.getInstance().getSessionDetail().getDisplayTitle()
                            .toLowerCase(Locale.US).trim();
                    if ("preview resume".equals(val)) {
                        if (host5 != null) {
                            host5.showOption(8,
                                    "dataEntryType",
                                    0);
                        }
                    } else {
                        showEditConfirm();
                    }
                } else if (host5 != null) {
                    host5.showOption(8,
                            "dataEntryType",
                            0);
                }
            }
        } else {
            showEditConfirm();
        }
    } // end editResume

    /**
     * Renders the chosen template and loads it. If the view is missing or the ID does not refer to
     * a WebView, nothing is rendered; an empty render result loads a blank page.
     */
    private void renderIntoWebView(final int tid) {
        DebugLogger.getInstance().logIfLogResumeModule(TAG, "gRES --- daT:" + ((SessionManager.getInstance().getSessionDetail() != null) ? SessionManager.getInstance().getSessionDetail().toString() : ""));
        if ((getView() != null) && (getView().findViewById(ResourceIds.resume_preview_web) != null)) {
            // The instanceof test protects the cast below if the resume_preview_web ID is ever
            // reused for a different view type.
            if((getView().findViewById(ResourceIds.resume_preview_web) instanceof WebView)) {
                String render = renderHtml(tid);
                DebugLogger.getInstance().logIfLogResumeModule(TAG, "gRES --- render this:" + render);
                ((WebView) getView().findViewById(ResourceIds.resume_preview_web)).loadDataWithBaseURL(DebugLogger.getInstance().isGeneralDebug() ?
                                "file:///android_asset/" : null,
                        render, "text/html", "UTF-8", null);
            }
        }
    }   // end renderIntoWebView

    /**
     * Returns the first template whose ID equals id; if none matches, the first non-null template;
     * and null when the list is null, empty or holds only nulls. Example: templates with IDs [3,
     * 7] and id -1 return the template with ID 3, which is why callers pass -1 to get the default.
     */
    private Resume findResumeItem(final int id) {
        Resume result = null;
        if ((SessionManager.getInstance().getTemplates() == null) || (SessionManager.getInstance().getTemplates().size() <= 0)) {
            return null;
        }
        // Look for the item with the requested ID
        for (Resume um : SessionManager.getInstance().getTemplates()) {
            if ((um != null) && (id == um.getResumeId())) {
                result = um;
                break;
            }
        }
        // If we didn't find the requested one, default to the first one
        if (result == null) {
            for (Resume um : SessionManager.getInstance().getTemplates()) {
                if (um != null) {
                    result = um;
                    break;
                }
            }
        }
        return result;
    } // end findResumeItem


    /**
     * Steps to the template next to the session summary's resume ID and wraps around at both ends.
     * The starting position is always the summary's ID, not the template last rendered. Example:
     * with 3 templates and the summary at index 2, forward gives index 3, which wraps to index 0;
     * backward from index 0 gives -1, which wraps to index 2.
     */
    private void navigateResume(final boolean forward) {
        if (SessionManager.getInstance().getSessionSummary() != null) {
            // Check if there are templates to look at
            if ((SessionManager.getInstance().getTemplates() != null) && (SessionManager.getInstance().getTemplates().size() > 0)) {
                int index = -1;
                // Get the index of the current template
                for (int i = 0; i < SessionManager.getInstance().getTemplates().size(); i++) {
                    // Null entries are skipped, so a summary ID is found only on a non-null
                    // template.
                    if ((SessionManager.getInstance().getTemplates().get(i) != null) && SessionManager.getInstance().getTemplates().get(i).getResumeId() ==
                            SessionManager.getInstance().getSessionSummary().getResumeId()) {
                        index = i;
                        break;
                    }
                }
                // If we can't locate this, just treat this like an undefined resume
                if (index == -1) { // Just supply the ID of a nonexistent resume to force default
                    // An ID that is not in the list makes renderHtml fall back to the first
                    // template, the same outcome as the unfound-ID case in findResumeItem.
                    renderIntoWebView(-1);
                    return;
                }
                if (forward) {
                    index++;
                } else {
                    index--;
                }
                // Check for bounds on the index value and accommodate as necessary
                if ((index > (SessionManager.getInstance().getTemplates().size() - 1)) &&
                        (SessionManager.getInstance().getTemplates().get(0) != null)) {
                    // Past the end wraps to the first template, but only when that entry is
                    // non-null; otherwise control falls to the -1 default branch below.
                    renderIntoWebView(SessionManager.getInstance().getTemplates().get(0).getResumeId());
                } else if ((index < 0) && (SessionManager.getInstance().getTemplates().get(SessionManager.getInstance().getTemplates().size() - 1) != null)) {
                    // Before the start wraps to the last template, again only when that entry is
                    // non-null.
                    renderIntoWebView(SessionManager.getInstance().getTemplates().get(SessionManager.getInstance().getTemplates().size() - 1).getResumeId());
                } else if ((index < 0) || (index > SessionManager.getInstance().getTemplates().size() - 1)) {
                    // Just supply the ID of a nonexistent resume to force default
                    renderIntoWebView(-1);
                } else if (SessionManager.getInstance().getTemplates().get(index) != null) {
                    renderIntoWebView(SessionManager.getInstance().getTemplates().get(index).getResumeId());
                } else { // Just supply the ID of a nonexistent resume to force default
                    renderIntoWebView(-1);
                }
            }
        } else { // Just supply the ID of a nonexistent resume to force default
            renderIntoWebView(-1);
        }
    }  // end navigateResume

    /**
     * Debug helper run from a long press on the header title. It needs debug-chrome mode, logs the
     * page body to the JavaScript console, and sends its innerHTML back as bridge type 0, which
     * opens PageSourceDialog.
     */
    private void requestHtml() {
        DebugLogger.getInstance().log(TAG, "queryHtml --- START");
        if ((DebugLogger.getInstance().isDebugChrome()) && (getView() != null) &&
                (getView().findViewById(ResourceIds.resume_preview_web) != null)) {
            WebView wv = ((WebView) getView().findViewById(ResourceIds.resume_preview_web));
            if (getActivity() != null) {
                // getActivity is checked only as a sign that the fragment is still attached; the
                // script runs in the WebView found above.
                wv.loadUrl("javascript:" + "console.log(document.getElementsByTagName(\"body\")[0]); " +
                        "if(GSI_JS_BRIDGE!=null){GSI_JS_BRIDGE.receiveMessage(0,document.getElementsByTagName(\"body\")[0].innerHTML);}");
            }
        }
    } // end requestHtml

    /**
     * Leaves the preview, asking first when FormFieldHelper reports resource changes.
     * logEditedParts runs for five values before that check. The dialog offers leaving through
     * finishPreview, labelled discard or leave, and a continue button that calls returnToEditor.
     */
    private void exitPreview() {
        FormFieldHelper.logEditedParts(4);
        FormFieldHelper.logEditedParts(3);
        FormFieldHelper.logEditedParts(5);
        FormFieldHelper.logEditedParts(6);
        FormFieldHelper.logEditedParts(10);
        if (FormFieldHelper.hasResourceChanges()) {
            dismissDialog();
            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                android.app.AlertDialog.Builder dialogBuilder = new MessageDialogBuilder(
                        getActivity(),
                        -1,
                        ResourceHelper.readString(getActivity(), ResourceIds2.unsaved_changes_title),
                        null,
                        false);
                // The explanatory message appears only for an editable session with a detail;
                // otherwise the dialog shows just the title and buttons.
                if ((SessionManager.getInstance().getSessionDetail() != null) && (SessionManager.getInstance().getSessionMode().isEditable())) {
                    dialogBuilder.setMessage(ResourceHelper.readString(
                            getActivity(),
                            ResourceIds2.unsaved_changes_message));
                }
                // The discard label is used when the mode is not 1 or the detail is removable;
                // otherwise the leave label is used. Both buttons call finishPreview.
                if ((SessionManager.getInstance().getSessionDetail() != null) &&
                        ((SessionManager.getInstance().getSessionMode().getSessionMode() != 1) || (SessionManager.getInstance().getSessionDetail().isRemovable()))) {
                    dialogBuilder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.discard_changes_label),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finishPreview();
                                    dialog.dismiss();
                                }
                            });
                } else {
                    dialogBuilder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.leave_preview_label),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finishPreview();
                                    dialog.dismiss();
                                }
                            });
                }
                dialogBuilder.setNeutralButton(ResourceHelper.readString(getActivity(), ResourceIds2.continue_label),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                returnToEditor();
                                dialog.dismiss();
                            }
                        });
                if (!getActivity().isFinishing()) {
                    dialog = dialogBuilder.show();
                }
            }
        } else {
            finishPreview();
        }
    } // end exitPreview

    /**
     * Tells the host to show option -1 with null and -1, and only then hides the keyboard and
     * signals "ResumeRenderedFG" through returnToPrevious.
     */
    private void finishPreview() {
        if (host5 != null) {
            host5.showOption(-1,
                    null, -1);
        }
        returnToPrevious();
    }

    /**
     * Forwards the stored bridge text to the host as a title when it is not blank. It is called
     * both from the type-1 bridge path and from the showSaveChoice buttons.
     */
    private void sendPendingMessage() {
        DebugLogger.getInstance().logIfLogResumeModule(TAG, "SWC ----" +
                ((messageText != null) ? messageText.length() : ""));
        if ((messageText != null) && (!"".equals(messageText.trim())) && (host5 != null)) {
            host5.showTitle(messageText);
        }
    }

    /**
     * Runs a resume action chosen by id; ids other than 0, 1 and 2 do nothing. 0 hands the session
     * detail to host5.showDetail and goes back. 1 asks the page to send its body HTML through
     * bridge type 1, which ends in host5.showTitle. 2 renders the HTML in Java and shares it.
     */
    private void handleAction(final int id) {
        final WebView wv;
        DebugLogger.getInstance().logIfLogResumeModule(TAG, "SRO --- START, daT:" + id);
        switch (id) {
            case 0: {
                // onClick already adds the same trace before confirmDelete, so a confirmed delete
                // records "|deleteResume" twice.
                addFragmentTrace("|deleteResume");
                if (host5 != null) {
                    // Going back happens only when a host exists, so without host5 the delete
                    // action leaves the screen as it is.
                    host5.showDetail(SessionManager.getInstance().getSessionDetail());
                    // Go back
                    returnToPrevious();
                }
                break;
            }
            case 1: {
                addFragmentTrace("|shareResumeHTML");
                // Get the HTML from the Web View
                if ((getActivity() != null) && (getView() != null) && (getView().findViewById(ResourceIds.resume_preview_web) != null)) {
                    wv = ((WebView) getView().findViewById(ResourceIds.resume_preview_web));
                    // The result arrives asynchronously in setupBridge's handler, not as a return
                    // value of this call. If the page has no bridge object, only a console message
                    // is logged.
                    wv.loadUrl("javascript:if(GSI_JS_BRIDGE!=null){" +
                            "GSI_JS_BRIDGE.receiveMessage(1," +
                            "document.getElementsByTagName(\"body\")[0].innerHTML);}else{console.log(\"No bridge available\")}");
                }
                break;
            }
            case 2: {
                addFragmentTrace("|shareResumePreview");
                // Render the resume HTML into an element
                String render = renderHtml((SessionManager.getInstance().getSessionDetail() != null) ?
                        SessionManager.getInstance().getSessionDetail().getResumeId() :
                        -1);
                IntentLauncher.shareHtml(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.share_resume_subject), render);
                break;
            }
        }
    } // end handleAction

    /**
     * Refreshes the labels and reloads the preview from session state. host5.onCancel is called
     * before anything else, even when the view is gone and the method returns early.
     */
    private void populateView() {
        if (host5 != null){
            host5.onCancel();
        }
        if (getView() == null) return;
        if (getView().findViewById(ResourceIds.resume_preview_title) != null)
        {
            if ((SessionManager.getInstance().getSessionDetail() != null) &&
                    (SessionManager.getInstance().getSessionDetail().getDisplayTitle() != null)) {
                // Set the title text
                if (SessionManager.getInstance().getSessionMode().getSessionMode() == 1) {
                    ((TextView)getView().findViewById(ResourceIds.resume_preview_title)).setText((!"".equals(
                            SessionManager.getInstance().getSessionDetail().getDisplayTitle().trim())  ?
                            SessionManager.getInstance().getSessionDetail().getDisplayTitle() :
                            ResourceHelper.readString(getActivity(), ResourceIds2.resume_preview_title)));
                } else {
                    ((TextView)getView().findViewById(ResourceIds.resume_preview_title)).setText((SessionManager.getInstance().getSessionDetail().getDisplayTitle() != null) ?
                            SessionManager.getInstance().getSessionDetail().getDisplayTitle() : "");
                }
            } else {
                ((TextView)getView().findViewById(ResourceIds.resume_preview_title)).setText("");
            }
        }
        if (getView().findViewById(ResourceIds.resume_preview_edit) != null) {
            // A finalized detail outside mode 0 leaves the edit button exactly as onCreateView
            // built it.
            if (((SessionManager.getInstance().getSessionDetail() != null) &&
                    (!SessionManager.getInstance().getSessionDetail().isFinalized()))) {
                // An unfinalized detail disables the edit button and draws it in ColorIds.progress_on_primary. In
                // mode 0 the label is replaced with the same edit_resume_label text but the button stays enabled.
                getView().findViewById(ResourceIds.resume_preview_edit).setEnabled(false);
                // Retrieve the text view to apply coloring
                TextView tv = ((TextView) getView().findViewById(ResourceIds.resume_preview_edit));
                // Apply color
                tv.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.progress_on_primary));
                // Apply text
                tv.setText(ResourceHelper.readString(getActivity(), ResourceIds2.edit_resume_label).toUpperCase(
                        Locale.US));
            } else if ((SessionManager.getInstance().getSessionMode() != null) &&
                    (SessionManager.getInstance().getSessionMode().getSessionMode() ==
                            0)) {
                ((TextView)getView().findViewById(ResourceIds.resume_preview_edit)).setText(
                        ResourceHelper.readString(getActivity(), ResourceIds2.edit_resume_label).toUpperCase(
                                Locale.US));
            }
        }
        if (SessionManager.getInstance().getSessionDetail() != null) {
            DebugLogger.getInstance().logIfLogResumeModule(TAG, "startEditableSession - cr");
            // With no session detail, -1 selects the default first template.
            renderIntoWebView(SessionManager.getInstance().getSessionDetail().getResumeId());
        } else {
            renderIntoWebView(-1);
        }
    } // end populateView

    /**
     * Stores val as a string selection key on the session detail. The detail is marked dirty only
     * when its selection count is above 0 and the key actually changes or was blank. Example:
     * count 2 and key "0" with val 1 sets dirty and key "1", while val 0 changes nothing; with
     * count 0 the key is set and dirty is left alone. When launch is true the keyboard is hidden
     * and the host's onCountSet is called.
     */
    private void applyTemplate(final int val, final boolean launch) {
        // Set the current session resume editor detail
        if (SessionManager.getInstance().getSessionDetail() != null) {
            if (SessionManager.getInstance().getSessionDetail().getSelectionCount() > 0) {
                if (SessionManager.getInstance().getSessionDetail().getSelectionKey() != null &&
                        !"".equals(SessionManager.getInstance().getSessionDetail().getSelectionKey())) {
                    if (!SessionManager.getInstance().getSessionDetail().getSelectionKey().equals(
                            String.valueOf(val))) {
                        SessionManager.getInstance().getSessionDetail().setDirty(true);
                        SessionManager.getInstance().getSessionDetail().setSelectionKey(
                                String.valueOf(val));
                    }
                } else {
                    SessionManager.getInstance().getSessionDetail().setDirty(true);
                    SessionManager.getInstance().getSessionDetail().setSelectionKey(String.valueOf(val));
                }
            } else {
                SessionManager.getInstance().getSessionDetail().setSelectionKey(
                        String.valueOf(val));
            }
        }
        if (launch) {
            hideKeyboard();

            if(host5 != null) {
                host5.onCountSet("ResumeRenderedFG", 1);
            }
        }
    } // end applyTemplate

    /**
     * Swipe entry point. It navigates only when more than one template entry exists, counting null
     * entries too. Positive dir moves forward, and anything else, including 0, moves backward.
     */
    private void navigateTemplate(final int dir) {
        DebugLogger.getInstance().log(TAG, "ut --- ST");
        // Only navigate if there is more than one template
        if ((SessionManager.getInstance().getTemplates() != null) &&
                (SessionManager.getInstance().getTemplates().size() > 1)) {
            // Show next template
            navigateResume((dir > 0));
        }
    } // end navigateTemplate

    // Lifecycle methods
    @Override
    public void onDestroyView() {
        // The dialog is closed here only when the activity is finishing; onStop already closes it
        // in other cases.
        if((getActivity() != null) && (getActivity().isFinishing())) {
            dismissDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onHardwareBack() {
        // The base handler runs first, then the same exit flow as the back button, including the
        // unsaved-changes prompt.
        super.onHardwareBack();
        exitPreview();
    }

    @Override
    public void onStart() {
        // When resume-module logging is on, dumps the contact, certificate, employment, education
        // and reference data. Then it either reloads SOC items or goes straight to populateView.
        super.onStart();
        if(DebugLogger.getInstance().isLogResumeModule() && (SessionManager.getInstance().getDetails() != null)){
            if(SessionManager.getInstance().getDetails().getContactInfo() != null)
                DebugLogger.getInstance().logIfLogResumeModule(TAG,
                        SessionManager.getInstance().getDetails().getContactInfo().toString());
            if((SessionManager.getInstance().getDetails().getCertificates() != null) && (SessionManager.getInstance().getDetails().getCertificates().size() > 0)) {
                for (CertificateInfo certData : SessionManager.getInstance().getDetails().getCertificates()) {
                    if(certData != null) {
                        DebugLogger.getInstance().logIfLogResumeModule(TAG,
                                "onStart Analytics---- certData:" + certData.toString());
                    }
                }
            }
            if((SessionManager.getInstance().getDetails().getEmpHistory() != null) && (SessionManager.getInstance().getDetails().getEmpHistory().size() > 0)) {
                for (EmploymentRecord empData : SessionManager.getInstance().getDetails().getEmpHistory()) {
                    if(empData != null) {
                        DebugLogger.getInstance().logIfLogResumeModule(TAG,
                                "onStart Analytics---- empData:" + empData.toString());
                    }
                }
            }if((SessionManager.getInstance().getDetails().getEducation() != null) && (SessionManager.getInstance().getDetails().getEducation().size() > 0)) {
                for (EducationHistory eduData : SessionManager.getInstance().getDetails().getEducation()) {
                    if(eduData != null) {
                        DebugLogger.getInstance().logIfLogResumeModule(TAG,
                                "onStart Analytics---- eduData:" + eduData.toString());
                    }
                }
            }if((SessionManager.getInstance().getDetails().getReferences() != null) && (SessionManager.getInstance().getDetails().getReferences().size() > 0)) {
                for (Reference referenceData : SessionManager.getInstance().getDetails().getReferences()) {
                    if(referenceData != null) {
                        DebugLogger.getInstance().logIfLogResumeModule(TAG,
                                "onStart Analytics---- referenceData:" + referenceData.toString());
                    }
                }
            }
        }
        // Check if there is a need to reload the SOC data
        if((SessionManager.getInstance().getItems() == null) || (SessionManager.getInstance().getItems().size() <= 0)) {
            if(host5 != null) {
                host5.onStatus(true,
                        true,
                        "");
            }
            // The menu data is built on the UI thread, because it reads a resource string through
            // the activity, before the worker starts.
            final MenuItemData menuData = new MenuItemData(ResourceHelper.readString(getActivity(), ResourceIds2.resume_menu_label),
                    LocaleUtils.isSpanish(),
                    16);
            Thread t = new Thread( new Runnable() {
                @Override
                public void run() {
                    final android.app.Activity loadAct = getActivity();
                    // The activity is read on the worker thread; if the fragment is detached by
                    // then, an empty bundle is used instead of loading.
                    DetailDataBundle ddb = ((loadAct != null) && (loadAct.getApplicationContext() != null)) ? new DetailDataLoader(loadAct.getApplicationContext(), menuData).gatherFilterData(true, false) : new DetailDataBundle();
                    // The activity is read again after the load because the fragment may have been
                    // detached meanwhile. In that case the result is dropped and populateView does
                    // not run.
                    final android.app.Activity uiAct = getActivity();
                    if(uiAct == null) return;

                    final DetailDataBundle capturedBundle = ddb;
                    uiAct.runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            if(host5 != null) {
                                host5.onCancel();
                            }
                            if((capturedBundle != null) && (capturedBundle.getKeyValueData() != null)) {
                                for(DetailData dd : capturedBundle.getKeyValueData()){
                                    // The outer loop only detects whether any valid SocData
                                    // exists. The inner loop then collects all of them, and the
                                    // break stops the outer loop after one pass. With no valid
                                    // SocData the stored items stay as they were.
                                    if((dd != null) && dd.isValid() && (dd instanceof SocData)) {
                                        // Update the stored items
                                        ArrayList<SocData> socItems = new ArrayList<SocData>();
                                        for(DetailData ddat : capturedBundle.getKeyValueData()) {
                                            if((ddat != null) && ddat.isValid() &&
                                                    (ddat instanceof SocData)) {
                                                socItems.add(((SocData) ddat));
                                            }
                                        }
                                        SessionManager.getInstance().setItems(socItems);
                                        // Fill in the occupation descriptions of the employment records
                                        if((SessionManager.getInstance().getDetails() != null) &&
                                                (SessionManager.getInstance().getDetails().getEmpHistory() != null) &&
                                                (SessionManager.getInstance().getDetails().getEmpHistory().size() > 0) &&
                                                (SessionManager.getInstance().getItems() != null) &&
                                                (SessionManager.getInstance().getItems().size() > 0 )) {
                                            for(EmploymentRecord mkr : SessionManager.getInstance().getDetails().getEmpHistory()) {
                                                // Codes shorter than two characters after trimming
                                                // are skipped, because the match uses the first two
                                                // characters.
                                                if((mkr != null) && (mkr.getOccCode() != null) && !"".equals(mkr.getOccCode().trim()) &&
                                                        (mkr.getOccCode().trim().length() >= 2)) {
                                                    for(SocData md : SessionManager.getInstance().getItems()) {
                                                        // Example: occupation code "15-1132" has prefix
                                                        // "15", so a valid item whose trimmed data is "15"
                                                        // gives the record that item's key as its
                                                        // description. The loop does not break, so the last
                                                        // matching item wins.
                                                        if((md != null) && (md.isValid()) && (md.getData().trim().equals(mkr.getOccCode().substring(0, 2)))) {
                                                            mkr.setOccCodeDescription(md.getKey());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                            // populateView runs after every load that still has an activity,
                            // whether or not any SocData was found.
                            populateView();
                        }   // end run (on UI thread)
                    }); // end new Runnable (on UI thread)
                }
            });
            t.start();

        } else {
            populateView();
        }
    } // end onStart

    @Override
    public void onStop() {
        // Closing the dialog here keeps it from outliving the visible fragment.
        dismissDialog();
        super.onStop();
    }

    // -- Public methods
    public void showSaveChoice() {
        // Check if an existing dialog is open, close it
        dismissDialog();
        // Asks the same yes-or-no question as showEditConfirm but with launch false. Each answer
        // stores the selection, hides the keyboard and resends the pending bridge text to
        // host5.showTitle, without calling onCountSet.
        if ((getActivity() != null) && (!getActivity().isFinishing()))
        {
            AlertDialog.Builder dialogBuilder = new MessageDialogBuilder(getActivity(), 48);
            // Set up the buttons
            dialogBuilder.setPositiveButton(ResourceHelper.readString(getActivity(),
                    ResourceIds2.apply_template_yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            applyTemplate(1, false);
                            hideKeyboard();
                            sendPendingMessage();
                        }
                    });
            dialogBuilder.setNegativeButton(ResourceHelper.readString(getActivity(),
                    ResourceIds2.apply_template_no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            applyTemplate(0, false);
                            hideKeyboard();
                            sendPendingMessage();
                        }
                    });
            // Display the dialog
            if (!getActivity().isFinishing()) {
                dialog = dialogBuilder.show();
            }
        }
    } // end showSaveChoice

    @Override
    public void onAttach (Context context){
        super.onAttach(context);
        // The attaching context must implement FormUtils.FormCallback; if it does not, this cast
        // throws ClassCastException during attach.
        host5 = ((FormUtils.FormCallback) context);
    } // end onAttach

    /**
     * Hides the keyboard and then calls host5.isFlagSet with "ResumeRenderedFG", ignoring its
     * result. The same tag string is used for onCountSet and the root layout.
     */
    protected void returnToPrevious(){
        hideKeyboard();
        if(host5 != null){
            host5.isFlagSet("ResumeRenderedFG");
        }
    } // end returnToPrevious

    /**
     * Routes clicks by view ID. Share and delete are created disabled outside session mode 0, and
     * a disabled view does not deliver clicks, so those branches run only in mode 0.
     */
    @Override
    public void onClick(View view) {
        if(view == null) return;
        // Cancel button
        if(view.getId() == ResourceIds.backLabel || view.getId() == ResourceIds.backIcon ||
                view.getId() == ResourceIds.header_cancel_button)
        {
            addFragmentTrace("|backFromResumePreview");
            exitPreview();
        } // share button
        else if(view.getId() == ResourceIds.resume_preview_share) {
            addFragmentTrace("|shareResume");
            // Share takes the page's live HTML through the bridge (action 1), not the Java-side
            // rendering used by action 2.
            handleAction(1);
        } // delete button
        else if (view.getId() == ResourceIds.resume_preview_delete) {
            addFragmentTrace("|deleteResume");
            confirmDelete();
        } // edit button
        else if (view.getId() == ResourceIds.resume_preview_edit) {
            addFragmentTrace("|editResume Touched");
            editResume();
        } // navigation buttons
        else if((view.getId() == ResourceIds.resume_preview_nav_current) || (view.getId() == ResourceIds.resume_preview_nav_previous) ||
                (view.getId() == ResourceIds.resume_preview_nav_next)) {
            // The Boolean tag set in createNavButton gives the direction: true is forward and
            // false is backward. The current icon has a null tag and is ignored here.
            if((view.getTag() != null) && (view.getTag() instanceof Boolean)) {
                DebugLogger.getInstance().logIfLogResumeModule(TAG, "ocl --- nav");
                navigateResume(((Boolean) view.getTag()));
            }
        }
    } // end onClick

    @Override
    public android.view.View onCreateView (android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState){
        // bRetain read from the saved state decides whether setVisibleState runs. A missing
        // header_height argument gives 0.
        boolean bRet = ((savedInstanceState != null) && (savedInstanceState.getBoolean("bRetain")));
        int height = (getArguments() != null) ? getArguments().getInt("header_height", 0) : 0;
        // Without a session mode, the mode is 0, which gives header text preview_heading and no nav buttons.
        final int sessionMode = (SessionManager.getInstance().getSessionMode() != null) ? SessionManager.getInstance().getSessionMode().getSessionMode() : 0;
        // Restore the visible state when the instance was retained
        if (bRet) {
            // setVisibleState is inherited from BaseFragment and runs before any view is built
            // here.
            setVisibleState();
        }
        // Create header title text
        View tv = LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), ResourceHelper.readString(getActivity(), (sessionMode == 1) ? ResourceIds2.resume_preview_heading : ResourceIds2.preview_heading), DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface));
        // Establish an invisible way to launch HTML display (debug only)
        if (DebugLogger.getInstance().isLogResumeModule()) {
            // The long press exists only when resume-module logging is on, and requestHtml
            // additionally needs debug-chrome mode, so both flags must be set for it to do
            // anything.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    requestHtml();
                    // The result of this call is not used.
                    FormFieldHelper.hasResourceChanges();
                    return true;
                }
            });
        }
        // Build header layout to add the title and cancel button
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resume_preview_header, DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface), height, 0);
        // Add the title view
        header.addView(tv);
        // Add the cancel button
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.back_label), this));
        // Add a divider line to the lower edge of the header
        RelativeLayout headerDivider = LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.resume_preview_header_divider, ResourceIds.resume_preview_header, DrawableUtils.getColorCompat(getActivity(), ColorIds.preview_background), 2, 0, null, false);
        // Create view to hold title
        RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centered in the bottom tray; populateView sets its text later.
        hlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hlp.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView title = new TextView(getActivity());
        title.setId(ResourceIds.resume_preview_title);
        title.setLayoutParams(hlp);
        title.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        // The resume title sits below the title, and renderHtml fills its text and tag with the
        // rendered template's data.
        hlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hlp.addRule(RelativeLayout.BELOW, ResourceIds.resume_preview_title);
        TextView resumeTitle = new TextView(getActivity());
        resumeTitle.setId(ResourceIds.resume_preview_resume_title);
        resumeTitle.setLayoutParams(hlp);
        resumeTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface));
        resumeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // Create view to hold action buttons
        hlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params center the share button below the title divider; delete and edit are then
        // laid out relative to share.
        hlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hlp.addRule(RelativeLayout.BELOW, ResourceIds.resume_preview_title_divider);
        hlp.leftMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        hlp.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        hlp.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        hlp.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        // Create share button
        TextView share = new TextView(getActivity());
        // Share and delete are enabled, and drawn in ColorIds.on_primary_surface instead of ColorIds.disabled_on_primary, only in
        // session mode 0.
        share.setEnabled(((SessionManager.getInstance().getSessionMode() != null) && (SessionManager.getInstance().getSessionMode().getSessionMode() == 0)));
        share.setId(ResourceIds.resume_preview_share);
        share.setLayoutParams(hlp);
        share.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(share, 5, AppConfig.getInstance().getDensity());
        share.setText(ResourceHelper.readString(getActivity(), ResourceIds2.share_label).toUpperCase(Locale.US));
        share.setTextColor((SessionManager.getInstance().getSessionMode() != null) && (SessionManager.getInstance().getSessionMode().getSessionMode() == 0) ? DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface) : DrawableUtils.getColorCompat(getActivity(), ColorIds.disabled_on_primary));
        share.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Create delete button
        RelativeLayout.LayoutParams dParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Delete sits left of share and edit sits right of it, so share (resume_preview_share) is the anchor of the
        // row. All three sit below divider resume_preview_title_divider, which is itself placed below resume_preview_resume_title.
        dParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.resume_preview_share);
        dParams.addRule(RelativeLayout.BELOW, ResourceIds.resume_preview_title_divider);
        dParams.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        dParams.leftMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        dParams.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        dParams.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        TextView delete = new TextView(getActivity());
        delete.setEnabled(((SessionManager.getInstance().getSessionMode() != null) && (SessionManager.getInstance().getSessionMode().getSessionMode() == 0)));
        delete.setId(ResourceIds.resume_preview_delete);
        delete.setLayoutParams(dParams);
        delete.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(delete, 5, AppConfig.getInstance().getDensity());
        delete.setText(ResourceHelper.readString(getActivity(), ResourceIds2.delete_label).toUpperCase(Locale.US));
        delete.setTextColor(((SessionManager.getInstance().getSessionMode() != null) && (SessionManager.getInstance().getSessionMode().getSessionMode() == 0)) ? DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface) : DrawableUtils.getColorCompat(getActivity(), ColorIds.disabled_on_primary));
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Create edit button
        hlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        hlp.addRule(RelativeLayout.BELOW, ResourceIds.resume_preview_title_divider);
        hlp.addRule(RelativeLayout.RIGHT_OF, ResourceIds.resume_preview_share);
        hlp.topMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        hlp.leftMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        hlp.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
        hlp.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        TextView edit = new TextView(getActivity());
        edit.setId(ResourceIds.resume_preview_edit);
        edit.setLayoutParams(hlp);
        edit.setOnClickListener(this);
        DrawableUtils.setPaddingScaled(edit, 5, AppConfig.getInstance().getDensity());
        // Edit starts enabled with the edit_label_text label. populateView may disable it, recolor
        // it or switch it to edit_resume_label.
        edit.setText(ResourceHelper.readString(getActivity(), ResourceIds2.edit_label_text).toUpperCase(Locale.US));
        edit.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface));
        edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Create view for bottom tray (holds title and action buttons)
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinning the bottom tray to the parent bottom anchors the nav tray and the WebView above
        // it.
        tlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout btmLayout = LayoutFactory.createBorderedLayout(getActivity(), 0, DrawableUtils.getColorCompat(getActivity(), ColorIds.preview_background), tlp);
        // This ID is needed by the nav tray's ABOVE rule below.
        btmLayout.setId(ResourceIds.resume_preview_footer);
        btmLayout.setLayoutParams(tlp);
        btmLayout.addView(title);
        btmLayout.addView(resumeTitle);
        // The title divider sits below resume_preview_resume_title; share, edit and delete are
        // placed below this divider.
        btmLayout.addView(LayoutFactory.createLayoutWithParams(getActivity(), ResourceIds.resume_preview_title_divider, ResourceIds.resume_preview_resume_title, DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface), 2, 0, null, false));
        btmLayout.addView(share);
        btmLayout.addView(edit);
        btmLayout.addView(delete);
        // Create view for nav tray
        hlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hlp.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        hlp.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        // The nav tray stays above the footer even when it holds no buttons.
        hlp.addRule(RelativeLayout.ABOVE, ResourceIds.resume_preview_footer);
        RelativeLayout navTray = LayoutFactory.createBorderedLayout(getActivity(), ResourceIds.resume_preview_nav_tray, DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface), hlp);
        // Add navigation elements to navTray (if necessary)
        if(sessionMode == 1) {
            DebugLogger.getInstance().logIfLogResumeModule(TAG, "oc --- cm");
            if ((SessionManager.getInstance().getTemplates() != null) && (SessionManager.getInstance().getTemplates().size() > 0)) {
                DebugLogger.getInstance().logIfLogResumeModule(TAG, "ocr --- tmp:" + SessionManager.getInstance().getTemplates().size());
                // Counts only non-null templates whose ID is not -1. Example: IDs 5, -1 and 8
                // count as 2, which adds only the current icon; three or more add previous and
                // next arrows around it.
                ArrayList<Resume> good = new ArrayList<>();
                for(Resume um : SessionManager.getInstance().getTemplates()) {
                    if((um != null) && (um.getResumeId() != -1)) {
                        good.add(um);
                    }
                }
                if(good.size() > 1) {
                    DebugLogger.getInstance().logIfLogResumeModule(TAG, "oc --- ao +");
                    // Add forward/back buttons
                    navTray.addView(createNavButton(0, ResourceIds.resume_preview_nav_current, 0, null));
                    if (good.size() > 2) {
                        // The arrows anchor to the current icon's ID, so they must be added with
                        // it; the tags false and true give onClick the direction.
                        navTray.addView(createNavButton(-1, ResourceIds.resume_preview_nav_previous, ResourceIds.resume_preview_nav_current, false));
                        navTray.addView(createNavButton(1, ResourceIds.resume_preview_nav_next, ResourceIds.resume_preview_nav_current, true));
                    }
                }
            }
        }
        // Create the main web view
        RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView fills the space between the header divider resume_preview_header_divider and the nav tray resume_preview_nav_tray. The nav
        // tray sits above the bottom tray resume_preview_footer, so all three IDs must be set on those views.
        wlp.addRule(RelativeLayout.BELOW, ResourceIds.resume_preview_header_divider);
        wlp.addRule(RelativeLayout.ABOVE, ResourceIds.resume_preview_nav_tray);
        wlp.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        wlp.topMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        wlp.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        WebView wv = new WebView(getActivity()) {
            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };
        wv.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.on_primary_surface));
        wv.setId(ResourceIds.resume_preview_web);
        wv.setLayoutParams(wlp);
        // A swipe toward the right passes 1 (forward); any other swipe passes 0, which
        // navigateTemplate treats as backward.
        wv.setOnTouchListener(new TouchListener(new TouchCallback() {
            @Override
            public void onSwipe(boolean right) {
                navigateTemplate(right ? 1 : 0);
            }
        }));
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        // Page text is shown at 70 percent of its normal size; pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        wv.getSettings().setTextZoom(70);
        // Check web view rendering enabled for device
        wv.getSettings().setUseWideViewPort(AppConfig.getInstance().isWideViewport());
        // Setting a WebViewClient keeps links opened from the preview inside the WebView instead
        // of handing them to another app.
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new LoggingChromeClient());
        // The bridge is installed here, before onStart first loads any content into this WebView.
        setupBridge(wv);
        // Populate entire view for container
        ViewGroup returnView = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.preview_background), this, "ResumeRenderedFG");
        returnView.addView(header);
        returnView.addView(headerDivider);
        returnView.addView(btmLayout);
        returnView.addView(navTray);
        returnView.addView(wv);
        return returnView;
    } // end onCreateView

    /**
     * Public entry for re-running populateView; like that method, it calls host5.onCancel and
     * re-renders from the current session detail.
     */
    public void refreshView(){
        populateView();
    } // end refreshView
}
