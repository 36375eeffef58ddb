/*
 * Collects a person's first, middle and last name on one page of a multi-page flow, prefilled from
 * the detail record that ProfileManager holds. onCreateView builds a header with back and next
 * controls, a progress bar and a ListView whose QuestionAdapter is keyed by field ids 2, 3 and 4.
 * submitDetails reads those same keys back from the adapter and passes them to
 * ProfileManager.processInput. It runs on back, on a configuration change and on a next tap, and
 * only the next tap also moves the listener on to page 6.
 */
package app.sosa;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.R;
import app.employment.ApplicationForm;
import app.fields.InputItem;
import app.fields.OptionField;
import app.form.QuestionAdapter;
import app.layout.DrawableUtils;
import app.profile2.ProfileManager;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.ui3.LayoutFactory;

public class DetailFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * Saving needs the ListView with id lvNameFields to exist and to carry a QuestionAdapter. If
     * the view is gone or the adapter is of another type, the names are not saved, but the
     * navigation step at the end still runs.
     */
    private void submitDetails(boolean shouldShowNext)
    {
        // These keys must match the ids given to the OptionField rows and the answer map in
        // onCreateView, or the lookups below fall back to their empty default.
        int firstname = 2;
        int middlename = 3;
        int lastname = 4;

        if (getView()!=null && getView().findViewById(R.id.lvNameFields)!=null)
        {
            ListView
            list=
            (ListView)
            getView()
            .findViewById(R.id.lvNameFields);
            if (
            list
            .getAdapter()!=null
            && list
            .getAdapter() instanceof QuestionAdapter)
            {
                SparseArray<String> answers =
                ((QuestionAdapter)
                list
                .getAdapter())
                .getAnswers();
                if (answers !=null)
                {
                    InputItem vars[] = new InputItem[3];

                    // A field with no stored answer yields "" rather than null.
                    String first = answers.get(firstname, "");
                    String middle = answers.get(middlename, "");
                    String last = answers.get(lastname, "");
                    // The three items are built in a fixed order (first, middle, last), each
                    // pairing its answer with its field key and a second number.
                    vars[0] = new InputItem(first, 2, 113);
                    vars[1] = new InputItem(middle, 3, 114);
                    vars[2] = new InputItem(last, 4, 115);
                    ProfileManager.getInstance().processInput(vars);
                }
            }
        }

        // Only the next tap passes true, so back and configuration changes save the names without
        // changing page.
        if (shouldShowNext && listener != null)
        {
            listener.showPage(6);
        }
    }

    /**
     * Back saves the current names without advancing, then reports count 5 under this class's name
     * to host3 when host3 is set.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();
        submitDetails(false);

        if (host3 !=null)
        {
            host3
            .
            onCountSet
            (
            DetailFragment.class.getName(),
            5
            );
        }
    }

    @Override
    public void onClick(View view) {
        if (view==null)
            return;

        // The back button, the navigation tap area and the close button share one path, so leaving
        // by any of them also saves the names.
        if (view.getId()==R.id.ibBack
                ||
            view.getId()==R.id.rlNavigationTap
                ||
            view.getId()==R.id.ibClose)
        {
            onHardwareBack();
            return;
        }

        // A tap on the view with id resId2131297266 saves the names and moves on to page 6.
        if (view.getId()==R.id.resId2131297266)
        {
            submitDetails(true);
        }
    }

    /**
     * Pushes the names typed so far to ProfileManager whenever the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        submitDetails(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int height = 0;
        // Bundle.getInt returns 0 for a missing key, so an absent VIEW_HEIGHT passes height 0 to
        // the bar layout.
        if (getArguments()!=null)
            height = getArguments().getInt("VIEW_HEIGHT");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(R.id.tvNavigationTitle);
        tvTitle.setLayoutParams(params);
        tvTitle.setText(ResourceHelper.readString(getActivity(), R.string.sosa_details_title));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.color_button_text));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        // The header holds the back row, the centered title and the next text, in that order; taps
        // on back and next reach onClick through this.
        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.rlNavigationBar, DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), height, View.NO_ID);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.action_back), this));
        header.addView(tvTitle);
        header.addView(LayoutFactory.createRightText(getActivity(), ResourceHelper.readString(getActivity(), R.string.action_next), this));

        RelativeLayout.LayoutParams lpSeparator = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpSeparator.addRule(RelativeLayout.BELOW, R.id.separator);

        ProgressBar pbProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        pbProgress.setId(R.id.progressBar);
        pbProgress.setLayoutParams(lpSeparator);
        // With max 150 and progress 20, the bar stays at about 13 percent (20 / 150 ≈ 0.133),
        // since nothing in this class changes it; scaleY 3 makes it three times as thick.
        pbProgress.setMax(150);
        pbProgress.setProgress(20);
        pbProgress.setScaleY(3f);
        if(pbProgress.getProgressDrawable()!=null) {
            // mutate gives this bar its own drawable state, so the color filter does not tint
            // other bars that share the same drawable.
            pbProgress.getProgressDrawable().mutate();
            DrawableUtils.applyColorFilter(pbProgress.getProgressDrawable(), DrawableUtils.getColorCompat(getActivity(), R.color.color_progress_header), 0);
        }

        ApplicationForm detail = ProfileManager.getInstance().getDetail2();
        // Logs the three stored names under the tag SNFG, separated by commas; each part is empty
        // when detail is null.
        DebugLogger
        .getInstance()
        .log
        (
        "SNFG"
        ,
        "onActivityCreated --- detail:" +
            (
            (
            detail!=null
            &&
            !"".equals(detail.getFirstName())
            ?
            detail.getFirstName()
            :
            "")
            + ", " + (detail!=null && !"".equals(detail.getMiddleName()) ? detail.getMiddleName() : "") + ", " + (detail!=null && !"".equals(detail.getLastName()) ? detail.getLastName() : "")
            )
        );

        // Each row uses key 2, 3 or 4 with the stored value, or "" when there is no detail; the
        // first and last name rows get an extra true argument that the middle row lacks.
        ArrayList<OptionField> list = new ArrayList<>();
        list.add(new OptionField(2, detail!=null ? detail.getFirstName() : "", true));
        list.add(new OptionField(3, detail!=null ? detail.getMiddleName() : ""));
        list.add(new OptionField(4, detail!=null ? detail.getLastName() : "", true));
        // Seeds the adapter's answers with the same stored values under the same keys.
        SparseArray<String> answer = new SparseArray<>();
        answer.put(2, detail!=null ? detail.getFirstName() : "");
        answer.put(3, detail!=null ? detail.getMiddleName() : "");
        answer.put(4, detail!=null ? detail.getLastName() : "");

        // The list fills the space between the progress bar and the view with id footer.
        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpList.addRule(RelativeLayout.BELOW, R.id.progressBar);
        lpList.addRule(RelativeLayout.ABOVE, R.id.footer);

        ListView lvList = new ListView(getActivity());
        lvList.setId(R.id.lvNameFields);
        lvList.setLayoutParams(lpList);
        lvList.setAdapter(new QuestionAdapter(getActivity(), list, answer));

        // Children go in this order: header, action row, separator anchored below rlNavigationBar,
        // progress bar below the separator, then the list below the bar.
        ViewGroup mainView = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), this, "SosaNameFG");
        mainView.addView(header);
        mainView.addView(createActionRow(DetailFragment.class.getName()));
        mainView.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.separator, R.id.rlNavigationBar));
        mainView.addView(pbProgress);
        mainView.addView(lvList);
        return mainView;

    }
}
