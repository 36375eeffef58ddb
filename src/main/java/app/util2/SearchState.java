/*
 * Declares the callback contract for delivering a single string result.
 */
package app.util2;

import android.net.Uri;

import app.search2.JobFlagsResponse;
import app.search2.JobSearchResponse;
import app.search2.OneStopCentersResponse;
import app.survey.SurveyEntry;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import geo.AddressDetails;
import jobsearch.criteria.JobSearchState;

import java.util.ArrayList;

public class SearchState {
    /**
     * Private monitor that most setters lock; it is separate from the class monitor used by the
     * synchronized getInstance, so the two never block each other.
     */
    private final Object objLock = new Object();
    /**
     * Stays null until the first getInstance call, then holds the only object the private
     * constructor ever produces through this class.
     */
    private static SearchState instance = null;
    private boolean startSearch = false;
    private boolean startSearchUpdates = false;
    private boolean searchPending = false;
    /**
     * Kept at zero or above, because setViewState clamps negative input to 0.
     */
    private int viewState = 0;
    private int pageNumber = 0;
    private String sid = null;
    private String lastApplyUrl = null;
    private GeoCoordinates deviceCoordinates = null;
    private GeoCoordinates searchCoordinates = null;
    private GeoCoordinates userCoordinates = null;
    private AddressDetails pendingLocationDetails = null;
    private AddressDetails searchLocationDetails = null;
    private JobSearchState searchData = null;
    private Uri applyUri = null;
    private JobSearchResponse vosJobSearchResponse = null;
    private VosJobDetailHeader selectedJobDetail = null;
    private VosJobDetailHeader lastJobDetail = null;
    private OneStopCentersResponse oneStopCenterResponse = null;
    private VosJobSearchRequest searchRequest = null;
    private VosJobApplicationDetailResponse applicationDetail = null;
    /**
     * Raw ArrayList, so the compiler does not check element types; callers must agree on what the
     * list holds.
     */
    private ArrayList searchResults = null;
    private ArrayList savedResults = null;
    private JobFlagsResponse applyInfo = null;

    private int pageCount = 0;
    private SurveyEntry jobSearchFilter = null;

