/*
 * Shows the jobs of one map pin as a list under a header bar that holds a back row and a title.
 * onCreateView reads the pin from the "MapJobPin" argument and builds the header, a spacer, a top
 * label and a ListView inside a tagged root. setPinData can later replace the list's adapter with
 * another pin's jobs. Back taps and taps on a job with coordinates report to the attached
 * CompositeListener. A job tap first sends the job's display id with code 7, then makes the same
 * "JobPinDetailFG", -1 call that back uses.
 */
package app.login;

import app.layout.DrawableUtils;
import app.nav.CompositeListener;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui2.JobSearchAdapter;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.geography.model.MapJobPin;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobPinListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in onAttach by casting the host context, so the host must implement
     * CompositeListener. It is null before attach.
     */
    protected CompositeListener navigator = null;

    public void goBack() {
        backFromMultiPinList();
    }

    /**
     * Records a trace, then reports "JobPinDetailFG" with -1. The item click handler in
     * onCreateView ends with this same navigator call.
     */
    protected void backFromMultiPinList() {
        addFragmentTrace("|backFromMultiPinList");

        if (navigator != null) {
            navigator.onCountSet("JobPinDetailFG", -1);
        }
    }

    /**
     * Does nothing unless the pin and its job list are non-null and the view already contains the
     * list. Calls made before onCreateView, or after the view is destroyed, drop the data.
     */
    public void setPinData (MapJobPin jobPin) {

        DebugLogger.getInstance().log("JPDFG","setData --- jobPin:"+((jobPin!=null)?jobPin.toString():""));

        if (jobPin != null && jobPin.getJobs() != null && getView() != null && getView().findViewById(ResourceIds.jobPinList) != null) {
            DebugLogger.getInstance().log("JPDFG","setData --- list is available and pins are not null or blank");
            ListView list = (ListView) getView().findViewById(ResourceIds.jobPinList);

            if (getView().findViewById(ResourceIds.listTitle) != null) {
                DebugLogger.getInstance().log("JPDFG","setData --- title is available, needs to be set");
                // With 3 jobs the title is the pin title, two spaces, then "(3 " followed by the
                // jobs label and ")".
                String jobCountSuffix = "(" + jobPin.getJobs().size() + " " + ResourceHelper.readString(getContext(), ResourceIds2.jobsLabel) +")";
                String listTitleText = ResourceHelper.readString(getContext(), ResourceIds2.pinJobsTitle) + "  " + jobCountSuffix;
                ((TextView)getView().findViewById(ResourceIds.listTitle)).setText(listTitleText);
            }

            if (list != null && jobPin.getJobs() != null && getActivity() != null) {

                // A new adapter holding only this pin's jobs replaces whatever was set.
                if (list.getAdapter() != null && list.getAdapter() instanceof JobSearchAdapter) {
                    DebugLogger.getInstance().log("JPDFG","setData --- list is available and pins are not null, addAll to adapter");
                    // This branch gives the adapter a copy of the job list, while the else branch
                    // hands it the pin's own list.
                    list.setAdapter(new JobSearchAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(jobPin.getJobs())));
                } else {
                    DebugLogger.getInstance().log("JPDFG","setData --- list is available and pins are not null, set new adapter");
                    list.setAdapter(new JobSearchAdapter(getActivity(), jobPin.getJobs()));
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        navigator = (CompositeListener)activity;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // The back button, back icon and back text ids all run the same back handling; any other
        // id is ignored.
        if (view.getId() == ResourceIds.backButton) {
            // Back button on header
            backFromMultiPinList();
        } else if (view.getId() == ResourceIds.backIcon) {
            // Back button on header
            backFromMultiPinList();
        } else if (view.getId() == ResourceIds.backText) {
            // Back button on header
            backFromMultiPinList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The header height is read from LayoutFactory before any view is built and is passed to
        // the header bar.
        final int headerHeight = LayoutFactory.getViewHeight(getActivity(), ResourceIds.header);

        MapJobPin jobPin = null;

        if (getArguments() != null) {
            DebugLogger.getInstance().log("JPDFG","onCreateView --- bundle from Fragment getArguments is not null, bundle contents:"+((getArguments()!=null)?getArguments().toString():""));
            // Only a MapJobPin stored under "MapJobPin" is used. A missing or differently typed
            // value leaves jobPin null, and the list starts empty.
            Serializable serializedData = getArguments().getSerializable("MapJobPin");

            if (serializedData != null && serializedData instanceof MapJobPin) {
                DebugLogger.getInstance().log("JPDFG","onCreateView --- Serialized MapJobPin found");
                jobPin = (MapJobPin) serializedData;
            }
        }

        //
        // Add the header
        //

        ViewGroup header = LayoutFactory.createBarLayout(getActivity(), ResourceIds.headerRow, DrawableUtils.getColorCompat(getActivity(), ColorIds.primary), headerHeight, View.NO_ID);

        header.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), ResourceIds2.backLabel),this));

        header.addView(LayoutFactory.createCenteredText(getActivity(), 0,
                DrawableUtils.getDefaultColor(getActivity()),
                ResourceHelper.readString(getContext(), ResourceIds2.pinJobsTitle),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.primary)));

        //
        // Title
        //

        TextView szListTopHeader = new TextView(getActivity());
        szListTopHeader.setId(ResourceIds.listTopHeader);
        szListTopHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        szListTopHeader.setBackgroundColor(DrawableUtils.getDefaultColor(getActivity()));
        szListTopHeader.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primary));
        szListTopHeader.setText(ResourceHelper.readString(getActivity(), ResourceIds2.listTopHeaderText));
        szListTopHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Center it on the screen horizontally
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerSpacer);

        szListTopHeader.setLayoutParams(params);

        //
        // The job list
        //

        ListView list = new ListView(getActivity());
        // setPinData finds the list by this id, so no other view in this layout may use it.
        list.setId(ResourceIds.jobPinList);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        // Take up the rest of the screen
        listParams.addRule(RelativeLayout.BELOW, ResourceIds.listTopHeader);
        list.setLayoutParams(listParams);

        list.setLayoutTransition(new LayoutTransition());

        // Without an activity the list gets neither an adapter nor a click listener.
        if (getActivity() != null) {

            List<VosJobSearchHeader> jobList = new ArrayList<VosJobSearchHeader>();

            // jobList stays the empty list when there is no pin or the pin has no jobs.
            if (jobPin != null && jobPin.getJobs() != null) {
                jobList = jobPin.getJobs();
            }

            // The adapter always gets a new ArrayList, so changes it makes never reach the pin's
            // own list.
            JobSearchAdapter adapter = new JobSearchAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(jobList));
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {

                    if (parent != null && parent.getAdapter() != null &&
                            parent.getItemAtPosition(position) != null &&
                            parent.getItemAtPosition(position) instanceof VosJobSearchHeader) {

                        VosJobSearchHeader job = (VosJobSearchHeader) parent.getItemAtPosition(position);

                        // A job whose latitude or longitude is exactly zero is ignored. For
                        // example, latitude 41.6 with longitude 0.0 makes the tap do nothing.
                        if (job.getLatitude() != 0.0f && job.getLongitude() != 0.0f) {
                            if (navigator != null) {
                                addFragmentTrace("|selectPinInListToAndScrollToIt");
                                // A null display id is sent as an empty string. The count call
                                // after it then leaves the screen the same way back does.
                                navigator.onStringReceived(7, (job.getDisplayId()!=null)?job.getDisplayId():"");
                                navigator.onCountSet("JobPinDetailFG", -1);
                            }
                        }
                    }
                }
            });
        }

        // The root carries the tag "JobPinDetailFG", the same name passed to navigator.onCountSet,
        // and is given this fragment as its listener.
        ViewGroup layout = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.primary), this, "JobPinDetailFG");

        layout.addView(header);

        // Spacer below the header
        layout.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerSpacer, ResourceIds.headerRow));

        layout.addView(szListTopHeader);
        layout.addView(list);

        return layout;
    }
}
