/*
 * Shows one page of a multi-page form: a bar with Next, a title and Done, a progress bar, and a
 * list of two answer rows built from the profile's application form. Row 1 carries the stored
 * value of selection 7. Row 2 carries the felony text, and its last flag is true only when that
 * value reads "yes". Answers live in the list's AnswerAdapter, and refreshHistory copies answer 2
 * back into ProfileManager before back, Next or a tap on row 1 leaves the page. Every method finds
 * the list again by R.id.sosa_history_list, so each depends on onCreateView having built it.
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
import app.fields.EditableField;
import app.fields.FormField;
import app.fields.InputItem;
import app.form.AnswerAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.ui3.LayoutFactory;
import app.util2.ResourceHelper;

public class CriminalHistoryFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * Saves the answer without moving on, closes the keyboard, and only then reports this class
     * name with 10 to host3, so the answer is already stored when host3 handles the close.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();
        refreshHistory(false);
        if (host3 != null) host3.onCountSet(CriminalHistoryFragment.class.getName(), 10);
    }

    /**
     * Writes the adapter's answer for key 2 to ProfileManager as one InputItem built with 2 and
     * 106. A missing key gives "", so an empty answer is still written. Nothing is saved if the
     * view, the list or an AnswerAdapter is absent, yet moveNext still shows page 11 when a
     * listener exists. Answer 1 is never read here.
     */
    protected void refreshHistory(boolean moveNext) {
        if (getView() != null && getView().findViewById(R.id.sosa_history_list) != null) {
            ListView listView = (ListView) getView().findViewById(R.id.sosa_history_list);
            if (listView.getAdapter() != null && listView.getAdapter() instanceof AnswerAdapter) {
                SparseArray answers = ((AnswerAdapter) listView.getAdapter()).getAnswers();
                if (answers != null) ProfileManager.getInstance().processInput(new InputItem[]{new InputItem((String) answers.get(2, ""), 2, 106)});
            }
        }
        if (moveNext && listener != null) {
            listener.showPage(11);
        }
    }

    /**
     * Rebuilds the two rows from the current profile form the same way onCreateView does, then
     * loads them into the list. When getDetail2 returns null, row 1 and both texts start as "" and
     * row 2's flag is false.
     */
    public void loadHistoryList() {
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList items = new ArrayList();
        String selectedValue = detail2 != null ? detail2.getSelectedValueSynchronized(7) : "";
        items.add(new EditableField(1, 7, selectedValue, true));
        // The last flag is true only for a value equal to "yes" after trimming and lower-casing.
        // For example, " Yes " gives true, while "no", "" or null give false.
        items.add(new EditableField(2, -1, detail2 != null ? detail2.getFelonyCustomText() : "",
                detail2 != null && detail2.getFelonyDescription() != null ? detail2.getFelonyDescription() : "",
                (selectedValue == null || !"yes".equals(selectedValue.toLowerCase().trim())) ? false : true));
        // Initial answers are keyed 1 and 2 like the rows. A null description becomes "", so key 2
        // never holds null, but key 1 may be null if the form returns null.
        SparseArray summary = new SparseArray();
        summary.put(1, selectedValue);
        summary.put(2, detail2 != null && detail2.getFelonyDescription() != null ? detail2.getFelonyDescription() : "");
        if (getView() != null && getView().findViewById(R.id.sosa_history_list) != null) {
            ListView listView = (ListView) getView().findViewById(R.id.sosa_history_list);
            // A new adapter is made only when none, or another kind, is set. An existing
            // AnswerAdapter is cleared and given the new rows instead, and on that path the
            // summary map is not passed to it.
            if (listView.getAdapter() == null || !(listView.getAdapter() instanceof AnswerAdapter)) {
                listView.setAdapter(new AnswerAdapter(getActivity(), items, summary));
            } else {
                AnswerAdapter answerAdapter = (AnswerAdapter) listView.getAdapter();
                answerAdapter.clear();
                answerAdapter.setItems(false, items);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Done, Cancel and the navigation tap all behave like the hardware back key. The other
            // recognised id saves and then advances to page 11.
            if (view.getId() == R.id.txt_done || view.getId() == R.id.txt_cancel || view.getId() == R.id.rlNavigationTap) {
                onHardwareBack();
            } else if (view.getId() == R.id.resId2131297266) {
                refreshHistory(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Missing arguments give 0, which createBarLayout receives along with the primary colour.
        int statusBarHeight = getArguments() != null ? getArguments().getInt("VIEW_HEIGHT") : 0;
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(R.id.imv_hardwarenavbar_title);
        textView.setLayoutParams(titleParams);
        textView.setText(ResourceHelper.readString(getActivity(), R.string.sosa_nav_title));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.navbar_template, DrawableUtils.getColorCompat(getActivity(), ColorIds.primary), statusBarHeight, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.button_next), this));
        header.addView(textView);
        header.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), R.string.xbutton_done), this));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.BELOW, R.id.sosa_header);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(R.id.sosa_progress);
        progressBar.setLayoutParams(progressParams);
        // The bar is fixed at 70 of 150 and drawn three times taller. mutate() runs before the
        // tint so the colour filter changes only this bar's drawable, not drawable state shared
        // with other ProgressBars.
        progressBar.setMax(150);
        progressBar.setProgress(70);
        progressBar.setScaleY(3.0f);
        if (progressBar.getProgressDrawable() != null) {
            progressBar.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.accent), 0);
        }
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList items = new ArrayList();
        // Same rows and initial answers as loadHistoryList builds; the two copies must change
        // together.
        String selectedValue = detail2 != null ? detail2.getSelectedValueSynchronized(7) : "";
        items.add(new EditableField(1, 7, selectedValue, true));
        items.add(new EditableField(2, -1, detail2 != null ? detail2.getFelonyCustomText() : "",
                detail2 != null && detail2.getFelonyDescription() != null ? detail2.getFelonyDescription() : "",
                (selectedValue == null || !"yes".equals(selectedValue.toLowerCase().trim())) ? false : true));
        SparseArray summary = new SparseArray();
        summary.put(1, selectedValue);
        summary.put(2, detail2 != null && detail2.getFelonyDescription() != null ? detail2.getFelonyDescription() : "");
        // The list is placed between the progress bar and the view with id
        // ResourceIds.sosa_action_container.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listParams.addRule(RelativeLayout.BELOW, R.id.sosa_progress);
        listParams.addRule(RelativeLayout.ABOVE, ResourceIds.sosa_action_container);
        ListView listView = new ListView(getActivity());
        listView.setId(R.id.sosa_history_list);
        listView.setLayoutParams(listParams);
        listView.setAdapter(new AnswerAdapter(getActivity(), items, summary));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // Reacts only to EditableField rows whose view id is 1. It saves answer 2 first,
                // then asks the listener to add an entry for page 11 with that field's index, so
                // the stored answer is current when the next page opens.
                if (adapterView != null && adapterView.getCount() != 0 && adapterView.getItemAtPosition(position) != null && (adapterView.getItemAtPosition(position) instanceof EditableField)) {
                    FormField field = (EditableField) adapterView.getItemAtPosition(position);
                    if (field.getViewId() == 1) {
                        CriminalHistoryFragment.this.refreshHistory(false);
                        if (CriminalHistoryFragment.this.listener != null) {
                            CriminalHistoryFragment.this.listener.addEntry(CriminalHistoryFragment.class.getName(), 11, field.getIndex());
                        }
                    }
                }
            }
        });
        // The progress bar and list anchor below R.id.sosa_header by id rules, so the plain layout
        // carrying that id must stay in this tree.
        RelativeLayout root = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.primary), this, "SosaCriminalHistoryFG");
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        root.addView(header);
        root.addView(createActionRow(CriminalHistoryFragment.class.getName()));
        root.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.sosa_header, R.id.navbar_template));
        root.addView(progressBar);
        root.addView(listView);
        return root;
    }
}
