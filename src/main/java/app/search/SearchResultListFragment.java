package app.search;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.util2.ResourceHelper.PrefsStore;

import app.adapter2.JobResultsAdapter;
import app.res3.AppResources;
import app.dialog.SwipeListener;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.event.ItemState;
import app.search2.JobSearchResponse;
import app.jobs.tasks.SortByDistanceTask;
import app.callback.ResponseCallback;
import app.text.TextChecks;
import app.response2.HttpResponse;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.ArrayList;

/**
 * List fragment that displays job header data. It pads the list with filler rows and forwards
 * swipes, item clicks and scroll stops to the host.
 */
public class SearchResultListFragment extends JobListFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * True once filler rows were appended to the current adapter. It is reset when new results are
     * set.
     */
    private boolean hasFillers = false;

    /**
     * Stays true from any scroll state change until an idle state with an unsuppressed top row.
     * While true, onScroll does nothing.
     */
    private boolean isScrolling = false;
    private boolean isFlinging = false;

    @Override
    protected void processDistanceSort(ArrayList headers) {
        // Wraps the headers in a JobSearchResponse with a request carrying the user's coordinates
        // and an empty HTTP response. SortByDistanceTask then runs on it, and the sorted results
        // replace the adapter items. Nothing happens when there are no headers or no user
        // coordinates.
        DebugLogger.getInstance().log("SRLFG", "processDistanceSort --- START");

        //validate values
        if (headers == null || headers.size() == 0 || SearchState.getInstance().getUserCoordinates() == null) {
            return;
        }

        //respond to event
        addFragmentTrace("|sortDistance");

        //create search and response
        JobSearchResponse[] resp = new JobSearchResponse[1];
        // The task's execute takes an array of responses, so the single response is placed at
        // index 0.
        JobSearchResponse response = new JobSearchResponse();
        resp[0] = response;

        //set up and add response object
        response.setResults(headers);

        //create and add a search request carrying the user's coordinates
        VosJobSearchRequest req = new VosJobSearchRequest();
        req.setUserLatLng(SearchState.getInstance().getUserCoordinates());
        response.setRequest(req);

        //add an empty http response object
        HttpResponse httpResp = new HttpResponse();
        response.setHttpResponse(httpResp);

        //sort headers based on the user's coordinates
        new SortByDistanceTask(new ResponseCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResults((JobSearchResponse) response);
            }

            @Override
            public void onError(String message) {
            }

            public void handleResults(JobSearchResponse response) {
                //validate the sorted response
                if (response == null || response.getResults() == null || response.getResults().size() == 0) {
                    return;
                }

                // The sort finishes later, so the list is looked up again. The view or its adapter
                // may be gone or replaced by then.
                if (getView() == null || getView().findViewById(AppResources.ResourceIds.search_results_list) == null) {
                    return;
                }

                ListView list = (ListView) getView().findViewById(AppResources.ResourceIds.search_results_list);
                if (list.getAdapter() == null || !(list.getAdapter() instanceof JobResultsAdapter)) {
                    return;
                }

                //replace the adapter items with the sorted results
                JobResultsAdapter adapter = (JobResultsAdapter) list.getAdapter();
                adapter.replaceItems(true, false, response.getResults());
                // Display mode 2 matches sort id 2, the distance sort handled by this method.
                adapter.setDisplayMode(false, 2);
                adapter.notifyDataSetChanged();
            }
        }).execute(resp);
    }

    public void setListResults(ArrayList headers) {
        DebugLogger.getInstance().log("SRLFG", "setListResults --- start, headers:" + ((headers != null) ? headers.toString() : ""));

        if (getActivity() == null) {
            return;
        }

        // The list is looked up in getView() first, then in getActivity(). If neither holds it, nothing is shown.
        ListView list = null;
        if (getView() != null && getView().findViewById(AppResources.ResourceIds.search_results_list) != null) {
            list = (ListView) getView().findViewById(AppResources.ResourceIds.search_results_list);
        } else if (getActivity() != null && getActivity().findViewById(AppResources.ResourceIds.search_results_list) != null) {
            list = (ListView) getActivity().findViewById(AppResources.ResourceIds.search_results_list);
        }

        if (list == null) {
            return;
        }

        //reset any filler header rows
        hasFillers = false;

        //check headers for null value
        if (headers == null) {
            headers = new ArrayList<VosJobSearchHeader>();
            headers.add(new VosJobSearchHeader(99));

        } else if (headers.size() == 0) {
            //check headers for empty
            headers.add(new VosJobSearchHeader(99));
        } else {
            // A non-empty list gets one extra type 4 row. Null or empty input gets a single type 99
            // (no results) row instead. The caller's list is changed in place, except when it was null.
            headers.add(new VosJobSearchHeader(4));
        }

        // Because one row was always just added, a size above 1 means at least one real header
        // exists. Page numbers 1 to 5 double as the sort id. The appended row is sorted along with
        // the results.
        if (headers.size() > 1
                && SearchState.getInstance().getPageNumber() > 0
                && SearchState.getInstance().getPageNumber() < 6) {
            sortList(SearchState.getInstance().getPageNumber(), headers);
        }

        DebugLogger.getInstance().log("SRLFG", "setListResults --- set adapter");
        //create header adapter and set it on list
        JobResultsAdapter adapter = new JobResultsAdapter(getActivity(), headers, PrefsStore.loadUserRecord(getActivity()), false, AppConfig.getInstance().getListOptions(),
                createSwipeListener());
        // The page number also selects the display mode, matching the sort applied above.
        adapter.setDisplayMode(false, SearchState.getInstance().getPageNumber());
        list.setAdapter(adapter);
        ((JobResultsAdapter) list.getAdapter()).notifyDataSetChanged();

        DebugLogger.getInstance().log("SRLFG", "setListResults --- end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        //let the fragment handle itself if j is null for some reason
        if (getActivity() == null) {
            // Without getActivity() no views can be built here, so the parent's view is used.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        //create a header list
        ListView list = new ListView(getActivity());
        list.setContentDescription(ResourceHelper.readString(getActivity(), AppResources.Strings.search_results_description));
        list.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.list_background));
        list.setId(AppResources.ResourceIds.search_results_list); //set id for short cuts and finds

        list.setFastScrollEnabled(false);

        list.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //animate opening and closing of details
        list.setLayoutTransition(new LayoutTransition());

        //add adapter to list
        JobResultsAdapter adapter = new JobResultsAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(),
                PrefsStore.loadUserRecord(getActivity()),
                true, AppConfig.getInstance().getListOptions(), createSwipeListener());
        // Starts empty. setListResults replaces this adapter when results arrive.
        list.setAdapter(adapter);

        //add scroll listener
        list.setOnScrollListener(this);

        //add item click listener
        list.setOnItemClickListener(this);

        //wrap the list in a layout whose click listener only logs
        RelativeLayout relMain = LayoutFactory.createColoredTaggedLayout(getActivity(),
        		DrawableUtils.getColorCompat(getActivity(), AppResources.ColorIds.list_background),
        		new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DebugLogger.getInstance().log("SRLFG", "onClick --- relMain");
                    }
                }, "SearchResultListFG");
        relMain.setPadding(DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity()),
        		0,
        		DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()),
        		0);
        relMain.addView(list);

        return relMain;
    }

    private SwipeListener createSwipeListener() {
        return new SwipeListener() {
            @Override
            public void onSwipeGestureDetected(ItemState item) {
                DebugLogger.getInstance().log("SRLFG", "onSwipeGestureDetected --- START");

                //if user turned off view auto fling, do nothing
                if (!AppConfig.getInstance().isAutoFlingEnabled()) {
                    return;
                }

                //send swipe information up to the host
                handleSwipe(AppResources.ResourceIds.search_results_list, item);
            }
        };
    }

    /**
     * Applies a host request to the list, selected by code. strId carries the item id, or the sort
     * id for code 11.
     */
    public void updateListFragmentUI(int what, String strId) {
        DebugLogger.getInstance().log("SRLFG", "updateListFragmentUI --- START --- which:" + what + ", strID:" + ((strId != null) ? strId : ""));

        switch (what) {
            // Codes not listed here are ignored.
            case 1001:
                focusPosition(AppResources.ResourceIds.search_results_list, 0);
                break;

            case 7:
                scrollToItem(AppResources.ResourceIds.search_results_list, strId);
                break;

            case 8:
                DebugLogger.getInstance().log("SRLFG", "refreshSessionState --- START");

                if (getView() == null || getView().findViewById(AppResources.ResourceIds.search_results_list) == null) {
                    return;
                }

                ListView list = (ListView) getView().findViewById(AppResources.ResourceIds.search_results_list);
                // When the adapter is missing or of another type, an empty adapter is installed
                // and the session state is not applied this time.
                if (getActivity() == null || list.getAdapter() == null || !(list.getAdapter() instanceof JobResultsAdapter)) {
                    list.setAdapter(new JobResultsAdapter(getActivity(), new ArrayList<VosJobSearchHeader>(),
                            PrefsStore.loadUserRecord(getActivity()), false, AppConfig.getInstance().getListOptions(),
                createSwipeListener()));
                    return;
                }

                JobResultsAdapter adapter = (JobResultsAdapter) list.getAdapter();
                adapter.setSessionState(PrefsStore.loadUserRecord(getActivity()));
                break;

            case 9:
                removeFromList(AppResources.ResourceIds.search_results_list, strId);
                //re-apply sort type 5 after the change
                if (SearchState.getInstance().getPageNumber() == 5) {
                    sortResults(5);
                }
                break;

            case 10:
                annotateCollection(AppResources.ResourceIds.search_results_list, strId);
                //re-apply sort type 5 after the change
                if (SearchState.getInstance().getPageNumber() == 5) {
                    sortResults(5);
                }
                break;

            case 11:
                //verify is number
                if (TextChecks.isNumeric(strId)) {
                    // Any numeric id is passed on, including 2, which starts the asynchronous
                    // distance sort.
                    sortResults(Integer.parseInt(strId.trim()));
                }
                break;

            case 12:
                noteCollectionFavorite(AppResources.ResourceIds.search_results_list, strId, true);
                break;

            case 13:
                noteCollectionFavorite(AppResources.ResourceIds.search_results_list, strId, false);
                break;

            case 14:
                amendCollection(AppResources.ResourceIds.search_results_list, strId);
                break;

            case 15:
                collapseDetails(AppResources.ResourceIds.search_results_list);
                break;

            default:
                break;
        }
    }

    /**
     * Collapses every other row and toggles details on the clicked job row, asking the host to
     * load details when none are loaded yet. It then refreshes the list and selects the clicked
     * row. Negative positions, a missing list or another adapter type are ignored.
     */
    private void processItemClick(int pPos) {
        if (pPos < 0) {
            return;
        }

        if (getView() == null || getView().findViewById(AppResources.ResourceIds.search_results_list) == null) {
            return;
        }

        ListView list = (ListView) getView().findViewById(AppResources.ResourceIds.search_results_list);
        if (list.getAdapter() == null || !(list.getAdapter() instanceof JobResultsAdapter)) {
            return;
        }

        //which adapter to remove details from
        JobResultsAdapter adapter = (JobResultsAdapter) list.getAdapter();

        //remove any details from other items
        for (int i = 0; i < adapter.getCount(); i++) {
            // If the clicked position holds null, every row is skipped, so no other row has its
            // details collapsed.
            if (adapter.getItem(pPos) == null || i == pPos) {
                continue;
            }
            if (adapter.getItem(i) instanceof VosJobDetailHeader) {
                ((VosJobDetailHeader) adapter.getItem(i)).setShowDetails(false);
            } else if (adapter.getItem(i) instanceof VosJobSearchHeader) {
                ((VosJobSearchHeader) adapter.getItem(i)).setShowDetails(false);
            }
        }

        //item details - request from background or show
        if (adapter.getItem(pPos) instanceof VosJobDetailHeader) {
            DebugLogger.getInstance().log("SRLFG", "processItemClick --- adapter.getItem(position)instanceof VosJobDetailHeader");
            VosJobDetailHeader item = (VosJobDetailHeader) adapter.getItem(pPos);

            //only job rows react to clicks
            if (item.getHeaderType() == 2) {

                //toggle field to expand or collapse
                if (item.getShowDetails()) {
                    item.setShowDetails(false);

                    addFragmentTrace("|hideSearchResultsDetail");
                    if (host7 != null) {
                        host7.onPositionChanged(SearchState.getInstance().getViewState());
                    }

                } else if (item.getRTF() == null || "".equals(item.getRTF().trim())) { //no details loaded yet
                    item.setShowDetails(true);
                    //respond to click event
                    addFragmentTrace("|getSearchResultJobDetails");
                    DebugLogger.getInstance().log("SRLFG", "processItemClick --- requestJobHeaderData(SessionEvents.IEventFilters.JOB_HEADER_GET_DETAILS,detail");

                    //request the job details
                    if (host7 != null) {
                        host7.onJobHeaderUpdated(39, item);
                    }
                } else {
                    item.setShowDetails(true);
                    if (host7 != null) {
                        //view state 3 falls back to view 0
                        if (SearchState.getInstance().getViewState() == 3) {
                            host7.onPositionChanged(0);
                        } else {
                            host7.onPositionChanged(SearchState.getInstance().getViewState());
                        }
                    }
                }
            }

        } else if (adapter.getItem(pPos) instanceof VosJobSearchHeader) {
            DebugLogger.getInstance().log("SRLFG", "processItemClick --- adapter.getItem(position)instanceof VosJobSearchHeader");
            VosJobSearchHeader item = (VosJobSearchHeader) adapter.getItem(pPos);

            //only job rows react to clicks
            if (item.getHeaderType() == 2) {

                //toggle field to expand or collapse
                if (item.getShowDetails()) {
                    item.setShowDetails(false);

                    addFragmentTrace("|hideSearchResultsDetail");
                    if (host7 != null) {
                        host7.onPositionChanged(SearchState.getInstance().getViewState());
                    }

                } else {
                    //if no RTF loaded, load from background
                    item.setShowDetails(true);
                    if (item.getRTF() == null || "".equals(item.getRTF().trim())) {

                        //respond to click event
                        addFragmentTrace("|getSearchResultJobDetails");
                        DebugLogger.getInstance().log("SRLFG", "processItemClick --- requestJobHeaderData(SessionEvents.IEventFilters.JOB_HEADER_GET_DETAILS,header");
                        //request the job details
                        if (host7 != null) {
                            host7.onJobHeaderUpdated(39, item);
                        }
                    } else {
                        if (host7 != null) {
                            //view state 3 falls back to view 0
                            if (SearchState.getInstance().getViewState() == 3) {
                                host7.onPositionChanged(0);
                            } else {
                                host7.onPositionChanged(SearchState.getInstance().getViewState());
                            }
                        }
                    }
                }
            }
        }

        //refresh the list
        adapter.notifyDataSetChanged();

        //set focused item to last clicked item
        list.setSelection(pPos);
    }

    /**
     * Sorts the list items by the given sort id; sort id 2 sorts by distance.
     *
     * @param sortId sort type to apply
     */
    private void sortResults(int sortId) {
        DebugLogger.getInstance().log("SRLFG", "soCOLLEC --- LIST_SORT --- sortID:" + sortId);

        if (getView() == null || getView().findViewById(
                AppResources.ResourceIds.search_results_list) == null) {
            return;
        }

        ListView list = (ListView) getView().findViewById(
                AppResources.ResourceIds.search_results_list);
        if (list.getAdapter() == null || !(list.getAdapter() instanceof JobResultsAdapter)) {
            //sort items directly
            ArrayList headers = null;
            if (SearchState.getInstance().hasResults()) {
                headers = SearchState.getInstance().getVosJobSearchResponse().getResults();
                sortList(sortId, headers);
            }
            //add adapter list to list
            if (getActivity() != null) {
                JobResultsAdapter adapter = new JobResultsAdapter(getActivity(),
                        ((headers != null) ? headers : new ArrayList()),
                        PrefsStore.loadUserRecord(getActivity()),
                        false, AppConfig.getInstance().getListOptions(), createSwipeListener());
                list.setAdapter(adapter);
            }
            return;
        }

        DebugLogger.getInstance().log("SRLFG", "soCOLLEC --- LIST_SORT --- adapter is not null and is the correct instance, sortID:" + sortId);

        JobResultsAdapter adapter = (JobResultsAdapter) list.getAdapter();
        // Sort id 2 runs the asynchronous distance sort. It prefers the stored search results over
        // the adapter rows, the reverse of the other sorts. With no user coordinates,
        // processDistanceSort returns and the list stays in its current order.
        if (sortId == 2) {
            DebugLogger.getInstance().log("SRLFG", "soCOLLEC --- VosJobSearchHeader, LIST_SORT --- DISTANCE");
            ArrayList headers = new ArrayList();

            if (SearchState.getInstance().hasResults()) {
                headers.addAll(SearchState.getInstance().getVosJobSearchResponse().getResults());
            } else if (adapter != null && adapter.getItems() != null) {
                headers.addAll(adapter.getItems());
            }
            //sort by distance
            processDistanceSort(headers);

        } else {
            ArrayList headers = new ArrayList();
            // Adapter rows are used first, so any filler rows and the appended end row are sorted
            // along with the results.
            if (list.getAdapter().getCount() > 0) {
                headers.addAll(adapter.getItems());
            } else if (SearchState.getInstance().hasResults()) {
                headers.addAll(SearchState.getInstance().getVosJobSearchResponse().getResults());
            }
            sortList(sortId, headers);
            adapter.replaceItems(true, false, headers);
            adapter.setDisplayMode(false, sortId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends type 0 rows so the last results can scroll up the screen. It does so only when every
     * row is a VosJobSearchHeader and the list is not empty.
     */
    private void addFillerRows(int numberRows, boolean requeryWhenAdded) {
        //add empty header rows so that the user can scroll the last results up the screen
        if (getView() == null || getView().findViewById(
                AppResources.ResourceIds.search_results_list) == null
                || numberRows < 2) {
            // Fewer than 2 requested rows means nothing to pad, for example a list with 0 visible
            // rows on the first scroll.
            return;
        }

        //cast list handle
        ListView list = (ListView) getView().findViewById(
                AppResources.ResourceIds.search_results_list);

        //validate adapter
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0
                || !(list.getAdapter() instanceof JobResultsAdapter)) {
            return;
        }

        //validate items are instance of VosJobSearchHeader
        int empties = 0;
        int items = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            //stop on null item and on invalid item type
            if (list.getAdapter().getItem(i) == null ||
                    !(list.getAdapter().getItem(i) instanceof VosJobSearchHeader)) {
                // Any null row or a row that is not a VosJobSearchHeader cancels padding for the
                // whole list.
                return;
            }

            //count number of filler rows in list, and valid rows
            VosJobSearchHeader item = (VosJobSearchHeader) list.getAdapter().getItem(i);
            if (item.getHeaderType() == 0) {
                empties++;

            } else if (item.getHeaderType() == 2) {
                items++;
            }
        }

        //no filler rows yet, but there are valid rows
        if (empties == 0 && items > 0) {

            //append at least 15 filler rows
            ArrayList fillers = new ArrayList();
            // The count is the larger of 15 and numberRows. With 6 visible rows, onScroll passes
            // 12 and 15 fillers are added. With 10 visible rows it passes 20 and 20 are added.
            int rows = 15;
            if (numberRows >= rows) {
                rows = numberRows;
            }
            for (int i = rows; i > 0; i--) {
                fillers.add(new VosJobSearchHeader(0));
            }
            ((JobResultsAdapter) list.getAdapter()).replaceItems(false, true, fillers);
            // Set only on the first append. The top-up branch leaves the flag as it is.
            hasFillers = true;

        } else if (requeryWhenAdded) {
            //add more filler headers if empties < numberRows
            int nCount = numberRows - empties;
            if (empties < numberRows) {

                ArrayList fillers = new ArrayList();
                for (int i = nCount; i > 0; i--) {
                    fillers.add(new VosJobSearchHeader(0));
                }
                ((JobResultsAdapter) list.getAdapter()).replaceItems(false, true, fillers);
            }
        }

        DebugLogger.getInstance().log("SRLFG", "addFill --- fillerTotal:" + empties
                + ", validHeaderTotal:" + items
                + ", visibleItemCount:" + numberRows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLogger.getInstance().log("SRLFG", "onItemClick --- START -- view:" + ((view != null) ? view.toString() : "no") + ", id:" + id);

        processItemClick(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        DebugLogger.getInstance().log("SRLFG", "onScroll ---- START");

        //prevent when scrolling
        if (isScrolling) {
            return;
        }

        //add filler rows the first time, and afterwards when the bottom is reached
        //multiply visible count by 2 to make more fillers at once
        if (!hasFillers) {
            // While hasFillers is false, every scroll callback retries. That covers the case where
            // addFillerRows returned early because the list was empty, too short or held other row
            // types.
            addFillerRows(visibleItemCount * 2, false);

        } else if ((firstVisibleItem >= (totalItemCount - visibleItemCount))) {
            addFillerRows(visibleItemCount * 2, true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- START");
        // Set before the switch, so by the time the idle case runs this is always true and the
        // auto-fling block there always executes. It also makes onScroll return early from the
        // first state change until that block clears the flag.
        isScrolling = true;
        isFlinging = false;

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- SCROLL_STATE_IDLE");

                //send the location of the top header to the host
                if (view.getAdapter() != null
                        && view.getAdapter().getItem(view.getFirstVisiblePosition()) != null
                        && view.getAdapter().getItem(view.getFirstVisiblePosition())
                                instanceof VosJobSearchHeader) {
                    VosJobSearchHeader header =
                            (VosJobSearchHeader) view.getAdapter().getItem(
                            view.getFirstVisiblePosition());
                    //a suppressed header sends neither location nor fling
                    if (header.isSuppressed()) {
                        // Breaking here also skips the flag reset further down. isScrolling stays
                        // true, and onScroll adds no filler rows until a later idle with an
                        // unsuppressed top row.
                        break;
                    }

                    if (host7 != null) {
                        // Sends the position of the top visible row so the host can follow the
                        // list.
                        host7.onCoordinatesLoaded(5,
                            new GeoCoordinates(header.getLatitude(), header.getLongitude()));
                    }
                }

                //if initiated from a scroll or fling, process the auto fling
                if (isScrolling || isFlinging) {
                    if (SearchState.getInstance().getViewState() == 0) {
                        // View states other than 0 and 1 send no view change. The flags are still
                        // reset.
                        DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- VA AUTO FLING");

                        if (host7 != null) {
                            host7.onPositionChanged(0);
                        }

                    } else if (SearchState.getInstance().getViewState() == 1) {
                        DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- VML AUTO FLING");

                        if (host7 != null) {
                            host7.onPositionChanged(1);
                        }
                    }

                    //reset flags
                    isScrolling = false;
                    isFlinging = false;
                }
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- SCROLL_STATE_TOUCH_SCROLL");
                break;

            case SCROLL_STATE_FLING:
                DebugLogger.getInstance().log("SRLFG", "onScrollStateChanged --- SCROLL_STATE_FLING");
                isFlinging = true;
                break;

            default:
                break;
        }
    }

}