    /**
     * Synchronizing on the class keeps two threads from each creating an instance on the first
     * call; later calls just return the stored one.
     */
    public static synchronized SearchState getInstance() {
        if (instance == null) {
            instance = new SearchState();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way code outside the class can get an object.
     */
    private SearchState() {
    }

    // Builds a debug description of the part of the state selected by the given code
    public String describeState(int state) {
        String strState = "";
        // Codes 1 to 5 each select one group of fields and 0 selects the flags and ids; any other
        // value, for example 7 or -1, falls to default and prints every group. For example,
        // describeState(4) with nothing set yields "app.util2.SearchState[lastJobDetail=null]".
        switch(state) {
        case 1:
            strState = getClass().getName()
                    + "[searchCoordinates=" + searchCoordinates
                    + ", userCoordinates=" + userCoordinates + "]";
            break;
        case 2:
            strState = getClass().getName()
                    + "[searchLocationDetails=" + searchLocationDetails
                    + ", searchData=" + searchData + "]";
            break;
        case 5:
            strState = getClass().getName()
                    + "[vosJobSearchResponse=" + vosJobSearchResponse
                    + "]";
            break;
        case 4:
            strState = getClass().getName()
                    + "[lastJobDetail=" + lastJobDetail + "]";
            break;
        case 3:
            strState = getClass().getName()
                    + "[mOneStopCenterResponse=" + oneStopCenterResponse + "]";
            break;
        case 0:
            strState = getClass().getName()
                    + "[bStartSearch=" + startSearch
                    + ", bStartSearchUpdates" + startSearchUpdates
                    + ", viewState=" + viewState
                    + ", strSID=" + sid
                    + ", strLastApplyUrl=" + lastApplyUrl + "]";
            break;
        // The combined dump concatenates the code-0 fields followed by the groups for codes 1, 2,
        // 3, 4 and 5 in that order.
        default:
            strState = getClass().getName()
                    + "[bStartSearch=" + startSearch
                    + ", bStartSearchUpdates" + startSearchUpdates
                    + ", viewState=" + viewState
                    + ", strSID=" + sid
                    + ", strLastApplyUrl=" + lastApplyUrl
                    + ", searchCoordinates=" + searchCoordinates
                    + ", userCoordinates=" + userCoordinates
                    + ", searchLocationDetails=" + searchLocationDetails
                    + ", searchData=" + searchData
                    + ", mOneStopCenterResponse=" + oneStopCenterResponse
                    + ", lastJobDetail=" + lastJobDetail
                    + ", vosJobSearchResponse=" + vosJobSearchResponse
                    + "]";
            break;
        }
        return strState;
    }

    public boolean getStartSearchUpdates() {
        return startSearchUpdates;
    }

    public VosJobSearchRequest getSearchRequest() {
        return searchRequest;
    }

    public Uri getApplyUri() {
        return applyUri;
    }

    public VosJobApplicationDetailResponse getApplicationDetail() {
        return applicationDetail;
    }

    public JobSearchResponse getVosJobSearchResponse() {
        return vosJobSearchResponse;
    }

    public VosJobDetailHeader getLastJobDetail() {
        return lastJobDetail;
    }

    public VosJobDetailHeader getSelectedJobDetail() {
        return selectedJobDetail;
    }

    public SurveyEntry getJobSearchFilter() {
        return jobSearchFilter;
    }

    public AddressDetails getSearchLocationDetails() {
        return searchLocationDetails;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList getSearchResults() {
        return searchResults;
    }

    public ArrayList getSavedResults() {
        return savedResults;
    }

    public GeoCoordinates getSearchCoordinates() {
        return searchCoordinates;
    }

    public JobSearchState getSearchData() {
        return searchData;
    }

    public OneStopCentersResponse getOneStopCenterResponse() {
        return oneStopCenterResponse;
    }

    public boolean getSearchPending() {
        return searchPending;
    }

    public String getSid() {
        return sid;
    }

    public JobFlagsResponse getApplyInfo() {
        return applyInfo;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public GeoCoordinates getUserCoordinates() {
        return userCoordinates;
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Checks in order and stops at the first failing test, so a null response or a null result
     * list returns false without throwing. An empty list also returns false, because the size must
     * be at least 1.
     */
    public boolean hasResults() {
        return (getVosJobSearchResponse() != null && getVosJobSearchResponse().getResults() != null
                && getVosJobSearchResponse().getResults().size() > 0);
    }

    /**
     * Each reference setter stores the given object as is, null included; passing null clears the
     * field.
     */
    public void setApplicationDetail(VosJobApplicationDetailResponse applicationDetail) {
        synchronized (objLock) {
            this.applicationDetail = applicationDetail;
        }
    }

    public void setVosJobSearchResponse(JobSearchResponse vosJobSearchResponse) {
        synchronized (objLock) {
            this.vosJobSearchResponse = vosJobSearchResponse;
        }
    }

    public void setLastApplyUrl(String lastApplyUrl) {
        synchronized (objLock) {
            this.lastApplyUrl = lastApplyUrl;
        }
    }

    public void setLastJobDetail(VosJobDetailHeader lastJobDetail) {
        synchronized (objLock) {
            this.lastJobDetail = lastJobDetail;
        }
    }

    public void setSelectedJobDetail(VosJobDetailHeader selectedJobDetail) {
        synchronized (objLock) {
            this.selectedJobDetail = selectedJobDetail;
        }
    }

    public void setJobSearchFilter(SurveyEntry jobSearchFilter) {
        synchronized (objLock) {
            this.jobSearchFilter = jobSearchFilter;
        }
    }

    /**
     * This assignment runs without taking objLock, unlike most other setters.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNumber(int pageNumber) {
        synchronized (objLock) {
            this.pageNumber = pageNumber;
        }
    }

    public void setSearchResults(ArrayList searchResults) {
        synchronized (objLock) {
            this.searchResults = searchResults;
        }
    }

    public void setSavedResults(ArrayList savedResults) {
        synchronized (objLock) {
            this.savedResults = savedResults;
        }
    }

    public void setDeviceCoordinates(GeoCoordinates deviceCoordinates) {
        synchronized (objLock) {
            this.deviceCoordinates = deviceCoordinates;
        }
    }

    public void setPendingLocationDetails(AddressDetails pendingLocationDetails) {
        synchronized (objLock) {
            this.pendingLocationDetails = pendingLocationDetails;
        }
    }

    public void setSearchCoordinates(GeoCoordinates searchCoordinates) {
        synchronized (objLock) {
            this.searchCoordinates = searchCoordinates;
        }
    }

    public void setUserCoordinates(GeoCoordinates userCoordinates) {
        synchronized (objLock) {
            this.userCoordinates = userCoordinates;
        }
    }

    public void setSearchData(JobSearchState searchData) {
        synchronized (objLock) {
            this.searchData = searchData;
        }
    }

    /**
     * Returns the shared instance, so calls can be chained, as in
     * setStartSearch(true).setSearchPending(false).
     */
    public SearchState setStartSearch(boolean startSearch) {
        synchronized (objLock) {
            this.startSearch = startSearch;
        }
        return instance;
    }

    public void setOneStopCenterResponse(OneStopCentersResponse getOneStopCentersResponse) {
        synchronized (objLock) {
            this.oneStopCenterResponse = getOneStopCentersResponse;
        }
    }

    public SearchState setSearchPending(boolean searchPending) {
        synchronized (objLock) {
            this.searchPending = searchPending;
        }
        return instance;
    }

    public SearchState setSid(String sid) {
        synchronized (objLock) {
            this.sid = sid;
        }
        return instance;
    }

    /**
     * Assigns without taking objLock.
     */
    public void setApplyInfo(JobFlagsResponse applyInfo) {
        this.applyInfo = applyInfo;
    }

    /**
     * Both flags change inside a single hold of objLock, so no other locked setter can run between
     * the two writes.
     */
    public void setStartSearchAndUpdates(boolean startSearch, boolean startSearchUpdates) {
        synchronized (objLock) {
            this.startSearch = startSearch;
            this.startSearchUpdates = startSearchUpdates;
        }
    }

    public void setStartSearchUpdates(boolean startSearchUpdates) {
        synchronized (objLock) {
            this.startSearchUpdates = startSearchUpdates;
        }
    }

    public void setSearchRequest(VosJobSearchRequest searchRequest) {
        synchronized (objLock) {
            this.searchRequest = searchRequest;
        }
    }

    public SearchState setViewState(int viewState) {
        synchronized (objLock) {
            // Negative values become 0 and other values are kept; for example -3 is stored as 0
            // and 2 is stored as 2.
            this.viewState = (viewState > 0) ? viewState : 0;
        }
        return instance;
    }

    public boolean getStartSearch() {
        return startSearch;
    }

    /**
     * Copies the fields of a new request into the stored search data instead of replacing it, so
     * state kept in the existing JobSearchState object stays in that same object.
     */
    public void updateSearchRequest(VosJobSearchRequest newState) {
        // A null request leaves all state unchanged.
        if (newState == null) {
            return;
        }
        // The read of searchData and the possible creation and storing of a new one happen under
        // one hold of objLock, so two concurrent callers cannot each install their own new object.
        synchronized (objLock) {
            JobSearchState searchParam = getSearchData();
            if (searchParam == null) {
                // On first use there is no stored object, so a new one is built, loaded from the
                // request, and only then stored.
                searchParam = new JobSearchState("");
                searchParam.loadFromRequest(newState);
                // setSearchData locks objLock again; Java monitors are reentrant, so the thread
                // that already holds the lock does not deadlock here.
                setSearchData(searchParam);
            } else {
                // Changes the existing object in place, so anyone who already holds the reference
                // from getSearchData sees the new values.
                searchParam.loadFromRequest(newState);
            }
        }
    }
}
