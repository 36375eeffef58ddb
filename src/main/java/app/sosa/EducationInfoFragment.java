/*
 * Shows a page of education questions built from the profile's application form, with an action
 * bar, a fixed progress bar and a list backed by EducationInfoQuestionAdapter. onCreateView builds
 * the views and a first adapter. onActivityCreated then calls loadList, which reads the profile
 * again and refills that adapter. saveSelection copies the typed answers back into ProfileManager.
 * Back, close and cancel save without moving on and report 11 to host3, while next saves and asks
 * the listener for page 12. A tap on a question row also saves first, then may ask the listener to
 * add an entry.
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
import app.fields.AuxiliaryField;
import app.fields.FormField;
import app.fields.InputItem;
import app.form.EducationInfoQuestionAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.res3.AppResources;
import app.ui3.LayoutFactory;
import app.util2.ResourceHelper;

public class EducationInfoFragment extends BaseSosaFragment implements
        android.view.View.OnClickListener {

    /**
     * Answers are saved before host3 is told, so leaving backward keeps what was typed; without
     * host3 the save still happens but nothing is reported.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();

        // Save the current page state
        saveSelection(false);

        if (host3 != null) {
            host3.onCountSet(EducationInfoFragment.class.getName(),
                    11);
        }
    }

    /**
     * Stores the values entered in the list in the application profile and,
     * when <code>startPage</code> is <code>true</code>, also requests the
     * following page.
     *
     * @param startPage whether the following page is shown after saving
     */
    protected void saveSelection(boolean startPage) {

        // Before the view exists or after it is gone, nothing is saved, yet a startPage request
        // below still goes to the listener.
        if (getView() != null && getView().findViewById(AppResources.ResourceIds.educationInfoList) != null) {

            ListView lv =
                    getView().findViewById(AppResources.ResourceIds.educationInfoList);

            // Only EducationInfoQuestionAdapter exposes getAnswers, so a list holding any other
            // adapter leaves the profile untouched.
            if (lv.getAdapter() != null && lv.getAdapter() instanceof EducationInfoQuestionAdapter) {

                // Extracts the list adapter data set
                EducationInfoQuestionAdapter adapter = (EducationInfoQuestionAdapter) lv.getAdapter();
                SparseArray<String> fieldValues = adapter.getAnswers();

                if (fieldValues != null) {
                    // Only answer key 3 is sent; a missing key gives "" instead of null, so
                    // answers {3 -> "12"} become the single item InputItem("12", 3, 107).
                    String hours = fieldValues.get(3, "");
                    InputItem[] list = {new InputItem(hours, 3, 107)};

                    ProfileManager.getInstance().processInput(list);
                }
            }
        }

        // Page 12 is requested even when the list or adapter was missing and nothing was saved.
        if (startPage && listener != null) {
            listener.showPage(12);
        }
    }

    /**
     * Rebuilds the question list from the current profile, reusing the list's adapter when it has
     * one so scroll position and row views stay in place.
     */
    public void loadList() {

        // Get application profile data
        ApplicationForm info = ProfileManager.getInstance().getDetail2();
        ArrayList<FormField> fields = AuxiliaryField.buildFields(info);
        SparseArray<String> cache = AuxiliaryField.toCacheArray(info);

        // The profile is read before this check, so when the view is absent that work is simply
        // discarded.
        if (getView() == null || getView().findViewById(AppResources.ResourceIds.educationInfoList) == null) {
            return;
        }

        // Get list view
        ListView lv =
                getView().findViewById(AppResources.ResourceIds.educationInfoList);

        if (lv.getAdapter() != null && lv.getAdapter() instanceof EducationInfoQuestionAdapter) {

            // Re-use existing adapter
            EducationInfoQuestionAdapter adapter = (EducationInfoQuestionAdapter) lv.getAdapter();
            // The reused adapter is cleared and refilled with the new fields only; the cached
            // values read above reach an adapter only on the creation branch.
            adapter.clearItems();
            adapter.updateItems(false, fields);
        } else {

            EducationInfoQuestionAdapter adapter = new EducationInfoQuestionAdapter(getActivity(), fields, cache);
            lv.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already set an adapter by now, so loadList normally takes its reuse
        // branch and refreshes it with freshly read fields.
        loadList();
    }

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }

        // All three ids go through onHardwareBack, so a tap saves and reports to host3 exactly as
        // the hardware back key does.
        if (v.getId() == AppResources.ResourceIds.resId2131296812 ||
                v.getId() == AppResources.ResourceIds.closeButton ||
                v.getId() == AppResources.ResourceIds.cancelButton) {

            onHardwareBack();
        } else if (v.getId() == AppResources.ResourceIds.nextButton) {

            saveSelection(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The "VIEW_HEIGHT" argument is handed to createBarLayout; with no arguments it stays 0.
        int progress = 0;

        if (getArguments() != null) {
            Bundle args = getArguments();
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
                AppResources.ResourceIds2.educationInfoTitle));
        tv.setTextColor(DrawableUtils.getColorCompat(getActivity(),
                AppResources.ColorIds.titleTextColor));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        // Creates the main action bar view
        ViewGroup menu =
                LayoutFactory.createBarLayout(getActivity(),
                        AppResources.ResourceIds.actionBar,
                        DrawableUtils.getColorCompat(getActivity(),
                                AppResources.ColorIds.backgroundColor),
                        progress,
                        View.NO_ID);


        menu.addView(LayoutFactory.createListItemRow(getActivity(),
                ResourceHelper.readString(getActivity(),
                        AppResources.ResourceIds2.educationInfoBack),
                this));
        menu.addView(tv);
        menu.addView(LayoutFactory.createRightText(getActivity(),
                ResourceHelper.readString(getActivity(),
                        AppResources.ResourceIds2.nextLabel),
                this));

        RelativeLayout.LayoutParams progressLP =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The progress bar sits under the view with id actionBarDivider, which the wrapper below
        // gets from createPlainLayout.
        progressLP.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.actionBarDivider);

        ProgressBar pb = new ProgressBar(getActivity(), null,
                android.R.attr.progressBarStyleHorizontal);
        pb.setId(AppResources.ResourceIds.progressBar);
        pb.setLayoutParams(progressLP);
        // The bar always shows 80 of 150, about 53 percent, and setScaleY(3f) draws it three times
        // as tall without changing its measured height.
        pb.setMax(150);
        pb.setProgress(80);
        pb.setScaleY(3f);

        if (pb.getProgressDrawable() != null) {
            // mutate gives this bar its own drawable state, so the color filter does not tint
            // other bars that share the same drawable.
            pb.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(pb.getProgressDrawable(),
                    DrawableUtils.getColorCompat(getActivity(),
                            AppResources.ColorIds.progressColor),
                    0);
        }

        /*
         * Creates the list and layout
         */
        // Get application profile data
        ApplicationForm info = ProfileManager.getInstance().getDetail2();
        SparseArray<String> cache = AuxiliaryField.toCacheArray(info);
        ArrayList<FormField> fields = AuxiliaryField.buildFields(info);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list fills the space between the progress bar and the view with id bottomBar.
        listParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.progressBar);
        listParams.addRule(RelativeLayout.ABOVE, AppResources.ResourceIds.bottomBar);

        ListView lv = new ListView(getActivity());
        lv.setId(AppResources.ResourceIds.educationInfoList);
        lv.setLayoutParams(listParams);

        EducationInfoQuestionAdapter adapter = new EducationInfoQuestionAdapter(getActivity(), fields, cache);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {

                // Taps on empty positions or on rows that are not AuxiliaryField are ignored
                // before anything is saved.
                if (parent == null || parent.getItemAtPosition(position) == null) {
                    return;
                } else if (!(parent.getItemAtPosition(position) instanceof AuxiliaryField)) {

                    return;
                }

                // Extracts field object
                FormField field = (AuxiliaryField)
                        parent.getItemAtPosition(position);

                // Save current page state
                saveSelection(false);

                // Answers are saved just above, so they survive the page change; only a row with
                // view id 2 acts, sending code 12 and the field's index to addEntry.
                switch (field.getViewId()) {
                    case 2:
                        if (listener != null) {
                            listener.addEntry(EducationInfoFragment.class.getName(),
                                    12,
                                    field.getIndex());
                        }
                        break;
                    default:
                        /* Default is do nothing */
                        break;
                }
            }
        });

        // Creates host layout and adds views
        ViewGroup wrapper = LayoutFactory.createColoredTaggedLayout(getActivity(),
                DrawableUtils.getColorCompat(getActivity(),
                        AppResources.ColorIds.backgroundColor),
                this,
                "SosaEducationInfoFG");
        // The layout rules on pb and lv name the ids actionBarDivider and progressBar, so those
        // views must stay children of this same wrapper.
        wrapper.addView(menu);
        wrapper.addView(createActionRow(EducationInfoFragment.class.getName()));
        wrapper.addView(LayoutFactory.createPlainLayout(getActivity(),
                AppResources.ResourceIds.actionBarDivider,
                AppResources.ResourceIds.actionBar));
        wrapper.addView(pb);
        wrapper.addView(lv);

        return wrapper;
    }
}
