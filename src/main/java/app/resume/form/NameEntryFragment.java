/*
 * Builds a centered pop-up form, entirely in code, where the user names either a session summary
 * (dataEntryType 1) or a session detail (any other value, default 0). The accepted name is written
 * into the SessionManager singleton. onAttach must run first, because it casts the host context
 * into the FormCallback listener that every exit path reports to. A Save click runs
 * validateAndSaveName and then handleNameAction. In detail mode an extra Edit button validates the
 * same way, then asks for an access level through showAccessLevelDialog, which applyAccessLevel
 * stores before resumeNameEntry hands control back.
 */
package app.resume.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import app.dialog.NameCharFilter;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.lookup.FormUtils;
import app.lookup.SessionManager;
import app.login.BaseFragment;
import app.res3.AppResources;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Behaviour is picked by the int argument dataEntryType, which is read once in onCreateView and
 * carried to the click handlers through view tags rather than through a field.
 */
public class NameEntryFragment extends BaseFragment {



    /**
     * Host callback set in onAttach. It is null until then, and every use checks for null, so
     * callbacks attempted before attach are simply skipped.
     */
    protected FormUtils.FormCallback listener = null;



    /**
     * The single pop-up this fragment currently holds, either the access-level chooser or the
     * reserved-name message, or null when none. It is shared by both, so each is dismissed before
     * the next is shown and again when the fragment goes away.
     */
    private AlertDialog dialog = null;


