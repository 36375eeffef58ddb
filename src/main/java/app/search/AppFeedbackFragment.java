/*
 * Builds a feedback screen entirely in code and handles its input. onCreateView assembles a header
 * bar, a divider, an FAQ text pane and a scrollable form whose views carry resource ids. The other
 * methods find those views again by id through getView(). onClick routes taps by view id to close,
 * FAQ toggle or submit, and sendFeedback either shows one of three alerts or hands the form values
 * to the host activity's CompositeListener. Picking the spinner entry whose text matches the
 * contact category opens an ActionDialog with a contact address. That dialog and the `resumed`
 * flag are shared state that the lifecycle callbacks clear, so the dialog only appears, and its
 * main button only acts, while the fragment is started.
 */
package app.search;

import app.api2.ServiceRequests;
import app.dialog2.ActionDialog;
import app.layout.DrawableUtils;
import app.login.BaseFragment;
import app.nav.CompositeListener;
import app.res3.AppResources;
import app.text.EmailValidator;
import app.ui2.TextListAdapter;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

/**
 * Acts as its own click listener for the header and submit button, and as the item-selected
 * listener for the category spinner, so both kinds of event arrive in the methods below.
 */
public class AppFeedbackFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {

    /**
     * True after onStart or onResume, false after onPause or onStop; showFeedbackDialog and the
     * dialog's positive button do nothing while it is false.
     */
    private boolean resumed = false;

    /**
     * Set in onAttach from the host context; receives submitted form values and the
     * isFlagSet("AppFeedbackFG") call made on close and from the dialog buttons.
     */
    private CompositeListener listener = null;

