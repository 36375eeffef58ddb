/*
 * Shows the employment preference questions as an editable form list and saves the answers into
 * ProfileManager. onCreateView and reloadList build the rows and their starting values from the
 * current ApplicationForm through EmploymentFieldList. evaluate reads four answers back from the
 * FormAdapter's value array, passes them to processInput and can then move to the next page.
 * Answers are saved on the next button, on back, and before leaving for a row's entry, so anything
 * typed here is stored before each of those exits.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.form.FormAdapter;
import app.employment.ApplicationForm;
import app.fields.EmploymentFieldList;
import app.fields.FormField;
import app.fields.InputItem;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import java.util.ArrayList;

public class EmpPrefFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * A static entry point so the anonymous item-click listener can call the private evaluate on
     * an explicit instance.
     */
    static void evaluateAndNotify(EmpPrefFragment o, boolean update) {
        o.evaluate(update);
    }

    /**
     * Saves the answers only when the list and its FormAdapter exist; with notify true it then
     * asks the listener for page 9, whether or not anything was saved.
     */
    private void evaluate(boolean notify) {
        if (getView()!=null && getView().findViewById(ResourceIds.prefList)!=null) {
            ListView listView = (ListView)getView().findViewById(ResourceIds.prefList);
            if (listView.getAdapter()!=null && listView.getAdapter() instanceof FormAdapter) {
                FormAdapter adapter=(FormAdapter)listView.getAdapter();
                SparseArray<Object> array=adapter.getValues();
                if (array!=null) {
                    // Hand the entered values to the profile manager
                    String strCurrentlyEmployedWI=(String)array.get(5, "");
                    // Each key defaults to an empty string when absent; any value stored under one
                    // of these keys must be a String, or the cast fails.
                    String strExpectRetiree=(String)array.get(8, "");
                    String strLocateAnywhere=(String)array.get(10, "");
                    String strOtherAvailable=(String)array.get(4, "");
                    DebugLogger.getInstance().log("SEP_FG", "evaluate --- strOtherAvailable:" + (strOtherAvailable!=null?strOtherAvailable:""));
                    // Each InputItem pairs an answer with its key and a second fixed number, and
                    // processInput receives the items in this array order.
                    InputItem[] items={
                            new InputItem(strCurrentlyEmployedWI, 5, 109),
                            new InputItem(strExpectRetiree, 8, 110),
                            new InputItem(strLocateAnywhere, 10, 111),
                            new InputItem(strOtherAvailable, 4, 128)
                    };
                    ProfileManager.getInstance().processInput(items);
                }
            }
        }
        if (notify) {
            if (listener!=null) {
                listener.showPage(9);
            }
        }
    }

    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        this.hideKeyboard();
        // Stores the answers without navigating, then reports this class name with the fixed value
        // 8 to the host.
        this.evaluate(false);
        if (this.host3!=null) {
            this.host3.onCountSet(EmpPrefFragment.class.getName(), 8);
        }
    }

    /**
     * Rebuilds the rows from the current ApplicationForm. An existing FormAdapter is cleared and
     * given the new rows with false as its first argument; the freshly built value array is used
     * only when a new adapter has to be attached.
     */
    public void reloadList() {
        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = EmploymentFieldList.getFields(detail2);
        SparseArray<Object> pref = EmploymentFieldList.toSparseArray(detail2);

        if (getView()!=null && getView().findViewById(ResourceIds.prefList)!=null) {
            ListView savedControl = (ListView)getView().findViewById(ResourceIds.prefList);
            if (savedControl.getAdapter()!=null && savedControl.getAdapter() instanceof FormAdapter) {
                FormAdapter savedAdapter=(FormAdapter)savedControl.getAdapter();
                savedAdapter.clear();
                boolean flag3=false;
                savedAdapter.replaceItems(flag3, fields);
            }
            else {
                ListAdapter adapter=new FormAdapter(getActivity(), fields, pref);
                savedControl.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view==null) {
            return;
        }
        // Close-style buttons behave like back, which still saves; the next button saves and then
        // advances.
        if (view.getId()==ResourceIds.resId2131296812 || view.getId()==ResourceIds.closeButton
                || view.getId()==ResourceIds.cancelButton) {
            onHardwareBack();
        }
        else if (view.getId()==ResourceIds.nextButton) {
            evaluate(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header bar width comes from the "VIEW_HEIGHT" argument, or 0 when there are no
        // arguments.
        int widthSize=0;
        if (getArguments()!=null) {
            widthSize = getArguments().getInt("VIEW_HEIGHT");
        }
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setId(ResourceIds.titleText);
        textView.setLayoutParams(params);
        textView.setText(ResourceHelper.readString(getActivity(), ResourceIds2.empPrefTitle));
        textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.titleText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        ViewGroup headerView= LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerBar, DrawableUtils.getColorCompat(getActivity(), ColorIds.background), widthSize, View.NO_ID);
        headerView.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.prefLeftText), this));
        headerView.addView(textView);
        headerView.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.prefRightText), this));
        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        ProgressBar progressBar1=new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar1.setId(ResourceIds.prefProgress);
        progressBar1.setLayoutParams(params);
        progressBar1.setMax(150);
        // Progress 50 out of a max of 150 fills a third of the bar, drawn three times as thick by
        // scaleY.
        progressBar1.setProgress(50);
        progressBar1.setScaleY(3f);
        if (progressBar1.getProgressDrawable()!=null) {
            // mutate() keeps the tint from spreading to other bars that share this drawable.
            progressBar1.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(progressBar1.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), ColorIds.progress), 0);
        }
        params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ResourceIds.prefProgress);
        // The list fills the space between the progress bar and the footer bar.
        params.addRule(RelativeLayout.ABOVE, ResourceIds.footerBar);

        ListView listView = new ListView(getActivity());
        listView.setId(ResourceIds.prefList);
        listView.setLayoutParams(params);

        ApplicationForm detail2 = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = EmploymentFieldList.getFields(detail2);
        SparseArray<Object> pref = EmploymentFieldList.toSparseArray(detail2);

        // fields supplies the rows and pref their starting values; evaluate later reads the
        // current values through the adapter's getValues.
        ListAdapter adapter=new FormAdapter(getActivity(), fields, pref);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
                if (parent==null || parent.getCount()==0) {
                    return;
                }
                EmploymentFieldList field=null;
                // Only EmploymentFieldList rows react to taps.
                if (parent.getItemAtPosition(position)!=null && parent.getItemAtPosition(position) instanceof EmploymentFieldList) {
                    field = (EmploymentFieldList) parent.getItemAtPosition(position);
                }
                else {
                    return;
                }
                // Rows with view id 5 or 8 are ignored on tap. Any other row first saves the
                // current answers, then asks the listener to open an entry with this class name,
                // the fixed value 9 and the row's index.
                switch (field.getViewId()) {
                    case 5:
                    case 8: break;
                    default: evaluateAndNotify(EmpPrefFragment.this, false);
                        if (listener!=null) {
                            listener.addEntry(EmpPrefFragment.class.getName(), 9, field.getIndex());
                        }
                }
            }
        });

        ViewGroup result= LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.background), this, "SosaEmpPrefFG");
        result.addView(headerView);
        result.addView(createActionRow(EmpPrefFragment.class.getName()));
        result.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerBar));
        result.addView(progressBar1);
        result.addView(listView);

        return result;
    }
}
