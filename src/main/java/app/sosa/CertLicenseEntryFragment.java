/*
 * Edits one certificate or license record in a form list and stores it in the profile.
 * onCreateView picks the application-form entry whose id matches the INFO argument, or a stub from
 * ProfileManager, and fills a ListView with a CertLicenseFormAdapter built from CacheFields. Taps
 * on option rows go through notifyOptionSelected and sendSelection to the listener, and the chosen
 * answer comes back through updateInput, which changes certRecord and rebuilds the list with
 * refreshEntries. The save button runs saveCertLicense, which copies typed and row text into
 * certRecord, validates the issued date, and then edits or adds the entry. Back asks for
 * confirmation and does not save.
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
import app.employment.CertificateInfo;
import app.fields.CacheFields;
import app.fields.FormField;
import app.form.CertLicenseFormAdapter;
import app.layout.DrawableUtils;
import app.option.AnswerItem;
import app.profile2.FormValidator;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.ui3.ListViewText;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class CertLicenseEntryFragment extends BaseSosaFragment
        implements View.OnClickListener {

    /**
     * Stays null until onCreateView, refreshEntries or saveCertLicense fills it, each from a matching list
     * entry or from ProfileManager.getCertEntry().
     */
    private CertificateInfo certRecord = null;

    /**
     * Reads the adapter's inputs and the rows' shown text into certRecord, validates it, then
     * saves it. Nothing happens unless the ListView is in the current view. If the adapter is
     * another type or returns a null input map, certRecord keeps its earlier values, and it is
     * still validated and saved when it is not null.
     */
    private void saveCertLicense() {
        int listId = ResourceIds.resId2131296719;
        if (getView() != null && getView().findViewById(listId) != null) {

            String certName = null;
            String certIssuerName = null;
            String certState = null;
            String certCity = null;
            String certDateActivated = null;
            String certDateExpires = null;
            String certLicenseNum = null;

            ListView lv = getView().findViewById(listId);
            if (lv.getAdapter() != null && lv.getAdapter() instanceof CertLicenseFormAdapter) {

                CertLicenseFormAdapter adapter = (CertLicenseFormAdapter) lv.getAdapter();
                // Keys 1, 2 and 7 of the input map hold the typed name, issuing organization and
                // license number. A missing key reads as an empty string.
                SparseArray<String> values = adapter.getInputs();

                if (null != values) {
                    // cache input data
                    certName = values.get(1, "");
                    certIssuerName = values.get(2, "");

                    // list item text
                    certState = ListViewText.getListItemText(lv, 2, ResourceIds.resId2131297141);
                    // Rows 2 to 5 are read from the text shown in each row's view with id
                    // resId2131297141, not from the input map.
                    certCity = ListViewText.getListItemText(lv, 3, ResourceIds.resId2131297141);
                    certDateActivated = ListViewText.getListItemText(lv, 4, ResourceIds.resId2131297141);
                    certDateExpires = ListViewText.getListItemText(lv, 5, ResourceIds.resId2131297141);

                    // cache more input data
                    certLicenseNum = values.get(7, "");

                    // have we got a cert record?
                    if (null == certRecord) {

                        // NO -- populate cert record
                        certRecord = ProfileManager.getInstance().getCertEntry();
                    }

                    // protect against null vals
                    if (null == certName) certName = "";
                    if (null == certIssuerName) certIssuerName = "";

                    if (null == certCity) certCity = "";

                    if (null == certDateActivated) certDateActivated = "";
                    if (null == certDateExpires) certDateExpires = "";

                    if (null == certLicenseNum) certLicenseNum = "";

                    certRecord.setCertificateName(certName);
                    certRecord.setIssueOrgName(certIssuerName);

                    certRecord.setIssueOrgCity(certCity);
                    // A null state becomes an empty string for both state fields. The abbreviation
                    // lookup still receives the raw value, which may be null.
                    certRecord.setIssueOrgState(certState != null ? certState : "");
                    certRecord.setIssueOrgStateProper(certState != null ? certState : "");
                    certRecord.setIssueOrgStateAbbrev(ResourceHelper.StateLookup.findStateAbbr(getActivity(), certState));

                    certRecord.setDateIssued(certDateActivated);
                    certRecord.setDateExpires(certDateExpires);

                    certRecord.setLicenseNum(certLicenseNum);
                }
            }

            if (certRecord != null) {

                DebugLogger.getInstance().log("SCLE_FG",
                        "evaluate --- cert:" + ((certRecord != null) ? certRecord.toString() : ""));

                // check for validation errors
                String errorsIssuedDate = FormValidator.buildIssuedDateErrors(getActivity(),
                        certRecord,
                        true);

                // Any non-blank error text stops the save. The status message is HTML: a bold
                // heading, a blank line, then the errors.
                if (!"".equals(errorsIssuedDate.trim())) {

                    if (listener != null) {
                        listener.setStatus(ResourceHelper.readString(getActivity(), ResourceIds2.validationErrorTitle),
                                "<b>" +
                                        ResourceHelper.readString(getActivity(), ResourceIds2.validationErrorHeading) +
                                        "</b><br>" +
                                        "<br>" +
                                        errorsIssuedDate);
                    }

                } else {

                    // save the data
                    if (certRecord.getId() != null && !"".equals(certRecord.getId().trim())) {

                        // A non-blank id means the record is already in the profile, so it is
                        // edited in place. Otherwise the id becomes the millisecond clock cast to
                        // int, which keeps only its low 32 bits and so may be negative, and the
                        // record is added.
                        ProfileManager.getInstance().editEntry(certRecord);

                    } else {

                        // assign temp ref id
                        certRecord.setId(String.valueOf((int) System.currentTimeMillis()));

                        // add to our records
                        ProfileManager.getInstance().addEntry(certRecord);
                    }

                    // After a save, as after a confirmed leave in onHardwareBack, the host is told
                    // the class name and code 14.
                    if (host3 != null) {
                        host3.onCountSet(CertLicenseEntryFragment.class.getName(), 14);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the form rows from certRecord, loading a stub first if none is set. An existing
     * CertLicenseFormAdapter is cleared and given the new field list, so fieldValues only reaches
     * a newly created adapter. If the ListView is not in the view, nothing is redrawn.
     */
    private void refreshEntries() {
        int listId = ResourceIds.resId2131296719;

        if (null == certRecord) {

            // populate record
            certRecord = ProfileManager.getInstance().getCertEntry();
        }

        if (getView() != null && getView().findViewById(listId) != null) {

            DebugLogger.getInstance().log("SCLE_FG", "getCertFields --- START");

            SparseArray fieldValues = CacheFields.getSparseFields(getActivity(), certRecord);

            ArrayList formFields = CacheFields.getFieldList(getActivity(), certRecord);

            if (getView() != null && getView().findViewById(listId) != null) {

                ListView lv = getView().findViewById(listId);

                if (lv.getAdapter() != null && lv.getAdapter() instanceof CertLicenseFormAdapter) {

                    CertLicenseFormAdapter adapter = (CertLicenseFormAdapter) lv.getAdapter();
                    adapter.clear();

                    adapter.setRecords(false, formFields);

                } else {

                    // Only this branch hands the sparse value map to the adapter.
                    lv.setAdapter(new CertLicenseFormAdapter(getActivity(), formFields, fieldValues));
                }
            }
        }
    }

    /**
     * Holds the last leave-confirmation dialog. It is not reset after dismissal, so later dismiss
     * calls may target a dialog that is already closed.
     */
    private AlertDialog confirmDialog = null;

    @Override
    public void onPause() {

        // Closes any open leave-confirmation before the fragment pauses.
        if (null != confirmDialog) {

            confirmDialog.dismiss();
        }

        super.onPause();
    }

    /**
     * Back does not save here. It shows a confirm dialog whose positive button reports code 14 to
     * the host and whose negative button only closes the dialog. Any earlier dialog is dismissed
     * first, so only one is up at a time.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        hideKeyboard();

        if (confirmDialog != null) confirmDialog.dismiss();

        AlertDialog.Builder builder = new MessageDialogBuilder(getActivity(), -1, false);

        builder.setTitle(ResourceHelper.readString(getActivity(), ResourceIds2.certLicenseTitle));
        builder.setMessage(ResourceHelper.readString(getActivity(), ResourceIds2.confirmLeaveMessage));

        builder.setPositiveButton(ResourceHelper.readString(getActivity(), ResourceIds2.positiveLabel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        if (host3 != null) {
                            host3.onCountSet(CertLicenseEntryFragment.class.getName(), 14);
                        }
                    }
                }
        );

        builder.setNegativeButton(ResourceHelper.readString(getActivity(), ResourceIds2.negativeLabel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                }
        );

        // The shown dialog is kept so that onPause and the next back press can dismiss it.
        confirmDialog = builder.show();
    }

    /**
     * Applies an option chosen elsewhere to the field named by inputTypeId, then redraws the list.
     * A null option returns right after logging, and with no certRecord the option is dropped
     * without a refresh.
     */
    public void updateInput(int inputTypeId, AnswerItem option) {

        DebugLogger.getInstance().log("SCLE_FG",
                "updateInput --- inputType:" + inputTypeId +
                        ", option:" + ((option != null) ? option.toString() : "") +
                        ", certLicenseRecord:" + ((certRecord != null) ? certRecord.toString() : ""));

        if (null == option) return;

        if (certRecord != null) {

            DebugLogger.getInstance().log("SCLE_FG", "updateInput --- has cert license record");

            certRecord.updateCert(inputTypeId, option);

            refreshEntries();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == null) return;

        // Three ids act as back and one id saves; clicks on any other view are ignored.
        if (v.getId() == ResourceIds.resId2131297210 ||
                v.getId() == ResourceIds.resId2131296555 ||
                v.getId() == ResourceIds.resId2131296812) {

            // close form
            onHardwareBack();

        } else if (v.getId() == ResourceIds.resId2131297266) {

            // save cert license
            saveCertLicense();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // A missing arguments bundle gives height 0; the value sizes the app bar.
        int pageHeight = (getArguments() != null) ? getArguments().getInt("VIEW_HEIGHT") : 0;

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);  //center vertical
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);  //center horizontal

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(ResourceIds.resId2131297416);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setText(ResourceHelper.readString(getActivity(), ResourceIds2.certLicenseTitle));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup rlAppBar = LayoutFactory.createBarLayout(getActivity(), ResourceIds.resId2131296915, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), pageHeight, View.NO_ID);
        rlAppBar.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.certLicenseBackLabel), this));
        rlAppBar.addView(tvTitle);
        rlAppBar.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.saveLabel), this));

        // INFO carries the id of the record to edit. A blank or missing value means no existing
        // entry is looked up.
        String certLicenseId = (getArguments() != null) ? getArguments().getString("INFO", "") : "";

        ApplicationForm applicationForm = ProfileManager.getInstance().getDetail2();

        if (certLicenseId != null && !"".equals(certLicenseId.trim())) {

            if (applicationForm != null && applicationForm.getCertLicenses() != null && applicationForm.getCertLicenses().size() > 0) {

                for (CertificateInfo entry : applicationForm.getCertLicenses()) {

                    if (entry != null && entry.getId() != null && !"".equals(entry.getId().trim())) {

                        // Ids match after trimming and lowercasing both sides, so "Ab1 " equals
                        // "ab1". The first match wins.
                        if (entry.getId().toLowerCase().trim().equals(certLicenseId.toLowerCase().trim())) {

                            // The form's own entry is not edited. certRecord is the result of
                            // copy(), and changes reach the profile only through saveCertLicense.
                            certRecord = entry.copy();

                            break;
                        }
                    }
                }
            }
        }

        // have we got a cert license record yet?
        if (null == certRecord) {

            DebugLogger.getInstance().log("SCLE_FG", "onCreate --- get stub cert license record");

            // With no match, or no INFO id, the record comes from getCertEntry. saveCertLicense
            // then adds it if its id is blank.
            certRecord = ProfileManager.getInstance().getCertEntry();
        }

        DebugLogger.getInstance().log("SEE_FG", "onCreate --- certificate:" + certRecord.toString());

        SparseArray entryValues = CacheFields.getSparseFields(getActivity(), certRecord);

        ArrayList entryFields = CacheFields.getFieldList(getActivity(), certRecord);

        RelativeLayout.LayoutParams minePivotLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The list sits below the view with id resId2131296834, which is added to the container
        // after the app bar.
        minePivotLP.addRule(RelativeLayout.BELOW, ResourceIds.resId2131296834);

        ListView myPivot = new ListView(getActivity());
        // saveCertLicense, refreshEntries and sendSelection all find the list again by this id.
        myPivot.setId(ResourceIds.resId2131296719);
        myPivot.setLayoutParams(minePivotLP);
        myPivot.setAdapter(new CertLicenseFormAdapter(getActivity(), entryFields, entryValues));

        myPivot.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (parent == null || parent.getAdapter() == null) return;

                        // Only CacheFields rows react, and each row's view id picks the action.
                        if (parent.getAdapter().getItem(position) != null &&
                                parent.getAdapter().getItem(position) instanceof CacheFields) {

                            FormField selected = (CacheFields) parent.getAdapter().getItem(position);

                            // View ids 3 and 4 open option choices with callback ids 10 and 11.
                            // Ids 5 and 6 both ask the listener to remove the entry at the row's
                            // index under code 25. Other ids do nothing.
                            switch (selected.getViewId()) {

                                case 3:
                                    notifyOptionSelected(CertLicenseEntryFragment.this, selected.getIndex(), selected.getViewId(), 10);
                                    break;

                                case 4:
                                    notifyOptionSelected(CertLicenseEntryFragment.this, selected.getIndex(), selected.getViewId(), 11);
                                    break;

                                case 5:
                                    if (listener != null) {

                                        listener.removeEntry(CertLicenseEntryFragment.class.getName(), 25, selected.getIndex());
                                    }

                                    break;

                                case 6:
                                    if (listener != null) {

                                        listener.removeEntry(CertLicenseEntryFragment.class.getName(), 25, selected.getIndex());
                                    }

                                    break;
                            }
                        }
                    }
                }
        );

        // Focus goes to the list only when no child view wants it, so editable rows can take
        // input.
        myPivot.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        ViewGroup rlContainer = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaCertLicenseEntryFG");
        rlContainer.addView(rlAppBar);
        rlContainer.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.resId2131296834, ResourceIds.resId2131296915));
        rlContainer.addView(myPivot);

        return rlContainer;
    }

    /**
     * Static entry point that the item listener uses to reach sendSelection on the given fragment.
     */
    static void notifyOptionSelected(CertLicenseEntryFragment pivotMy,
                                                  int inputId,
                                                  int actionId,
                                                  int callbackId) {

        pivotMy.sendSelection(inputId, actionId, callbackId);
    }

    /**
     * Sends a selection request to the listener with a filter text. For input id 80 the filter is
     * always "US"; otherwise it is the data of a view-id-3 row in the list. Nothing is sent when
     * the list is not in the view.
     */
    private void sendSelection(int inputId, int actionId, int callbackId) {
        int listId = ResourceIds.resId2131296719;

        if (getView() != null && getView().findViewById(listId) != null) {

            String filterText = null;

            if (inputId == 80) {

                filterText = "US";

            } else {

                ListView lv = getView().findViewById(listId);

                if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {

                    // The loop does not stop at a match. With two view-id-3 rows the later row's
                    // data wins, and with none the filter stays null.
                    for (int i = 0; i < lv.getAdapter().getCount(); i++) {

                        if (lv.getAdapter().getItem(i) != null &&
                                lv.getAdapter().getItem(i) instanceof CacheFields) {

                            FormField item = (CacheFields) lv.getAdapter().getItem(i);

                            switch (item.getViewId()) {

                                case 3:
                                    filterText = item.getData();

                                    break;

                            }
                        }
                    }
                }
            }

            if (listener != null) {

                listener.saveRecord(CertLicenseEntryFragment.class.getName(),
                        25,
                        callbackId,
                        inputId,
                        actionId,
                        filterText);
            }
        }
    }

}
