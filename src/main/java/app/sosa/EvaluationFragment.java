/*
 * Edits one employment history record on a form-style list. onCreateView picks the record: a copy
 * of the stored entry whose id matches the "INFO" argument, or otherwise ProfileManager's entry
 * stub. The record's fields then fill a FormRecordAdapter. Row taps pass the field index to the
 * listener through saveRecord, addEntry or removeEntry. Chosen answers return through updateInput,
 * which applies them to the record and rebuilds the list. Next runs evaluate, which copies the
 * list values into the record and validates them. A valid record is added or edited in
 * ProfileManager and 19 is reported to host3; otherwise the errors are shown through the listener.
 * Back asks for confirmation in dialog3 and saves nothing.
 */
package app.sosa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.dialog2.MessageDialogBuilder;
import app.employment.ApplicationForm;
import app.employment.EmploymentRecord;
import app.fields.EmploymentField;
import app.fields.FormField;
import app.form.FormRecordAdapter;
import app.layout.DrawableUtils;
import app.option.AnswerItem;
import app.profile2.FormValidator;
import app.profile2.ProfileManager;
import app.res3.AppResources;
import app.text.TextChecks;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Fragment for entering an employment history record.
 */
public class EvaluationFragment extends BaseSosaFragment implements
        android.view.View.OnClickListener {
    /**
     * Holds the last discard dialog shown, so it can be dismissed before another is built and when
     * the view is destroyed.
     */
    private AlertDialog dialog3 = null;
    /**
     * Record being edited; it is filled in onCreateView and written to ProfileManager only by
     * evaluate.
     */
    private EmploymentRecord history = null;

    /**
     * Copies the list values into history, validates them and either saves the record and closes
     * the page or shows the validation errors.
     */
    private void evaluate() {
        DebugLogger.getInstance().log("SEE_FG", "evaluate --- START");
        if (getView() == null || getView().findViewById(AppResources.ResourceIds.employmentEntryList) == null) {
            return;
        }

        // Get the list of employment history info.
        ListView lv =
                getView().findViewById(AppResources.ResourceIds.employmentEntryList);

        if (lv.getAdapter() != null && lv.getAdapter() instanceof FormRecordAdapter) {
            SparseArray<String> fieldValues =
                    ((FormRecordAdapter) lv.getAdapter()).getValues();

            if (fieldValues != null) {
                // Values are read by fixed field keys, so changing a key in EmploymentField means
                // changing it here as well.
                String jobTitle = fieldValues.get(2, "");
                String employerName = fieldValues.get(4, "");
                String address = fieldValues.get(5, "");
                String city = fieldValues.get(6, "");
                String state = fieldValues.get(7, "");
                String zip = fieldValues.get(8, "");
                String phone = fieldValues.get(9, "");
                String phone_ext = fieldValues.get(10, "");
                String supervisorName = fieldValues.get(12, "");
                String supervisorTitle = fieldValues.get(13, "");
                String supervisorPhone = fieldValues.get(14, "");
                String employerState = fieldValues.get(15, "");
                String employmentType = fieldValues.get(17, "");
                String employmentRole = fieldValues.get(18, "");
                String hoursPerWeek = fieldValues.get(19, "");
                String beginDate = fieldValues.get(20, "");
                String endDate = fieldValues.get(21, "");
                String beginSalary = fieldValues.get(22, "");
                String isPartTime = fieldValues.get(23, "");
                String numSubOrdinates = fieldValues.get(24, "");
                String desc = fieldValues.get(27, "");
                String leaveReason = fieldValues.get(26, "");

                // Falls back to ProfileManager's stub entry when onCreateView never set a record.
                if (history == null) {
                    history =
                            ProfileManager.getInstance().getEmploymentEntry();
                }

                // get(key, "") swaps in "" only for an absent key; a key stored with null still
                // returns null, so each value is guarded before it is set.
                history.setJobTitle(jobTitle == null ? "" : jobTitle);
                history.setEmployerName(employerName == null ? "" : employerName);
                history.setMailingAddress(address == null ? "" : address);
                history.setCity(city == null ? "" : city);
                history.setState(state == null ? "" : state);
                // The state value fills both the proper name and, through findStateAbbr, the
                // abbreviation.
                history.setStateProperName(state == null ? "" : state);
                history.setStateAbbrev(ResourceHelper.StateLookup.findStateAbbr(getActivity(), state));
                history.setZip((zip == null ? "" : zip));
                history.setPhone(phone == null ? "" : phone);
                history.setPhoneExt(phone_ext == null ? "" : phone_ext);
                history.setSupervisorName(supervisorName == null ? "" : supervisorName);
                history.setSupervisorTitle(supervisorTitle == null ? "" : supervisorTitle);
                history.setSupervisorPhone(supervisorPhone == null ? "" : supervisorPhone);
                history.setStateName(employerState == null ? "" : employerState);
                // Choice answers go through updateOptionsWithFlag under keys 62, 61 and 60, with
                // the chosen value as the second AnswerItem argument.
                history.updateOptionsWithFlag(62, new AnswerItem("", employmentType), true);
                history.updateOptionsWithFlag(61, new AnswerItem("", employmentRole), true);
                history.setHoursPerWeek(hoursPerWeek == null ? "" : hoursPerWeek);
                history.setStartDate(beginDate == null ? "" : beginDate);
                history.setLeaveDate(endDate == null ? "" : endDate);
                history.setFinalSalary(beginSalary == null ? "" : beginSalary);
                history.updateOptionsWithFlag(60, new AnswerItem("", isPartTime), true);
                // Surrounding spaces are trimmed, so " 3 " stores 3, while "three", "" or null
                // store 0.
                if (numSubOrdinates != null && TextChecks.isNumeric(numSubOrdinates.trim())) {
                    history.setNumEmployeesSupervised(Integer.valueOf(numSubOrdinates.trim()));
                } else {
                    history.setNumEmployeesSupervised(0);
                }

                history.setJobExperience(desc == null ? "" : desc);
                history.setReasonForLeaving((leaveReason == null ? "" : leaveReason));
            }
        }

        // history is still null only when no values were read and no record was ever set; then the
        // page closes without validating.
        if (history != null) {
            DebugLogger.getInstance().log("SEE_FG", "evaluate ---- history:" + history.toString());

            // buildLeaveErrors returns the error text, and text that is empty after trimming means
            // the record passed.
            String errorMessage = FormValidator.buildLeaveErrors(getActivity(), history, true);
            if ("".equals(errorMessage.trim())) {
                // Save the current employment record in the cache
                if (history.getId() == null || "".equals(history.getId().trim())) {
                    history.setId(String.valueOf(
                            (int) System.currentTimeMillis()));
                    ProfileManager.getInstance().addEntry(history);
                } else {
                    // Update existing employment record
                    ProfileManager.getInstance().editEntry(history);
                }

                // 19 is reported only after the record has been written to ProfileManager.
                if (host3 != null) {
                    host3.onCountSet(EvaluationFragment.class.getName(),
                            19);
                }
            } else {
                // Display next page button error popup message

                if (listener != null) {
                    // The message is HTML: the bolded errors heading, two line breaks, then the
                    // validator's text.
                    listener.setStatus(ResourceHelper.readString(getActivity(),
                            AppResources.ResourceIds2.errorTitle),
                            "<b>" +
                                    ResourceHelper.readString(getActivity(),
                                            AppResources.ResourceIds2.employmentEntryErrors) +
                                    "</b><br><br>" +
                                    errorMessage);
                }
            }
        } else {
            // Pop back to previous page

            if (host3 != null) {
                host3.onCountSet(EvaluationFragment.class.getName(),
                        19);
            }
        }
    }

    /**
     * Rebuilds the list from history after a change, loading the stub first if needed so
     * EmploymentField always receives a record.
     */
    private void refreshAdapter() {
        if (history == null) {
            history = ProfileManager.getInstance().getEmploymentEntry();
        }

        if (getView() == null || getView().findViewById(AppResources.ResourceIds.employmentEntryList) == null) {
            return;
        }

        // Get list view
        ListView lv =
                getView().findViewById(AppResources.ResourceIds.employmentEntryList);
        DebugLogger.getInstance().log("SEEmp_FG", "getRecord --- START");
        // The cached values reach an adapter only when a new one is created; an existing adapter
        // gets only the new field list through setRecords(true, list).
        SparseArray<String> fields = EmploymentField.toCacheArray(getActivity(), history);
        ArrayList<FormField> list = EmploymentField
                .buildFields(getActivity(), history);

        // Logs every field and changes nothing.
        if (list.size() > 0) {
            for (FormField field : list) {
                DebugLogger.getInstance().log("SEH_FG", "setAdapterDataSet --- field data:" + (field != null ? field.toString() : ""));
            }
        }

        if (lv.getAdapter() != null && lv.getAdapter() instanceof FormRecordAdapter) {

            // Refresh / re-use existing adapter
            ((FormRecordAdapter) lv.getAdapter()).setRecords(true, list);
        } else {
            FormRecordAdapter adapter = new FormRecordAdapter(getActivity(), list, fields);
            lv.setAdapter(adapter);
        }
    }

    /**
     * Lets the anonymous item listener in onCreateView reach the private sendEntry on a given
     * instance.
     */
    static void sendEntryFor(EvaluationFragment instance,
                             int kv_id, int viewId, int value) {
        instance.sendEntry(kv_id, viewId, value);
    }

    /**
     * Sends a record request to the listener with the current state field's value attached, so the
     * chosen option can depend on it.
     */
    private void sendEntry(int kv_id,
                           int viewId, int value) {
        if (getView() == null || getView().findViewById(AppResources.ResourceIds.employmentEntryList) == null) {
            return;
        }

        // Get list view
        ListView lv =
                getView().findViewById(AppResources.ResourceIds.employmentEntryList);

        String state = null;

        // Takes the value of the field with view id 7, if the list has one.
        if (lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {
            // Every item is scanned with no break, so if several fields have view id 7 the last
            // one wins; with none, state stays null.
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (lv.getAdapter().getItem(i) != null && lv.getAdapter().getItem(i) instanceof EmploymentField) {

                    FormField field = (EmploymentField)
                            lv.getAdapter().getItem(i);

                    if (field.getViewId() == 7) {
                        state = field.getData();
                    }
                }
            }
        }

        // The code 27, the caller's value, the field index, the view id and the state are passed
        // on exactly as given.
        if (listener != null) {
            listener.saveRecord(EvaluationFragment.class.getName(),
                    27,
                    value,
                    kv_id,
                    viewId,
                    state);
        }
    }

    /**
     * Dismissing here keeps the confirmation dialog from outliving its view.
     */
    @Override
    public void onDestroyView() {
        if (dialog3 != null) {
            dialog3.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * Asks before discarding; nothing is saved on this path, whichever button is pressed.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();

        // A dialog that is still open is dismissed first, so repeated back presses never stack
        // confirmations.
        if (dialog3 != null) {
            dialog3.dismiss();
        }

        AlertDialog.Builder b = new MessageDialogBuilder(getActivity(),
                -1,
                false);
        b.setTitle(ResourceHelper.readString(getActivity(),
                AppResources.ResourceIds2.discardEntryTitle));
        b.setMessage(ResourceHelper.readString(getActivity(),
                AppResources.ResourceIds2.discardEntryMessage));
        b.setPositiveButton(
                ResourceHelper.readString(getActivity(), AppResources.ResourceIds2.positiveLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        // Confirming reports 19 to host3 without calling evaluate, so the edits
                        // are dropped.
                        if (host3 != null) {
                            host3.onCountSet(EvaluationFragment.class.getName(),
                                    19);
                        }

                    }
                });
        b.setNegativeButton(ResourceHelper.readString(getActivity(),
                AppResources.ResourceIds2.negativeLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });

        dialog3 = b.show();
    }

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }

        // Close, cancel and the other back id all open the same discard confirmation as the
        // hardware key.
        if (v.getId() == AppResources.ResourceIds.closeButton ||
                v.getId() == AppResources.ResourceIds.resId2131296812 ||
                v.getId() == AppResources.ResourceIds.cancelButton) {

            onHardwareBack();
        } else if (v.getId() == AppResources.ResourceIds.nextButton) {

            evaluate();
        }
    }

    /**
     * Applies a chosen answer to history and refreshes the list; it does nothing for a null option
     * or a null record.
     */
    public void updateInput(final int requestId,
                            final AnswerItem byOption) {
        DebugLogger.getInstance().log("SEE_FG", "updateInput --- START --- inputType:" + requestId + ", option:" + (byOption != null ? byOption.toString() : "") + ", history:" + (history != null ? history.toString() : ""));
        if (byOption == null) {
            return;
        }

        if (history != null) {
            // The list is rebuilt whether or not applyInput reports a change; bUpdate is only
            // logged.
            final boolean bUpdate = history.applyInput(requestId, byOption);
            DebugLogger.getInstance().log("SEE_FG", "updateInput --- update history, bUpdate:" + bUpdate);
            refreshAdapter();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The "VIEW_HEIGHT" argument becomes the bar's progress value, and 0 is used without
        // arguments.
        int progress = 0;

        if (getArguments() != null) {
            final Bundle args = getArguments();
            progress = args.getInt("VIEW_HEIGHT");
        }

        RelativeLayout.LayoutParams posParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        posParams.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        posParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);

        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setId(AppResources.ResourceIds.titleText);
        tv.setLayoutParams(posParams);
        tv.setText(ResourceHelper.readString(getActivity(),
                AppResources.ResourceIds2.employmentEntryTitle));
        tv.setTextColor(DrawableUtils.getColorCompat(getActivity(),
                AppResources.ColorIds.titleTextColor));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        // Creates the main action bar view
        final ViewGroup menu =
                LayoutFactory.createBarLayout(getActivity(),
                        AppResources.ResourceIds.actionBar,
                        DrawableUtils.getColorCompat(getActivity(),
                                AppResources.ColorIds.backgroundColor),
                        progress,
                        View.NO_ID);


        menu.addView(LayoutFactory.createListItemRow(getActivity(),
                ResourceHelper.readString(getActivity(),
                        AppResources.ResourceIds2.employmentEntryBack),
                this));
        menu.addView(tv);
        menu.addView(LayoutFactory.createRightText(getActivity(),
                ResourceHelper.readString(getActivity(),
                        AppResources.ResourceIds2.nextLabel),
                this));

        /*
         * Creates the employment history list and layout
         */
        String empID = null;
        if (getArguments() != null) {
            // A missing "INFO" key yields "", which the check below treats like no id, so a stub
            // record is edited.
            empID = getArguments().getString("INFO", "");
        }

        // Get application profile data
        ApplicationForm info = ProfileManager.getInstance().getDetail2();
        if (empID != null && !"".equals(empID.trim()) && info != null &&
                info.getEmpHistory() != null && info.getEmpHistory().size() > 0) {
            for (EmploymentRecord r : info.getEmpHistory()) {
                // The stored id and empID are both lower-cased and trimmed, so the match ignores
                // case.
                if (r != null && r.getId() != null &&
                        !"".equals(r.getId().trim()) &&
                        (r.getId().toLowerCase().trim().equals(empID.toLowerCase().trim()))) {

                    // The first matching entry is used; later entries with the same id are never
                    // looked at.
                    this.history = r.copy();
                    break;
                }
            }
        }

        // With no match, no arguments or an empty history, the stub from ProfileManager is edited,
        // and evaluate later adds it as a new record.
        if (this.history == null) {
            DebugLogger.getInstance().log("SEE_FG", "onCreate --- get stub emp entry record");
            this.history = ProfileManager.getInstance().getEmploymentEntry();
        }
        DebugLogger.getInstance().log("SEE_FG", "onCreate --- history:" + history.toString());
        ArrayList<FormField> fields = EmploymentField
                .buildFields(getActivity(), this.history);
        SparseArray<String> cache = EmploymentField.toCacheArray(getActivity(), this.history);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Unlike the education page, this list has no progress bar and sits directly below the
        // divider.
        listParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.actionBarDivider);

        final ListView lv = new ListView(getActivity());
        lv.setId(AppResources.ResourceIds.employmentEntryList);
        lv.setLayoutParams(listParams);
        FormRecordAdapter adapter = new FormRecordAdapter(getActivity(), fields, cache);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                DebugLogger.getInstance().log("SEE_FG", "onItemClick --- START");
                if (parent == null || parent.getItemAtPosition(position) == null) {
                    return;
                } else if (!(parent.getItemAtPosition(position) instanceof EmploymentField)) {

                    return;
                }

                // Extracts field object
                EmploymentField field = (EmploymentField)
                        parent.getItemAtPosition(position);

                // Which list item is checked?
                switch (field.getViewId()) {
                    // Every branch passes code 27 and the field's index; view ids 6 and 8 go
                    // through sendEntry with values 11 and 13 and the current state.
                    case 6:
                        sendEntryFor(EvaluationFragment.this, field.getIndex(), field.getViewId(), 11);
                        break;
                    // View id 7 sends value 10 with the fixed state "US" rather than a value read
                    // from the list.
                    case 7:
                        if (listener != null) {
                            listener.saveRecord(EvaluationFragment.class.getName(),
                                    27,
                                    10,
                                    field.getIndex(),
                                    field.getViewId(),
                                    "US");
                        }
                        break;
                    case 8:
                        sendEntryFor(EvaluationFragment.this, field.getIndex(), field.getViewId(), 13);
                        break;
                    // View ids 17, 18 and 23 ask the listener to add an entry, while 20 and 21 ask
                    // it to remove one.
                    case 17:
                        if (listener != null) {
                            listener.addEntry(EvaluationFragment.class.getName(),
                                    27,
                                    field.getIndex());
                        }
                        break;
                    case 18:
                        if (listener != null) {
                            listener.addEntry(EvaluationFragment.class.getName(),
                                    27,
                                    field.getIndex());
                        }
                        break;
                    case 20:
                        if (listener != null) {
                            listener.removeEntry(EvaluationFragment.class.getName(),
                                    27,
                                    field.getIndex());
                        }
                        break;
                    case 21:
                        if (listener != null) {
                            listener.removeEntry(EvaluationFragment.class.getName(),
                                    27,
                                    field.getIndex());
                        }
                        break;
                    case 23:
                        if (listener != null) {
                            listener.addEntry(EvaluationFragment.class.getName(),
                                    27,
                                    field.getIndex());
                        }
                        break;
                    default:
                        /* Default is do nothing */
                        break;
                }
            }
        });

        // Together these let views inside the rows take focus, so fields in a row can be edited
        // directly.
        lv.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
        lv.setItemsCanFocus(true);

        final ViewGroup wrapper = LayoutFactory.createColoredTaggedLayout(getActivity(),
                DrawableUtils.getColorCompat(getActivity(),
                        AppResources.ColorIds.backgroundColor),
                this,
                "SosaEmpEntryFG");

        // The divider is added between the bar and the list, since the list's BELOW rule needs a
        // sibling with id actionBarDivider.
        wrapper.addView(menu);
        wrapper.addView(LayoutFactory.createPlainLayout(getActivity(),
                AppResources.ResourceIds.actionBarDivider, AppResources.ResourceIds.actionBar));
        wrapper.addView(lv);

        return wrapper;
    }
}
