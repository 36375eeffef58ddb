package com.dranetro.common.ui.activities;

import app.R;

import app.api2.ServiceRequests;
import app.location.ServiceCenter;
import app.data.MenuItemData;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.HelpListener;
import app.dialog3.ScanCardDialog;
import app.jobs.tasks.EmployerInfoTask;
import app.jobs.tasks.JobDetailSearchTask;
import app.jobs.tasks.JobDetailTask;
import app.jobs.JobCount;
import app.jobs.tasks.JobSearchTask;
import app.jobs.tasks.JobSearchVosTask;
import app.jobs.tasks.SearchRequestTask;
import app.jobs.tasks.UpdateSearchTask;
import app.jobs.tasks.UserJobSearchTask;
import app.dialog2.SalaryFilterDialog;
import app.layout.DrawableUtils;
import app.login.LoginFragment;
import app.messages.MessageCountTask;
import app.messages.MonitorPostsTask;
import app.nav.CompositeListener;
import app.res3.AppResources;
import app.response2.LoginResponse;
import app.search2.JobDetailResponse;
import app.search2.JobSearchResponse;
import app.search2.UpdateSearchResponse;
import app.search2.UserSearchResponse;
import app.jobs.ExternalMarkTask;
import app.location.SearchResultMapFragment;
import app.search.SearchOptionsFragment;
import app.lookup.SessionManager;
import app.storage.JobDatabaseFacade;
import app.task.ScanCardTask;
import app.task.VosLoginTask;
import app.ui.ServiceCenterActivity;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.util2.SecurityHelper;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranetro.common.services.core.menu.SlideMenuItem;
import com.dranetro.common.services.core.menu.SlideMenuSearchItem;
import com.dranetro.common.services.core.search.SystemQueryItem;
import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.resumes.responses.EmployerInfoResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.search.headers.VosJobSearchHeader;
import com.dranetro.gsimobilewslib.search.requests.VosJobDetailRequest;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.search.requests.VosUpdateSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import messages.MessageCountResult;
import monitor.MonitorPostsResult;

import jobsearch.criteria.JobSearchState;
import jobsearch.criteria.PageState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: the concrete main screen over the ServiceCenterActivity chain. It hosts every
 * module fragment (they cast it to CompositeListener), answers the dialogs (HelpListener), starts
 * the server tasks and applies their replies through the static bridges that the callback
 * classes of this package call on the UI thread.
 */
