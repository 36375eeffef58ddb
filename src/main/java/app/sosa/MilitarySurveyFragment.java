/*
 * Lists the rows that EducationFieldList builds from ProfileManager's getDetail2 form under a
 * header and progress bar, and forwards taps on those rows to the listener. onCreateView and
 * refreshList both build their data with EducationFieldList.getFields and toSparseArray and hand
 * it to a MilitarySurveyResultListAdapter. Nothing is saved from this page. Next only calls
 * notifyCompleted, which asks for page 18, and back reports to host3 with the value 17.
 */
package app.sosa;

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

import app.employment.ApplicationForm;
import app.fields.EducationFieldList;
import app.fields.FormField;
import app.form.MilitarySurveyResultListAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.ResourceHelper;

public class MilitarySurveyFragment extends BaseSosaFragment implements View.OnClickListener {

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        // The keyboard is hidden before host3 is told. With no host3 attached, hiding the keyboard
        // is all that happens.
        hideKeyboard();
        if (this.host3 != null) {
            this.host3.onCountSet(MilitarySurveyFragment.class.getName(), 17);
        }
    }

    /**
     * Opens the next page only when openNextPage is true and a listener is attached; false does
     * nothing.
     */
    protected void notifyCompleted(boolean openNextPage) {
        if (openNextPage && this.listener != null) {
            this.listener.showPage(18);
        }
    }

    public void refreshList() {
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList fields = EducationFieldList.getFields(detail2);
        SparseArray sparseArray = EducationFieldList.toSparseArray(detail2);
        if (!(getView() == null || getView().findViewById(ResourceIds.militarySurveyList) == null)) {
            ListView listView = (ListView) getView().findViewById(ResourceIds.militarySurveyList);
            // A new adapter gets both the rows and the sparse array. An existing one is cleared
            // and given only the rows, so it keeps the sparse array it was built with.
            if (listView.getAdapter() == null || !(listView.getAdapter() instanceof MilitarySurveyResultListAdapter)) {
                listView.setAdapter(new MilitarySurveyResultListAdapter(getActivity(), fields, sparseArray));
                return;
            }
            MilitarySurveyResultListAdapter adapter = (MilitarySurveyResultListAdapter) listView.getAdapter();
            adapter.clear();
            adapter.replaceItems(false, fields);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.backLabel || view.getId() == ResourceIds.backArrow) {
            onHardwareBack();
        } else if (view.getId() == ResourceIds.nextButton) {
            // Next stores nothing before moving on; notifyCompleted(true) only navigates.
            notifyCompleted(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int viewHeight;
        // Bundle.getInt returns 0 for a missing key, so the header gets height 0 both without
        // arguments and without VIEW_HEIGHT.
        if (getArguments() != null) {
            viewHeight = getArguments().getInt("VIEW_HEIGHT");
        } else {
            viewHeight = 0;
        }
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(ResourceIds.headerTitle);
        textView.setLayoutParams(titleParams);
        textView.setText(ResourceHelper.readString(getActivity(), ResourceIds2.militarySurveyTitle));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), viewHeight, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.militarySurveyBack), this));
        header.addView(textView);
        header.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.next), this));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(ResourceIds.militarySurveyProgress);
        progressBar.setLayoutParams(progressParams);
        progressBar.setMax(150);
        // Filled to 140 of 150. mutate below gives this bar its own drawable, so the tint stays
        // local to it.
        progressBar.setProgress(140);
        progressBar.setScaleY(3.0f);
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.progressTint), 0);
        }
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList fields = EducationFieldList.getFields(detail2);
        SparseArray sparseArray = EducationFieldList.toSparseArray(detail2);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.militarySurveyProgress);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.bottomBar);
        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.militarySurveyList);
        listView.setLayoutParams(listParams);
        listView.setAdapter(new MilitarySurveyResultListAdapter(getActivity(), fields, sparseArray));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Rows whose view id is 3, 4, 7 or 8 go to removeEntry, and every other
                // EducationFieldList row goes to addEntry, both with 18 and the row's index. For
                // example, a tap on a row with view id 5 calls addEntry. Taps with no listener set
                // do nothing.
                if (adapterView != null && adapterView.getCount() != 0 && adapterView.getItemAtPosition(i) != null && (adapterView.getItemAtPosition(i) instanceof EducationFieldList)) {
                    FormField item = (EducationFieldList) adapterView.getItemAtPosition(i);
                    if (item.getViewId() == 3 || item.getViewId() == 4 || item.getViewId() == 7 || item.getViewId() == 8) {
                        if (MilitarySurveyFragment.this.listener != null) {
                            MilitarySurveyFragment.this.listener.removeEntry(MilitarySurveyFragment.class.getName(), 18, item.getIndex());
                        }
                    } else if (MilitarySurveyFragment.this.listener != null) {
                        MilitarySurveyFragment.this.listener.addEntry(MilitarySurveyFragment.class.getName(), 18, item.getIndex());
                    }
                }
            }
        });
        // Children are added as header, action row, divider, progress bar, then list, so each
        // BELOW rule finds the id of the view placed before it.
        ViewGroup rootLayout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaMilitarySurveyFG");
        rootLayout.addView(header);
        rootLayout.addView(createActionRow(MilitarySurveyFragment.class.getName()));
        rootLayout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerBar));
        rootLayout.addView(progressBar);
        rootLayout.addView(listView);
        return rootLayout;
    }
}
