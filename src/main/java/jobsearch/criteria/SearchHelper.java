package jobsearch.criteria;

import android.content.Context;

import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.response2.WeeklyCertResponse;
import resources.ResourceIds;
import app.search2.JobSearchResponse;
import app.text.TextChecks;

import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;

import java.util.Locale;

/**
 * helper class for job search request and job search results
 */
public class SearchHelper {
    /**
     * assemble simplified individual registered user entry request payload
     *
     * @param bSalary - flag to indicate salary range vs. zip code
     * @return json formatted string
     */
    public static String buildProfileJson(final boolean bSalary) {
        // Stays null when the salary branch finds a non-numeric value, so callers can get null
        // here but "" from the other branch.
        String strJson = null;
        if (bSalary == true) {
            // salary
            String strSalaryRange = "";
            if (SearchState.getInstance().getSearchData() != null) {
                strSalaryRange = SearchState.getInstance().getSearchData().getSalary();
            }
            // check if numeric
            if (TextChecks.isNumeric(strSalaryRange.trim())) {
                // map salary percentage to a two-digit bucket in 5% steps
                int nSalary = Integer.valueOf(strSalaryRange.trim());
                // Values 1-4 become "01"-"04". Values 5-100 become the value divided by 5, padded
                // to two digits: 37 -> 7 -> "07", 100 -> "20". Zero, negatives and values over 100
                // become "00".
                if (nSalary > 0 && nSalary <= 100) {
                    // 1 - 4 keep their own value with a leading zero
                    if (nSalary < 5) {
                        strSalaryRange = "0" + nSalary;
                    } // 5 - 100 (one of 20 buckets in 5% increments)
                    else {
                        // Integer division truncates, so 5-9 all give "01", 49 gives "09" and 50
                        // gives "10".
                        nSalary /= 5;
                        if (nSalary < 10) {
                            strSalaryRange = "0" + nSalary;
                        } else {
                            strSalaryRange = String.valueOf(nSalary);
                        }
                    }
                } // finished mapping % salary range
                else {
                    // default to bucket 00
                    strSalaryRange = "00";
                }
                DebugLogger.getInstance().log("SA", "updateRegisteredUserSystemEntry --- strSalaryRange:" + strSalaryRange);
                strJson = "{\"SalaryRange\":\"" + strSalaryRange.trim() + "\"}";
            }
        } else {
            // This branch sends the state name under the "ZipCode" key. It returns "" when there
            // is no search data or the state name is blank.
            if (SearchState.getInstance().getSearchData() != null
                    && SearchState.getInstance().getSearchData().getStateName() != null
                    && !"".equals(SearchState.getInstance().getSearchData().getStateName().trim())) {
                String strState = "";
                strJson = "{\"ZipCode\":\"" + (SearchState.getInstance().getSearchData().getStateName() != null ? SearchState.getInstance().getSearchData().getStateName().trim() : strState) + "\"}";
            } else {
                return "";
            }
        }
        return strJson;
    }

    /**
     * update search location settings in state service
     *
     * @param ctx      - used for app context to access resource values
     * @param response - job search response data
     */
    public static void applySearchLocation(final Context ctx, final JobSearchResponse response) {
        // Location source, in order of precedence: the first non-null result header, then the
        // request if its search area is valid, then the defaults from resources.
        VosJobSearchHeader header = null;
        // state data
        JobSearchState state = null;
        // Existing search data is updated in place, so keywords, filters and selections survive. A
        // fresh state is created only when none is stored.
        if (SearchState.getInstance().getSearchData() != null) {
            state = SearchState.getInstance().getSearchData();
        } else {
            state = new JobSearchState("");
        }
        // look for valid search result to use as default search location
        if (response != null && response.getResults() != null && response.getResults().size() > 0) {
            for (VosJobSearchHeader jobSearchData : response.getResults()) {
                // go for first valid
                if (jobSearchData != null) {
                    header = jobSearchData;
                    break;
                }
            }
        }
        // check if there is a valid result to use
        if (header != null) {
            // update location details
            state.setLocality(header.getCity() != null ? header.getCity() : "");
            // A result header carries no county, so any earlier county is cleared rather than
            // kept.
            state.setCounty("");
            state.setState(header.getState() != null ? header.getState() : "");
            state.setPostalCode(header.getZip() != null ? header.getZip() : "");
            if (header.getState() != null && !"".equals(header.getState())) {
                // The proper state name is replaced only when the state matches the default state,
                // ignoring case and surrounding spaces. Otherwise the earlier proper name stays.
                if (ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE).toLowerCase(Locale.US).trim().equals(header.getState().toLowerCase(Locale.US).trim())) {
                    state.setStateProperName(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE_NAME));
                }
            }
            // try to extract valid search request
        } else if (response != null && response.getRequest() != null && response.getRequest().isSearchAreaValid()) {
            // update location details
            state.setLocality(response.getRequest().getCity() != null ? response.getRequest().getCity() : "");
            state.setCounty(response.getRequest().getCounty() != null ? response.getRequest().getCounty() : "");
            state.setState(response.getRequest().getState() != null ? response.getRequest().getState() : "");
            state.setPostalCode(response.getRequest().getZip() != null ? response.getRequest().getZip() : "");
            if (response.getRequest().getState() != null && !"".equals(response.getRequest().getState())) {
                if (ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE).toLowerCase(Locale.US).trim().equals(response.getRequest().getState().toLowerCase(Locale.US).trim())) {
                    state.setStateProperName(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE_NAME));
                }
            }
        } else {
            // fall back to the default location from resources
            state.setState(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE));
            state.setStateProperName(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE_NAME));
            state.setLocality(ResourceHelper.readString(ctx, ResourceIds.DEFAULT_CITY));
            state.setPostalCode("");
            state.setCounty("");
        }
        // update item
        SearchState.getInstance().setSearchData(state);
    }

    /**
     * Instance method, unlike the others. It expects a non-null response with a non-null report.
     */
    public VosJobSearchRequest buildSearchRequest(final Context ctx, final WeeklyCertResponse response) {
        // extract occupation code
        String strMapped = response.getReport().getUserOnet() != null ? response.getReport().getUserOnet() : "";
        // extract postal code
        String strZip = response.getReport().getUserZip() != null ? response.getReport().getUserZip() : "";
        // extract state
        String strState = response.getReport().getUserState() != null ? response.getReport().getUserState() : "";
        // assemble job search arguments for report
        VosJobSearchRequest request = new VosJobSearchRequest();
        request.setAppName(ResourceHelper.readString(ctx, ResourceIds.APP_NAME));
        // The occupation filter is applied only when both the occupation code and the zip are
        // non-blank. A report with an occupation but no zip searches every occupation.
        if (strMapped == null || "".equals(strMapped.trim()) || strZip == null || "".equals(strZip.trim())) {
            // search without occupation filter
        } else {
            request.setOnetCodeList(strMapped);
        }
        // The radius has a floor of 5: a report radius of 2 becomes 5, and 10 stays 10.
        request.setRadius(response.getReport().getRadius() >= 5 ? response.getReport().getRadius() : 5);
        request.setSearchArea(3);
        // look back 365 days for search
        request.generateSinceDate(365);
        // Only an empty state falls back to the default. A whitespace-only state is sent as is.
        if (strState == null || "".equals(strState)) {
            strState = ResourceHelper.readString(ctx, ResourceIds.DEFAULT_STATE);
        }
        request.setState(strState);
        request.setZip(strZip != null ? strZip : "");
        return request;
    }
}
