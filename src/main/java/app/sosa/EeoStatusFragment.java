/*
 * Runs the status step. onCreateView builds a header and a ListView whose ItemAdapter rows come
 * from ExtraField.buildFields over the details held by ProfileManager. evaluateDirection reads
 * three input texts from list rows 1 to 3 and hands them to ProfileManager.updateBasicDetails. It
 * runs on forward, and on back unless the back tag is 4, in which case storing is skipped and the
 * host gets count 4. Row taps are routed by view id to addEntry, viewApplication or
 * submitApplication; the last two go through a BaseApplicationActions that also selects a tab.
 * After a successful response, enableControls checks the rows with view ids 6 and 7.
 */
package app.sosa;

import android.app.AlertDialog;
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

import app.employment.ApplicationForm;
import app.fields.ExtraField;
import app.fields.FormField;
import app.fields.InputItem;
import app.form.ItemAdapter;
import app.layout.DrawableUtils;
import app.profile2.BaseApplicationActions;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.ui3.ListViewText;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

/**
 * Status step that lists ExtraField rows in the ListView with id eeo_form_list. Back and forward both store
 * three text entries, and forward then opens page 23.
 */
public class EeoStatusFragment extends BaseSosaFragment implements View.OnClickListener {
    /**
     * Starts as null and is closed by dismissDialog when the fragment pauses or stops.
     */
    private AlertDialog statusDialog;

    public EeoStatusFragment() {
        super();
        this.statusDialog = null;
    }

