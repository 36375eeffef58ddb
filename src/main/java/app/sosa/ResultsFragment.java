/*
 * Shows the closing message of the application flow: the next steps, or else the error message,
 * taken from the response that the hosting JobApplyView returns from getSettings. onAttach
 * captures the host, onCreateView builds a header with a done control and an empty result text
 * view, and onActivityCreated fills that text view. Every exit control leads to onHardwareBack,
 * which finishes the hosting activity.
 */
package app.sosa;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.apply.ApplicationSourceResponse;
import app.layout.DrawableUtils;
import app.jobapply.JobApplyView;
import app.util2.ResourceHelper;
import app.ui3.LayoutFactory;

public class ResultsFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * Set in onAttach and null before that.
     */
    private JobApplyView host8 = null;

    @Override
    public void onHardwareBack() {
    super.onHardwareBack();
    hideKeyboard();

    // Back ends the hosting activity instead of reporting a count and moving to another page.
    if (getActivity()!=null)
    getActivity()
    .finish();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApplicationSourceResponse response = null;

        // With no host or no settings, a newly constructed ApplicationSourceResponse is used, so
        // the checks below run against its default getters.
        if (host8!=null && host8.getSettings()!=null)
            response = host8.getSettings();
        else
            response = new ApplicationSourceResponse();

        String text = "";

        // Next steps take priority over the error message. A value only counts if it is non-blank
        // after trim, but the untrimmed text is what gets shown. Example: next steps "  " with
        // error "Failed" shows "Failed"; if both are blank, the text stays empty.
        if (response!=null
                &&
            response.getNextSteps()!=null
                &&
            !"".equals(response.getNextSteps().trim()))
            text = response.getNextSteps();
                else if (response!=null && response.getErrorMessage()!=null && !"".equals(response.getErrorMessage().trim()))
                    text = response.getErrorMessage();
                

                if (getView()!=null && getView().findViewById(R.id.tvResult)!=null)
                    ((TextView) getView().findViewById(R.id.tvResult)).setText(text);

        }

        @Override
        public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the attaching context to be a JobApplyView; any other host throws
        // ClassCastException here.
        host8 = (JobApplyView) context;
        }

        @Override
        public void onClick(View view) {
        if (view==null)
            return;

        // ibDone joins back, navigation tap and close, so every exit finishes the activity.
        if (view.getId()==R.id.ibBack
            || view.getId()==R.id.rlNavigationTap
            ||
            view
            .getId()==R.id.ibDone
            ||
            view.getId()==R.id.ibClose)
            onHardwareBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int height = 0;

        if (getArguments()!=null)
            height = getArguments().getInt("VIEW_HEIGHT");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
        (
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is only centered horizontally; there is no vertical centering rule here.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(R.id.tvNavigationTitle);
        tvTitle.setLayoutParams(params);
        tvTitle.setText(ResourceHelper.readString(getActivity(), R.string.sosa_results_title));
        tvTitle.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.color_button_text));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), R.id.rlNavigationBar, DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), height, View.NO_ID);
        header.addView(tvTitle);
        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.action_done), this));

        // The result text spans the space from below the separator to above the view with id
        // footer.
        RelativeLayout.LayoutParams lpResult = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpResult.addRule(RelativeLayout.BELOW, R.id.separator);
        lpResult.addRule(RelativeLayout.ABOVE, R.id.footer);

        TextView tvResult = new TextView(getActivity());
        tvResult.setId(R.id.tvResult);
        tvResult.setLayoutParams(lpResult);

        ViewGroup mainView = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), this, "SosaResultsFG");
        mainView.addView(header);
        mainView.addView(createActionRow(ResultsFragment.class.getName()));
        mainView.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.separator, R.id.rlNavigationBar));
        mainView.addView(tvResult);
        return mainView;

    }
}