    /**
     * Dismisses the dialog only if it is still showing, but always clears the reference. A dialog
     * the user already closed is therefore forgotten too, and the next show starts from null.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }


    /**
     * Lets the user choose whether the detail's access level is shown ("1") or hidden ("0"). Each
     * button records a trace and goes through applyAccessLevel, which then resumes the form flow.
     * It is reached only from the Edit button after a successful detail save.
     */
    private void showAccessLevelDialog() {
        // Clears any earlier pop-up first, so the dialog field never holds more than one.
        dismissDialog();
        // Make sure we have an activity to bind to.
        if ((getActivity()) != null && (!getActivity().isFinishing())) {


            // Create a dialog
            AlertDialog.Builder builder = new MessageDialogBuilder(
                    getActivity(), 48);

            // Positive button: show access level.
            builder.setPositiveButton(
                    ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.access_show_label),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            addFragmentTrace("|accessLevelShow");

                            applyAccessLevel("1");
                        }
                    });

            // Negative button: hide access level.
            builder.setNegativeButton(
                    ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.access_hide_label),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            addFragmentTrace("|accessLevelHide");
                            applyAccessLevel("0");
                        }
                    });



            // Checked again right before showing, because the activity may have started finishing
            // after the first check, and a dialog cannot be shown on a finishing activity.
            if (!getActivity().isFinishing()) {
                dialog = builder.show();
            }
        }
    }



    /**
     * Finishes the entry as a forward step: it hides the keyboard and reports the fragment tag
     * with 1 to the host through updateForm. Both the summary Save path and either access-level
     * choice end here.
     */
    private void resumeNameEntry() {

        hideKeyboard();

        if (listener != null) {
            listener.updateForm(
                    "ResumeNameEntryFG",
                    1
            );
        }

    }


    /**
     * accessLevel arrives as "1" or "0" from the dialog, and null is stored as "0". If no session
     * detail exists, nothing is stored, yet the form still resumes.
     */
    private void applyAccessLevel(String accessLevel) {

        if ((SessionManager.getInstance().getSessionDetail() != null)) {

            // A positive id marks a detail that already exists, so it is flagged for update. New
            // details (id <= 0) were flagged for insert earlier, in validateAndSaveName.
            if ((SessionManager.getInstance().getSessionDetail().getId() > 0)) {
                SessionManager.getInstance().getSessionDetail().setPendingUpdate(true);
            }

            SessionManager.getInstance().getSessionDetail().setAccessLevel(
                    accessLevel == null ? "0" : accessLevel);
        }

        resumeNameEntry();
    }


    /**
     * Reads the name field and writes it into the session, returning true only when something was
     * stored. Mode 1 updates the summary; every other value updates the detail. A missing view or
     * field, blank text, or a missing session object all return false without side effects.
     */
    private boolean validateAndSaveName(int dataEntryType) {

        if ((getView() != null) &&
                (getView().findViewById(AppResources.ResourceIds.name_input) != null)) {

            EditText et = getView().findViewById(AppResources.ResourceIds.name_input);

            // The blank check uses trimmed text, so "   " counts as empty.
            if ((et.getText() != null) &&
                    (!"".equals(et.getText().toString().trim()))) {

                if (dataEntryType == 1) {

                    if ((SessionManager.getInstance().getSessionSummary() != null)) {

                        // Rejects names containing either reserved phrase, case-insensitively,
                        // because the text is lowercased with Locale.US first. For example, "My
                        // System Template" becomes "my system template" and is refused; the method
                        // then falls through to return false.
                        if (!(et.getText().toString().toLowerCase(Locale.US).trim().contains(
                                "system template")) && !(et.getText().toString().toLowerCase(Locale.US).trim().contains(
                                "plantilla de sistema"))) {

                            // The summary is stored as a new user copy: not a system template, id
                            // reset to 0, and marked changed. Newlines are removed before
                            // trimming, so " Plan\nB " is saved as "PlanB".
                            SessionManager.getInstance().getSessionSummary().setSystemTemplate(
                                    false
                            );
                            SessionManager.getInstance()
                                    .getSessionSummary().setName(
                                    et.getText().toString().replace("\n", "").trim()
                            );
                            SessionManager.getInstance().getSessionSummary().setId(
                                    0);
                            SessionManager.getInstance().getSessionSummary().setChanged(true);

                            return true;
                        }
                    }

                } else {

                    if ((SessionManager.getInstance().getSessionSummary() != null)) {
                        // Detail mode refuses the same reserved phrases and also any raw,
                        // untrimmed text over 50 characters. This check runs only when a summary
                        // exists; without one the detail is saved without it.
                        if ((et.getText().toString().toLowerCase(Locale.US).trim().contains(
                                "system template")) || (et.getText().toString().toLowerCase(Locale.US).trim().contains(
                                "plantilla de sistema")) || et.getText().length() > 50) {
                            return false;
                        }
                    }

                    if ((SessionManager.getInstance().getSessionDetail() != null)) {

                        // A non-positive id means the detail has not been persisted yet, so it is
                        // flagged for insert. applyAccessLevel later flags existing details for
                        // update instead.
                        if ((SessionManager.getInstance().getSessionDetail().getId() <= 0)) {
                            SessionManager.getInstance().getSessionDetail().setPendingInsert(
                                    true);
                        }

                        SessionManager.getInstance().getSessionDetail().setName(
                                et.getText().toString().replace("\n", "").trim()
                        );

                        // Returns true only when a detail exists. With no detail the method ends
                        // in false, even though the text passed every check.
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * Runs after a successful Save. Summary mode moves forward through resumeNameEntry. Detail
     * mode calls showOption with 12, an empty string and -1, then closes this form through
     * cancelNameEntry. With no listener, detail mode does nothing further.
     */
    private void handleNameAction(int dataEntryType) {
        if (dataEntryType == 1) {
            resumeNameEntry();
        } else {
            if (listener != null) {
                listener.showOption(12, "", -1);
                cancelNameEntry();
            }
        }
    }


    @Override
    public void onPause() {
        // Dismisses the pop-up only when the activity is finishing. On an ordinary pause the
        // dialog is left in place.
        if ((getActivity() != null) && (getActivity().isFinishing())) {
            dismissDialog();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Always drops the pop-up here, which covers the pauses where onPause kept it because the
        // activity was not finishing.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * Backs out of the entry: hides the keyboard, then passes the fragment tag to the host's
     * isFlagSet. It is used by the Cancel button and after a detail Save.
     */
    protected void cancelNameEntry() {
        hideKeyboard();

        // Then notify the listener.
        if (listener != null) {
            listener.isFlagSet("ResumeNameEntryFG");
        }

    }


    @Override
    public void onAttach(Context context) {
        // Precondition: the host context must implement FormUtils.FormCallback. Otherwise the cast
        // below throws ClassCastException during attach.
        super.onAttach(context);
        // The host context is the listener.
        listener = (FormUtils.FormCallback) context;
    }

    /**
     * Builds the whole form as a vertical chain inside a RelativeLayout: header, message, name
     * field, Save, optional Edit, then Cancel. Each view is placed BELOW, and aligned left and
     * right with, a divider whose id is the first argument of a createPlainLayout call further
     * down. Renaming an id or dropping a divider breaks every rule that refers to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Allow 1 dp for margin.
        int marginDP = DrawableUtils.scaleDimension(
                1,
                AppConfig.getInstance().getDensity());

        // Get incoming arguments.
        int dataEntryType = 0;

        // Without arguments, or without the key, the mode stays 0. That means detail entry, the
        // extended save label and an Edit button.
        if (getArguments() != null) {
            dataEntryType = getArguments().getInt(
                    "dataEntryType", 0);
        }


        // Create the top header layout.
        RelativeLayout.LayoutParams rlpHeader = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rlpHeader.topMargin = marginDP;
        rlpHeader.leftMargin = marginDP;
        rlpHeader.rightMargin = marginDP;


        TextView txtHeader = new TextView(getActivity());
        txtHeader.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        txtHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        txtHeader.setEms(16);
        txtHeader.setId(AppResources.ResourceIds.header_text);
        txtHeader.setLayoutParams(rlpHeader);
        // The title, message and hint each switch their text on mode 1 versus every other value.
        txtHeader.setText(ResourceHelper.readString(getActivity(),
                (dataEntryType == 1) ?
                        AppResources.ResourceIds2.summary_name_title : AppResources.ResourceIds2.detail_name_title));
        txtHeader.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);


        // Create the header label layout.
        RelativeLayout.LayoutParams rlpLabel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Anchored by id to header_divider. RelativeLayout resolves these rules by id rather than
        // by the order in which children are added.
        rlpLabel.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.header_divider);
        rlpLabel.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.header_divider);
        rlpLabel.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.header_divider);
        rlpLabel.bottomMargin = marginDP;


        TextView txtHeaderLabel = new TextView(getActivity());
        txtHeaderLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        txtHeaderLabel.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        txtHeaderLabel.setId(AppResources.ResourceIds.message_text);
        txtHeaderLabel.setLayoutParams(rlpLabel);
        txtHeaderLabel.setPadding(
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity()),
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity())
        );
        txtHeaderLabel.setText(ResourceHelper.readString(getActivity(),
                (dataEntryType == 1) ?
                        AppResources.ResourceIds2.summary_name_message : AppResources.ResourceIds2.detail_name_message));
        txtHeaderLabel.setTextColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primary_text));
        txtHeaderLabel.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 14.0F);

        // Create the EditText name layout.
        RelativeLayout.LayoutParams rlpEditName = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rlpEditName.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.message_divider);
        rlpEditName.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.message_divider);
        rlpEditName.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.message_divider);
        rlpEditName.bottomMargin = marginDP;


        EditText etName = new EditText(getActivity());
        etName.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        etName.setGravity(Gravity.CENTER_HORIZONTAL);
        etName.setHint(
                ResourceHelper.readString(getActivity(),
                        (dataEntryType == 1) ?
                                AppResources.ResourceIds2.summary_name_hint : AppResources.ResourceIds2.detail_name_title));
        etName.setId(AppResources.ResourceIds.name_input);
        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        etName.setLayoutParams(rlpEditName);

        // Typing is capped at 50 characters, the same limit validateAndSaveName checks in detail
        // mode. Text also passes through NameCharFilter, with the filters applied in array order.
        InputFilter filterLength = new InputFilter.LengthFilter(
                50);
        InputFilter charFilter = new NameCharFilter();
        etName.setFilters(new InputFilter[]{filterLength, charFilter});

        etName.setTextColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primary_text));
        etName.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 14.0F);

        // Create the save name layout.
        RelativeLayout.LayoutParams rlpSaveAndExit = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rlpSaveAndExit.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.name_divider);
        rlpSaveAndExit.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.name_divider);
        rlpSaveAndExit.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.name_divider);
        rlpSaveAndExit.bottomMargin = marginDP;

        final TextView btnSaveAndExit = new TextView(getActivity());
        btnSaveAndExit.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        btnSaveAndExit.setGravity(Gravity.CENTER);
        btnSaveAndExit.setId(AppResources.ResourceIds.save_button);
        btnSaveAndExit.setLayoutParams(rlpSaveAndExit);
        btnSaveAndExit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addFragmentTrace("|saveAndExit");

                        // The mode is read back from the button's tag, set further down, rather
                        // than from the enclosing variable. A missing or non-Integer tag falls
                        // back to 0, which is detail mode.
                        Integer dataEntryType = null;

                        if ((view != null) && (view.getTag() != null)
                                && (view.getTag() instanceof Integer)) {
                            dataEntryType = (Integer) view.getTag();
                        }

                        if (validateAndSaveName(dataEntryType == null
                                ? 0 : dataEntryType)) {
                            handleNameAction(dataEntryType == null
                                    ? 0 : dataEntryType);

                        } else {
                            // On failure only the reserved-phrase case gets a message dialog.
                            // Blank or over-length text, or a missing session object, leave the
                            // form unchanged with no pop-up.
                            if ((getActivity() != null) && (!getActivity().isFinishing())) {
                                dismissDialog();
                                if ((etName.getText().toString().toLowerCase(Locale.US).trim().
                                        contains("system template"))
                                        || (etName.getText().toString().toLowerCase(Locale.US).
                                        trim().contains("plantilla de sistema"))) {
                                    // Kept in the dialog field so that dismissDialog can close it
                                    // on the next attempt or when the fragment is torn down.
                                    dialog = new MessageDialogBuilder(getActivity(), 58).show();
                                }
                            }
                        }
                    }
                });
        btnSaveAndExit.setPadding(
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity()),
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity())
        );

        // Mode 0 appends a connector and a suffix to the base label, joined by single spaces
        // (label + " " + connector + " " + suffix). Mode 1 and any other value show the base label
        // alone.
        String sClickHereToContinue = ResourceHelper.readString(getActivity(),
                AppResources.ResourceIds2.save_label) +
                (dataEntryType == 0 ?
                        " " + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.save_label_connector) +
                                " " + ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.save_label_suffix)
                        : "");
        // This tag is what the Save click handler reads to choose between summary and detail
        // saving.
        btnSaveAndExit.setTag(dataEntryType);
        btnSaveAndExit.setText(sClickHereToContinue);

        btnSaveAndExit.setTextColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.accent));
        btnSaveAndExit.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 14.0F);
        btnSaveAndExit.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        TextView btnEdit = null;


        // Edit exists in every mode except 1, so the summary form never reaches the access-level
        // step.
        if (dataEntryType != 1) {
            // Create the edit layout.

            btnEdit = new TextView(getActivity());
            btnEdit.setGravity(Gravity.CENTER);
            btnEdit.setBackgroundColor(
                    DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
            btnEdit.setId(AppResources.ResourceIds.edit_button);

            RelativeLayout.LayoutParams rlpEditNext = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            rlpEditNext.bottomMargin = marginDP;
            rlpEditNext.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.save_divider);
            rlpEditNext.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.save_divider);
            rlpEditNext.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.save_divider);
            btnEdit.setLayoutParams(rlpEditNext);
            btnEdit.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addFragmentTrace("|editSelected");

                            // Always validates as detail mode 0. On success, the access-level
                            // chooser follows instead of handleNameAction.
                            if (validateAndSaveName(0)) {

                                showAccessLevelDialog();

                            } else {

                                if ((getActivity() != null) && (!getActivity().isFinishing())) {
                                    dismissDialog();

                                    if ((etName.getText().toString().toLowerCase(Locale.US).trim().
                                            contains("system template"))
                                            || (etName.getText().toString().toLowerCase(Locale.US).
                                            trim().contains("plantilla de sistema"))) {
                                        dialog = new MessageDialogBuilder(getActivity(), 58).show();
                                    }
                                }
                            }
                        }
                    });


            btnEdit.setTag(0);
            btnEdit.setPadding(
                    0,
                    DrawableUtils.scaleDimension(
                            5, AppConfig.getInstance().getDensity()),
                    0,
                    DrawableUtils.scaleDimension(
                            5, AppConfig.getInstance().getDensity())
            );
            btnEdit.setText(
                    ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.edit_label));
            btnEdit.setTextColor(
                    DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.accent));
            btnEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            btnEdit.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }


        // Create the cancel resume name entry layout.
        TextView btnCancel = new TextView(getActivity());
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        btnCancel.setId(AppResources.ResourceIds.cancel_button);

        RelativeLayout.LayoutParams rlpCancel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        rlpCancel.bottomMargin = marginDP;
        // Cancel sits below save_divider in mode 1, where no Edit button or edit_divider is added,
        // and below edit_divider otherwise. This matches the condition under which Edit is
        // created.
        rlpCancel.addRule(RelativeLayout.BELOW,
                (dataEntryType == 1) ? AppResources.ResourceIds.save_divider :
                        AppResources.ResourceIds.edit_divider);
        rlpCancel.addRule(RelativeLayout.ALIGN_LEFT,
                (dataEntryType == 1) ? AppResources.ResourceIds.save_divider :
                        AppResources.ResourceIds.edit_divider);
        rlpCancel.addRule(RelativeLayout.ALIGN_RIGHT,
                (dataEntryType == 1) ? AppResources.ResourceIds.save_divider :
                        AppResources.ResourceIds.edit_divider);
        btnCancel.setLayoutParams(rlpCancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addFragmentTrace("|cancelNameEntry");
                        cancelNameEntry();
                    }
                });
        btnCancel.setPadding(
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity()),
                0,
                DrawableUtils.scaleDimension(
                        5, AppConfig.getInstance().getDensity())
        );
        btnCancel.setText(
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.cancel_label));
        btnCancel.setTextColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.cancel_text));
        btnCancel.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, 14.0F);
        btnCancel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        RelativeLayout.LayoutParams rlpPopup = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Centers the form inside the outer colored container.
        rlpPopup.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Create the layout that displays the resume name entry fields
        final RelativeLayout relMain = new RelativeLayout(getActivity());
        relMain.setBackgroundColor(
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.background));
        relMain.setLayoutParams(rlpPopup);
        relMain.addView(txtHeader);
        relMain.addView(
                LayoutFactory.createPlainLayout(
                        getActivity(),
                        AppResources.ResourceIds.header_divider,
                        AppResources.ResourceIds.header_text)
        );
        relMain.addView(txtHeaderLabel);
        relMain.addView(
                LayoutFactory.createPlainLayout(
                        getActivity(),
                        AppResources.ResourceIds.message_divider,
                        AppResources.ResourceIds.message_text)
        );
        relMain.addView(etName);
        relMain.addView(
                LayoutFactory.createPlainLayout(
                        getActivity(),
                        AppResources.ResourceIds.name_divider,
                        AppResources.ResourceIds.name_input)
        );
        relMain.addView(btnSaveAndExit);
        relMain.addView(
                LayoutFactory.createPlainLayout(
                        getActivity(),
                        AppResources.ResourceIds.save_divider,
                        AppResources.ResourceIds.save_button)
        );

        // Edit and its divider are added only when the mode created them, keeping the edit_divider
        // anchor used by Cancel present exactly when it is needed.
        if (btnEdit != null) {
            relMain.addView(btnEdit);
            relMain.addView(
                    LayoutFactory.createPlainLayout(
                            getActivity(),
                            AppResources.ResourceIds.edit_divider,
                            AppResources.ResourceIds.edit_button)
            );
        }
        relMain.addView(btnCancel);

        // Outer container filled with the accent color and tagged with the same
        // "ResumeNameEntryFG" string that is passed to updateForm and isFlagSet. Its click
        // listener only writes a log line and changes no state.
        ViewGroup rl = LayoutFactory.createColoredTaggedLayout(
                getActivity(),
                DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.accent),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLogger.getInstance().log("RNEFG", "onClick --- relMain");
                    }
                },
                "ResumeNameEntryFG");

        rl.addView(relMain);

        // The container becomes the fragment's root view, which validateAndSaveName later searches
        // for name_input through getView.
        return rl;
    }
}
