/*
 * Shows the profile's stored certificates and licenses as a list under a header and progress bar,
 * and lets a long press remove one. onCreateView builds the views and the first rows from the form
 * returned by ProfileManager's getDetail2; populateList, reached through refresh or after a
 * removal, rebuilds the rows and refills the adapter already attached. The resumed flag is set by
 * onPause and onStop and cleared by onResume. While it is set, no remove dialog opens and no
 * removal is carried out. Header taps lead back through onHardwareBack, and next leads to the
 * listener's showPage.
 */
package app.sosa;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog2.InfoDialog;
import app.employment.ApplicationForm;
import app.fields.FormField;
import app.fields.StatusItem;
import app.form.ChoiceAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

public class LicenseCertFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * The remove-confirmation dialog, or null. dismissDialog closes it and clears the reference,
     * so at most one is held at a time.
     */
    private InfoDialog dialog5 = null;
    /**
     * True from onPause or onStop until the next onResume. While it is true, a long press opens no
     * dialog and the remove button removes nothing.
     */
    private boolean resumed = false;

    /**
     * Rebuilds the rows from the profile and puts them into the list already on screen. The filter
     * here must match the one in onCreateView, or a refresh would show different rows than the first build.
     * It does nothing when the root view or the list is absent.
     */
    private void populateList() {
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList arrayList = new ArrayList();
        // The first row is always a StatusItem of type 1, even when there are no entries. The
        // long-press handler refuses type 1, so this row can never be offered for removal.
        arrayList.add(new StatusItem(1));
        if (detail2 != null && detail2.getCertLicenses() != null && detail2.getCertLicenses().size() > 0) {
            for (int i = 0; i < detail2.getCertLicenses().size(); i++) {
                // An entry is kept only if it has a non-null name and an id that is neither blank
                // nor "0" after trimming. For example, id " 0 " trims to "0" and is skipped, while
                // " 7 " is kept, and its untrimmed id is passed to the StatusItem.
                if (detail2.getCertLicenses().get(i) != null && detail2.getCertLicenses().get(i).getCertificateName() != null && detail2.getCertLicenses().get(i).getId() != null && !"".equals(detail2.getCertLicenses().get(i).getId().trim()) && !"0".equals(detail2.getCertLicenses().get(i).getId().trim())) {
                    arrayList.add(new StatusItem(2, detail2.getCertLicenses().get(i).getCertificateName(), "", detail2.getCertLicenses().get(i).getId()));
                }
            }
        }
        // Always true, because the type-1 row was added first. Each row is written to the debug
        // log under the tag SLCE_FG.
        if (arrayList.size() > 0) {
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                FormField field = (StatusItem) iterator.next();
                DebugLogger.getInstance().log("SLCE_FG", "addEntry --- field data:" + (field != null ? field.toString() : ""));
            }
        }
        if (!(getView() == null || getView().findViewById(ResourceIds.certLicenseList) == null)) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.certLicenseList);
            // A missing or foreign adapter is replaced by a new ChoiceAdapter. Otherwise the
            // existing adapter's item list is cleared and refilled in place, and
            // notifyDataSetChanged redraws it without changing the adapter instance.
            if (listView.getAdapter() == null || !(listView.getAdapter() instanceof ChoiceAdapter)) {
                listView.setAdapter(new ChoiceAdapter(getActivity(), arrayList, new SparseArray()));
            } else {
                ChoiceAdapter adapter = (ChoiceAdapter) listView.getAdapter();
                adapter.getItems().clear();
                adapter.getItems().addAll(arrayList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the dialog here means a paused fragment never leaves a remove prompt on screen.
        dismissDialog();
        this.resumed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = false;
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // Hides the keyboard, then reports this class name and the value 13 to host3 if one is
        // attached. The back button, back label and back arrow in onClick all end up here.
        hideKeyboard();
        if (this.host3 != null) {
            this.host3.onCountSet(LicenseCertFragment.class.getName(), 13);
        }
    }

    /**
     * Sets the flag without closing a dialog, unlike onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.resumed = true;
    }

    @Override
    protected void dismissDialog() {
        // Dismisses the dialog only if it is showing, but nulls the field in every case, so a
        // dialog that was built but never shown is dropped too.
        if (this.dialog5 != null && this.dialog5.isShowing()) {
            this.dialog5.dismiss();
        }
        this.dialog5 = null;
    }

    public void refresh() {
        // Public entry point for callers outside the fragment; it reruns populateList.
        populateList();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // The three back views share one path. Next calls showPage(14) only when a listener is
        // set, and nothing is saved first.
        if (view.getId() == ResourceIds.backLabel || view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backArrow) {
            onHardwareBack();
        } else if (view.getId() == ResourceIds.nextButton && this.listener != null) {
            this.listener.showPage(14);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int viewHeight;
        // Bundle.getInt returns 0 for a missing key, so the header gets height 0 both when there
        // are no arguments and when VIEW_HEIGHT is absent.
        if (getArguments() != null) {
            viewHeight = getArguments().getInt("VIEW_HEIGHT");
        } else {
            viewHeight = 0;
        }
        // The title is centered vertically and horizontally in the header.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(ResourceIds.headerTitle);
        textView.setLayoutParams(titleParams);
        textView.setText(ResourceHelper.readString(getActivity(), ResourceIds2.certLicenseTitle));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        // Scaled pixels, so the title follows the user's font size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        // The header bar takes the back row on the left, the centered title and the next text, all
        // wired to this fragment's onClick.
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), viewHeight, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.certLicenseBack), this));
        header.addView(textView);
        header.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.next), this));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        // Horizontal bar filled to 100 of 150 and drawn three times taller. mutate gives this bar
        // its own drawable state, so the color filter does not tint other bars that share the
        // drawable.
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(ResourceIds.certLicenseProgress);
        progressBar.setLayoutParams(progressParams);
        progressBar.setMax(150);
        progressBar.setProgress(100);
        progressBar.setScaleY(3.0f);
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.progressTint), 0);
        }
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        // These rows are the ChoiceAdapter's initial data; every later rebuild goes through
        // populateList instead.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new StatusItem(1));
        if (detail2 != null && detail2.getCertLicenses() != null && detail2.getCertLicenses().size() > 0) {
            for (int i = 0; i < detail2.getCertLicenses().size(); i++) {
                if (detail2.getCertLicenses().get(i) != null && detail2.getCertLicenses().get(i).getCertificateName() != null && detail2.getCertLicenses().get(i).getId() != null && !"".equals(detail2.getCertLicenses().get(i).getId().trim()) && !"0".equals(detail2.getCertLicenses().get(i).getId().trim())) {
                    arrayList.add(new StatusItem(2, detail2.getCertLicenses().get(i).getCertificateName(), "", detail2.getCertLicenses().get(i).getId()));
                }
            }
        }
        // BELOW puts the list under the progress bar, and
        // ABOVE keeps it over the view with id bottomBar. That view has to be a sibling in the
        // same RelativeLayout for the rule to apply.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.certLicenseProgress);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);
        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.certLicenseList);
        listView.setLayoutParams(listParams);
        listView.setAdapter(new ChoiceAdapter(getActivity(), arrayList, new SparseArray()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // A tap on any StatusItem, including the type-1 row, sends its view id, its string
                // id and the value 25 to the listener. Taps on other item types, or taps made with
                // no listener set, are ignored.
                if (adapterView != null && adapterView.getCount() != 0 && adapterView.getItemAtPosition(i) != null && (adapterView.getItemAtPosition(i) instanceof StatusItem)) {
                    StatusItem item = (StatusItem) adapterView.getItemAtPosition(i);
                    if (LicenseCertFragment.this.listener != null) {
                        LicenseCertFragment.this.listener.updateField2(item.getViewId(), item.getStrId(), 25);
                    }
                }
            }
        });
        // A long press on a stored entry asks whether to remove it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (adapterView == null || adapterView.getCount() == 0 || adapterView.getItemAtPosition(i) == null || !(adapterView.getItemAtPosition(i) instanceof StatusItem)) {
                    return false;
                }
                StatusItem item = (StatusItem) adapterView.getItemAtPosition(i);
                // Returning false for the type-1 row, or for a row without a non-blank string id,
                // leaves the long press unconsumed, so no dialog appears.
                if (item.getViewId() == 1) {
                    return false;
                }
                if (item.getStrId() == null || "".equals(item.getStrId().trim())) {
                    return false;
                }
                // Any earlier dialog is closed first. If the fragment is paused or stopped, the
                // press is consumed but no new dialog is shown.
                LicenseCertFragment.this.dismissDialog();
                if (LicenseCertFragment.this.resumed) {
                    return true;
                }
                // The dialog is built with the pressed item. The remove button reads that item
                // back through getListener, so the entry removed is always the one pressed.
                LicenseCertFragment.this.dialog5 = new InfoDialog(LicenseCertFragment.this.getActivity(), item);
                LicenseCertFragment.this.dialog5.setButton(-1, ResourceHelper.readString(LicenseCertFragment.this.getContext(), ResourceIds2.remove), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The flag is checked again because the fragment may have paused after the
                        // dialog opened. The string id is trimmed before removeCertEntry, and
                        // populateList then rebuilds the rows so the removed entry disappears.
                        if (!LicenseCertFragment.this.resumed) {
                            if (dialogInterface instanceof InfoDialog) {
                                InfoDialog profileDialog = (InfoDialog) dialogInterface;
                                if (profileDialog.getListener() != null && (profileDialog.getListener() instanceof StatusItem)) {
                                    FormField selected = (StatusItem) profileDialog.getListener();
                                    if (selected.getStrId() != null && !"".equals(selected.getStrId().trim())) {
                                        ProfileManager.getInstance().removeCertEntry(selected.getStrId().trim());
                                        LicenseCertFragment.this.populateList();
                                    }
                                }
                            }
                        }
                    }
                });
                LicenseCertFragment.this.dialog5.show();
                return true;
            }
        });
        // Children are added as header, action row, divider, progress bar, then list. The divider
        // is placed relative to headerBar, the progress bar's BELOW rule uses the divider's id,
        // and the list's rule uses the progress bar's id.
        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaLicenseCertFG");
        rootLayout.addView(header);
        rootLayout.addView(createActionRow(LicenseCertFragment.class.getName()));
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerBar));
        rootLayout.addView(progressBar);
        rootLayout.addView(listView);
        return rootLayout;
    }
}
