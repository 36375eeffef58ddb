/*
 * Builds the typed request objects the app sends to its remote job service, one static factory per
 * endpoint, without sending anything itself. Each builder resolves a base URL through
 * ServiceModeUtils.getServiceUrl from the site code that getSiteCode derives, appends an endpoint
 * path, and wraps it in a BaseHttpRequest whose two numbers are the connection and socket timeouts
 * in milliseconds. Shared fields (app name, session ID, site code, user coordinates) come from
 * populateCommonFields, or from populateSearchDefaults for job searches; both read the stored user
 * record and the SearchState singleton, and login and feedback requests also get device fields.
 * Request bodies travel in the tag, mostly as JSON strings, and the message builders take
 * attachments from the shared AttachmentCache.
 */
package app.api2;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;
import app.util2.DeviceUtils;
import app.util2.LocaleUtils;
import app.util2.LocationHelper;
import app.util2.MemoryUtils;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.storage.JobDatabaseFacade;

import res.ResourceIds;

import android.content.Context;
import android.os.Build;

import com.dranetro.gsimobilewslib.feedback.requests.VosUserFeedbackRequest;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosResumeDocumentRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationDetailRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationMarkedRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserApplicationSourceRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCoverLetterRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserCreateLetterRequest;
import com.dranetro.gsimobilewslib.mobile_apply.requests.VosUserResumeRequest;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.search.requests.VosUpdateSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.BaseHttpRequest;
import com.dranetro.gsimobilewslib.services.requests.RemoteAppConfigRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserLoginRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserServiceRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.model2.DocumentPart;
import app.model2.Resume;

import app.callback.ServiceModeUtils;

import app.state.BackNavigationState;

import geo.AddressDetails;

import app.attachment.AttachmentCache;

import app.messaging.model.Attachment;

import app.text.StringSanitizer;
import app.text.TextChecks;

import app.util.DateUtils;

/**
 * Factory class that builds the typed VOS service requests.
 * Each method constructs the request object for a specific VOS API endpoint, with its URL and
 * timeouts, and applies the common fields (app name, site code, session ID, user coordinates).
 */
public abstract class ServiceRequests {

    /**
     * Operation code that getRegistrationRequest maps to the employer post-list path.
     */
    private static final int POST_LIST = 2;
    /**
     * Operation code that getRegistrationRequest maps to the quick registration path, the same
     * path getQuickRegistrationRequest builds.
     */
    private static final int QUICK_REG = 1;