public class StartActivity extends ServiceCenterActivity implements CompositeListener, HelpListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogger.getInstance().log("SA", "onCreate --- START");
        queryDisplayConfiguration();
        setContentView(R.layout.activity_start);
        findViewById(R.id.imgMenu).setOnClickListener(this);
        findViewById(R.id.txtNearMe).setOnClickListener(this);
        // The login module opens first (the single-sign-on page for an SSO scheme); the
        // configuration reply then themes it.
        String scheme = ResourceHelper.readString(this, AppResources.ResourceIds2.loginScheme);
        // The login form builds its scan-card button; the configuration reply shows it (updateLoginUI(27)).
        Bundle login = new Bundle();
        login.putBoolean("show_scancard", true);
        onBundleReceived("19000000-sso".equals(scheme) ? 40 : "02000000-sso".equals(scheme) ? 41
                : "35000000-sso".equals(scheme) ? 39 : 0, login);
        requestSessionState(15);
        getRemoteConfiguration(DeviceInfo.getDeviceModel());
    }

    /**
     * The device location is looked up while the screen shows (onPause stops the updates).
     */
    @Override
    protected void onStart() {
        super.onStart();
        startLocationUpdates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogger.getInstance().log("SA", "onActivityResult --- requestCode:" + requestCode + ", resultCode:" + resultCode);
        if (requestCode == 9123 && loggedIn) {
            requestMessageCount(false);
        }
        // 3532 with a result intent: the weekly certification stored a search built from its report;
        // it runs as a saved search does (52), with the session's defaults, its results in place of the menu.
        if (requestCode == 3532 && resultCode == RESULT_OK && data != null) {
            isFlagSet("AppMenuFG");
            onSearchRequestSent(52, SearchState.getInstance().getSearchRequest());
        }
        // 10010: a started screen ended the session: it ends here too, and the login module comes back.
        if (resultCode == 10010) {
            logOut();
        }
    }

    /**
     * Applies the configured colours and feature switches to the header views.
     */
    @Override
    protected void refreshConfiguredViews() {
        View header = findViewById(AppResources.ResourceIds.headerView);
        if (header != null) {
            header.setBackgroundColor(DrawableUtils.getDefaultColor(this));
        }
        setViewVisibility(R.id.txtNearMe, AppConfig.getInstance().isLocationSearchEnabled() ? View.VISIBLE : View.GONE);
        // The native quick registration's form model is kept for the field intake screens (refreshed
        // once it is older than 30 days).
        if (AppConfig.getInstance().isNorneRelQuickReg() && !ResourceHelper.PrefsStore.hasValidQuickRegStub(this)) {
            new Thread(new StartActivity_QuickRegRequestTask(this, ServiceRequests.getQuickRegistrationRequest(this, null), false)).start();
        }
    }

    // ---------------------------------------------------------------- login

    /**
     * The login modules call this: 1 from the login form, 0 from the mini login and the skip
     * button (null credentials log in as a guest).
     */
    @Override
    public void onErrorReceived(int type, String user, String credential) {
        super.onErrorReceived(type, user, credential);
        // The developer switch: user name "qikkey" (or "qikkey ucon") with a mode code as the
        // password sets the service mode instead of logging in.
        if (user != null && user.trim().toLowerCase(Locale.US).startsWith("qikkey")) {
            SecurityHelper.handleQikkeyCommand(this, user, credential);
            updateLoginUI(20);
            return;
        }
        // After single sign-on the login module has stored the page's criteria and session id.
        new VosLoginTask(1, (type == 1) ? new LoginStartCallback(this) : new LoginFinishCallback(this))
                .execute(ServiceRequests.getLoginRequest(this, user, credential,
                        ResourceHelper.PrefsStore.getPrefString(this, "criteria"),
                        ResourceHelper.PrefsStore.getPrefString(this, "sid")));
    }

    /**
     * Leaving the app ends a logged-in session.
     */
    @Override
    protected void onDestroy() {
        if (isFinishing() && loggedIn) {
            logOut();
        }
        super.onDestroy();
    }

    /**
     * Ends the session on the server and locally, and shows the login module again.
     */
    public void logOut() {
        onResult(true, "|logOut");
        new VosLoginTask(0, null).execute(ServiceRequests.getLoginRequest(this));
        ResourceHelper.PrefsStore.clearUserDetails(this);
        SearchState.getInstance().setSid("");
        loggedIn = false;
        isFlagSet("AppMenuFG");
        onBundleReceived(0, new Bundle());
    }

    /**
     * A 401 ends the session: a started screen closes with 10010 and the launcher logs out; the
     * launcher, with no screen under it, logs out in place of closing once the user confirms.
     */
    @Override
    public void onReset() {
        super.onReset();
        if (stopDialog != null && stopDialog.isShowing()) {
            stopDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                stopDialog.dismiss();
                SessionManager.getInstance().reset();
                logOut();
            });
        }
    }

    private void applyAuthenticationResult(LoginResponse lr) {
        onCancel();
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Without an answer from the server, stored credentials may still let the user in.
        if ((lr == null || lr.getHttpResponse() == null || lr.getHttpResponse().getException() != null)
                && ResourceHelper.PrefsStore.getBooleanPref(this, "OFFLINE_ENABLED", false)) {
            authenticateOffline(lr != null && lr.getLoginRequest() != null ? lr.getLoginRequest().getUserName() : "",
                    lr != null && lr.getLoginRequest() != null ? lr.getLoginRequest().getCredential() : "");
            return;
        }
        if (lr != null && lr.getHttpResponse() != null && lr.getHttpResponse().getResponseCode() == 200
                && lr.getSid() != null && !"".equals(lr.getSid().trim())) {
            ResourceHelper.PrefsStore.saveUserDetails(this, lr, System.currentTimeMillis(), lr.isRegisteredUser() ? 2 : 1);
            SearchState.getInstance().setSid(lr.getSid());
            SearchState.getInstance().setStartSearchAndUpdates(true, true);
            loggedIn = true;
            onResult(true, "|loginSuccess");
            updateLoginUI(17);
            new Thread(new JobListTask(this)).start();
            // The launch search: jobs around the user's place as the session starts.
            if (AppConfig.getInstance().isLaunchSearchEnabled()) {
                new JobSearchTask(new StartActivity_StartupJobCallback(this)).execute(ServiceRequests.getJobSearchRequest(this));
            }
            // A guest (login without credentials) has no messages and no login to keep.
            if (lr.isRegisteredUser()) {
                requestMessageCount(true);
            }
            if (lr.isRegisteredUser() && AppConfig.getInstance().isRememberMeEnabled()) {
                showLoginOptions(lr, false);
            }
            return;
        }
        updateLoginUI(20);
        if (parseTaskResponse(lr, true, false) || lr == null || lr.getHttpResponse() == null
                || lr.getHttpResponse().getResponseCode() != 200) {
            return;
        }
        // Refused: the server's own words, else the generic failure dialog.
        String message = (lr.getMessages() != null && lr.getMessages().size() > 0) ? String.valueOf(lr.getMessages().get(0)) : lr.getMessage();
        if (message != null && !"".equals(message.trim())) {
            dismissDialog(mainDialog);
            mainDialog = new MessageDialogBuilder(this, -1,
                    ResourceHelper.readString(this, AppResources.ResourceIds2.authFailedTitle), message, false)
                    .setPositiveButton(ResourceHelper.readString(this, AppResources.ResourceIds2.authFailedButtonLabel), null).show();
        } else {
            generateSessionDialog(3);
        }
    }

    static void bridgeApplyAuthenticationResult(StartActivity sa, LoginResponse lr) {
        sa.applyAuthenticationResult(lr);
    }

    /**
     * The user's saved searches: their new job counts are asked for in one request.
     */
    static void bridgeUpdateJobCount(StartActivity sa, List list) {
        VosUpdateSearchRequest[] requests = ServiceRequests.buildUpdateSearchRequests(sa, list);
        if (requests != null && requests.length > 0) {
            new UpdateSearchTask(new StartActivity_UpdateCountCallback(sa)).execute(requests);
        }
    }

    static void bridgeMoveToNextQuickReg(StartActivity sa) {
        sa.onStatus(true, false, "");
        new Thread(new StartActivity_CacheTask(sa, true)).start();
    }

    // ---------------------------------------------------------------- search replies

    /** The arguments every module gets: the header's height, to lay itself out below it. */
    private Bundle headerBundle() {
        Bundle b = new Bundle();
        b.putInt("header_height", LayoutFactory.getViewHeight(this, AppResources.ResourceIds.headerView));
        return b;
    }

    private void applySearchResponse(JobSearchResponse r, boolean bShowList) {
        onCancel();
        if (isFinishingOrDestroyed() || parseTaskResponse(r, true, false)) {
            return;
        }
        if (r != null && r.getHttpResponse() != null && r.getHttpResponse().getResponseCode() == 200) {
            SearchState.getInstance().setVosJobSearchResponse(r);
            if (bShowList) {
                Bundle b = headerBundle();
                onBundleReceived(3, b);
                // The list must exist before it takes the results.
                getSupportFragmentManager().executePendingTransactions();
            }
            updateListUI(8, "", true);
            // A smart search (its request carries the user's connection request) has no criteria to keep.
            if (r.getRequest() != null && !"LaunchSearch".equals(r.getRequest().getDebugData())
                    && !(r.getRequest().getTag() instanceof VosUserConnectionRequest)) {
                JobDatabaseFacade.saveSearchRequest(this, r.getRequest());
            }
            showResultsOnMap();
        }
    }

    /**
     * The results' pins on the map, which moves to the first result's pin as it follows the list's
     * top row later (5). The map calls back (onSearchComplete) once it is ready.
     */
    private void showResultsOnMap() {
        SearchResultMapFragment srmf = (SearchResultMapFragment) getSupportFragmentManager().findFragmentByTag("SearchResultMapFG");
        JobSearchResponse r = SearchState.getInstance().getVosJobSearchResponse();
        if (srmf != null && r != null && r.getResults() != null) {
            srmf.setResults(r.getResults());
            if (!r.getResults().isEmpty()) {
                onCoordinatesLoaded(2, new GeoCoordinates(r.getResults().get(0).getLatitude(), r.getResults().get(0).getLongitude()));
            }
        }
    }

    static void bridgeApplyJobSearchResult(StartActivity sa, JobSearchResponse r) {
        sa.applySearchResponse(r, true);
    }

    static void bridgeApplyStartupJobSearchResult(StartActivity sa, JobSearchResponse r) {
        sa.applySearchResponse(r, true);
    }

    /**
     * The server's favourites or recently viewed jobs; the request tells which list it was.
     */
    static void bridgeApplyAltSessionResult(StartActivity sa, JobSearchResponse r) {
        sa.onCancel();
        if (!sa.parseTaskResponse(r, false, false) && r != null) {
            sa.onSystemServicesSelected(r.getRequest() != null ? r.getRequest().getRequestSource() : 5, r.getResults());
        }
    }

    static void bridgeApplySessionResourceResult(StartActivity sa, JobSearchResponse r) {
        sa.applySearchResponse(r, false);
    }

    static void bridgeApplyJobCountResult(StartActivity sa, UpdateSearchResponse r) {
        sa.onCancel();
        if (sa.parseTaskResponse(r, false, false) || r == null || r.getKeys() == null || r.getCounts() == null) {
            return;
        }
        for (int i = 0; i < r.getKeys().size() && i < r.getCounts().size(); i++) {
            JobDatabaseFacade.saveJobCountSafely(sa, new JobCount(String.valueOf(r.getKeys().get(i)), (Integer) r.getCounts().get(i)));
        }
    }

    static void bridgeApplySearchRequestResults(StartActivity sa, UserSearchResponse r) {
        sa.onCancel();
        if (!sa.parseTaskResponse(r, false, false)) {
            sa.showSavedSearches(r != null ? r.getRequests() : null);
        }
    }

    /**
     * The saved searches screen: the ones stored on the device with their new job counts, then the
     * server's previous searches.
     */
    private void showSavedSearches(ArrayList serverSearches) {
        ArrayList<SlideMenuItem> items = new ArrayList<>();
        JobDatabaseFacade.addSearchItems(this, items);
        ArrayList<String> kept = new ArrayList<>();
        for (SlideMenuItem item : items) {
            kept.add(((SlideMenuSearchItem) item).getSearch().generateSearchKey(false));
        }
        if (serverSearches != null) {
            for (Object request : serverSearches) {
                // A search kept on the device is listed once, as the device's copy with its count.
                if (!kept.contains(((VosJobSearchRequest) request).generateSearchKey(false))) {
                    items.add(new SlideMenuSearchItem((VosJobSearchRequest) request, 0));
                }
            }
        }
        Bundle b = headerBundle();
        b.putSerializable("system_query_history", new SystemQueryItem(items));
        // The user's own searches may be deleted from the list (a long press).
        b.putBoolean("bUseDeleteSearches", true);
        onBundleReceived(18, b);
    }

    /** Keeps the job's detail and opens it in the detail module (19, or 38 over the employer research). */
    private void applyJobDetail(JobDetailResponse r, int module) {
        onCancel();
        if (isFinishingOrDestroyed() || parseTaskResponse(r, true, false)) {
            return;
        }
        if (r != null && r.getDetail() != null) {
            SearchState.getInstance().setLastJobDetail(r.getDetail());
            // A registered user's viewed jobs are kept by the server; the device keeps the others'.
            if (!ResourceHelper.PrefsStore.hasStatusTwo(this)) {
                JobDatabaseFacade.saveRecentlyViewedJobs(this, r.getDetail(), false);
            }
            Bundle b = headerBundle();
            b.putSerializable("immediate_details", r.getDetail());
            // The employer research opens from the job's own detail, not from one shown over it.
            b.putBoolean("show_research", module == 19);
            onBundleReceived(module, b);
        }
    }

    static void bridgeApplyJobDetailResult(StartActivity sa, JobDetailResponse r) {
        sa.applyJobDetail(r, 19);
    }

    static void bridgeApplyJobHeaderResult(StartActivity sa, JobDetailResponse r) {
        sa.applyJobDetail(r, 38);
    }

    static void bridgeApplyProcessedHeaderResults(StartActivity sa, JobDetailResponse r) {
        sa.applyJobDetail(r, 19);
    }

    static void bridgeApplyEmployerInfo(StartActivity sa, EmployerInfoResponse r) {
        sa.onCancel();
        if (!sa.parseTaskResponse(r, true, false)) {
            Bundle b = sa.headerBundle();
            b.putSerializable("research_target", r);
            sa.onBundleReceived(20, b);
        }
    }

    /**
     * The new-message count; the menu shows it on the message center row.
     */
    static void bridgeApplyMessagesResult(StartActivity sa, MessageCountResult r, boolean bHeader) {
        if (!sa.parseTaskResponse(r, false, bHeader) && r != null && r.getMessageCount() != null) {
            SearchState.getInstance().setPageCount(r.getMessageCount().getNewMessagesCount());
            sa.updateFragmentUI(1, 17);
        }
    }

    private void requestMessageCount(boolean bHeader) {
        new MessageCountTask(bHeader ? new SessionHeaderCallback(this) : new ContactResultCallback(this))
                .execute(ServiceRequests.getMessagesRequest(this, -1, 0));
    }

    /**
     * The monitored posts' status (1 closed, 2 changed) is kept for the favourites, which load next.
     */
    static void bridgeApplyPostMonitoringResult(StartActivity sa, MonitorPostsResult r) {
        sa.onCancel();
        if (!sa.parseTaskResponse(r, false, false)) {
            SearchState.getInstance().setSearchResults(r != null ? r.getPosts() : null);
            sa.onStatus(true, false, "");
            new JobSearchVosTask(new StartActivity_AltSessionCallback(sa)).execute(ServiceRequests.getRecentOrFavoriteJobsRequest(sa, 5));
        }
    }

    // ---------------------------------------------------------------- CompositeListener

    /**
     * A menu item was chosen (AppMenuFragment); type picks the module or the screen.
     */
    @Override
    public void onDimensionsChanged(int menuType, int isMain) {
        DebugLogger.getInstance().log("SA", "onMenuItemSelected --- type:" + menuType);
        Bundle b = headerBundle();
        int h = b.getInt("header_height");
        switch (menuType) {
            case 0:
                isFlagSet("AppMenuFG");
                onBundleReceived(2, b);
                break;
            case 1:
                IntentLauncher.openResumes(this, h, false);
                break;
            case 2:
                new ScanCardTask(new ErrorResultCallback(this)).execute(ServiceRequests.getScanCardRequest(this));
                break;
            case 3:
                IntentLauncher.openTerminal(this, h);
                break;
            case 13:
                IntentLauncher.openNorneRel(this, h);
                break;
            case 4:
                generateSessionDialog(5);
                break;
            case 5:
                onBundleReceived(21, b);
                break;
            case 6:
                generateSessionDialog(0);
                break;
            case 7:
                // The app speaks the device's language (LocaleUtils): its language settings open.
                IntentLauncher.startUriIntent(this, android.provider.Settings.ACTION_LOCALE_SETTINGS, null, false);
                break;
            case 8:
                onProgress(51, 51);
                break;
            case 9:
                onHelpRequested();
                break;
            case 10:
                IntentLauncher.shareHtml(this, ResourceHelper.readString(this, AppResources.ResourceIds2.shareTitle),
                        ResourceHelper.readString(this, AppResources.ResourceIds2.shareSubtitle));
                break;
            case 11:
                IntentLauncher.openVosActivity(this, "VOS_WC_JOB_CONTACTS", 3532, h, true, false);
                break;
            case 12:
                IntentLauncher.openVosActivity(this, "FILE_CLAIM", 3532, h, false, false);
                break;
            case 16:
                IntentLauncher.openMessageCenter(this);
                break;
            case 17:
            case 27:
                // Favourites (5) and recently viewed jobs (7): the server's list when logged in; the
                // screen adds the jobs stored on the device.
                int source = (menuType == 17) ? 5 : 7;
                if (loggedIn && source == 5) {
                    // The favourites follow the post monitoring, which marks closed and changed posts.
                    onStatus(true, false, "");
                    new MonitorPostsTask(new StartActivity_PostMonitoringCallback(this)).execute(ServiceRequests.getPostMonitoringRequest(this));
                } else if (loggedIn) {
                    onStatus(true, false, "");
                    new JobSearchVosTask(new StartActivity_AltSessionFallbackCallback(this))
                            .execute(ServiceRequests.getRecentOrFavoriteJobsRequest(this, source));
                } else {
                    onSystemServicesSelected(source, null);
                }
                break;
            case 18:
                if (loggedIn) {
                    onStatus(true, false, "");
                    new SearchRequestTask(new StartActivity_UserSearchCallback(this))
                            .execute(ServiceRequests.getPreviousSearchesRequest(this, 18));
                } else {
                    showSavedSearches(null);
                }
                break;
            case 24:
                generateSessionDialog(7);
                break;
            case 26:
                IntentLauncher.openVosActivity(this, "REEMPLOYMENT_ACTIVITIES", 3532, h, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * The search pickers ask for a data type to pick from (10 state, 11 city, 12 county, 13 zip,
     * 14 branch, 15 MOC code, 16 SOC group, 17 occupation); the list is loaded for the current
     * choice and its picker opens.
     */
    @Override
    public void onCountUpdated(int count) {
        String id = "";
        JobSearchState s = SearchState.getInstance().getSearchData();
        if (s != null && count >= 11 && count <= 13) {
            id = s.getState();
        } else if (s != null && count == 15 && s.getMocSelection() != null) {
            id = s.getMocSelection().getBranchName();
        } else if (s != null && count == 17 && s.getSocSelection() != null && s.getSocSelection().getFirstValidSoc() != null) {
            id = s.getSocSelection().getFirstValidSoc().getData();
        }
        if (count >= 10 && count <= 17) {
            getFilterDataWorker(count, id, false);
        } else {
            updateFragmentUI(2, count);
        }
    }

    @Override
    public void onCountSet(String tag, int code) {
        DebugLogger.getInstance().log("SA", "onCountSet --- tag:" + tag + ", code:" + code);
        if (code == -1) {
            isFlagSet(tag);
        } else if (code == 13) {
            // The search options' sort row.
            generateSessionDialog(4);
        } else if (code == 10) {
            // The occupation screen's SOC row: pick a SOC group.
            getFilterDataWorker(16, "", false);
        } else {
            Bundle b = headerBundle();
            onBundleReceived(code, b);
        }
    }

    @Override
    public void onCodeReceived(int code) {
        updateFragmentUI(2, code);
    }

    @Override
    public void onStringReceived(int id, String msg) {
        DebugLogger.getInstance().log("SA", "onStringReceived --- id:" + id);
        switch (id) {
            case 411:
                // Not registered yet: the native quick registration when the site uses it, else the
                // registration web screen.
                if (AppConfig.getInstance().isNorneRelQuickReg()) {
                    new Thread(new StartActivity_QuickRegRequestTask(this,
                            ServiceRequests.getQuickRegistrationRequest(this, null), true)).start();
                } else {
                    onStepSelected(4);
                }
                break;
            case 101:
                // The quick registration form could not be fetched.
                showProgressDialog(2);
                break;
            case 100:
                generateSessionDialog(0);
                break;
            case 56: {
                // The login form's scan card button: the remembered card ("rme_key_scid"), no session needed.
                String scid = ResourceHelper.PrefsStore.getPrefString(this, "rme_key_scid");
                new ScanCardDialog(this, scid, scid, LayoutFactory.getViewHeight(this, AppResources.ResourceIds.resId2131296890)).show();
                break;
            }
            case 4:
            case 5:
                // The mini login's registration (4) and support (5) links.
                isFlagSet("MiniLoginFG");
                onStepSelected(id);
                break;
            case 9:
            case 10:
                // A result row's swipe buttons act on the row in the result list.
                updateListUI(id, msg, false);
                break;
            case 7:
                // A job chosen on the map or in a pin's list: the result list scrolls to it.
                isFlagSet("JobPinDetailFG");
                updateListUI(7, msg, false);
                break;
            case 200:
                // The salary dialog's choice goes to the user's profile.
                updateSystemEntries(true);
                break;
            case 53:
            case 54:
                // The service center card in the menu: find the centers and show them.
                searchForServiceCenters(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchRequested(boolean emailAlert, VosJobSearchRequest request, boolean appendResults) {
        // The results show in place of the search options that send the search.
        isFlagSet("SearchOptionsFG");
        onStatus(true, false, "");
        SearchState.getInstance().setSearchRequest(request);
        // Without a request, the search options' own choices make one.
        new JobSearchTask(new StartActivity_JobSearchCallback(this)).execute(
                request != null ? request : ServiceRequests.getFilteredSearchRequest(this, true));
    }

    @Override
    public void onSearchResults(ArrayList list) {
        // Several jobs under one map pin: their list opens.
        if (list != null && list.size() > 0 && list.get(0) instanceof Serializable) {
            Bundle b = headerBundle();
            b.putSerializable("MapJobPin", (Serializable) list.get(0));
            onBundleReceived(6, b);
        }
    }

    @Override
    public void onSearchComplete() {
        onCancel();
        showResultsOnMap();
    }

    /**
     * A smart search option (1 match, 2 crowd, 3 ladder): it runs when the user's profile allows
     * it, else the items still missing from the profile are listed.
     */
    @Override
    public void onRequestReady(PageState pageState) {
        if (pageState.isAscending()) {
            runSmartSearch(pageState.getPageSize());
        } else {
            Bundle b = new Bundle();
            b.putInt("validation_type", pageState.getPageSize());
            onBundleReceived(34, b);
        }
    }

    /** Runs a smart search (1 match, 2 crowd, 3 ladder); its results show in place of the search options. */
    private void runSmartSearch(int type) {
        isFlagSet("SmartSearchOptionsFG");
        isFlagSet("SearchOptionsFG");
        onStatus(true, false, "");
        new UserJobSearchTask(new ReportResultCallback(this)).execute(ServiceRequests.getJobSearchTypeRequest(this, type));
    }

    /**
     * A missing smart search item: 4 the salary range, 6 and 7 the ZIP code, sent to the server
     * once chosen; 9 runs the smart search the list was opened for without the missing items.
     */
    @Override
    public void onIndexChanged(int id) {
        if (id == 4) {
            dismissDialog(sessionDialog2);
            sessionDialog2 = new SalaryFilterDialog(this);
            sessionDialog2.show();
        } else if (id == 6 || id == 7) {
            JobSearchState s = SearchState.getInstance().getSearchData();
            getFilterDataWorker(13, s != null ? s.getState() : "", true);
        } else if (id == 9) {
            int type = getSupportFragmentManager().findFragmentByTag("SmartSearchValidationFG").getArguments().getInt("validation_type");
            isFlagSet("SmartSearchValidationFG");
            runSmartSearch(type);
        }
    }

    @Override
    public void onSearchRequestSent(int id, VosJobSearchRequest request) {
        // 45: the saved search was deleted from the history; 52: it runs again.
        if (id == 45) {
            JobDatabaseFacade.deleteSearchRequest(this, request);
            return;
        }
        // A saved search runs from the saved searches over the menu: its results show in their place.
        isFlagSet("AppMenuFG");
        ServiceRequests.applySavedSearchDefaults(this, request);
        onSearchRequested(false, request, false);
    }

    /**
     * A result row's share (35) or apply (37) button: the job's detail is needed first.
     */
    @Override
    public void onJobHeaderLoaded(int position, VosJobSearchHeader header) {
        if (header instanceof VosJobDetailHeader) {
            onJobDetailLoaded(position, (VosJobDetailHeader) header);
        } else if (header != null) {
            onStatus(true, false, "");
            new JobDetailSearchTask(new JobDetailCallback(this)).execute(ServiceRequests.getJobDetailRequest(this, header));
        }
    }

    /**
     * 36 saves the job to the favourites (a registered user's on the server); 41 to 44 remove it
     * from the favourites or the recently viewed jobs.
     */
    @Override
    public void onJobHeaderChanged(int position, VosJobSearchHeader header, boolean status) {
        if (position == 36 && ResourceHelper.PrefsStore.hasStatusTwo(this)) {
            fetchJobDetail(ServiceRequests.getFavoriteJobDetailRequest(this, header));
        } else if (position == 36 && header instanceof VosJobDetailHeader) {
            new Thread(new StartActivity_FavoriteTask(this, (VosJobDetailHeader) header)).start();
        } else {
            new Thread(new JobHeaderClearTask(this, position, header)).start();
        }
    }

    /**
     * A result row (39) or a job of the employer research's list (40) was opened: its detail is
     * fetched and shown.
     */
    @Override
    public void onJobHeaderUpdated(int position, VosJobSearchHeader header) {
        onStatus(true, false, "");
        new JobDetailSearchTask((position == 40) ? new ProfileResultCallback(this) : new SearchResultCallback(this))
                .execute(ServiceRequests.getJobDetailRequest(this, header));
    }

    /**
     * A job removed from the server's favourites (41) or recently viewed jobs (42): the request is
     * sent as a DELETE.
     */
    @Override
    public void onJobDetailRequested(VosJobDetailRequest request) {
        if (request == null) {
            return;
        }
        new JobDetailTask(0, null).execute(request);
    }

    /**
     * The detail screen's buttons: 20 employer research, 35 share, 37 apply.
     */
    @Override
    public void onJobDetailLoaded(int position, VosJobDetailHeader header) {
        if (header == null) {
            return;
        }
        if (position == 20) {
            onStatus(true, false, "");
            new EmployerInfoTask(new EmployerInfoCallback(this)).execute(ServiceRequests.getEmployerRequest(this, header.getId()));
        } else if (position == 35) {
            IntentLauncher.shareJob(this, header);
        } else if (position == 37) {
            doRennoLin(header);
        } else if (position == 38) {
            // mark-to-apply: the job's own apply link opens and the job is marked as applied (the last marked job)
            SearchState.getInstance().setSelectedJobDetail(header);
            IntentLauncher.openUrl(this, header.getApplyURL());
            new ExternalMarkTask().execute(ServiceRequests.getApplicationMarkedRequest(this, header));
        }
    }

    // ---------------------------------------------------------------- HelpListener

    @Override
    public void onStepSelected(int step) {
        int h = LayoutFactory.getViewHeight(this, AppResources.ResourceIds.headerView);
        if (step == 4) {
            onResult(true, "|openRegistration");
            IntentLauncher.openRegistration(this, h);
        } else if (step == 5) {
            onResult(true, "|openUserSupport");
            IntentLauncher.openUserSupport(this, h);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        if (current == 10) {
            promptToAddEvent();
        } else if (current == 47) {
            // The sort dialog's choice: the search options show it (else it is kept), the results re-sort.
            onResult(true, "|sortSelection");
            SearchOptionsFragment options = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
            if (options != null) {
                options.onSearchDataChanged(current, total);
            } else {
                SearchState.getInstance().setPageNumber(total);
            }
            updateListUI(11, String.valueOf(total), false);
        } else if (current == 51) {
            String title = AppConfig.getInstance().getCustomTitle();
            String message = AppConfig.getInstance().getAlertMessage();
            if (title != null && message != null && !"".equals(title.trim()) && !"".equals(message.trim())) {
                dismissDialog(mainDialog);
                mainDialog = new MessageDialogBuilder(this, 38, title, message, false).show();
            }
        }
    }

    /**
     * An office chosen in the service center list is kept and shown on the menu's card.
     */
    @Override
    public void onResult(int request, ServiceCenter center, boolean success) {
        if (center != null) {
            ResourceHelper.PrefsStore.saveSelectedCenter(this, center);
            updateFragmentUI(1, 18);
        }
    }

    /**
     * 2 loads custom content (StartupTask), 21 closes feedback, 401 opens the mini login, 6 lets
     * staff in, 9999 records the given trace.
     */
    @Override
    public void onMessage(int code, String message) {
        switch (code) {
            case 2:
                if (message != null && !"".equals(message.trim())) {
                    onStatus(true, false, "");
                    new Thread(new StartupTask(this, new MenuItemData(message, false, 0))).start();
                }
                break;
            case 21:
                isFlagSet("AppFeedbackFG");
                break;
            case 401:
                if (!hasModule("MiniLoginFG")) {
                    Bundle to = headerBundle();
                    to.putInt("mode", 401);
                    onBundleReceived(5, to);
                } else {
                    updateFragmentUI(5, code);
                }
                break;
            case 6:
                if (AppConfig.getInstance().isStaffLoginEnabled()) {
                    processStaffSlideIn(false);
                }
                break;
            case 9999:
                if (message != null && !"".equals(message.trim())) {
                    onResult(true, message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHelpRequested() {
        String url = AppConfig.getInstance().getPrivacyPolicyUrl();
        if (url != null && !"".equals(url.trim())) {
            IntentLauncher.openUrl(this, url);
        }
    }

    @Override
    public void onDismissed(int step) {
        if (step == 98 && AppConfig.getInstance().isStaffLoginEnabled()) {
            processStaffSlideIn(false);
        } else if (step == 55) {
            generateSessionDialog(7);
        } else if (step == 49 && ResourceHelper.PrefsStore.loadKeyRecord(this).isRemembered()) {
            // The login options closed with the credentials kept: offline login can use them.
            askAboutOfflineMode();
        }
    }
}