    /**
     * Button handler for the alert shown when the email is invalid but category and details are
     * present.
     */
    private static void dismissFirstWarning(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Button handler for the alert shown when email and details are valid but no category is
     * chosen.
     */
    private static void dismissSecondWarning(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Button handler for the generic incomplete-form alert that covers every other failing
     * combination.
     */
    private static void dismissThirdWarning(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * The contact dialog currently shown, if any; replaced on each showFeedbackDialog call and set
     * back to null in onPause and onStop.
     */
    private ActionDialog feedbackDialog = null;

    /**
     * Reads the email, category and details views by id, computes three validity flags, then
     * either reports exactly one problem in an AlertDialog or forwards the values to the listener.
     * Returns without doing anything when the view tree is gone.
     */
    private void sendFeedback() {
        if (getView() == null) {
            return;
        }
        Spinner spinner = (Spinner) getView().findViewById(AppResources.ResourceIds.feedbackTypeSpinner);        // Selector.
        EditText email = (EditText) getView().findViewById(AppResources.ResourceIds.feedbackEmailInput); // Email object.
        EditText details = (EditText) getView().findViewById(AppResources.ResourceIds.feedbackDetailsInput); // Details object.
        String type = "";                                          // Category of feedback.

        // Check to see if the user inputted the email, category and details.
        // Send this data out if they have.

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // Details count only when the trimmed text has at least 3 characters; for example "  ab "
        // trims to "ab", length 2, so hasDetails is false.
        boolean hasDetails = details != null && details.getText() != null && !"".equals(details.getText().toString().trim()) && details.getText().toString().trim().length() >= 3;
        // The email must be non-blank after trimming and must differ from the hint text set in
        // onCreateView. EmailValidator is then given the untrimmed text, so surrounding spaces
        // reach the validator.
        boolean hasEmail = email != null && email.getText() != null && !"".equals(email.getText().toString().trim()) && !"email@server.com".equals(email.getText().toString().trim()) && new EmailValidator().isValid(email.getText().toString());
        // Position 0 counts as no category, so the first adapter entry acts as a prompt and never
        // passes; showFeedbackDialog resets the spinner to 0.
        boolean hasType = spinner != null && spinner.getAdapter() != null && spinner.getSelectedItemPosition() > 0 && spinner.getItemAtPosition(spinner.getSelectedItemPosition()) != null;

        // Tailored alerts cover only the cases where a single field fails while the other two
        // pass; two failures, for example an empty email and short details, fall through to the
        // generic alert at the end.
        if (hasEmail == false && hasType == true && hasDetails == true) {

            alertDialogBuilder.setTitle(AppResources.ResourceIds2.feedbackInvalidEmailTitle);
            alertDialogBuilder.setMessage(AppResources.ResourceIds2.feedbackInvalidEmailMessage);
            alertDialogBuilder.setPositiveButton(AppResources.ResourceIds2.ok,
                    (dialog, id) -> dismissFirstWarning(dialog, id));
            alertDialogBuilder.show();

        } else if (hasEmail == true && hasType == false && hasDetails == true) {

            alertDialogBuilder.setTitle(AppResources.ResourceIds2.feedbackCategoryTitle);
            alertDialogBuilder.setMessage(AppResources.ResourceIds2.feedbackCategoryMissingMessage);
            alertDialogBuilder.setPositiveButton(AppResources.ResourceIds2.ok,
                    (dialog, id) -> dismissSecondWarning(dialog, id));
            alertDialogBuilder.show();

        } else if (hasEmail == true && hasDetails == true) {

            // The category sent is the toString of the selected adapter item.
            type = spinner.getItemAtPosition(spinner.getSelectedItemPosition()).toString();

            // With no listener attached, a valid form is neither sent nor reported with an alert.
            if (listener != null) {

                CheckBox share = null;

                // The share checkbox is optional; if it cannot be found, the share flag sent is
                // false.
                if (getView() != null && getView().findViewById(AppResources.ResourceIds.feedbackShareCheckbox) != null) {

                    share = (CheckBox) getView().findViewById(AppResources.ResourceIds.feedbackShareCheckbox);
                }

                addFragmentTrace("|sendAppFeedBack");

                // Email and details go out as typed, not trimmed, although validation used trimmed
                // copies.
                listener.onDetailsSaved(email.getText().toString(), type, details.getText().toString(), share != null && share.isChecked());
            }
        } else {

            // Reached for every other combination, such as email and category valid but details
            // shorter than 3 characters.
            alertDialogBuilder.setTitle(AppResources.ResourceIds2.feedbackIncompleteTitle);
            alertDialogBuilder.setMessage(AppResources.ResourceIds2.feedbackIncompleteMessage);
            alertDialogBuilder.setPositiveButton(AppResources.ResourceIds2.ok,
                    (dialog, id) -> dismissThirdWarning(dialog, id));
            alertDialogBuilder.show();
        }
    }

    /**
     * Decides on a contact address and, if one exists, shows an ActionDialog offering to open it.
     * Any dialog already showing is dismissed first, and afterwards the category spinner is reset
     * to its first entry.
     */
    private void showFeedbackDialog() {

        // Guards against being triggered by a spinner selection while paused or detached.
        if (resumed == false || getActivity() == null) {
            return;
        }

        // Fallback flag: true when the lower-cased app name contains a fixed substring or the site
        // code equals a fixed value. Locale.US keeps the lower-casing independent of the device
        // language.
        boolean isClaJdRelIss = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.appName).toLowerCase(Locale.US).contains("caljobs") || "06000000".equals(ServiceRequests.getSiteCode(getActivity()));
        String email = "";

        // A configured contact that is non-blank after trimming always wins. Otherwise the
        // resource default is used only when the fallback flag is set, and if it is not set the
        // address stays empty and no dialog appears.
        if (AppConfig.getInstance().getFeedbackContact() == null || "".equals(AppConfig.getInstance().getFeedbackContact().trim()) == true) {

            if (isClaJdRelIss) {
                email = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDefaultContact);

            }

        } else {

            email = AppConfig.getInstance().getFeedbackContact();

        }

        if (email != null && "".equals(email) == false) {

            // Prevents two contact dialogs stacking when the category is selected again while one
            // is open.
            if (feedbackDialog != null && feedbackDialog.isShowing() == true) {

                feedbackDialog.dismiss();
            }

            String header = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackContactCategory);
            // The dialog text is the contact message, a line break, then the address itself.
            String desc = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackContactMessage) + "\n" + email;
            String orientationMsg = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackContactAction);

            // The address is passed in as the dialog's value and read back with getValue() in the
            // positive handler.
            feedbackDialog = new ActionDialog(getActivity(), header, desc, orientationMsg, email);