    /**
     * Each call builds a new action object. After the base behavior runs, submitApplication
     * selects tab 2 and viewApplication selects tab 0 through the session listener, if one is
     * attached.
     */
    private BaseApplicationActions createListener() {
        return new BaseApplicationActions("SAES_FG Listener") {
            @Override
            public void submitApplication() {
                super.submitApplication();
                if (EeoStatusFragment.this.listener != null) {
                    EeoStatusFragment.this.listener.setSelectedTab(2);
                }
            }

            @Override
            public void viewApplication() {
                super.viewApplication();
                if (EeoStatusFragment.this.listener != null) {
                    EeoStatusFragment.this.listener.setSelectedTab(0);
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStop calls dismissDialog again; the isShowing check makes that second call do nothing
        // once the dialog is closed.
        this.dismissDialog();
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();

        // When the view or backLabel is missing, only the base back handling runs.
        if (this.getView() != null && this.getView().findViewById(ResourceIds.backLabel) != null) {
            TextView headerText = this.getView().findViewById(ResourceIds.backLabel);
            // A missing or non-Integer tag counts as -1, which takes the storing path.
            int status = (headerText.getTag() != null && headerText.getTag() instanceof Integer) ? (int) headerText.getTag() : -1;

            // Status 4 gives the host count 4 without storing any text.
            if (status == 4) {
                if (this.host3 != null) {
                    this.host3.onCountSet(EeoStatusFragment.class.getName(), 4);
                }
            } else {
                // Otherwise the entries are stored first and the response holder is cleared. Only
                // after that is the host given count 22.
                this.hideKeyboard();
                this.evaluateDirection(false);
                ProfileManager.getInstance().setResponseHolder(null);

                if (this.host3 != null) {
                    this.host3.onCountSet(EeoStatusFragment.class.getName(), 22);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        this.dismissDialog();
    }

    @Override
    protected void dismissDialog() {
        // The base class's dialogs are closed before this fragment's own dialog.
        super.dismissDialog();

        if (this.statusDialog != null && this.statusDialog.isShowing()) {
            this.statusDialog.dismiss();
        }
    }

    public void enableControls() {
        DebugLogger.getInstance().log("SAES_FG", "enableApplicationControls ---  validate");

        if (this.getView() == null || this.getView().findViewById(ResourceIds.eeo_form_list) == null) return;

        DebugLogger.getInstance().log("SAES_FG", "enableApplicationControls ---  list controls");
        final ListView itemList = this.getView().findViewById(ResourceIds.eeo_form_list);

        // Returns without any change unless the list holds a non-empty ItemAdapter.
        if (itemList.getAdapter() == null || itemList.getAdapter().getCount() <= 0 || !(itemList.getAdapter() instanceof ItemAdapter)) {
            return;
        }

        // Only rows with view ids 6 and 7 are set to checked; other rows keep their state. A
        // single notifyDataSetChanged after the loop redraws the changed rows.
        for (int i=0; i<itemList.getCount(); i++) {
            if (itemList.getItemAtPosition(i) != null && itemList.getItemAtPosition(i) instanceof ExtraField) {
                ExtraField field = (ExtraField) itemList.getItemAtPosition(i);

                if (field.getViewId() == 7 || field.getViewId() == 6) {
                    field.setChecked(true);
                }
            }
        }

        ((ItemAdapter) itemList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * List positions 1, 2 and 3 are read through view form_list_input and stored under keys 2, 3 and 4. Storing
     * is skipped when the adapter has no states, yet forward still opens page 23.
     */
    protected void evaluateDirection(boolean shouldGoForward) {
        DebugLogger.getInstance().log("SAES_FG", "evaluateDirection ---  START");
        // This return comes before the navigation step, so when the view or list is gone a forward
        // request does not open page 23.
        if (this.getView() == null || this.getView().findViewById(ResourceIds.eeo_form_list) == null) return;

        final ListView itemList = this.getView().findViewById(ResourceIds.eeo_form_list);
        if (itemList.getAdapter() != null && itemList.getAdapter() instanceof ItemAdapter) {
            ItemAdapter itemAdapter = (ItemAdapter) itemList.getAdapter();

            if (itemAdapter.getStates() != null) {
                // update all status
                String inputText = ListViewText.getListItemText(itemList, 1, ResourceIds.form_list_input);
                String inputTextOne = ListViewText.getListItemText(itemList, 2, ResourceIds.form_list_input);
                String inputTextTwo = ListViewText.getListItemText(itemList, 3, ResourceIds.form_list_input);

                InputItem[] result = new InputItem[]{
                        new InputItem(inputText, 2),
                        new InputItem(inputTextOne, 3),
                        new InputItem(inputTextTwo, 4),
                };

                // All three entries are sent in a single updateBasicDetails call.
                ProfileManager.getInstance().updateBasicDetails(result);
            }
        }

        // Forward navigation depends only on the flag and an attached listener, not on whether the
        // storing above ran.
        if (shouldGoForward) {
            DebugLogger.getInstance().log("SAES_FG", "evaluateDirection ---  validate");
            if (this.listener != null) this.listener.showPage(23);
        }
    }

    public void updateUI() {
        DebugLogger.getInstance().log("SAES_FG", "updateUI ---  START");

        // Before the view exists there is nothing to update, and the details are not read.
        if (this.getView() == null || this.getView().findViewById(ResourceIds.eeo_form_list) == null) return;

        final ApplicationForm details = ProfileManager.getInstance().getDetail2();

        // Rows and cache are built from the single details object read just above.
        final ArrayList<ExtraField> items = ExtraField.buildFields(details);
        final SparseArray<FormField> cache = ExtraField.toCacheArray(details);

        if (this.getView() != null && this.getView().findViewById(ResourceIds.eeo_form_list) != null) {
            final ListView listView = this.getView().findViewById(ResourceIds.eeo_form_list);

            // An existing ItemAdapter keeps its listener and cache and only receives the new rows
            // through updateItems. A new adapter, with a fresh listener and the new cache, is
            // built only when no ItemAdapter is attached.
            if (listView.getAdapter() != null && listView.getAdapter() instanceof ItemAdapter) {
                DebugLogger.getInstance().log("SAES_FG", "updateUI ---  data set changed");
                ((ItemAdapter) listView.getAdapter()).updateItems(true, items);
            } else {
                DebugLogger.getInstance().log("SAES_FG", "updateUI ---  set adapter");
                final ItemAdapter adapter = new ItemAdapter(this.getContext(), items, this.createListener(), cache);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the list already exists. The checks are applied only when
        // ProfileManager reports a successful response.
        if (ProfileManager.getInstance().isResponseSuccessful()) {
            this.enableControls();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // The log names submit clicks only; any other id logs an empty label.
        DebugLogger.getInstance().log("SAES", "onClick --- START" + ", id:"+(v.getId() == ResourceIds.submitButton ? "submit" : ""));
        if (v.getId() == ResourceIds.backIcon || v.getId() == ResourceIds.backLabel || v.getId() == ResourceIds.header_cancel_button) {
            // The decision here uses the clicked view's own tag. The else branch calls
            // onHardwareBack, which reads the tag of backLabel again, so a back click can still end on
            // the status-4 path there.
            int status = (v.getTag() != null && v.getTag() instanceof Integer) ? (int) v.getTag() : -1;
            if (status == 4) {
                if (this.host3 != null) {
                    this.host3.onCountSet(EeoStatusFragment.class.getName(), 4);
                }
            } else {
                this.onHardwareBack();
            }
        } else if (v.getId() == ResourceIds.submitButton || v.getId() == ResourceIds.nextButton) {
            this.evaluateDirection(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // menuH is 0 when no arguments were passed, and also when the VIEW_HEIGHT key is absent.
        final int menuH = getArguments() != null ? getArguments().getInt("VIEW_HEIGHT") : 0;
        final RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        final TextView titleText = new TextView(this.getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setId(ResourceIds.form_title_text);
        titleText.setLayoutParams(textParams);
        titleText.setText(ResourceHelper.readString(this.getContext(), ResourceIds2.eeo_title));
        titleText.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.form_title_text));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        final ViewGroup header = LayoutFactory.createBarLayout(this.getContext(), ResourceIds.form_header, DrawableUtils.getColorCompat(this.getContext(), ColorIds.on_primary_surface), menuH, View.NO_ID);
        header.addView(titleText);
        // The header holds the title, then a row labelled ok and a right-side text labelled
        // continue. Both controls get this fragment as their click listener.
        header.addView(LayoutFactory.createListItemRow(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.ok), this));
        header.addView(LayoutFactory.createRightText(this.getContext(), ResourceHelper.readString(this.getContext(), ResourceIds2.continue_label), this));

        final ApplicationForm details = ProfileManager.getInstance().getDetail2();

        final ArrayList<ExtraField> items = ExtraField.buildFields(details);
        final SparseArray<FormField> cache = ExtraField.toCacheArray(details);

        final RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This page has no progress bar, so the list sits directly below form_header_container.
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.form_header_container);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_bottom);
        final ListView formList = new ListView(this.getContext());
        formList.setId(ResourceIds.eeo_form_list);
        formList.setLayoutParams(listParams);

        final ItemAdapter itemAdapter = new ItemAdapter(this.getContext(), items, this.createListener(), cache);
        formList.setAdapter(itemAdapter);
        // A padding of 10 is scaled by the screen density that AppConfig provides.
        DrawableUtils.setPaddingScaled(formList, 10, AppConfig.getInstance().getDensity());
        formList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows that are not ExtraField are ignored. The checks below are separate ifs, but
                // a field has one view id, so at most one action runs per tap.
                if (parent != null && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof ExtraField) {
                    ExtraField field = (ExtraField) parent.getItemAtPosition(position);

                    // View id 5 asks the listener to add an entry for page 23 at this row's index.
                    if (field.getViewId() == 5 && listener != null) {
                        listener.addEntry(EeoStatusFragment.class.getName(), 23, field.getIndex());
                    }

                    // Each tap builds a new action object. View id 6 ends by selecting tab 0, and
                    // view id 7 ends by selecting tab 2.
                    if (field.getViewId() == 6) {
                        EeoStatusFragment.this.createListener().viewApplication();
                    }

                    if (field.getViewId() == 7) {
                        EeoStatusFragment.this.createListener().submitApplication();
                    }
                }
            }
        });

        final ViewGroup baseLayout = LayoutFactory.createColoredTaggedLayout(this.getContext(), DrawableUtils.getColorCompat(this.getContext(), ColorIds.on_primary_surface), this, "SosaAppEeoStatusFG");
        // The list's BELOW rule names form_header_container, which is added to this same layout
        // just before the list.
        baseLayout.addView(header);
        baseLayout.addView(this.createActionRow(EeoStatusFragment.class.getName()));
        baseLayout.addView(LayoutFactory.createPlainLayout(this.getContext(), ResourceIds.form_header_container, ResourceIds.form_header));
        baseLayout.addView(formList);

        return baseLayout;
    }
}
