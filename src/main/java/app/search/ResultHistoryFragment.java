/*
 * Shows a stored list of job headers, either favorites or recently viewed, picked by the
 * "services_config" argument, under a title bar with a back row. onCreateView reads that argument
 * into servicesConfig and installs an empty JobResultsAdapter. onStart then fills the list from
 * passed system results and the database, and for favorites copies post status from the monitored
 * posts in SearchState. A tap goes through toggleRowDetails, which expands one row, collapses the
 * rest and asks host7 for details when a row's RTF text is missing. A long tap opens
 * JobSearchDialog, whose click runs applyHeaderAction to notify host7 and drop the row;
 * updateListUI lets the host send numeric operation codes to sorting, session refresh and
 * inherited list helpers.
 */
package app.search;

import app.util2.SearchState;

import app.adapter2.JobResultsAdapter;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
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

import com.dranetro.common.services.core.search.SystemServicesItem;
import com.dranetro.gsimobilewslib.communications.model.MonitorPosts;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.api2.ServiceRequests;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.dialog.SwipeListener;
import app.dialog2.JobSearchDialog;
import app.event.ItemState;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.text.TextChecks;
import app.storage.JobDatabaseFacade;

/**
 * A fragment whose base is a ListView of job headers and which responds on touch and long touch.
 * <p>
 *   The "services_config" argument selects the list:<br>
 *   <ol>
 *     <li>tag = 5:  Favorites</li>
 *     <li>tag = 7:  Recently Viewed</li>
 *   </ol>
 * </p>
 */