            // Acts only if still started and attached. Otherwise the tap neither opens the link
            // nor dismisses the dialog here, though onPause and onStop dismiss it anyway.
            feedbackDialog.setButton(DialogInterface.BUTTON_POSITIVE, orientationMsg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (resumed && getActivity() != null) {

                        if (dialog instanceof ActionDialog) {

                            IntentLauncher.openSupportLink(getActivity(), ((ActionDialog) dialog).getValue(), 100);
                        }

                        dialog.dismiss();

                        if (listener != null) {

                            // Makes the same listener call that closeFeedback makes, after the
                            // link has been opened.
                            listener.isFlagSet("AppFeedbackFG");
                        }
                    }
                }
            });

            // Cancel dismisses the dialog and makes that same listener call without opening
            // anything.
            feedbackDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceHelper.readString(getContext(), AppResources.ResourceIds2.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {

                        listener.isFlagSet("AppFeedbackFG");
                    }
                }
            });

            feedbackDialog.show();

            // Moving the spinner back to position 0 leaves the contact category unselected, so
            // hasType is false again until the user picks another entry.
            if (getView() != null && getView().findViewById(AppResources.ResourceIds.feedbackTypeSpinner) != null) {

                ((Spinner) getView().findViewById(AppResources.ResourceIds.feedbackTypeSpinner)).setSelection(0);

            }
        }
    }

    /**
     * With true, fills the FAQ text view with the catalogue's intro text; with false, empties it.
     * Does nothing if the view is missing or is not a TextView.
     */
    private void setPlaceholderText(boolean state) {

        if (getView() != null && getView().findViewById(AppResources.ResourceIds.faqSuggestionsText) != null
                && getView().findViewById(AppResources.ResourceIds.faqSuggestionsText) instanceof TextView) {


            TextView placeholder = (TextView) getView().findViewById(AppResources.ResourceIds.faqSuggestionsText);

            if(placeholder != null){

                if (state) {

                    placeholder.setText(ResourceHelper.TextCatalog.getIntroText(getActivity()));

                } else {

                    placeholder.setText("");

                }
            }

        }
    }

    /**
     * Switches between the form and the FAQ text. Hiding the form scroll with GONE goes together
     * with filling the FAQ text, and showing the form first clears that text. The toggle label
     * always names the pane the next tap will show.
     */
    private void toggleFaq() {

        if (getView() != null && getView().findViewById(AppResources.ResourceIds.feedbackFormScroll) != null) {

            addFragmentTrace("|toggleFeedbackFAQ");


            // The form is visible, so it is hidden and the label changes to the "show form" text.
            if (getView().findViewById(AppResources.ResourceIds.feedbackFormScroll).getVisibility() == View.VISIBLE) {

                getView().findViewById(AppResources.ResourceIds.feedbackFormScroll).setVisibility(View.GONE);

                if (getView().findViewById(AppResources.ResourceIds.faqToggleText) != null) {

                    ((TextView) getView().findViewById(AppResources.ResourceIds.faqToggleText)).setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShowFormLabel));

                }

                // Fills the FAQ text now that the form no longer covers the area below the
                // divider.
                setPlaceholderText(true);


            } else {

                if (getView().findViewById(AppResources.ResourceIds.faqToggleText) != null) {
                    ((TextView) getView().findViewById(AppResources.ResourceIds.faqToggleText)).setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShowFaqLabel));
                }


                // Clears the FAQ text before the form becomes visible again.
                setPlaceholderText(false);

                getView().findViewById(AppResources.ResourceIds.feedbackFormScroll).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Dismisses and drops the contact dialog so it does not outlive the pause, and blocks new
     * dialogs until the fragment is started or resumed again.
     */
    @Override
    public void onPause() {

        super.onPause();

        if (feedbackDialog != null) {

            if (feedbackDialog.isShowing() == true) {
                feedbackDialog.dismiss();
            }
            feedbackDialog = null;
        }
        resumed = false;
    }

    /**
     * Re-enables showFeedbackDialog and the dialog's positive action.
     */
    @Override
    public void onResume() {

        super.onResume();
        resumed = true;
    }

    /**
     * Also sets the flag here, so a selection made after onStart but before onResume can still
     * open the dialog.
     */
    @Override
    public void onStart() {

        super.onStart();
        resumed = true;
    }

    /**
     * Repeats the onPause cleanup; if onPause already ran, feedbackDialog is null and only the
     * flag is reset.
     */
    @Override
    public void onStop() {

        super.onStop();
        if (feedbackDialog != null) {

            if (feedbackDialog.isShowing() == true) {
                feedbackDialog.dismiss();
            }
            feedbackDialog = null;
        }
        resumed = false;
    }

    /**
     * Entry point for code outside the fragment; behaves exactly like tapping a close or back
     * control.
     */
    public void requestClose() {

        closeFeedback();
    }

    /**
     * Records a trace entry and hides the keyboard, then notifies the listener; with no listener,
     * only the first two steps happen.
     */
    protected void closeFeedback() {

        addFragmentTrace("|closeAppFeedback");

        hideKeyboard();

        if (listener != null) {

            listener.isFlagSet("AppFeedbackFG");
        }
    }

    /**
     * The cast throws ClassCastException unless the host context implements CompositeListener, so
     * every host activity must implement it.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        listener = (CompositeListener) context;
    }

    /**
     * Four ids (close text, back button, close image, back icon) all close the screen. The FAQ
     * toggle reaches here only when onCreateView registered it, which needs the use_faq argument.
     */
    @Override
    public void onClick(View view) {

        if (view == null ) {
            return;
        }

        if (view.getId() == AppResources.ResourceIds.closeText || view.getId() == AppResources.ResourceIds.backButton || view.getId() == AppResources.ResourceIds.closeImage || view.getId() == AppResources.ResourceIds.backIcon) {

            closeFeedback();

        } else if (view.getId() == AppResources.ResourceIds.faqToggleText) {

            toggleFaq();

        } else if (view.getId() == AppResources.ResourceIds.submitFeedbackButton) {

            sendFeedback();
        }
    }

    /**
     * Opens the contact dialog only when the spinner's adapter is a TextListAdapter and the chosen
     * item is a non-blank String equal, ignoring case, to the contact category label. Any other
     * entry is just remembered by the spinner for sendFeedback.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        if (adapterView != null && adapterView.getAdapter() != null && adapterView.getAdapter() instanceof TextListAdapter) {

            TextListAdapter adapter = (TextListAdapter) adapterView.getAdapter();

            if (adapter.getItem(position) != null && adapter.getItem(position) instanceof String) {

                String selection = (String) adapter.getItem(position);

                if (selection != null && !"".equals(selection.trim()) && selection.equalsIgnoreCase(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackContactCategory))) {

                    showFeedbackDialog();

                }
            }
        }
    }

    /**
     * Clearing the selection needs no action; sendFeedback reads the position directly.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds the whole view tree in code. Ids are assigned so that RelativeLayout BELOW and ALIGN
     * rules can refer to sibling views, and so that sendFeedback, toggleFaq and showFeedbackDialog
     * can find views later with findViewById.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        boolean useFaq = false;
        // A missing arguments bundle or a missing or false "use_faq" key leaves the FAQ toggle
        // disabled.
        if (getArguments() != null && getArguments().getBoolean("use_faq")) {

            useFaq = true;
        }

        // Sizes here are density-scaled; this 10-unit margin is reused as the bottom margin of
        // several form rows.
        int defaultMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        if (getActivity() != null && getActivity().getWindow() != null) {
            // Keeps the soft keyboard hidden when the screen opens, even though the email field is
            // an EditText.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        View title = LayoutFactory.createCenteredText(getActivity(), 0, DrawableUtils.getDefaultColor(getActivity()), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackTitle), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));

        title.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));

        title.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackCategoryTitle));

        RelativeLayout.LayoutParams faqEnableBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        faqEnableBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        faqEnableBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);


        TextView faqBtn = new TextView(getActivity());
        faqBtn.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        faqBtn.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackFaqDescription));
        // This id is what onClick and toggleFaq look for, so it must stay unique within this tree.
        faqBtn.setId(AppResources.ResourceIds.faqToggleText);
        faqBtn.setLayoutParams(faqEnableBtnParams);

        // The click listener is attached only with use_faq, so the toggle cannot work otherwise.
        if (useFaq == true) {
            faqBtn.setOnClickListener(this);
        }

        faqBtn.setPadding(0, 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0);
        faqBtn.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShowFaqLabel));
        faqBtn.setTextColor(DrawableUtils.getDefaultColor(getActivity()));
        faqBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);

        // INVISIBLE rather than GONE keeps the button's space in the header bar.
        if (useFaq == false) {
            faqBtn.setVisibility(View.INVISIBLE);
        }

        // The bar's id is the one the divider created further down is positioned against.
        ViewGroup subheaderBar = LayoutFactory.createBarLayout(getActivity(), AppResources.ResourceIds.feedbackHeaderBar, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground), LayoutFactory.getViewHeight(getActivity(), AppResources.ResourceIds.headerHeightSource), View.NO_ID);
        subheaderBar.addView(title);
        subheaderBar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.closeLabel), this));
        subheaderBar.addView(faqBtn);

        // FAQ Suggestions

        int padding = DrawableUtils.scaleDimension(15, AppConfig.getInstance().getDensity());
        int spaceFromSide = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());

        TextView faqSuggestions = new TextView(getActivity());
        faqSuggestions.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        faqSuggestions.setContentDescription("");
        // Starts empty; setPlaceholderText fills it when toggleFaq hides the form.
        faqSuggestions.setId(AppResources.ResourceIds.faqSuggestionsText);
        faqSuggestions.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        faqSuggestions.setPadding(spaceFromSide, padding, spaceFromSide, padding);
        faqSuggestions.setText("");
        faqSuggestions.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

        int spaceFromHeader = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams faqScrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        faqScrollParams.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        // Both scroll panes are positioned below the divider view created at the end of this
        // method.
        faqScrollParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.headerDivider);

        ScrollView faqScrollView = new ScrollView(getActivity());
        faqScrollView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        faqScrollView.setLayoutParams(faqScrollParams);
        faqScrollView.setPadding(spaceFromHeader, spaceFromHeader, spaceFromHeader, spaceFromHeader);
        faqScrollView.addView(faqSuggestions);


        // Form

        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollLayoutParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.headerDivider);

        ScrollView feedbackScrollView = new ScrollView(getActivity());
        feedbackScrollView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        // toggleFaq shows and hides this pane through its id.
        feedbackScrollView.setId(AppResources.ResourceIds.feedbackFormScroll);
        feedbackScrollView.setLayoutParams(scrollLayoutParams);

        // Used as the form layout's top and bottom padding.
        int feedbackContentWidthMax = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        int feedbackContentMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        //emailLabel
        String emailLabelText = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackEmailLabel) + ":";
        int emailLabelPadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        int emailLabelSidePadding = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams emailLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailLabelParams.topMargin = DrawableUtils.scaleDimension(50, AppConfig.getInstance().getDensity());
        emailLabelParams.bottomMargin = defaultMargin;

        TextView emailFeedbackLabel = new TextView(getActivity());
        emailFeedbackLabel.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        emailFeedbackLabel.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackEmailDescription));
        emailFeedbackLabel.setId(AppResources.ResourceIds.feedbackEmailLabel);
        emailFeedbackLabel.setLayoutParams(emailLabelParams);
        emailFeedbackLabel.setPadding(emailLabelSidePadding, emailLabelPadding, emailLabelSidePadding, emailLabelPadding);
        emailFeedbackLabel.setText(emailLabelText);
        emailFeedbackLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

        //email box
        RelativeLayout.LayoutParams emailContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailContentParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackEmailLabel);
        emailContentParams.bottomMargin = defaultMargin;

        EditText emailFeedback = new EditText(getActivity());
        // sendFeedback rejects an email equal to this exact text, so the hint and that check must
        // change together.
        emailFeedback.setHint("email@server.com");
        // sendFeedback finds the email field through this id.
        emailFeedback.setId(AppResources.ResourceIds.feedbackEmailInput);
        emailFeedback.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        emailFeedback.setLayoutParams(emailContentParams);
        emailFeedback.setLines(1);
        emailFeedback.setMaxLines(1);
        emailFeedback.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));

        // Category Label
        String categoryText = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackCategoryLabel) + ":";

        RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        typeParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackEmailInput);
        typeParams.bottomMargin = defaultMargin;

        TextView type = new TextView(getActivity());
        type.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        type.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackCategoryTitle));
        type.setId(AppResources.ResourceIds.feedbackTypeLabel);
        type.setLayoutParams(typeParams);
        type.setPadding(0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        type.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        type.setText(categoryText);

        // Category spinner.

        String caljdRel = "";

        // Same contact rule as showFeedbackDialog, except that the name read here comes from the
        // display-name resource rather than the app-name resource.
        boolean isClaJdRelIss = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.appDisplayName).toLowerCase(Locale.US).contains("caljobs") || "06000000".equals(ServiceRequests.getSiteCode(getActivity()));

        // Contact lookup; the result is not used in this view.
        if (AppConfig.getInstance().getFeedbackContact() == null || "".equals(AppConfig.getInstance().getFeedbackContact().trim()) == true) {

            if (isClaJdRelIss == true) {
                caljdRel = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDefaultContact);
            }
        } else {
            caljdRel = AppConfig.getInstance().getFeedbackContact();
        }

        Spinner filterOptions = new Spinner(getActivity());

        filterOptions.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));

        if (filterOptions.getBackground() != null) {
            DrawableUtils.applyColorFilter(filterOptions.getBackground(), DrawableUtils.getDefaultColor(getActivity()), 0);
        }

        // sendFeedback reads this spinner by id and showFeedbackDialog resets it by id.
        filterOptions.setId(AppResources.ResourceIds.feedbackTypeSpinner);
        filterOptions.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // Using a TextListAdapter is what lets onItemSelected pass its instanceof check; entry 0
        // of these options is treated as "no category".
        filterOptions.setAdapter(new TextListAdapter(getActivity(), ResourceHelper.TextCatalog.getFilterOptions(getActivity())));
        filterOptions.setOnItemSelectedListener(this);

        int selectorBorderVertical = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        int selectorBorderHorizontal = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());

        RelativeLayout selectorLayout = new RelativeLayout(getActivity());
        selectorLayout.setPadding(selectorBorderHorizontal, selectorBorderVertical, selectorBorderHorizontal, selectorBorderVertical);
        // The details label is positioned below this container's id.
        selectorLayout.setId(AppResources.ResourceIds.feedbackTypeContainer);
        selectorLayout.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));

        RelativeLayout.LayoutParams selectorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        selectorParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackTypeLabel);
        selectorParams.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        selectorLayout.setLayoutParams(selectorParams);
        selectorLayout.addView(filterOptions);

        // Details.

        String detailsLabel = ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDetailsDescription);
        int detailsLabelPaddingVert = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        TextView detailsLabelView = new TextView(getActivity());
        detailsLabelView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        detailsLabelView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDetailsDescription));
        detailsLabelView.setHint(detailsLabel);
        detailsLabelView.setId(AppResources.ResourceIds.feedbackDetailsLabel);
        detailsLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        detailsLabelView.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDetailsLabel) + ":");
        detailsLabelView.setPadding(0, detailsLabelPaddingVert, 0, detailsLabelPaddingVert);

        RelativeLayout.LayoutParams detailsLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailsLabelParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackTypeContainer);
        detailsLabelParams.bottomMargin = defaultMargin;
        detailsLabelView.setLayoutParams(detailsLabelParams);

        //details box
        EditText detailsInputView = new EditText(getActivity());
        detailsInputView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackDetailsDescription));
        detailsInputView.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // sendFeedback reads the details text through this id.
        detailsInputView.setId(AppResources.ResourceIds.feedbackDetailsInput);
        detailsInputView.setSingleLine(false);
        detailsInputView.setLines(5);
        detailsInputView.setMaxEms(25);
        detailsInputView.setGravity(Gravity.TOP);
        detailsInputView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        detailsInputView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        //details container
        int detailsBorderPadding = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());

        // The container's 2-unit padding in the default colour surrounds an input with the primary
        // background, which draws a frame around the details box.
        LinearLayout detailsLayout = new LinearLayout(getActivity());
        detailsLayout.setId(AppResources.ResourceIds.feedbackDetailsContainer);
        detailsLayout.setOrientation(LinearLayout.VERTICAL);
        detailsLayout.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));
        detailsLayout.setPadding(detailsBorderPadding,detailsBorderPadding,detailsBorderPadding,detailsBorderPadding);

        RelativeLayout.LayoutParams detailsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        detailsLayoutParams.bottomMargin = defaultMargin;
        detailsLayoutParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackDetailsLabel);

        detailsLayout.setLayoutParams(detailsLayoutParams);
        detailsLayout.addView(detailsInputView);

        //share check box
        CheckBox shareView = new CheckBox(getActivity());
        // sendFeedback looks up this id to read the share choice, defaulting to false if it is
        // absent.
        shareView.setId(AppResources.ResourceIds.feedbackShareCheckbox);
        final RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackDetailsContainer);
        shareParams.addRule(RelativeLayout.ALIGN_LEFT, AppResources.ResourceIds.feedbackDetailsContainer);

        shareView.setLayoutParams(shareParams);
        shareView.setGravity(Gravity.CENTER_VERTICAL);
        shareView.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShareLabel));

        int shareLabelPaddingVert = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams shareLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        shareLabelParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackDetailsContainer);
        // The label sits right of the checkbox and matches its top and bottom, so with centred
        // gravity the text lines up with the box.
        shareLabelParams.addRule(RelativeLayout.RIGHT_OF, AppResources.ResourceIds.feedbackShareCheckbox);
        shareLabelParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.ResourceIds.feedbackShareCheckbox);
        shareLabelParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.ResourceIds.feedbackShareCheckbox);

        TextView shareLabel = new TextView(getActivity());
        shareLabel.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        shareLabel.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShareLabel));
        shareLabel.setPadding(0, shareLabelPaddingVert, 0, shareLabelPaddingVert);
        shareLabel.setId(AppResources.ResourceIds.feedbackShareLabel);
        shareLabel.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackShareLabel));
        shareLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        shareLabel.setGravity(Gravity.CENTER_VERTICAL);
        shareLabel.setLayoutParams(shareLabelParams);

        //Submit button
        int submitBtnPaddingVert = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        int submitBtnPaddingHorz = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams submitBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed on the same row as the checkbox, but aligned to the right edge of the details
        // container.
        submitBtnParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.feedbackDetailsContainer);
        submitBtnParams.addRule(RelativeLayout.ALIGN_RIGHT, AppResources.ResourceIds.feedbackDetailsContainer);
        submitBtnParams.addRule(RelativeLayout.ALIGN_END, AppResources.ResourceIds.feedbackDetailsContainer);

        Button submitBtn = new Button(getActivity());
        submitBtn.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackSubmitDescription));
        submitBtn.setId(AppResources.ResourceIds.submitFeedbackButton);
        submitBtn.setPadding(submitBtnPaddingHorz, submitBtnPaddingVert, submitBtnPaddingHorz, submitBtnPaddingVert);
        submitBtn.setText(ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.feedbackSubmitLabel));
        submitBtn.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));
        submitBtn.setTextColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground));
        submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        submitBtn.setLayoutParams(submitBtnParams);
        // Taps reach onClick, which matches this id and calls sendFeedback.
        submitBtn.setOnClickListener(this);

        // Rows stack by BELOW rules in this order: email label, email input, category label,
        // spinner container, details label, details container, then checkbox, share label and
        // submit button on one row. The referenced views must be in this same layout for those
        // rules to resolve.
        RelativeLayout feedbackLayout = LayoutFactory.createBorderedLayout(getActivity(), AppResources.ResourceIds.feedbackFormLayout, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        feedbackLayout.setPadding(feedbackContentMargin, feedbackContentWidthMax, feedbackContentMargin, feedbackContentWidthMax);
        feedbackLayout.addView(emailFeedbackLabel);
        feedbackLayout.addView(emailFeedback);
        feedbackLayout.addView(type);
        feedbackLayout.addView(selectorLayout);
        feedbackLayout.addView(detailsLabelView);
        feedbackLayout.addView(detailsLayout);
        feedbackLayout.addView(shareView);
        feedbackLayout.addView(shareLabel);
        feedbackLayout.addView(submitBtn);

        feedbackScrollView.addView(feedbackLayout);

        // Body and header.

        ViewGroup headerFragment = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.primaryBackground), this, "AppFeedbackFG");

        int headerBorderHorz = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());

        // The divider gets the headerDivider id that both scroll panes sit below, and it is
        // positioned using the header bar's id.
        View vertical = LayoutFactory.createLayoutWithParams(getActivity(), AppResources.ResourceIds.headerDivider, AppResources.ResourceIds.feedbackHeaderBar, DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.divider), headerBorderHorz, RelativeLayout.LayoutParams.MATCH_PARENT, null, false);

        // The FAQ pane is added before the form pane; both occupy the area below the divider, and
        // toggleFaq decides which one the user sees.
        headerFragment.addView(subheaderBar);
        headerFragment.addView(vertical);
        headerFragment.addView(faqScrollView);
        headerFragment.addView(feedbackScrollView);


        return headerFragment;
    }
}
