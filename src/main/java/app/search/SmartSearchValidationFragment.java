/*
 * Lists the profile items still missing for one search strategy, read from the flags SearchState
 * holds, so the user can pick one to fill in. populateList reads the strategy number from the
 * "validation_type" argument, rebuilds the items with buildItems and makes the list visible. It
 * runs in onActivityCreated and again whenever SmartSearchOptionsFragment stores new flags.
 * Tapping an item hands a value from it to the host through CompositeListener, while the header
 * row is ignored.
 */
package app.search;

import app.login.BaseFragment;

import app.util2.SearchState;
import app.util2.ResourceHelper;
import app.util2.DebugLogger;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.layout.DrawableUtils;

import app.ui3.LayoutFactory;

import app.nav.CompositeListener;

import app.adapter2.MixedListAdapter;

import app.search2.JobFlagsResponse;

import jobsearch.criteria.DefaultSearchFilter;
import jobsearch.criteria.SearchFilter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * <p>Lists the data that is still missing for a target search strategy, so that the user can
 *  answer the question(s) that keep the strategy from being available.</p>
 *
 */
public class SmartSearchValidationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Reference to the host activity's listener.
	 */
	private CompositeListener listener;

	/*
	 *
	 * Builds list items.
	 */
	private ArrayList buildItems(int type){
		JobFlagsResponse response;
		// When no flags have been stored, a new JobFlagsResponse is used instead, so the getters
		// below are never called on null.
		if(SearchState.getInstance().getApplyInfo() != null){
			response = SearchState.getInstance().getApplyInfo();
		} else{
			response = new JobFlagsResponse();
		}
		ArrayList result = new ArrayList();
		// The first row is always a DefaultSearchFilter header with the strategy title and a
		// shared subtitle.
		result.add(new DefaultSearchFilter(headerTitle(type), ResourceHelper.readString(getActivity(), ResourceIds2.validationSubtitle)));
		switch (type){
			// Each strategy adds one SearchFilter per missing flag, carrying the code that
			// itemLabel maps to its label. Example: type 3 with a zip present but no onet code
			// gives the header, item 2 and the closing item 9, three rows in all.
			case 1: // match
				if(!response.getHasZip()){ result.add(new SearchFilter(type, itemLabel(6), 6)); }
				if(!response.getHasSalaryRange()){ result.add(new SearchFilter(type, itemLabel(4), 4)); }
				if(!response.getHasEduLevel()){ result.add(new SearchFilter(type, itemLabel(3), 3)); }
				if(!response.getHasIndEmpHistory()){ result.add(new SearchFilter(type, itemLabel(8), 8)); }
				break;
			case 2: // crowd
				if(!response.getHasJobLooking()){ result.add(new SearchFilter(type, itemLabel(1), 1)); }
				if(!response.getHasOnetCode()){ result.add(new SearchFilter(type, itemLabel(2), 2)); }
				if(!response.getHasEduLevel()){ result.add(new SearchFilter(type, itemLabel(3), 3)); }
				if(!response.getHasSalaryRange()){ result.add(new SearchFilter(type, itemLabel(4), 4)); }
				if(!response.getHasGeoCode()){ result.add(new SearchFilter(type, itemLabel(5), 5)); }
				break;
			case 3: // pathfinder
				if(!response.getHasZip()){ result.add(new SearchFilter(type, itemLabel(7), 7)); }
				if(!response.getHasOnetCode()){ result.add(new SearchFilter(type, itemLabel(2), 2)); }
				break;
		}
		// Item 9 is appended for every type, unknown ones included, so a type of 0 yields only a
		// header with an empty title plus this item.
		result.add(new SearchFilter(type, itemLabel(9), 9));
		return result;
	}

	/*
	 *
	 * Gets the target search strategy's title.
	 */
	private String headerTitle(int value){
		switch(value){
			case 1: return ResourceHelper.readString(getActivity(), ResourceIds2.matchTitle);
			case 2: return ResourceHelper.readString(getActivity(), ResourceIds2.crowdTitle);
			case 3: return ResourceHelper.readString(getActivity(), ResourceIds2.pathfinderTitle);
		}//end switch/case
		return "";
	}

	/*
	 *
	 * Gets the field's title.
	 */
	private String itemLabel(int value){
		// Codes 1 to 9 each map to one label resource; any other code gives an empty string.
		switch(value){
			case 1: return ResourceHelper.readString(getActivity(), ResourceIds2.jobLookingLabel);
			case 2: return ResourceHelper.readString(getActivity(), ResourceIds2.onetCodeLabel);
			case 3: return ResourceHelper.readString(getActivity(), ResourceIds2.eduLevelLabel);
			case 4: return ResourceHelper.readString(getActivity(), ResourceIds2.salaryRangeLabel);
			case 5: return ResourceHelper.readString(getActivity(), ResourceIds2.geoCodeLabel);
			case 6: return ResourceHelper.readString(getActivity(), ResourceIds2.zipLabel);
			case 7: return ResourceHelper.readString(getActivity(), ResourceIds2.pathfinderZipLabel);
			case 8: return ResourceHelper.readString(getActivity(), ResourceIds2.empHistoryLabel);
			case 9: return ResourceHelper.readString(getActivity(), ResourceIds2.lastOptionLabel);
		}//end switch/case
		return "";
	}

	/**
	 * Passes this screen's tag to the host activity.
	 */
	public void openValidationScreen(){
		if(this.listener != null){
			this.listener.isFlagSet("SmartSearchValidationFG");
		}
	}

	/**
	 * Loads the items for the validation type from the arguments into the list and shows it.
	 */
	public void populateList(){
		// Without arguments, or without the key, the type defaults to 0.
		int searchType = 0;
		if(getArguments() != null){ searchType = getArguments().getInt("validation_type", 0); }
		// Nothing happens before the view exists. Once it does, each call replaces the adapter
		// with freshly built items.
		if(getView() != null && getView().findViewById(ResourceIds.contentList) != null){
			ListView lv = getView().findViewById(ResourceIds.contentList);
			lv.setAdapter(new MixedListAdapter(getActivity(), buildItems(searchType)));
			// The list starts invisible in onCreateView and is shown only once items are loaded.
			lv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		populateList();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The host must implement CompositeListener; otherwise this cast throws
		// ClassCastException.
		this.listener = (CompositeListener)activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(parent != null && parent.getAdapter() != null && parent.getAdapter().getItem(position) != null){
			// Headers are checked first, so a tap on the header never reaches the host.
			if(parent.getAdapter().getItem(position) instanceof DefaultSearchFilter){
				DebugLogger.getInstance().log("SSVFG", "onItemClick --- header should not be active, ignore");
			} else if(parent.getAdapter().getItem(position) instanceof SearchFilter){
				SearchFilter filter = (SearchFilter)parent.getAdapter().getItem(position);
				// The item's getCount() value is what the host receives in onIndexChanged.
				if(this.listener != null){ this.listener.onIndexChanged(filter.getCount()); }
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView lv = new ListView(getActivity());
		lv.setOnItemClickListener(this);
		lv.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.background));
		// The contentList id lets populateList find this list again.
		lv.setId(ResourceIds.contentList);
		lv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		lv.setVisibility(View.INVISIBLE);
		ViewGroup layout = LayoutFactory.createColoredTaggedLayout(getActivity(), 0,
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {

					}
				}, "SmartSearchValidationFG");
		layout.addView(lv);
		return layout;
	}
}