public class ResultHistoryFragment extends JobListFragment
        implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {


    /**
     * Holds the "services_config" argument and is set in onCreateView and again in goBack. 5
     * selects favorites and 7 recently viewed. Any other value, including 0 when the argument is
     * absent, loads no stored items in onStart and hides the empty-list label.
     */
    private int servicesConfig = 0;


    ///
    // Constructor
    ///

    public ResultHistoryFragment()
    {
        // Constructor
    }


    /**
     *  Creates the callback handed to the list adapter; it ignores its events<br>
     *  @return A new callback instance
     */
    private SwipeListener createAdapterCallback()
    {
        // Every adapter this fragment creates gets one of these, so rows have a swipe listener but
        // a swipe changes nothing.
        return new SwipeListener(){
            public void onSwipeGestureDetected(ItemState item){
            }
        };
    }


    /**
     * Expands or shrinks the details of a RTF list item
     * @param idx The index of the item clicked
     */
    private void toggleRowDetails(int idx)
    {
        // Each method looks the list up again by ResourceIds.resultsList, so a tap that arrives
        // after the view is gone ends here without effect.
        if (getView() == null || getView().findViewById(ResourceIds.resultsList) == null)
            return;

        final ListView lvw = (ListView) getView().findViewById(ResourceIds.resultsList);
        // Only a JobResultsAdapter exposes its items and their show-details flags; with any other
        // adapter the tap does nothing.
        if (lvw.getAdapter() == null || !(lvw.getAdapter() instanceof JobResultsAdapter))
            return;

        final JobResultsAdapter adapter = (JobResultsAdapter) lvw.getAdapter();
        // An out-of-range index returns before anything is collapsed; for example, with 3 rows an
        // index of 3 changes no row.
        if (adapter.getCount() == 0 || idx < 0 || idx >= adapter.getCount())
            return;


        // Collapse all
        for (int ix = 0; ix < adapter.getCount(); ++ix){
            // When the clicked item is non-null, every other row is collapsed. The clicked row is
            // skipped, so its current flag decides below whether it opens or closes. Only detail
            // and search headers carry the flag; other item types are passed over.
            if (adapter.getItem(idx) != null && ix != idx){
                if (adapter.getItem(ix) instanceof VosJobDetailHeader)
                    ((VosJobDetailHeader) adapter.getItem(ix)).setShowDetails(false);
                else if (adapter.getItem(ix) instanceof VosJobSearchHeader)
                    ((VosJobSearchHeader) adapter.getItem(ix)).setShowDetails(false);
            }
        }

        // Toggle current item
        if (adapter.getItem(idx) instanceof VosJobDetailHeader){
            final VosJobDetailHeader header = (VosJobDetailHeader) adapter.getItem(idx);
            // Only header type 2 rows toggle. A clicked row of another type stays as it was.
            if (header.getHeaderType() == 2){
                // An expanded detail header closes, a closed row that has its RTF opens, and a closed
                // row whose RTF is null or blank asks the host for its details with code 39.
                if (header.getShowDetails())
                    header.setShowDetails(false);
                else if (header.getRTF() == null || "".equals(header.getRTF().trim())){
                    addFragmentTrace("|ItemTouched");
                    if (host7 != null)
                        host7.onJobHeaderUpdated(39, header);
                }
                else
                    header.setShowDetails(true);
            }
        }
        else if (adapter.getItem(idx) instanceof VosJobSearchHeader){
            // Unlike a detail header, a closed search header is marked expanded first. If its RTF
            // is null or blank, detail code 39 is then sent as well, so the row opens while its
            // details are requested.
            final VosJobSearchHeader header = (VosJobSearchHeader) adapter.getItem(idx);
            if (header.getHeaderType() == 2){
                if (header.getShowDetails())
                    header.setShowDetails(false);
                else {
                    header.setShowDetails(true);
                    if (header.getRTF() == null || "".equals(header.getRTF().trim())){
                        addFragmentTrace("|ItemTouched");
                        if (host7 != null)
                            host7.onJobHeaderUpdated(39, header);
                    }
                }
            }
        }
        // Redraws the collapsed and expanded rows, then scrolls so the clicked row stays in view.
        adapter.notifyDataSetChanged();
        lvw.setSelection(idx);
    }


    /**
     * Executes the dialog menu selection action
     * @param type Tag indicating the operation: 5 removes a favorite, 7 a recently viewed item
     * @param menuItem The list position of the item
     * @param header The item header on which the dialog was acting
     */
    private void applyHeaderAction(int type, int menuItem, final VosJobSearchHeader header)
    {
    	// Called from the long-click dialog: type is the dialog's getType and menuItem its
    	// getMode, used here as the row position.
    	DebugLogger.getInstance().log("RHFG", "processServicesDataChange mode:" + type + ", position:" + menuItem);
        // Without a header, no request is sent and no row is removed.
        if (header == null) {
            return;
        }
        
        // Post request
        if (host7 != null) {
            switch (type) {
                case 5:
                    addFragmentTrace("|deleteFavorites");
                    // System resources are removed through a job detail request (41) only when the
                    // stored preferences report a registered user (status two); every other favorite goes to the host
                    // as a header change (43) with false.
                    if (header.isSystemResource()  && ResourceHelper.PrefsStore.hasStatusTwo(getActivity())) {
                        if (host7 != null)
                            host7.onJobDetailRequested(ServiceRequests.getJobDetailForSourceRequest(getActivity(), 41, header));
                    } else if (host7 != null){
                        host7.onJobHeaderChanged(43, header, false);
                    }
                    break;
                // Recently viewed follows the same rule as favorites, with detail code 42 or
                // header-change code 44.
                case 7:
                    addFragmentTrace("|deleteRecentlyViewed");
                    if (header.isSystemResource() && ResourceHelper.PrefsStore.hasStatusTwo(getActivity())) {
                        if (host7 != null)
                            host7.onJobDetailRequested(ServiceRequests.getJobDetailForSourceRequest(getActivity(), 42, header));
                    } else if (host7 != null){
                        host7.onJobHeaderChanged(44, header, false);
                    }
                    break;
            }
        }

        // Remove the item from the local list
        if (getView() == null || getView().findViewById(ResourceIds.resultsList) == null) {
            return;
        }
        ListView listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0 &&
                listView.getAdapter() instanceof JobResultsAdapter) {
            // The row is removed by position only when that position is in range; for example,
            // with 4 rows a menuItem of 4 leaves the list unchanged.
            if (menuItem >= 0 && menuItem < listView.getAdapter().getCount()) {
                ((JobResultsAdapter) listView.getAdapter()).removeItem(menuItem);
                ((JobResultsAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }


    /**
     * Reloads the user record from preferences into the current adapter so the rows reflect the
     * present session. updateListUI calls it for operation 8.
     */
    private void refreshSessionState()
    {
        DebugLogger.getInstance().log("SLFG", "refreshSessionState --- START");
        if (getActivity() == null || getView() == null || getView().findViewById(ResourceIds.resultsList) == null)
            return;

        ListView listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        if (listView.getAdapter() != null && listView.getAdapter() instanceof JobResultsAdapter){
            ((JobResultsAdapter) listView.getAdapter()).setSessionState(ResourceHelper.PrefsStore.loadUserRecord(getActivity()));
        }
        else
        {
            // Without a JobResultsAdapter, an empty one is installed with the fresh user record.
            // It is filled again only by setResults, or by onStart while its count is 0.
            listView.setAdapter(new JobResultsAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(),
                    ResourceHelper.PrefsStore.loadUserRecord(getActivity()), true,
                    AppConfig.getInstance().getListOptions(), createAdapterCallback(),
                    true));
        }
    }


    /**
     * Sorts the result list
     * @param sortTag The requested sort type
     */
    private void sortResults(int sortTag)
    {
    	// sortTag comes from updateListUI operation 11 after its string has passed the numeric
    	// check.
    	DebugLogger.getInstance().log("SLFG", "soCollec --- LIST_SORT --- strID:" + sortTag);
        if (getView() == null || getView().findViewById(ResourceIds.resultsList) == null)
            return;

        final ListView listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        // Without a JobResultsAdapter, a new adapter is built from the SearchState results sorted
        // by sortTag, or from an empty list when there are none. The method then returns without
        // setting a display mode.
        if (listView.getAdapter() == null || !(listView.getAdapter() instanceof JobResultsAdapter)){
            ArrayList<VosJobSearchHeader> headers = null;
            if (SearchState.getInstance().hasResults()){
                headers = SearchState.getInstance().getVosJobSearchResponse().getResults();

                // Sort the headers
                sortList(sortTag, headers);
            }
            if (getActivity() != null){
                listView.setAdapter(new JobResultsAdapter(getActivity(),
                        (headers == null) ? new ArrayList<VosJobSearchHeader>() : headers,
                        ResourceHelper.PrefsStore.loadUserRecord(getActivity()), true,
                        AppConfig.getInstance().getListOptions(), createAdapterCallback(),
                        true));
            }
            return;
        }
        else DebugLogger.getInstance().log("SLFG", "soCollec --- LIST_SORT --- adapter is not null and is the correct instance, sortID:" + sortTag);

        final JobResultsAdapter adapter = (JobResultsAdapter) listView.getAdapter();

        // Sort by Distance
        if (sortTag == 2){
        	DebugLogger.getInstance().log("SLFG", "soCollec --- VosJobSearchHeader, LIST_SORT --- DISTANCE");
            ArrayList<VosJobSearchHeader> header =  new ArrayList<VosJobSearchHeader>();
            if (SearchState.getInstance().hasResults())
                header.addAll(SearchState.getInstance().getVosJobSearchResponse().getResults());
            else if (adapter != null && adapter.getItems() != null)
                header.addAll(adapter.getItems());
            processDistanceSort(header);
            return;
        }

        // Sort by other variables, clone from results
        ArrayList<VosJobSearchHeader> header =  new ArrayList<VosJobSearchHeader>();
        if (listView.getAdapter().getCount() > 0)
            header.addAll(adapter.getItems());
        else if (SearchState.getInstance().hasResults())
            header.addAll(SearchState.getInstance().getVosJobSearchResponse().getResults());

        // Sort the local header list
        sortList(sortTag, header);

        // Replaces the rows with the sorted copy, records the sort tag as the display mode and
        // redraws.
        adapter.replaceItems(true, false, header);
        adapter.setDisplayMode(false, sortTag);
        adapter.notifyDataSetChanged();
    }


    ///
    // List Fragment Life Cycle
    ///

    /**
     * Fills an empty list with the passed system results and the stored items of the selected list
     */
    @Override
    public void onStart() {
        // super.onStart runs first so the inherited lifecycle state is set before the list is
        // read.
        super.onStart();

        if (getView() == null || getView().findViewById(ResourceIds.resultsList) == null)
            return;

        final ListView listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        // The list is filled only while the adapter is absent or empty. Rows already shown, for
        // example after setResults, are kept when the fragment restarts.
        if (listView.getAdapter() != null && listView.getAdapter().getCount() != 0)
            return;


        // Check to see if the system results are passed as argument
        ArrayList<VosJobSearchHeader> systemDat = null;
        // The system results are used only when the argument is a SystemServicesItem; null headers
        // inside it are dropped.
        if (getArguments() != null && getArguments().getSerializable("system_results_history") != null &&
                getArguments().getSerializable("system_results_history") instanceof SystemServicesItem){
            SystemServicesItem systemData = (SystemServicesItem)
                    getArguments().getSerializable("system_results_history");

            if (systemData != null && systemData.getHeaders() != null && systemData.getHeaders().size() > 0){
                systemDat = new ArrayList<VosJobSearchHeader>();
                for (VosJobSearchHeader hd : systemData.getHeaders()){
                    if (hd == null)
                        continue;
                        
                    // Add to list
                    systemDat.add(hd);
                }
            }
        }


        // Show passed system resources and library items
        ArrayList<VosJobSearchHeader> dat = new ArrayList<VosJobSearchHeader>();
        // The combined list puts the passed system results first, followed by the stored items of
        // the selected list.
        if (systemDat != null && systemDat.size() != 0)
            dat.addAll(systemDat);


        // Add the library items from the database
        switch (servicesConfig){
            case 5:
                // Favorites from the database are marked as not system resources.
                // applyHeaderAction therefore removes them through a header change (43) rather
                // than a detail request.
                List<VosJobSearchHeader> headerFavorites = JobDatabaseFacade.getFavoriteJobs(getActivity());
                if (headerFavorites != null && headerFavorites.size() > 0) {
                    for (VosJobSearchHeader hd : headerFavorites) {
                        if (hd == null)
                            continue;
                        hd.setAsFavorite(hd.isFavorite());
                        hd.setAsSystemResource(false);
                        // Add to list
                        dat.add(hd);
                    }
                }
                break;
            case 7:
                // Recently viewed jobs are read with the flag true and are likewise marked as not
                // system resources, so their removal uses header change 44.
                List<VosJobSearchHeader> headerHistory = JobDatabaseFacade.getRecentlyViewedJobs(getActivity(), true);
                if (headerHistory != null && headerHistory.size() > 0) {
                    for (VosJobSearchHeader hd : headerHistory) {
                        if (hd == null)
                            continue;
                        // Add to list
                        hd.setAsSystemResource(false);
                        hd.setAsFavorite(hd.isFavorite());
                        dat.add(hd);
                    }
                }
                break;
        }


        // Update the post status of the headers from the monitored posts
        if ((servicesConfig == 5) && (SearchState.getInstance().getSearchResults() != null) &&
                (SearchState.getInstance().getSearchResults().size() > 0)){
            DebugLogger.getInstance().logIfLogResumeModule("RHFG", "oCr --- has PoMoDa daT");
            if (dat.size() > 0){
            	DebugLogger.getInstance().logIfLogResumeModule("RHFG", "oCr --- daT:" + dat.size());
                for (VosJobSearchHeader header : dat){
                    if (header == null || header.getId() == null || "".equals(header.getId().trim()))
                        continue;

                    // The search results are cast to a list of MonitorPosts. Each post is compared
                    // with every header, so the work grows as headers times posts.
                    for (MonitorPosts post : (ArrayList<MonitorPosts>) SearchState.getInstance().getSearchResults()){
                        if (post == null || post.getId() == null)
                            continue;

                        // Ids are compared case-insensitively after trimming, using Locale.US; for
                        // example, header " AB12" matches post "ab12 ". If several posts match,
                        // the last one sets the status.
                        if (header.getId().toLowerCase(Locale.US).trim().equals(post.getId().toLowerCase(Locale.US).trim())){
                        	DebugLogger.getInstance().logIfLogResumeModule("RHFG", "oCr --- fnd match");
                            header.setPostStatus(post.getPostStatus());
                        }
                    }
                }
            }
        }


        // Set a new adapter or replace the adapter's items
        if (listView.getAdapter() == null) {
            if (getActivity() == null)
                return;
            listView.setAdapter(new JobResultsAdapter(getActivity(), dat,
                    ResourceHelper.PrefsStore.loadUserRecord(getActivity()), true,
                    AppConfig.getInstance().getListOptions(), createAdapterCallback(),
                    true));
        }
        else if (listView.getAdapter() instanceof JobResultsAdapter)
            ((JobResultsAdapter) listView.getAdapter()).replaceItems(true, true, dat);
    }


    /**
     * Runs from the back row built in onCreateView. It reads the argument again so the trace names
     * the list being left.
     */
    protected void goBack()
    {
        String title = null;
        servicesConfig = (getArguments() == null) ? 0 : getArguments().getInt("services_config", 0);
        switch (servicesConfig){
            case 5:
                title = ResourceHelper.readString(getActivity(), ResourceIds2.titleFavorites);
                break;
            case 7:
                title = ResourceHelper.readString(getActivity(), ResourceIds2.titleRecentlyViewed);
                break;
        }
        final String tag = (title == null) ? "" : title;
        addFragmentTrace("|backFrom " + tag);

        // Sends the same tag that onCreateView gives the main layout; the result of isFlagSet is
        // not used.
        if (host7 != null)
        	host7.isFlagSet("ResultHistoryFG");
    }


    ///
    // Public Methods
    ///

    /**
     * Adds the headers to the adapter of the list.
     * @param headers An array list of headers from the primary search
     */
    public void setResults(ArrayList<VosJobSearchHeader> headers)
    {
        // headers replaces the whole list, but only when it is non-empty.
        DebugLogger.getInstance().log("RHFG", "setResults --- start, headers:" + ((headers != null) ? headers.toString() : ""));

        if (getActivity() == null)
            return;

        // Find the list
        ListView listView = null;
        // When the fragment's own view is not available, the list is searched for in the
        // activity's view hierarchy.
        if (getView() != null && getView().findViewById(ResourceIds.resultsList) != null)
            listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        else if (getActivity() != null && getActivity().findViewById(ResourceIds.resultsList) != null)
            listView = (ListView) getActivity().findViewById(ResourceIds.resultsList);

        if (listView == null)
            return;

        // A null or empty list leaves the current adapter in place, so this method cannot clear
        // the list.
        if (headers != null && headers.size() > 0){
            DebugLogger.getInstance().log("RHFG", "setResults --- set adapter");
            listView.setAdapter(new JobResultsAdapter(getActivity(), headers,
                    ResourceHelper.PrefsStore.loadUserRecord(getActivity()), true,
                    AppConfig.getInstance().getListOptions(), createAdapterCallback(),
                    true));
            ((JobResultsAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
        DebugLogger.getInstance().log("RHFG", "setResults --- end");
    }


    /**
     * Dispatches host operation codes, passing strID through to the inherited helpers. Code 7
     * annotates, 8 refreshes the session, 9 scrolls, 10 removes, 12 and 13 set or clear the
     * favorite mark, 14 amends, 1001 focuses position 1, 11 sorts and 15 collapses details.
     * Unknown codes are ignored.
     */
    public void updateListUI(int uiOperation, String strID)
    {
        DebugLogger.getInstance().log("RHFG", "updateListFragmentUI --- START --- which:" +
                uiOperation + ", strID:" + ((strID != null) ? strID : ""));
    	
        switch (uiOperation){
            case 7:
                annotateCollection(ResourceIds.resultsList, strID);
                break;
            case 8:
                refreshSessionState();
                break;
            case 9:
                scrollToItem(ResourceIds.resultsList, strID);
                break;
            case 10:
                removeFromList(ResourceIds.resultsList, strID);
                break;
            case 13:
                noteCollectionFavorite(ResourceIds.resultsList, strID, false);
                break;
            case 12:
                noteCollectionFavorite(ResourceIds.resultsList, strID, true);
                break;
            case 14:
                amendCollection(ResourceIds.resultsList, strID);
                break;
            case 1001:
                focusPosition(ResourceIds.resultsList, 1);
                break;
            case 11:
                // Sorting needs a numeric string; for example, " 2 " is trimmed to "2" and runs
                // the distance sort. null or non-numeric text is ignored.
                if (strID != null && TextChecks.isNumeric(strID.trim().trim()))
                    sortResults(Integer.parseInt(strID.trim()));
                break;
            case 15:
                collapseDetails(ResourceIds.resultsList);
                break;
        }
    }
    ///████████████████████████████████████████████████████████████████████████████████████████████████████████████
    /// ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██// Public Methods ██   ██   ██   ██   ██   ██   ██
    ///████████████████████████████████████████████████████████████████████████████████████████████████████████████



    /**
     * Builds the navigation bar, the empty-list label and the results list
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ){
        // Without an activity nothing can be built, so the base view is returned.
        if (getActivity() == null)
            return super.onCreateView(inflater, container, savedInstanceState);

        // Colors & Scaling
        int gray = DrawableUtils.getDefaultColor(getActivity());
        // One unit scaled by the screen density, used as the label and header margins.
        int margin = DrawableUtils.scaleDimension(1,
                AppConfig.getInstance().getDensity());
        
        // Property Info
        servicesConfig = (getArguments() == null) ? 0 : getArguments().getInt("services_config", 0);

        String title = null;
        switch (servicesConfig){
            case 5:
                title = ResourceHelper.readString(getActivity(), ResourceIds2.titleFavorites);
                break;
            case 7:
                title = ResourceHelper.readString(getActivity(), ResourceIds2.titleRecentlyViewed);
                break;
        }


        //|██████████████████████████████████████████████████████████████████████████████████████████████████████
        //██   ██   ██   ██   ██// Navigation Bar ██   ██   ██// Title Bar ██   ██   ██   ██   ██   ██   ██   ██
        //|██████████████████████████████████████████████████████████████████████████████████████████████████████
    	
    	// Navigation bar height
    	final int BarHeight = LayoutFactory.getViewHeight(getActivity(), 
    			ResourceIds.navigationBarHeight);
    	
        // The bar takes the height read from navigationBarHeight and the id navigationBar, which
        // the divider below refers to.
        final ViewGroup navbar = LayoutFactory.createBarLayout(getActivity(),
        		ResourceIds.navigationBar, 
        		DrawableUtils.getColorCompat(getActivity(), ColorIds.backgroundColor), BarHeight, View.NO_ID);
        
        // The back row calls goBack when tapped.
        final View left = LayoutFactory.createListItemRow(getContext(),
            		ResourceHelper.readString(getContext(), ResourceIds2.backLabel),
            		new View.OnClickListener() {public void onClick(View v){goBack();}
                }); 
        navbar.addView(left);
        
        // Center label
        navbar.addView(LayoutFactory.createCenteredText(getActivity(), 0,
        		gray, (title == null) ? "" : title,
                DrawableUtils.getColorCompat(getActivity(), ColorIds.backgroundColor)
        ));


        //|██████████████████████████████████████████████████████████████████████████████████████████████████████
        //██   ██   ██   ██// Viewing Area ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██   ██
        //|██████████████████████████████████████████████████████████████████████████████████████████████████████
        
        final TextView labelText = new TextView(getActivity());
        // The label shows the empty text for the selected list; for any other config it is hidden.
        labelText.setId(ResourceIds.emptyLabel);
        labelText.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.textColor));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        labelText.setGravity(Gravity.CENTER);
        switch (servicesConfig){
            case 5:
                labelText.setText(ResourceHelper.readString(getActivity(), ResourceIds2.emptyFavorites));
                break;
            case 7:
                labelText.setText(ResourceHelper.readString(getActivity(), ResourceIds2.emptyRecentlyViewed));
                break;
            default:
                labelText.setVisibility(View.GONE);
                break;
        }
        
        RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = margin;
        textParams.bottomMargin = margin;
        labelText.setLayoutParams(textParams);
        
        // Label in RelativeLayout
        final RelativeLayout.LayoutParams headerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These RelativeLayout rules refer to the divider ids set further down. The header sits
        // below navigationDivider and the list below headerDivider, so the ids must keep matching.
        headerParams.addRule(RelativeLayout.BELOW, ResourceIds.navigationDivider);
        
        final RelativeLayout header = new RelativeLayout(getActivity());
        header.setId(ResourceIds.headerLayout);
        // A fixed ARGB value is used for the header, not a theme color.
        header.setBackgroundColor(-1430208320);
        header.setPadding(0, margin, 0, margin);
        header.setLayoutParams(headerParams);
        header.addView(labelText);
        
        ListView lvw = new ListView(getActivity());
        lvw.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.backgroundColor));
        lvw.setId(ResourceIds.resultsList);
        RelativeLayout.LayoutParams lvwParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        lvwParams.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        lvw.setLayoutParams(lvwParams);
        // Animates layout changes in the list, such as a row being removed by applyHeaderAction.
        lvw.setLayoutTransition(new LayoutTransition());
        // The list starts with an empty adapter, so onStart sees a count of 0 and fills it.
        lvw.setAdapter(new JobResultsAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(),
                ResourceHelper.PrefsStore.loadUserRecord(getActivity()), true,
                AppConfig.getInstance().getListOptions(), createAdapterCallback(),
                true));
        // The fragment itself handles both taps and long taps.
        lvw.setOnItemLongClickListener(this);
        lvw.setOnItemClickListener(this);
        
        // Create the main layout
        final ViewGroup mainView = LayoutFactory.createColoredTaggedLayout(getActivity(),
                DrawableUtils.getColorCompat(getActivity(), ColorIds.backgroundColor),
                new View.OnClickListener(){public void onClick(View v){}}, "ResultHistoryFG");
        
        // The views are added from top to bottom: bar, divider, header, divider, list. The id
        // rules above place each view below the previous one.
        mainView.addView(navbar);
        mainView.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.navigationDivider, ResourceIds.navigationBar));
        mainView.addView(header);
        mainView.addView(LayoutFactory.createPlainLayout(getActivity(), ResourceIds.headerDivider, ResourceIds.headerLayout));
        mainView.addView(lvw);
        
        // Finished initializing
        return mainView;
    }


    /**
     * Negative positions are dropped here; the upper bound is checked in toggleRowDetails.
     */
    @Override
    public void onItemClick(AdapterView parentView, View view, int position, long rowId)
    {
        DebugLogger.getInstance().log("RHFG", "onItemClick --- START -- view:" +
                ((view != null) ? "yes" : "no") +
                ", position:" + position + ", id:" + rowId);

        // Verify
        if (position < 0)
            return;

        toggleRowDetails(position);
    }


    /**
     * Returns false, so the long click is not consumed, when the list is missing or empty, the
     * position is out of range, or the item is not a VosJobSearchHeader. Otherwise it returns
     * true, even when the activity is finishing and no dialog is shown.
     */
    @Override
    public boolean onItemLongClick(AdapterView parentView, View view, int position, long rowId)
    {
        DebugLogger.getInstance().logIfLogResumeModule("RHFG", "onItemLongClick");

        // Verify
        if (getView() == null || getView().findViewById(ResourceIds.resultsList) == null)
            return false;

        // Check
        ListView listView = (ListView) getView().findViewById(ResourceIds.resultsList);
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0 ||
                (position >= listView.getAdapter().getCount()))
            return false;

        // Get VosJobSearchHeader
        VosJobSearchHeader ItemObject = (listView.getAdapter().getItem(position) instanceof VosJobSearchHeader) ?
                (VosJobSearchHeader) listView.getAdapter().getItem(position) : null;
        if (ItemObject == null)
            return false;

        // Popup Menu
        if (getActivity() != null && !getActivity().isFinishing()){
            // The dialog gets the header, servicesConfig and the position. Its click handler reads
            // back the type, mode and header, and applyHeaderAction treats the type as the list
            // tag and the mode as the row position.
            final JobSearchDialog jobSearchDialog = new JobSearchDialog(getActivity(), ItemObject, servicesConfig, position,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which){
                            if (dialog instanceof JobSearchDialog) {
                                JobSearchDialog dialogInstance = (JobSearchDialog) dialog;
                                applyHeaderAction(dialogInstance.getType(), dialogInstance.getMode(), dialogInstance.getHeader());
                            }
                        }
                    }
            );
            jobSearchDialog.show();
        }
        return true;
    }


}