    /**
     * Asks for the template of one resume, passing resumeId as the resId query value; the ID is
     * also kept as debug data and as the tag, so it stays attached to the request object beyond
     * the URL. Uses newRequest, so it gets the common fields and the default 30 s connect and 25 s
     * socket timeouts.
     */
    public static VosUserConnectionRequest getResumeTemplateRequest(Context context, int resumeId) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/individual/resume-template?resId=" + resumeId;
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf(resumeId));
        connectionRequest.setTag(resumeId);
        return connectionRequest;
    }

    /**
     * Converts one saved job search into a since-last-search request. Null location, SOC and ONET
     * values become empty strings, the period is forced to DAY and the match mode to "O", and a
     * missing since-date is replaced by yesterday. Session ID and the limited flag come from the
     * stored user record; siteCode and geoCoordinates are read once by buildUpdateSearchRequests
     * and shared by every request in a batch.
     */
    private static VosUpdateSearchRequest buildUpdateSearchRequest(Context context, VosJobSearchRequest request, String siteCode, GeoCoordinates geoCoordinates) {
        VosUpdateSearchRequest connectionRequest = new VosUpdateSearchRequest();
        // A provisional search area of 1 is set first; checkSearchArea is called only once city,
        // state and zip are filled in, so it sees the final location.
        connectionRequest.setSearchArea(1);
        connectionRequest.setIsStartup(true);
        connectionRequest.setDebugData("LaunchUpdateSearch");

        // Null parts become empty strings, so the location fields handed to checkSearchArea and to
        // the search key are never null.
        connectionRequest.setCity(request.getCity() != null ? request.getCity() : "");
        connectionRequest.setState(request.getState() != null ? request.getState() : "");
        connectionRequest.setZip(request.getZip() != null ? request.getZip() : "");
        connectionRequest.checkSearchArea();

        connectionRequest.setRadius(request.getRadius());
        connectionRequest.setKeywords(request.getKeywords());
        // The key (city, state, zip, keywords, radius) is built once these are set, so the new-job
        // count is stored under the saved search's own key.
        connectionRequest.generateSearchKey(true);
        // The match mode is fixed to "O" here whatever the saved search used, and the period is
        // fixed to DAY below, so only location, radius, keywords, search fields and the occupation
        // lists carry over from the saved search.
        connectionRequest.setAndOrExact("O");
        connectionRequest.setSearchFields(request.getSearchFields());
        connectionRequest.setSocGroupList(request.getSocGroupList() != null ? request.getSocGroupList() : "");
        connectionRequest.setOnetCodeList(request.getOnetCodeList() != null ? request.getOnetCodeList() : "");
        connectionRequest.setSearchPeriod("DAY");
        // A whitespace-only since-date counts as missing. Example: a sinceDate of "  " takes the
        // else branch and the request asks for jobs since one day before DateUtils.getNow().
        if (request.getSinceDate() != null && !"".equals(request.getSinceDate().trim())) {
            connectionRequest.setSinceDate(request.getSinceDate());
        } else {
            Calendar today = DateUtils.getNow();
            // Calendar.add rolls over month and year boundaries, so a current date of January 1
            // gives December 31 of the year before; the result is then formatted with DateUtils
            // format 0.
            today.add(Calendar.DAY_OF_YEAR, -1);
            connectionRequest.setSinceDate(new DateUtils().formatDate(0, today.getTime()));
        }
        connectionRequest.setUserLatLng(geoCoordinates);

        // The stored user record supplies the session ID and the account level; the site code was
        // already resolved by the caller.
        BackNavigationState userRecord = ResourceHelper.PrefsStore.loadUserRecord(context);

        connectionRequest.setSid(userRecord.getSid() != null ? userRecord.getSid() : "" );
        // Limited is true only for account level 2; every other level sends false.
        connectionRequest.setLimited(userRecord.getAccountLevel() == 2 ? true :
                false);
        connectionRequest.setSiteCode(siteCode);

        // The base URL is resolved from getSiteCode again rather than from the siteCode parameter,
        // so it reflects the connection state at the moment of this call.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "//jobs/since-last-search";
        // Shorter timeouts than most builders in this class: 10 s to connect and 5 s on the
        // socket, against the usual 30 s and 25 s.
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                10000,
                5000
        ));

        return connectionRequest;
    }

    /**
     * Fetches one resume document by ID, with the ID both in the path and in the request's ID
     * field. populateCommonFields sets no URL, so calling it before the BaseHttpRequest is
     * attached has no effect on the endpoint.
     */
    public static VosResumeDocumentRequest getResumeDocumentRequest(Context context, int resumeId) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) + "/individual/resumes/" + resumeId;

        VosResumeDocumentRequest connectionRequest = new VosResumeDocumentRequest();
        populateCommonFields(context, connectionRequest);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));

        connectionRequest.setId(resumeId);

        return connectionRequest;
    }

    /**
     * Creates a request carrying only the common fields and no URL; each caller in this class sets
     * its own BaseHttpRequest on the result afterwards.
     */
    private static VosUserConnectionRequest newConnectionRequest(Context context) {
        VosUserConnectionRequest connectionRequest = new VosUserConnectionRequest();
        populateCommonFields(context, connectionRequest);
        return connectionRequest;
    }


    /**
     * Builds the startup job search near the user. populateSearchDefaults runs first with
     * forStartup true and sets a /jobs URL, which is then replaced by the same path with a shorter
     * 15 s socket timeout. Location comes from the chosen search address, or from coordinates
     * alone when that address is unusable or sits on the user's stored position. Radius is 5 and
     * the period WEEK; the ONET list is filled from the recently viewed key, and the SOC group
     * list only when that key is blank.
     */
    public static VosJobSearchRequest getJobSearchRequest(Context context) {
        VosJobSearchRequest connectionRequest = new VosJobSearchRequest();
        populateSearchDefaults(context, connectionRequest, true);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/jobs";

        // Whether state-wide searches are permitted follows the app-wide AppConfig setting.
        connectionRequest.setAllowStateSearches(AppConfig.getInstance().isStateSearchAllowed());
        connectionRequest.setAndOrExact("O");
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                15000
        ));
        connectionRequest.setDebugData("LaunchSearch");
        // Keywords are always empty for this search; it relies on location and the occupation
        // lists only.
        connectionRequest.setKeywords("");

        AddressDetails addressDetails = SearchState.getInstance().getSearchLocationDetails();
        GeoCoordinates userLocation = LocationHelper.getStoredCoordinates(context);
        GeoCoordinates searchCoordinates = SearchState.getInstance().getSearchCoordinates();
        // True only when the search coordinates equal the stored user coordinates exactly,
        // compared with == on both latitude and longitude. Example: a search at 40.0,-75.0 with
        // the user stored at 40.0,-75.0 counts as known, so the else branch sends blank text
        // fields and coordinates only; a point differing in any decimal place counts as a
        // different location.
        boolean isKnownLocationSearch = (searchCoordinates != null && searchCoordinates.getLat() == userLocation.getLat() && searchCoordinates.getLng() == userLocation.getLng());
        // An address is used only when it is present, reports a usable address and is not the
        // user's own position; otherwise the request falls back to coordinates.
        if (addressDetails != null && addressDetails.hasUsableAddress() && !isKnownLocationSearch) {
            connectionRequest.setCity(addressDetails.getLocality2() != null ? addressDetails.getLocality2() : "");
            connectionRequest.setCounty(addressDetails.getCounty() != null ? addressDetails.getCounty() : "");
            connectionRequest.setLatLng(SearchState.getInstance().getSearchCoordinates());
            connectionRequest.setState(addressDetails.getState());
            connectionRequest.setZip(addressDetails.getPostalCode2() != null ? addressDetails.getPostalCode2() : "");
            // checkSearchArea runs after all address fields are set, so it sees the final city,
            // county, state and zip.
            connectionRequest.checkSearchArea();
        } else {
            // Fallback: every text location field is blank, search area 3 is set directly and the
            // coordinates alone place the search.
            connectionRequest.setCity("");
            connectionRequest.setCounty("");
            connectionRequest.setLatLng(SearchState.getInstance().getSearchCoordinates());
            connectionRequest.setSearchArea(3);
            connectionRequest.setState("");
            connectionRequest.setZip("");
            // The "ignore_validation" tag is set only on this coordinate-only path; the address
            // path leaves the tag unset.
            connectionRequest.setTag("ignore_validation");
        }
        // The recently viewed key feeds the ONET list, trimmed; a null key becomes an empty list.
        String strRrlJobs = JobDatabaseFacade.getRecentlyViewedKey(context);
        connectionRequest.setOnetCodeList(strRrlJobs != null ? strRrlJobs.trim() : "");
        connectionRequest.setRadius(5);
        connectionRequest.setSearchPeriod("WEEK");
        connectionRequest.generateSinceDate(7);

        // The SOC group list is taken from the last search key only when no recently viewed key
        // exists, so the two lists are never both filled from the job database in one request.
        if (strRrlJobs == null || "".equals(strRrlJobs.trim())) {
            connectionRequest.setSocGroupList(JobDatabaseFacade.getLastSearchKey(context));
        } else {
            connectionRequest.setSocGroupList("");
        }

        return connectionRequest;
    }

    /**
     * Gives the same result as newRequest: a fresh request with the common fields and the URL
     * under 30 s connect and 25 s socket timeouts. The SOSA builders use this helper.
     */
    private static VosUserConnectionRequest newRequestWithUrl(Context context, String url) {
        VosUserConnectionRequest connectionRequest = new VosUserConnectionRequest();
        populateCommonFields(context, connectionRequest);
        connectionRequest.setBaseHttpRequest(new com.dranetro.gsimobilewslib.services.requests.BaseHttpRequest(
                url,
                30000,
                25000
        ));

        return connectionRequest;
    }

    /**
     * Inserts or updates the certificate section of a resume: updateOnly picks resume-update over
     * resume-insert, followed by the resume ID and /certificate. Debug data is 10 for an update
     * and 11 for an insert, listType becomes the request source and the JSON body is kept in the
     * tag. Example: resumeId 42 with updateOnly true yields the base URL followed by
     * //individual/resume-update/42/certificate.
     */
    public static VosUserConnectionRequest getCertificateRequest(Context context, int resumeId,
                                                                 boolean updateOnly, int listType,
                                                                 String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                (updateOnly ?
                        "/individual/resume-update/" :
                        "/individual/resume-insert/") +
                resumeId +
                "/certificate";

        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf(updateOnly ? 10 :
                11));
        connectionRequest.setRequestSource(listType);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Looks up the CIP code list filtered by one code; the code is appended to the query as given,
     * without trimming, and a null code is appended as the text null by string concatenation.
     */
    public static VosUserConnectionRequest getCipCodeListRequest(Context context, String code){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/data/cipcode-list?CipCode=" +
                code;
        return newRequest(context, url);
    }

    /**
     * Same lookup with an optional filter: a null, blank or "0" code asks for the unfiltered list.
     */
    public static VosUserConnectionRequest getOptionalCipCodeListRequest(Context context, String code){
        // Example: a code of " 0 " trims to "0" and drops the filter, while "1234" is appended as
        // the CipCode value.
        boolean isUsingCode = (code != null &&  !"".equals( code.trim()) && !"0".equals(code.trim()));
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                (isUsingCode?
                        ("/data/cipcode-list?CipCode=" +
                                code) :
                        "/data/cipcode-list");
        return newRequest(context, url);
    }

    /**
     * @param requestSource 7 loads the recent jobs, any other value the favorites.
     */
    public static VosJobSearchRequest getRecentOrFavoriteJobsRequest(Context context, int requestSource) {
        // The path ends in recent-jobs only for source 7; the same value is also stored as the
        // request source below.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs/" +
                (requestSource == 7 ?
                        "recent-jobs" :
                        "favorites");
        VosJobSearchRequest connectionRequest = new VosJobSearchRequest();
        // Search defaults are applied with forStartup false; the /jobs URL they set is replaced a
        // few lines down by the recent-jobs or favorites URL.
        populateSearchDefaults(context, connectionRequest, false);
        // Forces the system-resource flag on after the defaults, which had set it only for account
        // level 2.
        connectionRequest.setAsSystemResource(true);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));
        connectionRequest.setRequestSource(requestSource);
        // As in the startup search, the ONET list carries the trimmed recently viewed key, or an
        // empty string when there is none.
        String strRrlJobs = JobDatabaseFacade.getRecentlyViewedKey(context);
        connectionRequest.setOnetCodeList(strRrlJobs != null ? strRrlJobs.trim() : "");

        DebugLogger.getInstance().log("SAct", "GCDR --- VosJobSearchRequest request:" + connectionRequest);

        return connectionRequest;
    }

    /**
     * Returns the configured site code, with "_UCON" appended while the stored preferences report
     * a connected user. Example: a configured code ABC becomes ABC_UCON once connected. Every
     * builder passes this value to ServiceModeUtils.getServiceUrl, and the common and search
     * defaults also store it as the request's site code, so the connection state at build time
     * decides both.
     */
    public static String getSiteCode(Context context){
        if(ResourceHelper.PrefsStore.isUserConnected(context)){
            return ResourceHelper.readString(context, ResourceIds.siteCode) + "_UCON";
        } else {
            return ResourceHelper.readString(context, ResourceIds.siteCode);
        }
    }

    /**
     * Deletes one resume by ID; the ID is the last path segment and nothing beyond the common
     * fields is set.
     */
    public static VosUserConnectionRequest getResumeDeleteRequest(Context context,int resumeId){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/resume-delete/" +
                resumeId;
        return newRequest(context, url);
    }

    /**
     * Inserts or updates the education section of a resume, shaped like the certificate builder:
     * updateOnly picks the path, debug data is 9 for an update and 2 for an insert, and the JSON
     * body goes in the tag.
     */
    public static VosUserConnectionRequest getEducationRequest(Context context, int resumeId,
                                                               boolean updateOnly, int requestSource,
                                                               String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                (updateOnly ? "/individual/resume-update/" :
                        "/individual/resume-insert/") +
                resumeId +
                "/education";
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf(updateOnly ? 9 :
                2));
        connectionRequest.setRequestSource(requestSource);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Employer history counterpart of the education builder; debug data is 7 for an update and 3
     * for an insert, and listType becomes the request source.
     */
    public static VosUserConnectionRequest getEmployerHistoryRequest(Context context, int resumeId,
                                                                     boolean updateOnly, int listType,
                                                                     String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                (updateOnly ?
                        "/individual/resume-update/" :
                        "/individual/resume-insert/") +
                resumeId +
                "/employer-history";
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf((updateOnly ? 7 :
                3)));
        connectionRequest.setRequestSource(listType);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Fetches the employer of a posted job; a null jobId leaves an empty segment, giving a path
     * ending in /jobs/vos//employer.
     */
    public static VosUserConnectionRequest getEmployerRequest(Context context, String jobId){
        return newRequest(context, ServiceModeUtils.getServiceUrl(context, getSiteCode(context))
                + "/jobs/vos/"
                + (jobId == null ? "" : jobId)
                + "/employer");
    }

    /**
     * Fetches the detail of a favorite job. The path uses the source and ID the request holds
     * after newJobDetailRequest, not the header's getters.
     */
    public static VosJobDetailRequest getFavoriteJobDetailRequest(Context context, VosJobSearchHeader header) {
        VosJobDetailRequest connectionRequest = newJobDetailRequest(context, header);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/jobs/favorites/" +
                connectionRequest.getSource() +
                "/" +
                connectionRequest.getId();
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));
        DebugLogger.getInstance().log("SAC", "GFR --- req:" + connectionRequest);

        return connectionRequest;
    }

    /**
     * Fetches one resume through the indresume path with the default timeouts.
     */
    public static VosUserConnectionRequest getIndividualResumeRequest(Context context, int resumeId) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/indresume/" + resumeId;
        return newRequest(context, url);
    }

    /**
     * Fills the fields shared by every job search request. A missing user record is tolerated:
     * both account flags become false and the session ID empty. Registered and system-resource
     * flags are true only for account level 2; limited is always true, and advanced, MOC, radius
     * and veteran-only searching are always off. Builders that call this last, such as the saved
     * and filtered searches, end up on /jobs with these values overwriting earlier ones.
     */
    private static void populateSearchDefaults(Context context, VosJobSearchRequest connectionRequest, boolean forStartup) {
        BackNavigationState userRecord = ResourceHelper.PrefsStore.loadUserRecord(context);
        connectionRequest.setAppName(ResourceHelper.readString(context, ResourceIds.appName));
        connectionRequest.setAsRegisteredUser(userRecord != null && userRecord.getAccountLevel() == 2);
        connectionRequest.setAsSystemResource(userRecord != null && userRecord.getAccountLevel() == 2);
        connectionRequest.setIsAdvancedSearch(false);
        connectionRequest.setIsMocSearch(false);
        connectionRequest.setIsStartup(forStartup);
        connectionRequest.setLimited(true);
        connectionRequest.setRadiusSearch(false);
        // Unlike populateCommonFields, a null session ID on an existing record is also mapped to
        // an empty string here.
        connectionRequest.setSid(userRecord != null && userRecord.getSid() != null ? userRecord.getSid() : "");
        connectionRequest.setSiteCode(getSiteCode(context));
        connectionRequest.setVeteranJobsOnly(false);
        connectionRequest.setUserLatLng(SearchState.getInstance().getUserCoordinates());
        // The job search endpoint; the builders of other endpoints set their own URL after this.
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) + "/jobs", 30000, 25000));
    }

    /**
     * Builds the authentication request. login_args holds the user name, credential, criteria and
     * session ID in that order; shorter or null arrays leave the missing values empty. The
     * registered flag is true only when both user name and credential are non-empty. Device and
     * common fields come from newLoginRequest, and the date stamp gathers the registration date,
     * accessibility and fingerprint markers and a closing " Splash screen" into one string.
     */
    public static VosUserLoginRequest getLoginRequest(Context context, String... login_args) {

        VosUserLoginRequest connectionRequest = newLoginRequest(context);

        try {
            // The steps in this block are wrapped so that a failure reading preferences or memory
            // only prints a stack trace; the request is still built, without whatever had not been
            // set yet.
            String ds = ResourceHelper.PrefsStore.getStoredDateString(context);
            if (ds != null && !"".equals(ds.trim())) {
                // When a non-blank date string is stored, the stamp starts with MobileRegistration
                // followed by it, and the accepted flag in preferences is reset to false as a side
                // effect of building the request.
                connectionRequest.setDateStamp("MobileRegistration " + ds);
                ResourceHelper.PrefsStore.saveAcceptedFlag(context, false);
            }

            DebugLogger.getInstance().log("SAC", "GLR --- Build:" + Build.VERSION.SDK_INT);
            double totalMemoryGB = MemoryUtils.getTotalMemoryGb(context);
            // RAM is sent with two decimals in US format, so 3.456 GB becomes "3.46" on any device
            // locale; a zero or negative reading becomes "Not available".
            connectionRequest.setRAM(totalMemoryGB > 0 ?
                    String.format(Locale.US, "%1$.2f", totalMemoryGB) :
                    "Not available");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: ("user", "") is not a login because the credential is empty, while ("user",
        // "pw") is; null entries fail the same way.
        boolean isNonEmptyLogin = login_args != null && login_args.length >= 2 && login_args[0] !=
                null && login_args[1] != null && !"".equals(login_args[0]) && !"".equals(login_args[1]);

        // The stamp appends to whatever was set above, so with no stored date, accessibility on
        // and no fingerprint it reads " ACC Splash screen" with a leading space.
        connectionRequest.setDateStamp(
                (connectionRequest.getDateStamp() != null ? connectionRequest.getDateStamp() : "") +
                        (DeviceUtils.isAccessibilityEnabled(context) ? " ACC" : "") +
                        (PermissionUtils.hasFingerprintBiometrics(context) ? " TID" : "") +
                        " Splash screen");
        // Credential and user name are set independently of isNonEmptyLogin, so one of them may be
        // non-empty while registered is false.
        connectionRequest.setCredential(
                login_args != null && login_args.length >= 2 && login_args[1] != null ?
                        login_args[1] : ""
        );
        connectionRequest.setUserName(
                login_args != null && login_args.length >= 2 && login_args[0] != null ?
                        login_args[0] : ""
        );
        connectionRequest.setRegistered(isNonEmptyLogin);
        // The tag is taken from getLoginBody only after credential, user name and registered flag
        // are set, so those values are in place when the body is produced.
        connectionRequest.setTag(connectionRequest.getLoginBody());
        connectionRequest.setTag(connectionRequest.getLoginBody());

        // Session ID and criteria are taken only when at least four arguments are given and both
        // are non-null; the session ID then replaces the one populateCommonFields read from the
        // user record.
        if (login_args != null && login_args.length >= 4) {
            if (login_args[3] != null && login_args[2] != null) {
                connectionRequest.setSid(login_args[3]);
                connectionRequest.setCriteria(login_args[2]);
            }
        }

        return connectionRequest;
    }

    /**
     * @param context
     * @param selectedFolderId 0 = inbox, 1 = deleted, 2 = draft, 3 = sent, 4 = junk,
     * 5 = the message given by messageId; any other value requests a new message.
     * @return VosUserConnectionRequest
     */
    public static VosUserConnectionRequest getMessagesRequest(Context context, int selectedFolderId, int messageId) {
        StringBuilder url = new StringBuilder();
        url.append(ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) + "/");

        switch (selectedFolderId) {
            case 0:
                url.append("communications/messages/inbox");
                break;
            case 1:
                url.append("communications/messages/deleted");
                break;
            case 2:
                url.append("communications/messages/draft");
                break;
            case 3:
                url.append("communications/messages/sent");
                break;
            case 4:
                url.append("communications/messages/junk");
                break;
            case 5:
                // A messageId of zero or less leaves the ID out, so the path ends in
                // communications/messages/ with a trailing slash.
                url.append("communications/messages/" + (messageId>0 ? String.valueOf(messageId) : ""));
                break;
            default:
                url.append("communications/messages/new");
                break;
        }

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);
        // The registered-user flag is set for every folder, including the new-message case.
        connectionRequest.setAsRegisteredUser(true);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url.toString()
                ,30000
                ,25000
        ));
        connectionRequest.setDebugData(String.valueOf(selectedFolderId));
        connectionRequest.setRequestSource(selectedFolderId);
        // The tag is the fixed JSON text {"Body":"Body of message"} for every folder, not a value
        // from the caller.
        connectionRequest.setTag("{\"Body\":\"Body of message\"}");

        return connectionRequest;
    }

    /**
     * Lists the user's previous searches, marked as a system resource, with the caller's
     * requestSource passed through.
     */
    public static VosUserConnectionRequest getPreviousSearchesRequest(Context context, int requestSource){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs/previous-searches";
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setAsSystemResource(true);
        connectionRequest.setRequestSource(requestSource);
        return connectionRequest;
    }

    /**
     * Fetches the leave reasons list from the data endpoints with the default timeouts.
     */
    public static VosUserConnectionRequest getLeaveReasonsRequest(Context context) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/data/leavereasons";
        return newRequest(context, url);
    }

    /**
     * Submits the quick registration JSON. buildRequest is called with forUpload null, which gives
     * the longest timeouts, 60 s to connect and 30 s on the socket; a null JSON body is sent as an
     * empty string.
     */
    public static VosUserConnectionRequest getQuickRegistrationRequest(Context context, String json){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/Registration/Quick";

        VosUserConnectionRequest connectionRequest = buildRequest(context, url, json == null ? "" : json,
                "SUBMIT QUICK REGISTRATION", null);
        return connectionRequest;
    }

    /**
     * Updates the contact section of the resume; unlike the other section builders it has no
     * resume ID in the path and always uses debug data 6.
     */
    public static VosUserConnectionRequest getContactUpdateRequest(Context context, int listType,
                                                                   String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                "/individual/resume-update/contact";
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf(6));
        connectionRequest.setRequestSource(listType);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Fetches the details of one resume by ID with the default timeouts.
     */
    public static VosUserConnectionRequest getResumeDetailsRequest(Context context, int resumeId){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context))
                + "/individual/resume-details/" + resumeId;
        return newRequest(context, url);
    }

    /**
     * Reference section builder with the same update or insert choice; debug data is 8 for an
     * update and 4 for an insert.
     */
    public static VosUserConnectionRequest getReferenceRequest(Context context, int resumeId,
                                                               boolean updateOnly, int listType,
                                                               String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                (updateOnly ?
                        "/individual/resume-update/" :
                        "/individual/resume-insert/") +
                resumeId + "/reference";
        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(String.valueOf(updateOnly ? 8 :
                4));
        connectionRequest.setRequestSource(listType);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Creates the VosUpdateSearchRequest[] array for the given saved searches.
     * @param searchRequests
     * @return an empty array for no searches, null if none of them could be used
     */
    public static VosUpdateSearchRequest[] buildUpdateSearchRequests(Context context, List searchRequests) {
        // A null or empty list gives an empty array rather than null.
        if(searchRequests == null || searchRequests.size()== 0){
            return new VosUpdateSearchRequest[0];
        }

        List<VosUpdateSearchRequest> requestList = new ArrayList<>();
        // Site code and user coordinates are read once, so every request in the batch shares the
        // same values.
        String siteCode = getSiteCode(context);
        GeoCoordinates geoCoordinates = SearchState.getInstance().getUserCoordinates();
        for (Object object : searchRequests) {
            // Elements are cast without a check, so a list holding anything other than
            // VosJobSearchRequest throws ClassCastException; null entries are skipped.
            VosJobSearchRequest request = (VosJobSearchRequest) object;
            if (request == null) {
                continue;
            }
            VosUpdateSearchRequest updateSearchRequest = buildUpdateSearchRequest(context, request,
                    siteCode,
                    geoCoordinates);
            requestList.add(updateSearchRequest);
        }

        // Example: a list of [null, search] yields a one-element array, while [null, null] yields
        // null because no request was built.
        if (requestList.size() > 0) {
            VosUpdateSearchRequest[] requestArray = new VosUpdateSearchRequest[requestList.size()];
            requestList.toArray(requestArray);
            return requestArray;
        }
        return null;
    }

    /**
     * Saves a whole resume: a positive resume ID updates it, zero or a negative ID inserts a new
     * one. The resume is serialized with DocumentPart.toJson into the tag and request source 12 is
     * set.
     */
    public static VosUserConnectionRequest getResumeSaveRequest(Context context, DocumentPart resume){

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" +
                ((resume.getResumeId() > 0) ? "/individual/resume-update" :
                        "/individual/resume-insert");

        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setRequestSource(12);
        connectionRequest.setTag(DocumentPart.toJson(resume));

        return connectionRequest;
    }

    /**
     * Applies defaults to a previously saved search (ignores city if zip is present)
     */
    public static void applySavedSearchDefaults(Context context, VosJobSearchRequest request) {
        // A null request is left untouched, and populateSearchDefaults is not applied either.
        if (request == null) {
            return;
        }

        // Areas are tried in the order zip, city, county, each also needing a non-blank state.
        // Example: zip 12345, a city and state PA give area 3; the same without a zip gives 2;
        // with no state at all the area becomes -1 whatever else is set.
        if (request.getZip() != null && !"".equals(request.getZip().trim()) &&
                request.getState() != null && !"".equals(request.getState().trim())) {
            request.setSearchArea(3);
        } else if (request.getCity() != null && !"".equals(request.getCity().trim()) &&
                request.getState() != null && !"".equals(request.getState().trim())) {
            request.setSearchArea(2);
        } else if (request.getCounty() != null && !"".equals(request.getCounty().trim()) &&
                request.getState() != null && !"".equals(request.getState().trim())) {
            request.setSearchArea(4);
        } else {
            request.setSearchArea(-1);
        }

        request.setDebugData("Saved Search");

        // Only a missing since-date is filled in: the period becomes "7" and generateSinceDate
        // gets -7; an existing since-date and period are kept.
        if (request.getSinceDate() == null || "".equals(request.getSinceDate().trim())) {
            request.setSearchPeriod(String.valueOf(7));
            request.generateSinceDate(-7);
        }

        // A blank match mode falls back to "O"; a set one is kept.
        if (request.getAndOrExact() == null || "".equals(request.getAndOrExact().trim())) {
            request.setAndOrExact("O");
        }

        // Defaults are applied last, so they overwrite the session ID, site code, limited and
        // startup flags and set the URL to /jobs.
        populateSearchDefaults(context, request, false);
    }

    /**
     * Builds a search from the filters the user set in SearchState. Location, radius, keywords,
     * fields and match mode come from the shared search data, then applyOnetSocFilters picks the
     * occupation list, applySearchPeriod turns the period into a since-date, and
     * populateSearchDefaults adds session fields and the /jobs URL. The "Filtered Search" debug
     * label is set after the defaults.
     */
    public static VosJobSearchRequest getFilteredSearchRequest(Context context, boolean onlyQueryCoords) {
        VosJobSearchRequest connectionRequest = new VosJobSearchRequest();
        connectionRequest.setCity(SearchState.getInstance().getSearchData().getLocality2() != null ? SearchState
                .getInstance().getSearchData().getLocality2() : "");
        // A blank state falls back to the defaultState resource; a non-blank one is trimmed.
        connectionRequest.setState(SearchState.getInstance().getSearchData().getState() != null &&
                        !"".equals(SearchState.getInstance().getSearchData().getState().trim()) ?
                SearchState.getInstance().getSearchData().getState().trim() :
                ResourceHelper.readString(context, ResourceIds.defaultState));
        connectionRequest.setZip(SearchState.getInstance().getSearchData().getPostalCode2() != null ? SearchState
                .getInstance().getSearchData().getPostalCode2() : "");
        connectionRequest.setCounty(SearchState.getInstance().getSearchData().getCounty() != null ? SearchState.getInstance().getSearchData().getCounty() : "");

        // Coordinates are attached only when onlyQueryCoords is true; otherwise the search relies
        // on the text location.
        if (onlyQueryCoords) {
            connectionRequest.setLatLng(SearchState.getInstance().getSearchCoordinates());
        }

        // The search area is the match level stored with the search data, not derived here.
        connectionRequest.setSearchArea(SearchState.getInstance().getSearchData().getMatchLevel());

        // Radii below 5 are raised to 5. Example: 3 becomes 5, 25 stays 25.
        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getRadius() >= 5) {
            connectionRequest.setRadius(SearchState.getInstance().getSearchData().getRadius());
        } else {
            connectionRequest.setRadius(5);
        }

        connectionRequest.setAndOrExact(SearchState.getInstance().getSearchData().getAndOrExact() != null ? SearchState.getInstance().getSearchData().getAndOrExact() : "O");

        applyOnetSocFilters(connectionRequest);

        if (SearchState.getInstance().getSearchData() != null && SearchState.getInstance().getSearchData().getKeywords() != null) {
            // The keywords no_keyword and no_keywords, in any case and with surrounding spaces,
            // mean no keywords and are sent as an empty string; other keywords are trimmed.
            if ("no_keyword".equals(SearchState.getInstance().getSearchData().getKeywords().toLowerCase(Locale
                    .US).trim()) || "no_keywords".equals(SearchState.getInstance().getSearchData()
                    .getKeywords().toLowerCase(Locale.US).trim())) {
                connectionRequest.setKeywords("");
            } else {
                connectionRequest.setKeywords(SearchState.getInstance().getSearchData().getKeywords().trim());
            }

        }

        if (SearchState.getInstance().getSearchData() != null &&
                SearchState.getInstance().getSearchData().getSearchFields() != null) {
            // Search fields are copied only when non-blank; otherwise the request keeps its own
            // value.
            if (!"".equals(SearchState.getInstance().getSearchData().getSearchFields().trim())) {
                connectionRequest.setSearchFields(SearchState.getInstance().getSearchData().getSearchFields() );
            }
        }

        // This second fallback to "O" also catches a blank value copied from the search data in
        // the earlier assignment.
        if (connectionRequest.getAndOrExact() == null || "".equals(connectionRequest
                .getAndOrExact().trim())) {
            connectionRequest.setAndOrExact("O");
        }

        applySearchPeriod(connectionRequest);

        populateSearchDefaults(context, connectionRequest, false);
        connectionRequest.setDebugData("Filtered Search");

        return connectionRequest;
    }

    /**
     * Turns the stored period into the request's period and since-date. DAY, MONTH and YEAR map to
     * 1, 30 and 365 days back, a numeric string is a day count, and a missing or blank period
     * falls back to "7". Example: a period of "14" sets period "14" and calls
     * generateSinceDate(-14).
     */
    private static void applySearchPeriod(VosJobSearchRequest connectionRequest) {
        if (connectionRequest == null) {
            return;
        }

        if (SearchState.getInstance().getSearchData() != null &&
                SearchState.getInstance().getSearchData().getSearchPeriod() != null &&
                !"".equals(SearchState.getInstance().getSearchData().getSearchPeriod().trim())) {
            String searchPeriod = SearchState.getInstance().getSearchData().getSearchPeriod();
            switch (searchPeriod) {
                case "DAY":
                    connectionRequest.setSearchPeriod("DAY");
                    connectionRequest.generateSinceDate(-1);
                    break;
                case "MONTH":
                    connectionRequest.setSearchPeriod("MONTH");
                    connectionRequest.generateSinceDate(-30);
                    break;
                case "YEAR":
                    connectionRequest.setSearchPeriod("YEAR");
                    connectionRequest.generateSinceDate(-365);
                    break;
                default:
                    // a numeric period is a count of days; anything else falls back to seven days
                    String period = SearchState.getInstance().getSearchData().getSearchPeriod();
                    if (period != null && TextChecks.isNumeric(period.trim())) {
                        connectionRequest.setSearchPeriod(period.trim());
                        connectionRequest.generateSinceDate(-Integer.parseInt(period.trim()));
                    } else {
                        connectionRequest.setSearchPeriod(String.valueOf(7));
                        connectionRequest.generateSinceDate(-7);
                    }

                    break;
            }
        } else {
            connectionRequest.setSearchPeriod(String.valueOf(7));
            connectionRequest.generateSinceDate(-7);
        }
    }

    /**
     *
     * @param context
     * @param currentPosition Set as the tag of the request.
     * @return VosUserConnectionRequest
     */
    public static VosUserConnectionRequest getOfficesRequest(Context context, Object currentPosition){

        // Lists the offices with the default timeouts; unlike getNearestOfficesRequest, no
        // position is placed in the path.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/offices";

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        connectionRequest.setTag(currentPosition);

        return connectionRequest;
    }

    /**
     * Requests the application details of a job at /jobs/{source}/{id}/application, with a null
     * source or ID giving an empty segment. The request's numeric ID is set only when the header
     * ID is numeric after trimming. Example: " 123 " gives 123, while "A12" leaves the ID unset
     * and still appears in the path.
     */
    public static VosUserApplicationDetailRequest getApplicationDetailRequest(Context context, VosJobDetailHeader header) {
        VosUserApplicationDetailRequest connectionRequest = new VosUserApplicationDetailRequest();
        populateCommonFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs/" +
                (header.getSource() != null ? header.getSource() : "") + "/" +
                (header.getId() != null ? header.getId() : "") +
                "/application";

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));

        if (header.getId() != null && TextChecks.isNumeric(header.getId().trim())) {
            connectionRequest.setId(Integer.parseInt(header.getId().trim()));
        }
        return connectionRequest;
    }

    /**
     * Builds registration operations through buildRequest with no body, empty debug data and null
     * forUpload, so the 60 s and 30 s timeouts apply. Codes other than QUICK_REG and POST_LIST
     * append nothing, and the request targets the bare base URL.
     */
    public static VosUserConnectionRequest getRegistrationRequest(Context context, int VOS_OPERATION){
        StringBuilder url = new StringBuilder();
        url.append(ServiceModeUtils.getServiceUrl(context, getSiteCode(context)));

        switch(VOS_OPERATION) {
            case QUICK_REG:
                url.append("/Registration/Quick");
                break;
            case POST_LIST:
                url.append("/employer/post-list");
                break;
            default:
                url.append("");
        }

        return buildRequest(context, url.toString(),null,"", null);
    }

    /**
     * The common helper: a request with the common fields and the given URL, 30 s to connect and
     * 25 s on the socket.
     */
    private static VosUserConnectionRequest newRequest(Context context,String url) {
        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        return connectionRequest;
    }

    /**
     *
     * @param context
     * @param VOS_OPERATION
     * <ul>
     *    1 = calls jobs/match-search
     *    2 = calls jobs/crowd-search
     *    3 = calls jobs/ladder-search
     *    any other value = calls jobs/verify-ind
     * </ul>
     *
     * @return VosUserConnectionRequest
     */
    public static VosUserConnectionRequest getJobSearchTypeRequest(Context context, int VOS_OPERATION) {

        StringBuilder url = new StringBuilder();
        // The operation changes only the path; no body, tag or debug data is set, and the default
        // timeouts from newRequest apply.
        url.append(ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) + "/");
        switch (VOS_OPERATION) {
            case 1:
                url.append("jobs/match-search");
                break;
            case 2:
                url.append("jobs/crowd-search");
                break;
            case 3:
                url.append("jobs/ladder-search");
                break;
            default:
                url.append("jobs/verify-ind");
                break;
        }

        return newRequest(context, url.toString());
    }

    /**
     * Generic builder for callers that supply their own URL and body. Null debug data becomes
     * empty, and json is stored as the tag as given, of any type. forUpload is three-way: null
     * gives 60 s connect and 30 s socket, false gives 40 s and 20 s, and true gives 20 s and 10 s.
     */
    public static VosUserConnectionRequest buildRequest(Context context, String url, Object json,
                                                        String debugData, Boolean forUpload) {
        VosUserConnectionRequest connectionRequest = new VosUserConnectionRequest();
        populateCommonFields(context, connectionRequest);
        connectionRequest.setDebugData(debugData == null ? "" : debugData);

        // null gives the longest timeouts, true the shortest
        int connectionTimeout = (forUpload == null ? 60000 :
                (forUpload ? 20000 :
                        40000));
        int soTimeout = (forUpload == null ? 30000 :
                (forUpload ? 10000 :
                        20000));

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,connectionTimeout
                ,soTimeout
        ));
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Posts SOSA-Details JSON, carried as the tag, through newRequestWithUrl.
     */
    public static VosUserConnectionRequest getSosaDetailsRequest(Context context, String json) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/application/SOSA-Details";
        VosUserConnectionRequest connectionRequest = newRequestWithUrl(context, url);
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Lists cover letters; the enabledOnly query value and the enabled flag on the request both
     * ask for enabled letters only.
     */
    public static VosUserCoverLetterRequest getCoverLettersRequest(Context context) {
        VosUserCoverLetterRequest connectionRequest = new VosUserCoverLetterRequest();
        populateCommonFields(context, connectionRequest);
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/communications/cover-letters" +
                "?enabledOnly=true";

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));
        connectionRequest.setEnabled(true);

        return connectionRequest;
    }

    /**
     * The path carries the job ID and then the options number after SOSA-Details. Example: job 5
     * with options 2 ends in /job/5/application/SOSA-Details/2.
     */
    public static VosUserConnectionRequest getSosaDetailsByJobRequest(Context context, int jobId, int options) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/job/" + jobId +
                "/application/SOSA-Details" +
                "/" + options;
        return newRequestWithUrl(context, url);
    }

    /**
     * Posts a cover letter to the same URL as the list endpoint; name and body go into request
     * fields rather than a JSON tag, and letterId is passed through as the request ID.
     */
    public static VosUserCreateLetterRequest createCoverLetterRequest(Context context, String letterName,
                                                                      String body,
                                                                      int letterId) {
        VosUserCreateLetterRequest connectionRequest = new VosUserCreateLetterRequest();
        populateCommonFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/communications/cover-letters";

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));
        connectionRequest.setBody(body);
        connectionRequest.setName(letterName);
        connectionRequest.setId(letterId);
        return connectionRequest;
    }

    /**
     * Requests the SOSA-Header, with a trailing slash in the path.
     */
    public static VosUserConnectionRequest getSosaHeaderRequest(Context context) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/application/SOSA-Header/";
        return newRequestWithUrl(context, url);
    }

    /**
     * Fetches the detail of a job from a list: listType 41 selects the favorites path and any
     * other value the recent-jobs path, followed by the header's source and ID, with null values
     * giving empty segments. ID and tag are copied from the header after newJobDetailRequest.
     */
    public static VosJobDetailRequest getJobDetailForSourceRequest(Context context, int listType, VosJobSearchHeader header) {
        VosJobDetailRequest connectionRequest = newJobDetailRequest(context, header);
        connectionRequest.setId(header.getId());
        connectionRequest.setTag(header.getTag());

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/" + (listType == 41 ?
                "/jobs/favorites/" : "/jobs/recent-jobs/")  +
                (header.getSource() != null ? header.getSource() : "") +
                "/" + (header.getId() != null ? header.getId() : "");
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));
        DebugLogger.getInstance().log("SACT", "CSJH --- connectionRequest" + connectionRequest);

        return connectionRequest;
    }

    /**
     * Saves a resume template: listType sits in the path, the debug label says update for a
     * positive template ID and create otherwise, request source is 11 and the resume JSON is the
     * tag.
     */
    public static VosUserConnectionRequest getResumeTemplateUpdateRequest(Context context, Resume resume,
                                                                          int listType) {
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/resume-update" +
                "/" + listType +
                "/restemplate";

        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        connectionRequest.setDebugData(resume.getTemplateId() > 0 ? "Update Resume Template" : "Create Resume Template");
        connectionRequest.setRequestSource(11);
        connectionRequest.setTag(Resume.toJson(resume));

        return connectionRequest;
    }

    /**
     * @param listType Appended to the messages path.
     *
     * @param attachmentKey If supplied, lower-cased and appended as the last path segment.
     * @return VosUserConnectionRequest
     */
    public static VosUserConnectionRequest getMessageRequest(Context context,
                                                             int listType, String attachmentKey) {
        // The path is the messages base, then listType, then the attachment key lower-cased with
        // Locale.US so the result does not depend on the device language; a null key leaves the
        // path ending in a slash.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "//communications/messages" +
                "/" + listType +
                "/" + (attachmentKey != null ? attachmentKey.toLowerCase(Locale.US) : "");

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(url,
                30000,
                25000
        ));

        return connectionRequest;
    }

    /**
     * Fetches the weekly-cert endpoint with the default timeouts.
     */
    public static VosUserConnectionRequest getWeeklyCertRequest(Context context){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/weekly-cert";
        return newRequest(context, url);
    }

    /**
     * Populates a VosJobDetailRequest using values provided in the supplied header.<br/>
     * The url is assigned by each caller.
     * @param context
     * @param header
     * @return VosJobDetailRequest
     */
    private static VosJobDetailRequest newJobDetailRequest(Context context, VosJobSearchHeader header) {
        VosJobDetailRequest connectionRequest = new VosJobDetailRequest();
        populateCommonFields(context, connectionRequest);
        // Debug data is the trimmed header ID, or empty when the header has none.
        connectionRequest.setDebugData(header.getId() != null ? header.getId().trim() : "");
        connectionRequest.setSource(header.getSource() != null ? header.getSource() : "");
        // populate runs after debug data and source are set, so whatever it copies from the header
        // is applied last.
        connectionRequest.populate(header);

        return connectionRequest;
    }

    /**
     * Fills the fields every non-search request shares. A missing user record gives an empty
     * session ID, but a record whose session ID is null passes that null on. Site code follows
     * getSiteCode and the coordinates are the user coordinates in SearchState, both read fresh on
     * each call.
     */
    public static void populateCommonFields(Context context, VosUserConnectionRequest connectionRequest){
        BackNavigationState userRecord = ResourceHelper.PrefsStore.loadUserRecord(context);
        connectionRequest.setAppName(ResourceHelper.readString(context, ResourceIds.appName));
        connectionRequest.setSid(userRecord != null ? userRecord.getSid() : "");
        connectionRequest.setSiteCode(getSiteCode(context));
        connectionRequest.setUserLatLng(SearchState.getInstance().getUserCoordinates());
    }

    /**
     * Sends user feedback: category, comment, reply-to address and the reply flag are set first,
     * then the common and device fields, then the /feedback URL with default timeouts. The reply
     * flag comes from showTryAgainBox.
     */
    public static VosUserFeedbackRequest getFeedbackRequest(Context context, String replyTo,
                                                            String messageCategory, String message,
                                                            boolean showTryAgainBox) {
        VosUserFeedbackRequest connectionRequest = new VosUserFeedbackRequest();
        connectionRequest.setFeedbackCategory(messageCategory);
        connectionRequest.setComment(message);
        connectionRequest.setReplyRequest(showTryAgainBox);
        connectionRequest.setUserEmail(replyTo);
        populateCommonFields(context, connectionRequest);
        populateDeviceFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/feedback";
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        return connectionRequest;
    }

    /**
     * Adds the app version, the trimmed device description, the language and the advertising ID.
     * Language is "es" when LocaleUtils reports Spanish and "en" in every other case.
     */
    private static void populateDeviceFields(Context context, VosUserServiceRequest connectionRequest) {
        connectionRequest.setClientVersion(DeviceInfo.getAppVersion(context));
        connectionRequest.setDeviceType(DeviceInfo.getDeviceDescription().trim());
        connectionRequest.setLanguage(LocaleUtils.isSpanish() ? "es" : "en");
        connectionRequest.setDeviceId(DeviceInfo.getAdvertisingId(context));
    }

    /**
     * Fetches a job's detail. The URL is built from the source and ID the request holds after
     * newJobDetailRequest, and the header's ID is copied only afterwards, so it does not change
     * the URL. The header's post status becomes the highlight value, alongside its system-resource
     * and favorite flags.
     */
    public static VosJobDetailRequest getJobDetailRequest(Context context, VosJobSearchHeader header) {
        VosJobDetailRequest connectionRequest = newJobDetailRequest(context, header);
        connectionRequest.setAsSystemResource(header.isSystemResource());

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs" +
                "/" +
                (connectionRequest.getSource() != null ? connectionRequest.getSource() : "") +
                "/" + (connectionRequest.getId() != null ? connectionRequest.getId() : "");

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        connectionRequest.setHighlight(header.getPostStatus());
        connectionRequest.setId(header.getId());
        connectionRequest.setIsFavorite(header.isFavorite());

        return connectionRequest;
    }

    /**
     * Chooses the occupation filter from the search data, clearing both lists first so no earlier
     * value survives. A valid MOC selection with numeric data wins and becomes the ONET list;
     * otherwise joined occupation selections are used if they give a non-blank list; otherwise
     * valid SOC selections fill the SOC group list. Example: MOC data " 123 " gives ONET list
     * "123" and an empty SOC list.
     */
    private static void applyOnetSocFilters(VosJobSearchRequest request) {
        if (request == null || SearchState.getInstance().getSearchData() == null) {
            return;
        }

        request.setSocGroupList("");
        request.setOnetCodeList("");

        if (SearchState.getInstance().getSearchData().getMocSelection() != null &&
                SearchState.getInstance().getSearchData().getMocSelection().isValid() &&
                TextChecks.isNumeric(SearchState.getInstance().getSearchData().getMocSelection().getData().trim())) {
            request.setOnetCodeList(SearchState.getInstance().getSearchData().getMocSelection().getData().trim());
            return;
        }

        if (SearchState.getInstance().getSearchData().getOccSelection() != null &&
                SearchState.getInstance().getSearchData().getOccSelection().hasSelections()) {
            request.setOnetCodeList(SearchState.getInstance().getSearchData().getOccSelection().joinOnetData());
            if (request.getOnetCodeList() != null && !"".equals(request.getOnetCodeList().trim())) {
                return;
            }
        }

        if (SearchState.getInstance().getSearchData().getSocSelection() != null &&
                SearchState.getInstance().getSearchData().getSocSelection().hasSelections() &&
                SearchState.getInstance().getSearchData().getSocSelection().countValidSocs() > 0) {
            request.setSocGroupList(SearchState.getInstance().getSearchData().getSocSelection().joinSocCodes());
            request.setOnetCodeList("");
        }

        // Reached only when neither the MOC nor the occupation branch returned early, so the log
        // shows the SOC or empty outcome.
        DebugLogger.getInstance().log("SA", "setOnetSocs --- final request:" + request);
    }

    /**
     * Same as getJobDetailRequest without the highlight; here the header ID is set before the URL
     * is built, so that ID is the one in the path.
     */
    public static VosJobDetailRequest getJobDetailWithoutHighlightRequest(Context context, VosJobSearchHeader header) {
        VosJobDetailRequest connectionRequest = newJobDetailRequest(context, header);
        connectionRequest.setAsSystemResource(header.isSystemResource());
        connectionRequest.setId(header.getId());
        connectionRequest.setIsFavorite(header.isFavorite());
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs" +"/"+
                (connectionRequest.getSource() != null ? connectionRequest.getSource() : "") +
                "/" + (connectionRequest.getId() != null ? connectionRequest.getId() : "");
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        return connectionRequest;
    }

    /**
     * The authentication endpoint with 30 s for both timeouts; common fields are set before device
     * fields.
     */
    private static VosUserLoginRequest newLoginRequest(Context context) {
        VosUserLoginRequest connectionRequest = new VosUserLoginRequest();
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/authentication";
        populateCommonFields(context, connectionRequest);
        populateDeviceFields(context, connectionRequest);
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,30000
        ));

        return connectionRequest;
    }

    /**
     * Marks an application at /jobs/{source}/{id}/application, the same URL as
     * getApplicationDetailRequest; the ID is set only when numeric after trimming, and the source
     * is stored as well, empty when null.
     */
    public static VosUserApplicationMarkedRequest getApplicationMarkedRequest(Context context, VosJobDetailHeader header) {

        VosUserApplicationMarkedRequest connectionRequest = new VosUserApplicationMarkedRequest();
        populateCommonFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs" +
                "/" +
                (header.getSource() != null ? header.getSource() : "") +
                "/" +
                (header.getId() != null ? header.getId() : "") +
                "/application";
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        if (header.getId() != null && TextChecks.isNumeric(header.getId().trim())) {
            connectionRequest.setId(Integer.parseInt(header.getId().trim()));
        }

        connectionRequest.setSource(header.getSource() != null ? header.getSource() : "");

        return connectionRequest;
    }

    /**
     * Post monitoring for a registered user, with the shorter 15 s socket timeout.
     */
    public static VosUserConnectionRequest getPostMonitoringRequest(Context context){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs" +
                "/post-monitoring";

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);
        connectionRequest.setAsRegisteredUser(true);
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,15000
        ));

        return connectionRequest;
    }

    /**
     * @param VOS_OPERATION 1 = geo input, any other value = salary input
     */
    public static VosUserConnectionRequest getGeoOrSalaryInputRequest(Context context, String json, int VOS_OPERATION) {

        // Operation 1 selects geo-input; any other code selects salary-input.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/" + (VOS_OPERATION == 1 ? "/jobs/geo-input" :
                        "/jobs/salary-input");

        VosUserConnectionRequest connectionRequest = newRequest(context, url);
        // The caller's JSON is carried as the tag.
        connectionRequest.setTag(json);

        return connectionRequest;
    }

    /**
     * Fetches remote configuration with 15 s for both timeouts. Device type and advertising ID are
     * set directly, without the client version and language that populateDeviceFields would add; a
     * null debug label becomes empty.
     */
    public static RemoteAppConfigRequest getRemoteConfigRequest(Context context, String debugData) {
        RemoteAppConfigRequest connectionRequest = new RemoteAppConfigRequest();
        populateCommonFields(context, connectionRequest);
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context));
        url += "/configuration";
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,15000
                ,15000
        ));

        connectionRequest.setDebugData(debugData == null ? "" : debugData);
        connectionRequest.setDeviceType(DeviceInfo.getDeviceDescription().trim());
        connectionRequest.setDeviceId(DeviceInfo.getAdvertisingId(context));
        DebugLogger.getInstance().log("SACT", "GRACR --- request:" + connectionRequest);

        return connectionRequest;
    }

    /**
     * @param savingOnly true saves the reply as a draft, false sends it.
     *
     */
    public static VosUserConnectionRequest getReplyMessageRequest(Context context,
                                                                  int messageId,
                                                                  String compose,
                                                                  boolean requestReadReceipt,
                                                                  boolean savingOnly) {
        // Replies to one message by ID; the reply body is assembled as a JSON string by hand.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "//communications/messages" +
                "/" + messageId +
                "/reply";

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));

        // Attachments are whatever the shared AttachmentCache holds at build time, so the cache
        // must be filled before this call.
        ArrayList<Attachment> attachments = AttachmentCache.getInstance().getAttachments();
        // The message text is escaped with escapeJson before quoting; HasAttachment is true only
        // for a non-null, non-empty list, and the Attachment array comes from
        // Attachment.toJsonArray in every case.
        connectionRequest.setTag(
                "{" +
                        "\"MessageBody\":" +
                        "\"" +
                        StringSanitizer.escapeJson(compose, true) +
                        "\"" + "," +
                        "\"IsDraft\":" + (savingOnly ? "true" : "false") + "," +
                        "\"ReadReceiptRequested\":" + (requestReadReceipt ? "true" : "false") + "," +
                        "\"HasAttachment\":" + (attachments != null && attachments.size() > 0 ? "true" : "false" ) + "," +
                        "\"Attachment\"" + ":" + Attachment.toJsonArray(attachments) +
                        "}"

        );

        // Request source 2 marks a saved draft and 0 a sent reply, matching the IsDraft value in
        // the body.
        connectionRequest.setRequestSource(savingOnly ? 2 : 0);

        return connectionRequest;
    }

    /**
     * Registers an uploaded resume file: the title is the attachment's remote key escaped with
     * escapeJavaScript, Access is 1 or 0 from isAccessible, and the file itself is the
     * attachment's own JSON.
     */
    public static VosUserConnectionRequest getUploadedResumeRequest(Context context, Attachment attachment){
        VosUserConnectionRequest connectionRequest = new VosUserConnectionRequest();
        populateCommonFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/resume-insert-uploaded";

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        connectionRequest.setTag(
                "{" +
                        "\"ResumeTitle\":\"" + StringSanitizer.escapeJavaScript(attachment.getRemoteKey() != null ? attachment.getRemoteKey() : "") + "\"," +
                        "\"Access\":" + (attachment.isAccessible() ? "1" : "0") + "," +
                        "\"UploadedResumeFile\":" + attachment.toJson() +
                        "}"
        );

        return connectionRequest;
    }

    /**
     * Adds a scan card with the default timeouts.
     */
    public static VosUserConnectionRequest getScanCardRequest(Context context){
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/scancard/add";
        return newRequest(context, url);
    }

    /**
     *
     * @param readReceiptRequested
     * @param savingOnly true saves the message as a draft, false sends it.
     * @param triplet recipient ID, recipient name, subject, message body and reply-to address,
     *                in that order; missing values are sent empty.
     * @return VosUserConnectionRequest
     */
    public static VosUserConnectionRequest getSendMessageRequest(Context context,
                                                                 boolean readReceiptRequested,
                                                                 boolean savingOnly,
                                                                 String... triplet) {
        // Sends a new message; each field is taken from the triplet array by position.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/communications/messages";

        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));

        // Every field starts empty, so a short, null or partly null array still yields complete
        // JSON.
        String recipient = "";
        String recipientName = "";
        String subject = "";
        String message = "";
        String senderReplyToAddress = "";

        // Example: ("7", "Support") sets recipient ID and name, leaving subject, body and reply-to
        // address empty.
        if (triplet != null && triplet.length > 0 && triplet[0] != null) {
            recipient = triplet[0];
        }

        if (triplet != null && triplet.length > 1 && triplet[1] != null) {
            recipientName = triplet[1];
        }

        if (triplet != null && triplet.length > 2 && triplet[2] != null) {
            subject = triplet[2];
        }

        if (triplet != null && triplet.length > 3 && triplet[3] != null) {
            message = triplet[3];
        }

        if (triplet != null && triplet.length > 4 && triplet[4] != null) {
            senderReplyToAddress = triplet[4];
        }

        // As in replies, attachments come from the shared AttachmentCache at build time.
        ArrayList<Attachment> attachments = AttachmentCache.getInstance().getAttachments();

        // Every text field is escaped with escapeJson before it is placed between quotes; the
        // booleans are written as bare true or false.
        connectionRequest.setTag(
                "{" +
                        "\"RecipientID\":" +
                        "\"" + StringSanitizer.escapeJson(recipient, true) + "\"," +
                        "\"RecipientName\":" +
                        "\"" +
                        StringSanitizer.escapeJson(recipientName, true) +
                        "\"" + "," +
                        "\"Subject\":" +
                        "\"" +
                        StringSanitizer.escapeJson(subject, true) +
                        "\"" + "," +
                        "\"FromEmailAddress\":" +
                        "\"" +
                        StringSanitizer.escapeJson(senderReplyToAddress, true) +
                        "\"" + "," +
                        "\"MessageBody\":" +
                        "\"" +
                        StringSanitizer.escapeJson(message, true) +
                        "\"" + "," +
                        "\"IsDraft\":" + (savingOnly ? "true" : "false") + "," +
                        "\"ReadReceiptRequested\":" + (readReceiptRequested ? "true" : "false") + "," +
                        "\"HasAttachment\":" + (attachments != null && attachments.size() > 0 ? "true" : "false") + "," +
                        "\"Attachment\"" + ":" + Attachment.toJsonArray(attachments) +
                        "}"

        );

        // Request source 2 marks a draft and 0 a sent message, matching IsDraft.
        connectionRequest.setRequestSource(savingOnly ? 2 :
                0);
        return connectionRequest;
    }

    /**
     * @param query Appended to the URL; "-1" is sent when it is null or blank.
     */
    public static VosUserConnectionRequest getNearestOfficesRequest(Context context, String query) {
        VosUserConnectionRequest connectionRequest = newConnectionRequest(context);

        // A non-blank query is appended as given, untrimmed; a null or blank one is sent as -1.
        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/offices" +
                "/nearest/" +
                ((query == null || "".equals(query.trim())) ? "-1" : query);

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        return connectionRequest;
    }

    /**
     * Starts an application to a job with a chosen resume; a null jobDetail uses -1 for both the
     * path ID and the request ID.
     */
    public static VosUserApplicationSourceRequest getApplicationSourceRequest(Context context, VosJobApplicationDetailResponse jobDetail, int resumeId) {

        VosUserApplicationSourceRequest connectionRequest = new VosUserApplicationSourceRequest();
        populateCommonFields(context, connectionRequest);

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/jobs/vos" +
                "/" + (jobDetail != null ? jobDetail.getId() : -1) +
                "/application";

        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url
                ,30000
                ,25000
        ));

        connectionRequest.setId(jobDetail != null ? jobDetail.getId() : -1);
        connectionRequest.setResumeId(resumeId);

        return connectionRequest;
    }

    /**
     * Lists the user's resumes for one job order, with the ID both in the query and on the
     * request.
     */
    public static VosUserResumeRequest getResumesRequest(Context context, int jobOrderId) {

        String url = ServiceModeUtils.getServiceUrl(context, getSiteCode(context)) +
                "/individual/resumes" +
                "?jobOrderID=" + jobOrderId;

        VosUserResumeRequest connectionRequest = new VosUserResumeRequest();
        populateCommonFields(context, connectionRequest);
        connectionRequest.setBaseHttpRequest(new BaseHttpRequest(
                url,
                30000,
                25000
        ));

        connectionRequest.setJobOrderId(jobOrderId);

        return connectionRequest;
    }

}
