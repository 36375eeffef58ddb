/*
 * Abstract base screen that drives startup and sign-in. It fetches and applies the remote app
 * configuration, then picks a remember-me, fingerprint, password or offline sign-in path, and it
 * also sends feedback, checks job application details and loads search filter data. Network
 * replies come back through the callback classes, which post to sessionHandler and then
 * runOnUiThread before reaching applyRemoteConfigurationResponse, respondToFeedbackResponse or
 * parseVosJobApplicationResponse. mainDialog is the shared slot for the primary dialog, while the
 * AppConfig and SearchState singletons carry configuration and search state between these steps.
 * Subclasses supply onCountUpdated and refreshConfiguredViews.
 */
package app.ui;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;
import app.util2.DeviceUtils;
import app.util2.IntentLauncher;
import app.util2.LocaleUtils;
import app.util2.LocationHelper;
import app.util2.MemoryUtils;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.util2.SecurityHelper;

import app.res3.AppResources;

import app.dialog2.ActionDialog;
import app.dialog2.AlternateDualActionDialog;
import app.dialog2.BooleanResultDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.DualActionDialog;
import app.dialog2.KeyEntryDialog;
import app.dialog2.MessageDialogBuilder;
import app.dialog2.PromptDialog;
import app.dialog2.YesNoDialog;

import app.dialog3.LoginOptionsDialog;

import app.nav.CountListener;
import app.nav.ListingListener;
import app.nav.ResultListener;
import app.nav.SaveListener;

import app.search.ResultHistoryFragment;
import app.search.SearchOptionsFragment;
import app.search.SocSelectionFragment;

import app.login.LoginFragment;

import app.filter.FilterSelectionUpdater;

import app.selection.SelectedOnets;
import app.selection.SelectedSocs;

import app.ui3.LayoutFactory;

import app.layout.DrawableUtils;

import app.resume.ResumeFormatter;

import app.data.MenuItemData;

import app.storage.DetailDataLoader;

import app.jobs.JobApplicationDetailTask;

import app.task.RemoteConfigTask;

import app.feedback.FeedbackTask;

import app.callback.ServiceModeUtils;

import app.api2.ServiceRequests;

import app.text.StringSanitizer;

import app.response2.AppConfigResponse;
import app.response2.BaseResponse;
import app.response2.LoginResponse;

import app.session.RmeKeyRecord;

import app.profile.QuickRegUtils;

import feedback.FeedbackResponse;

import jobsearch.criteria.SearchOptions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.dranetro.common.services.core.detail.DetailDataBundle;
import com.dranetro.common.services.core.search.SystemServicesItem;
import com.dranetro.common.services.occ.model.MocData;
import com.dranetro.common.services.occ.model.SocData;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;
import com.dranetro.gsimobilewslib.search.headers.VosJobDetailHeader;
import com.dranetro.gsimobilewslib.services.requests.RemoteAppConfigRequest;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * StartActivity provides logic for building UI members in the form of dialogs and fragments
 */
public abstract class StartActivity extends ModuleActivity implements ResultListener, SaveListener, ListingListener, CountListener {
    /**
     * Starts true and is overwritten only by requestSessionState(15), which the retry button of
     * showErrorDialog triggers.
     */
    protected boolean connectivityOk = true;
    /**
     * Rebuilt by onDetailsSaved. Both feedback dialogs are dismissed in onStop, and in onPause
     * when the activity is finishing.
     */
    protected PromptDialog feedbackDialog = null;
    protected KeyEntryDialog feedbackDialogSecondary = null;
    /**
     * Every assignment in this class comes right after dismissDialog(mainDialog), so a replaced
     * dialog is closed before its reference is lost. The fingerprint callbacks and the cancel
     * signal close whatever dialog is held here.
     */
    protected AlertDialog mainDialog = null;
    /**
     * Holds the confirmation shown after the user opts into offline mode. askAboutOfflineMode
     * closes it before asking again.
     */
    protected AlertDialog offlineDialog = null;
    /**
     * Cleared by processStaffSlideIn when an offline sign-in completes.
     */
    protected boolean loggedIn = false;
    /**
     * Carries the task replies from their callbacks towards the UI thread.
     */
    public Handler sessionHandler = new Handler(Looper.getMainLooper());
    /**
     * Static bridge that lets the Close button of showAuthFailureDialog reach the private
     * showExitDialog.
     */
    static void exitFromDialog(StartActivity sa) {
        sa.showExitDialog(); 
     }

    /**
     * Entry point for FeedbackUiTask, which is in the same package, to reach the private
     * respondToFeedbackResponse.
     */
    static void deliverFeedbackResponse(StartActivity sa, FeedbackResponse response) {
        sa.respondToFeedbackResponse(response);
    }

    /***
     * Shows the outcome of a feedback submission
     * @param r
     */
    private void respondToFeedbackResponse(FeedbackResponse r) {
        // The log line runs before the lifecycle check, so a reply that arrives after the activity
        // starts finishing is still recorded.
        DebugLogger.getInstance().log("SA", "respondToFeedbackResponse sendFeedback r:" + ((r != null) ? r.toString() : ""));
        if (isFinishingOrDestroyed()) {
            return;
        }
        // The branches are checked in a fixed order: maintenance, then app expiry, then 401, then
        // 200, then any other code. A reply with status 500 and no maintenance or expiry flag
        // therefore shows progress dialog 33, the same as a null reply.
        if ((r != null) && (r.getHttpResponse() != null)) {
            if (r.isAppMaintenance()) {
                // The maintenance text is the server's message when it is not blank, and the
                // string resource otherwise. The title is the app label plus a space plus the
                // notice label. The expiry branch differs only in its message and its first
                // boolean argument.
                showMessageDialog(
                        (r.getMessage() != null && !"".equals(r.getMessage().trim())) ? r.getMessage() : ResourceHelper.readString(this, AppResources.ResourceIds2.maintenanceMessage),
                        ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                        false,
                        true);
            } else if (r.getHttpResponse().isAppExpired()) {
                showMessageDialog(
                        ResourceHelper.readString(this, AppResources.ResourceIds2.upgradeMessage),
                        ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                        true,
                        true);
            } else if (r.getHttpResponse().getResponseCode() == 401) {
                DebugLogger.getInstance().log("SA", "respondToFeedbackResponse sendFeedback --- 401");
                // A 401 means the session is no longer accepted, so onReset runs and no feedback
                // dialog is shown.
                onReset();
            } else if (r.getHttpResponse().getResponseCode() == 200) {
                // Dialog 27 thanks the user, in the server's words when its reply has some.
                if (r.getMessage() != null && !"".equals(r.getMessage().trim())) {
                    dismissDialog(mainDialog);
                    mainDialog = new MessageDialogBuilder(this, 27).setMessage(r.getMessage()).show();
                } else {
                    showProgressDialog(27);
                }
            } else {
                // Any status not handled above falls through to the generic dialog 33. Only the
                // code is logged.
                DebugLogger.getInstance().log("SA", "respondToFeedbackResponse sendFeedback --- responseCode:" + r.getHttpResponse().getResponseCode());
                showProgressDialog(33);
            }
        } else {
            // A null reply, or one without an HTTP response, ends in the same dialog 33 as an
            // unhandled status.
            showProgressDialog(33);
        }
    }

    private void showExitDialog() {
    	// The old dialog is closed before the isFinishing check, so even a finishing activity
    	// loses it, but no new dialog is built.
    	dismissDialog(mainDialog);
        if (isFinishing()) {
            return;
        }
        final MessageDialogBuilder builder = new MessageDialogBuilder(this, 29);
        builder.setPositiveButton(ResourceHelper.readString(this, AppResources.ResourceIds2.exitButton), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	// Records an exit event stamped with the local wall-clock time. At 14:05:09 the
	        	// event is "|ExitFinish 14:05:09". Locale.US keeps the digits ASCII whatever the
	        	// device locale is.
	        	onResult(true, "|ExitFinish " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
	            dialog.dismiss();
	            finish();
	            }
	        }); 
        // With cancel disabled, the Exit button is the only way to leave this dialog.
        builder.setCancelable(false);
        mainDialog = builder.show();
     }
    /**
     * Handlers for the non-cancelable certificate dialog in onStatusChanged2. The dismiss listener
     * also fires after OK closes the dialog, so both paths end in finish.
     */
    private void finishOnPositive(DialogInterface dialog, int which) {
        finish(); 
     }

     private void finishOnDismiss(DialogInterface dialog) {
        finish(); 
    }

    protected void processStaffSlideIn(boolean bSetStatus) {
        // Marks the search start and updates flags in SearchState. requestSessionState(12) later
        // checks the same pair before it shows the low-memory dialog.
        SearchState.getInstance().setStartSearchAndUpdates(true, true);
        loggedIn = false;

        System.out.println("rp_lgn: UserSvcFragmentActivity --- processStaffSlideIn");

        // All three callers in this class pass true: the offline fingerprint success paths and the
        // offline password match. The login record saved here is built locally, with user type
        // "o", a timestamp-based session id, the current time and the value 2, and is not taken
        // from a server reply.
        if (bSetStatus) {
            System.out.println("rp_lgn: UserSvcFragmentActivity --- bSetStatus == true");

            LoginResponse lrChunk = new LoginResponse();
            lrChunk.setUserType("o");
            lrChunk.setSid(QuickRegUtils.createTimestampCode());
            ResourceHelper.PrefsStore.saveUserDetails(this, lrChunk, System.currentTimeMillis(), 2);
        }
        // After the record is saved, the screen for bundle code 1 is opened and the login fragment
        // flag is checked.
        onBundleReceived(1, null);

        isFlagSet(LoginFragment.class.getName());
    }

    protected void requestSessionState(int index) {
        DebugLogger.getInstance().log("SA", "requestSessionState --- START");
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Only the codes 12 to 15 do anything, and any other index returns without effect.
        switch (index) {
            case 12:
                // The memory check runs unless its preference has been turned off, and the
                // preference counts as on when it was never stored.
                if (!ResourceHelper.PrefsStore.getBooleanByResId(this, AppResources.ResourceIds2.memoryCheckKey, true)) {
                    return;
                }
                // Total RAM is read in gigabytes. For example, 0.75 GB is below 1.0, so the
                // low-memory flag is saved, and dialog 16 appears only when both SearchState
                // search flags are also set.
                double rev = MemoryUtils.getTotalMemoryGb(this);
                DebugLogger.getInstance().log("SA", "requestSessionState --- RAM :" + rev);
                if (rev < 1.0) {
                    ResourceHelper.PrefsStore.saveBooleanByResId(this, AppResources.ResourceIds2.lowMemoryKey, true);
                }
                if (SearchState.getInstance().getStartSearch() && SearchState.getInstance().getStartSearchUpdates()) {
                    if (rev < 1.0) {
                        showProgressDialog(16);
                    }
                }
                break;
            case 13:
                // The error dialog appears only when location search is enabled, the configuration
                // requires Play services, and the device lacks them. Type 22 is passed with no
                // retry button.
                if (AppConfig.getInstance().isLocationSearchEnabled() && AppConfig.getInstance().requiresPlayServices()) {
                    if (!DeviceInfo.isPlayServicesAvailable(this)) {
                        showErrorDialog(22, false);
                    }
                }
                break;
            case 14:
                if (isFinishingOrDestroyed()) {
                    return;
                }
                String sSubLabel, sMainLabel, sOkButtonLabel, sCancelButtonLabel;
                // The help message has the form title|subtitle|OK label|cancel label. The Spanish
                // text is used only for a Spanish locale when it holds a pipe. A Spanish text with
                // no pipe falls back to the general message, but one with a pipe and fewer than
                // four parts shows nothing and does not fall back.
                if (LocaleUtils.isSpanish() &&
                        (AppConfig.getInstance().getSpanishHelpMessage() != null) &&
                        (!"".equals(AppConfig.getInstance().getSpanishHelpMessage().trim())) &&
                        (AppConfig.getInstance().getSpanishHelpMessage().contains("|"))) {
                    // While tipDialog is set, no new help dialog is built.
                    if (tipDialog == null) {
                        // The pipe is escaped because split takes a regular expression, and a bare
                        // "|" would split between every character. Trailing empty parts are
                        // dropped, so "A|B|Yes|" gives three parts and no dialog, while
                        // "A|B|Yes|No|x" still shows one and ignores "x".
                        String[] sChunk = AppConfig.getInstance().getSpanishHelpMessage().split("\\|");
                        if (sChunk.length >= 4) {
                            sMainLabel = sChunk[0];
                            sSubLabel = sChunk[1];
                            sOkButtonLabel = sChunk[2];
                            sCancelButtonLabel = sChunk[3];
                            tipDialog = new ActionDialog(
                                    this,
                                    sMainLabel,
                                    sSubLabel,
                                    sOkButtonLabel,
                                    sCancelButtonLabel);
                            tipDialog.show();
                        }
                    }
                } else if (AppConfig.getInstance().getHelpMessage() != null &&
                        (!"".equals(AppConfig.getInstance().getHelpMessage().trim())) &&
                        (AppConfig.getInstance().getHelpMessage().contains("|"))) {
                    String[] sChunk = AppConfig.getInstance().getHelpMessage().split("\\|");
                    if (sChunk.length >= 4) {
                        if (tipDialog == null) {
                            sMainLabel = sChunk[0];
                            sSubLabel = sChunk[1];
                            sOkButtonLabel = sChunk[2];
                            sCancelButtonLabel = sChunk[3];
                            tipDialog = new ActionDialog(
                                    this,
                                    sMainLabel,
                                    sSubLabel,
                                    sOkButtonLabel,
                                    sCancelButtonLabel);
                            tipDialog.show();
                        }
                    }
                }
                break;
            case 15:
                // Only refreshes the stored connectivity state; it does not show a dialog or
                // reissue any request.
                connectivityOk = DeviceUtils.isNetworkConnected(this);
                break;
        }
    }

    protected void showLoginOptions(LoginResponse lr, boolean bRegister) {
        // Touch ID is offered only when AppConfig supports it, the device has fingerprint
        // biometrics, and AppConfig has it enabled.
        boolean bTouchID = AppConfig.getInstance().isTouchIdSupported() && PermissionUtils.hasFingerprintBiometrics(this) && AppConfig.getInstance().isTouchIdEnabled();
        final StartActivity sa = this;
        DebugLogger.getInstance().log("SA", "showLoginOptions --- START, bTouchID:" + bTouchID);
        // The event is reported before the lifecycle check, so it is logged even when no dialog
        // follows.
        sa.onResult(true, "|viewLoginOptions");
        if (isFinishingOrDestroyed()) {
            return;
        }
        dismissDialog(loginDialog);
        // lr must not be null. Missing login request fields or a missing scan card id become empty
        // strings before they prefill the options dialog.
        String username = (lr.getLoginRequest() != null && lr.getLoginRequest().getUserName() != null) ? lr.getLoginRequest().getUserName() : "";
        String password = (lr.getLoginRequest() != null && lr.getLoginRequest().getCredential() != null) ? lr.getLoginRequest().getCredential() : "";
        String sSessionId = (lr.getScanCardId() != null) ? lr.getScanCardId() : "";
        loginDialog = (new LoginOptionsDialog(this,
                bTouchID,
                bRegister,
                username,
                password,
                sSessionId));
        loginDialog.show();
    }

    public void updateLoginUI(int index) {
        DebugLogger.getInstance().log("SA", "updateLoginUI --- code:" + index);
        // Nothing happens unless the login module is present and its fragment can be found by the
        // class-name tag.
        if (!hasModule(LoginFragment.class.getName())) {
            return;
        }
        DebugLogger.getInstance().log("SA", "updateLoginUI --- has container");

        LoginFragment lf = (LoginFragment) getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        if (lf == null) {
            return;
        }
        // Known codes: 16 and 21 complete data entry with different first arguments, 17 advances
        // the progress bar, 18 to 20 adjust progress visibility and refresh fragment sections, and
        // 24 and 27 to 30 are passed through unchanged to refreshUI. Any other code is ignored.
        switch (index) {
            case 16:
                DebugLogger.getInstance().log("SA", "updateLoginUI --- completeDataEntry");
                lf.completeDataEntry(2, false);
                break;
            case 17:
                // The fragment returns its new progress. Once it reaches 100 or more, the login
                // progress view is hidden if it is visible, and then the flow branches on the
                // stored account type. Below 100 the value is only logged.
                int pgs = lf.advanceProgressBar();
                if (pgs >= 100) {
                    DebugLogger.getInstance().log("SA", "updateLoginUI --- pgs:100+");
                    if (findViewById(AppResources.ResourceIds.loginProgress) != null &&
                            findViewById(AppResources.ResourceIds.loginProgress).getVisibility() == View.VISIBLE) {
                        findViewById(AppResources.ResourceIds.loginProgress).setVisibility(View.GONE);
                    }
                    isFlagSet(LoginFragment.class.getName());
                    // An account type other than 2 shows progress dialog 10. Type 2 instead runs
                    // the memory check of requestSessionState(12).
                    if (ResourceHelper.PrefsStore.loadUserRecord(this).getAccountType() != 2) {
                        showProgressDialog(10);
                    } else {
                        requestSessionState(12);
                    }
                } else {
                    DebugLogger.getInstance().log("SA", "updateLoginUI --- pgs:" + pgs);
                }
                break;
            case 18:
                lf.setProgressVisibility(View.VISIBLE);
                lf.refreshUI(26);
                lf.refreshUI(22);
                break;
            case 19:
                lf.refreshUI(23);
                lf.refreshUI(25);
                break;
            case 20:
                lf.refreshUI(25);
                // INVISIBLE hides the progress bar but keeps its layout space, unlike the GONE
                // used in case 17.
                lf.setProgressVisibility(View.INVISIBLE);
                break;
            case 21:
                lf.completeDataEntry(0, false);
                break;
            case 24:
            case 27:
            case 28:
            case 29:
            case 30:
                lf.refreshUI(index);
                break;
        }
    }

    @Override
    public void onListingLoaded(int type, ArrayList listing) {
        DebugLogger.getInstance().log("SA", "onUpdateOnetSelection o:" + ((listing != null) ? listing.size() : ""));
        // listing may be null. The selection is updated before the fragments refresh, and the SOC
        // list refreshes only when its fragment is present.
        FilterSelectionUpdater.updateOnetSelection(this, listing);
        // onMocLoaded refreshes in this same order, 9 then 2 with 48. onSocLoaded makes the same
        // two calls in reverse order, with 16 in place of type.
        updateFragmentUI(9, type);
        updateFragmentUI(2, 48);
        if (hasModule("SocSelectionFG")) {
            SocSelectionFragment sf = (SocSelectionFragment) getSupportFragmentManager().findFragmentByTag("SocSelectionFG");
            if (sf != null) {
                sf.updateSelectionState();
            }
        }
    }

    /**
     * Static bridge through which the PromptDialog submit listener reaches the private
     * sendFeedbackData.
     */
    static void forwardFeedbackData(StartActivity sa, String categories, String sType, String feedback, boolean addReply) {
        sa.sendFeedbackData(categories, sType, feedback, addReply);
    }

    @Override
    public void onDetailsSaved(String address, String contact, String feedback, boolean addReply) {
        DebugLogger.getInstance().log("SA", "sendFeedback --- strEmail:" + ((address != null) ? address : "NONE") +
                ", strCategory:" + ((contact != null) ? contact : "NONE") +
                ", strComment:" + ((feedback != null) ? feedback : "NONE") +
                ", bReplyRequest:" + addReply);
        // The feedback event is reported before the lifecycle check, so it is recorded even when
        // the dialog is not shown.
        onResult(true, "|sendFeedback");
        if (isFinishingOrDestroyed()) {
            return;
        }
        dismissDialog(feedbackDialog);
        // The new prompt is prefilled with the given address, contact, feedback and reply choice.
        // The values it submits, which the user may have edited, are what get sent, after
        // isFlagSet runs for the feedback module.
        this.feedbackDialog = new PromptDialog(this, new PromptDialog.SubmitListener() {
            @Override
            public void onSubmit(String categories, String sType, String feedback, boolean addReply) {
                isFlagSet("AppFeedbackFG");
                forwardFeedbackData(StartActivity.this, categories, sType, feedback, addReply);
            }
        }, addReply, address, contact, feedback);
        feedbackDialog.show();
    }

    /***
     * Applies the remote app configuration response
     * @param r
     */
    protected void applyRemoteConfigurationResponse(AppConfigResponse r) {
        DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- configuration result:" + ((r != null) ? r.toString() : ""));
        // Clears task state 0, which the configuration error callbacks set, and closes the pending
        // status before anything else. This runs for every reply, including null.
        setTaskState(0, false);
        onCancel();
        System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01O");
        updateLoginUI(19);

        // Maintenance wins over expiry, and both skip the session setup below, so the session is
        // not marked active on those paths.
        if ((r != null) && r.isAppMaintenance()) {
            showMessageDialog(
                    (r.getMessage() != null && !"".equals(r.getMessage().trim())) ? r.getMessage() : ResourceHelper.readString(this, AppResources.ResourceIds2.maintenanceMessage),
                    ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                    false,
                    true);
        } else if ((r != null) && (r.getHttpResponse() != null) && (r.getHttpResponse().isAppExpired())) {
            showMessageDialog(
                    ResourceHelper.readString(this, AppResources.ResourceIds2.upgradeMessage),
                    ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                    true,
                    true);
        } else {
            // A null reply reaches this branch: it passes no 401 check and has no colour field, so
            // it ends in the default configuration path.
            DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- updateUserSession");
            handleHttpResponse(r);
            // A 401 stops here and resets, skipping all view refreshes below.
            if ((r != null) && (r.getHttpResponse() != null) && (r.getHttpResponse().getResponseCode() == 401)) {
                onReset();
                return;
            }
            // A non-blank first UI colour is treated as proof that the reply carries a
            // configuration. determineRememberMeStep runs only the first time, while AppConfig is
            // not yet configured; later replies only reapply the values.
            if ((r != null) && (r.getUiColor1() != null) && (!"".equals(r.getUiColor1().trim()))) {
                DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- has configuration return object, see about remember me");
                if (!AppConfig.getInstance().isConfigured()) {
                    DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- is not configured");
                    AppConfig.getInstance().setSessionActive(true);
                    AppConfig.getInstance().setUsingDefaultConfig(false);
                    SecurityHelper.applyConfig(this, r);
                    determineRememberMeStep();
                } else {
                    SecurityHelper.applyConfig(this, r);
                }
                DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- isConfigured --- attempt to show the scan card icon");
                updateLoginUI(27);
            } else {
                // Without a configuration, the default account name and theme colour come from
                // resources, and the session is marked as using the default configuration.
                DebugLogger.getInstance().log("SA", "applyRemoteConfigurationResponse --- no configuration object, go with default");
                AppConfig.getInstance().setAccountName(ResourceHelper.readString(this, AppResources.ResourceIds2.defaultAccountName));
                AppConfig.getInstance().setThemeColor(DrawableUtils.getColorCompat(this, AppResources.ColorIds.defaultThemeColor));
                AppConfig.getInstance().setSessionActive(true);
                AppConfig.getInstance().setUsingDefaultConfig(true);
            }
            // Shared tail of both configuration paths: the login fragment sections, the app decor
            // and the subclass views are refreshed, then the help tip is offered through
            // requestSessionState(14).
            updateLoginUI(29);
            updateLoginUI(30);
            updateAppDecor();
            updateLoginUI(24);
            refreshConfiguredViews();
            requestSessionState(14);
            ResumeFormatter hf = new ResumeFormatter(null);
            // Ends with a non-user event whose text is "Session History", the formatter's current
            // timestamp, and "Window".
            onResult(false, "Session History " + hf.getNowTimestamp() + " Window");
        }
    }

    /***
     * Show a yes or no dialog which allows for user to enter offline authentication mode
     */
    protected void askAboutOfflineMode() {
        DebugLogger.getInstance().log("SA", "askAboutOfflineMode --- START");
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Both dialogs are closed even when no question follows, for example when offline mode is
        // already enabled.
        dismissDialog(offlineDialog);
        dismissDialog(mainDialog);
        // The question is asked only while OFFLINE_ENABLED is still false and offline mode is
        // available. Once the user answers yes, later calls show nothing. The same preference
        // decides the path taken by showOfflineAuthPrompt.
        if (!ResourceHelper.PrefsStore.getBooleanPref(this, "OFFLINE_ENABLED", false) &&
                AppConfig.getInstance().isOfflineModeAvailable()) {
            DebugLogger.getInstance().log("SA", "askAboutOfflineMode --- enabled and offline mode is on");
            mainDialog = (new YesNoDialog(this, new YesNoDialog.YesNoListener() {
                /***
                 * Process response
                 * @param bAnswer True  --> yes, OFFLINE_ENABLED set to true
                 *                False --> no, OFFLINE_ENABLED set to false
                 */
                @Override
                public void onAnswer(boolean bAnswer) {
                    if (isFinishingOrDestroyed()) {
                        return;
                    }
                    // The answer is saved either way. A no stores false explicitly, so the
                    // question is asked again on the next call.
                    ResourceHelper.PrefsStore.saveBoolean(StartActivity.this, "OFFLINE_ENABLED", bAnswer);
                    if (bAnswer) {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        dismissDialog(offlineDialog);
                        offlineDialog = (new MessageDialogBuilder(StartActivity.this,
                                1123,
                                false)
                                .setNegativeButton(ResourceHelper.readString(StartActivity.this, AppResources.ResourceIds2.okButton),
                                        new DialogInterface.OnClickListener() {
                                            // The listener adds nothing, and the button's own
                                            // dismissal closes the confirmation.
                                            @Override
                                            public void onClick(DialogInterface dialog, int button) {
                                            }
                                        })
                        ).show();
                    }
                }
            }));
            mainDialog.show();
        }
    }

    /***
     * Do match against provided credentials and what was stored during a successful online authentication event
     * If match AND TouchID is enabled, attempt to activate FP service
     * @param username
     * @param credential
     */
    protected void authenticateOffline(String username, String credential) {
        DebugLogger.getInstance().log("SA", "authenticateOffline --- START");
        // A null record leads to the failure dialog, because both branches need a non-null record.
        final RmeKeyRecord rc = ResourceHelper.PrefsStore.loadKeyRecord(this);
        // With a remembered, biometric-enabled record and a usable fingerprint sensor, the typed
        // username and credential are ignored and the fingerprint decides the result. An error or
        // a failed read shows failure dialog 1124.
        if ((rc != null) &&
                (rc.isRemembered()) &&
                (rc.isBiometricEnabled()) &&
                PermissionUtils.canUseFingerprint(this)) {
            DebugLogger.getInstance().log("SA", "authenticateOffline --- pollSystemAuthResources");
            startFingerprintAuth(new SecurityHelper.FingerprintCallback(
                    new SecurityHelper.FingerprintCallback.AuthListener() {

                        @Override
                        public void onError(int errorCode, CharSequence errString) {
                            showAuthFailureDialog(1124);
                        }

                        @Override
                        public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                            dismissDialog(decorDialog);
                            processStaffSlideIn(true);
                        }

                        @Override
                        public void onFailed() {
                            showAuthFailureDialog(1124);
                        }
                    }));
        } else {
            // Otherwise the typed values must match the remembered record. For a remembered record
            // that matches with biometrics off, the offline sign-in proceeds through
            // processStaffSlideIn(true).
            if ((rc != null) &&
                    (rc.isRemembered()) &&
                    (rc.matches(username, credential))) {
                DebugLogger.getInstance().log("SA", "authenticateOffline ---- onSucceeded --- matches memory");
                processStaffSlideIn(true);
            } else {
                DebugLogger.getInstance().log("SA", "authenticateOffline --- askAboutOfflineMode --- no match");
                showAuthFailureDialog(1124);
            }
        }
    }

    protected void showErrorDialog(int type, boolean bAddRetryButton) {
        // The previous dialog is closed before the isFinishing check, so a finishing activity
        // loses it and gets nothing new.
        dismissDialog(mainDialog);
        if (isFinishing()) {
            return;
        }
        // Status 503 selects dialog type 29, and any other value selects 22.
        // requestSessionState(13) passes 22, so it shows the type 22 dialog.
        int iType = (type == 503) ? 29 : 22;
        final AlertDialog.Builder builder = new MessageDialogBuilder(this, iType);
        // The retry button appears only for 503 with bAddRetryButton set. It refreshes
        // connectivityOk but does not re-show this dialog or resend any request.
        if (type == 503 && bAddRetryButton) {
            builder.setNegativeButton(ResourceHelper.readString(this, AppResources.ResourceIds2.retryButton), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    onResult(true, "|retryConnection");
                    dialog.dismiss();
                    requestSessionState(15);
                }
            });
        }
        builder.setPositiveButton(ResourceHelper.readString(this, AppResources.ResourceIds2.exitButton), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	onResult(true, "|ExitFinish " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
                dialog.dismiss();
                finish();
	            }
	        }); 
        builder.setCancelable(false);
        mainDialog = builder.show();
     }
    
    protected void doRennoLin(VosJobDetailHeader vjc) {
        DebugLogger.getInstance().log("SA", "doRennoLin --- START");
        // A null header does nothing. Otherwise the reply comes back through JobApplyCallback and
        // its tasks to parseVosJobApplicationResponse.
        if (vjc == null) {
            return;
        }

        new JobApplicationDetailTask(new JobApplyCallback(this)).execute(
                ServiceRequests.getApplicationDetailRequest(this, vjc));
    }

    /**
     * This class calls it with 17 after a SOC selection and with 15 after a type 14 MOC selection.
     */
    @Override
    public abstract void onCountUpdated(int resultCount);

    /**
     * Applies the configured colours and switches to the screen's own views.
     */
    protected abstract void refreshConfiguredViews();

    @Override
    public void onSocLoaded(int type, SocData sp) {
        DebugLogger.getInstance().log("SA", "onUpdateSocSelection --- which:" + type + ", SocData pair:" + ((sp != null) ? sp.toString() : ""));

        // The update runs even when sp is null, which the log line allows for. The fragment
        // refresh follows, and after it the count update.
        FilterSelectionUpdater.updateSocSelection(this, sp);
        updateFragmentUI(2, 48);
        updateFragmentUI(9, 16);
        onCountUpdated(17);
        DebugLogger.getInstance().log("SA", "onUpdateSocSelection --- soc --- END");
    }

    /***
     * Loads the filter values of the given type off the UI thread and hands them to the matching section
     * @param type
     * @param id
     */
    protected void getFilterDataWorker(final int type, final String id, final boolean bMapped) {
        DebugLogger.getInstance().log("SA", "getFilterDataWorker --- START");

        // Only type 14 loads the string array of value labels, and every other type passes null.
        final String[] sValueArray = (type == 14) ? ResourceHelper.readStringArray(StartActivity.this, AppResources.LayoutIds.filterValues) : null;
        // Opens the status indicator before the worker starts. The onCancel in the UI runnable
        // closes it, but only if the worker gets as far as posting.
        onStatus(true, false, "");
        final MenuItemData mid = new MenuItemData(id, LocaleUtils.isSpanish(), type, sValueArray);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the context is gone, an empty bundle of the requested resource type is used
                // instead of loading data.
                DetailDataBundle ddb = (!isContextMissing()) ? new DetailDataLoader(getApplicationContext(), mid).gatherFilterData(true, true) : new DetailDataBundle(mid.getResourceType());
                // If the activity is finishing when loading ends, nothing is posted, so onCancel
                // never runs for this request.
                if (sessionHandler != null && !isFinishingOrDestroyed()) {
                    final DetailDataBundle finalDetailDataBundle = ddb;
                    sessionHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty data set just means the content is not available at this time
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // onCancel comes before the lifecycle check, so the indicator
                                    // is closed even when the data is then dropped.
                                    onCancel();
                                    if (isFinishingOrDestroyed()) {
                                        return;
                                    }
                                    if ((finalDetailDataBundle != null) &&
                                            (finalDetailDataBundle.getKeyValueData() != null) &&
                                            (finalDetailDataBundle.getKeyValueData().size() != 0)) {

                                        // 1) First start by marking any user selections selected
                                        FilterSelectionUpdater.markSelectedFilters(finalDetailDataBundle);

                                        // 2) Pass the data on through onBundleReceived
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("header_height", LayoutFactory.getViewHeight(StartActivity.this, AppResources.ResourceIds.headerView));
                                        bundle.putSerializable("DetailDataBundle", finalDetailDataBundle);
                                        bundle.putBoolean("smart_search_geolocation", bMapped);

                                        // Maps the data type to a bundle code. Types 10 to 13 go
                                        // to 23, 14 to 27, 15 to 24, 16 to 26 and 17 to 25. For
                                        // example, type 15 opens bundle code 24, and any other
                                        // type is dropped without a screen.
                                        switch (finalDetailDataBundle.getType()) {
                                            case 10:
                                            case 11:
                                            case 12:
                                            case 13:
                                                onBundleReceived(23, bundle);
                                                break;
                                            case 14:
                                                onBundleReceived(27, bundle);
                                                break;
                                            case 15:
                                                onBundleReceived(24, bundle);
                                                break;
                                            case 16:
                                                onBundleReceived(26, bundle);
                                                break;
                                            case 17:
                                                onBundleReceived(25, bundle);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter records the key, completes login data entry through updateLoginUI(21), and
        // refreshes fragment section 5 with code 4. The event is still passed to super, so this
        // method does not consume it.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onResult(true, "|EnterKeyStroke");
            updateLoginUI(21);

            updateFragmentUI(5, 4);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Location updates stop on every pause. The feedback dialogs are closed only when the
        // activity is finishing, because onStop closes them in any case.
        LocationHelper.stopLocationUpdates(this);
        if (isFinishing()) {
            dismissDialog(feedbackDialog);
            dismissDialog(feedbackDialogSecondary);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Marks the session inactive. applyRemoteConfigurationResponse sets it active again when a
        // configuration or default reply is applied.
        AppConfig.getInstance().setSessionActive(false);
        dismissDialog(feedbackDialog);
        dismissDialog(feedbackDialogSecondary);
        super.onStop();
    }

    public void determineRememberMeStep() {
        // The record is used without a null check here. For the client id compared below,
        // remember-me and biometrics are turned off on this loaded copy only; nothing saves it in
        // this method, and because isRemembered is then false the method does nothing more.
        RmeKeyRecord rc = ResourceHelper.PrefsStore.loadKeyRecord(this);

        if (ResourceHelper.readString(this, AppResources.ResourceIds2.clientId).equals("35000000-sso")) {
            rc.setRemembered(false);
            rc.setBiometricEnabled(false);
        }
        DebugLogger.getInstance().log("SA", "determineRememberMeStep --- START");
        // Acts only when AppConfig enables remember-me and the record is remembered. It opens
        // either the fingerprint confirmation or the password choice, after closing both dialog
        // slots.
        if (AppConfig.getInstance().isRememberMeEnabled() && rc.isRemembered()) {
            DebugLogger.getInstance().log("SA", "determineRememberMeStep --- isRemembered, biome:" + rc.isBiometricEnabled());
            onResult(true, "|RememberMe");
            dismissDialog(mainDialog);
            dismissDialog(profileDialog);
            // Biometrics must be enabled both in the record and on the device. Confirming starts a
            // fingerprint read: success completes data entry through updateLoginUI(16), while an
            // error or a failed read returns the login form to its idle state through
            // updateLoginUI(20).
            if (rc.isBiometricEnabled() &&
                    PermissionUtils.isFingerprintEnabled(this)) {
                DebugLogger.getInstance().log("SA", "determineRememberMeStep --- biome and FP configured");
                mainDialog = (new ConfirmDialog(this, new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        startFingerprintAuth(new SecurityHelper.FingerprintCallback(
                                new SecurityHelper.FingerprintCallback.AuthListener() {

                                    @Override
                                    public void onError(int errorCode, CharSequence errString) {
                                        dismissDialog(mainDialog);
                                        updateLoginUI(20);
                                    }

                                    @Override
                                    public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                        dismissDialog(mainDialog);
                                        updateLoginUI(16);
                                    }

                                    @Override
                                    public void onFailed() {
                                        dismissDialog(mainDialog);
                                        updateLoginUI(20);
                                    }
                                })
                        );
                    }
                }));
                mainDialog.show();
            } else {
                DebugLogger.getInstance().log("SA", "showRememberMeAlert --- complete using password");

                profileDialog = (new BooleanResultDialog(this,
                        new BooleanResultDialog.BooleanResultListener() {
                            // The anonymous listener's own onResult(boolean) hides the activity's
                            // onResult by name, so the outer call below must be qualified with
                            // StartActivity.this.
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    StartActivity.this.onResult(true, "|UseRememberMe");
                                    updateLoginUI(16);
                                } else {
                                    StartActivity.this.onResult(true, "|turnOffRememberMeStorage");
                                    // Declining turns the remember-me preference off, but the
                                    // stored key record itself is left as it is.
                                    ResourceHelper.PrefsStore.saveBooleanByResId(StartActivity.this, AppResources.ResourceIds2.rememberMeKey, false);
                                }
                            }
                        }));
                profileDialog.show();
            }
        }
    }

    /***
     * Force call out to app config API
     * @param token
     */
    protected void getRemoteConfiguration(String token) {
        PackageManager pm = getPackageManager();
        String pkgName = getPackageName();
        try {
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            String pkgVersion = pi.versionName;
            int build = pi.versionCode;
            // Appends build details to the token. For example, "abc" with versionCode 57 and
            // versionName "2.1" becomes "abc,Build 57(2.1)". If the package lookup fails, the
            // token goes on unchanged. The token must not be null.
            token = token.concat(",Build ");
            token = token.concat("" + build);
            token = token.concat("(" + pkgVersion + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01L");
        DebugLogger.getInstance().log("SA", "getRemoteConfiguration --- START");

        // Slot 0 of sessionFlags stops the request. This check comes after the token has already
        // been built.
        if (sessionFlags != null && sessionFlags.length > 0 && sessionFlags[0]) {
            return;
        }
        RemoteAppConfigRequest ar = ServiceRequests.getRemoteConfigRequest(this, token);

        // Stored user details are cleared before every configuration request that passes the check
        // above.
        ResourceHelper.PrefsStore.clearUserDetails(this);

        String xn = ResourceHelper.readString(this, AppResources.ResourceIds2.clientId);
        // Removes the "-sso" suffix so both client variants share one pair of raw resources. For
        // example, "abc-sso" becomes "abc", which looks up "vosabc_current" and "vosabc_next".
        if (xn.contains("-sso")) {
            xn = xn.replace("-sso", "");
        }

        int appResourcesCurrentId = getResources().getIdentifier("vos" + xn + "_current", "raw", getPackageName());
        int appResourcesNextId = getResources().getIdentifier("vos" + xn + "_next", "raw", getPackageName());

        ArrayList<InputStream> arrayList = new ArrayList<>();
        // The three bundled certificates are always opened. The client's current and next
        // resources are added unless the id contains the literal checked below.
        arrayList.add(getResources().openRawResource(AppResources.IntegerIds.certificateOne));
        arrayList.add(getResources().openRawResource(AppResources.IntegerIds.certificateTwo));
        arrayList.add(getResources().openRawResource(AppResources.IntegerIds.certificateThree));
        if (!xn.contains("04000000")) {
            arrayList.add(getResources().openRawResource(appResourcesCurrentId));
            arrayList.add(getResources().openRawResource(appResourcesNextId));
        }
        // Only a mode equal to prod, ignoring case, sends the streams with the request and uses
        // RemoteConfigCallback. Any other mode sends the request alone and closes every stream
        // opened above, since they are not used.
        if (ServiceModeUtils.getCurrentMode(this).equalsIgnoreCase("prod")) {
            new RemoteConfigTask(new RemoteConfigCallback(this)).execute(ar, arrayList);
        } else {
            new RemoteConfigTask(new SessionConfigCallback(this)).execute(ar);
            for (InputStream is : arrayList) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onMocLoaded(int type, MocData md) {
        DebugLogger.getInstance().log("SA", "onUpdateMocSelection --- which:" + type + ", MD md:" + ((md != null) ? md.toString() : ""));
        {
            // Three early exits: no search data, a null MOC or one without a branch name, or a
            // type other than 14 or 15.
            if (SearchState.getInstance().getSearchData() == null) {
                return;
            }

            if ((md == null) ||
                    (!(md.hasBranchName()))) {
                return;
            }
            if ((type != 14) && (type != 15)) {
                return;
            }
            FilterSelectionUpdater.updateMocSelection(type, md);

            // Only type 14 updates the count, with code 15.
            if (type == 14) {
                onCountUpdated(15);
            }

            if (SearchState.getInstance().getSearchData() != null) {
                // A new MOC selection replaces the occupation and SOC selections with empty ones,
                // so choices made before the change do not remain selected.
                SearchState.getInstance().getSearchData().setOccSelection(new SelectedOnets(new ArrayList<>()));
                SearchState.getInstance().getSearchData().setSocSelection(new SelectedSocs(new ArrayList<>()));
            }

            updateFragmentUI(9, type);
            updateFragmentUI(2, 48);
        }
    }

    @Override
    public void onErrorReceived(int errorCode, String errorMessage, String url) {
        DebugLogger.getInstance().log("AFA", "onAuthenticate --- START");
    }

    protected void showAuthFailureDialog(int code) {
        // Closes both dialog slots before the failure dialog takes mainDialog. Try Again returns
        // the login form to its idle state through updateLoginUI(20). Close opens the exit dialog.
        // The offline paths pass 1124 or 1125 as code.
        dismissDialog(alertDialog);
        dismissDialog(mainDialog);

        mainDialog = new MessageDialogBuilder(this, code)
            .setPositiveButton(ResourceHelper.readString(this, AppResources.ResourceIds2.tryAgainButton),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateLoginUI(20);
                        }
                    })
        .setNegativeButton(ResourceHelper.readString(this, AppResources.ResourceIds2.closeButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitFromDialog(StartActivity.this);
                    }
                }).show();
    }

    private void sendFeedbackData(String categories, String sType, String feedback, boolean addReply) {
        DebugLogger.getInstance().log("SA", "sendFeedbackData --- strEmail:" + ((categories != null) ? categories : "NONE") + ", strCategory:" + ((sType != null) ? sType : "NONE") + ", strComment:" + ((feedback != null) ? feedback : "NONE") + ", bReplyRequest:" + addReply);

        // Only the comment text is JSON-escaped before the request is built, and the other fields
        // are sent as given. The reply returns through FeedbackCallback to
        // respondToFeedbackResponse.
        new FeedbackTask(new FeedbackCallback(this)).execute(
                ServiceRequests.getFeedbackRequest(this, categories, sType, StringSanitizer.escapeJson(feedback, true), addReply));
    }

    protected void onSystemServicesSelected(int which, ArrayList list) {
        DebugLogger.getInstance().log("SA", "onSystemServicesSelected --- START");

        // If the history fragment already exists, it receives only a non-null, non-empty list, so
        // an empty result keeps what it shows. Otherwise a bundle code 17 screen is opened, and a
        // null list is replaced by an empty one.
        if (hasModule("ResultHistoryFG")) {
            ResultHistoryFragment its = (ResultHistoryFragment) getSupportFragmentManager().findFragmentByTag("ResultHistoryFG");
            if ((its != null) && (list != null) && (list.size() > 0)) {
                its.setResults(list);
            }
        } else {
            Bundle b = new Bundle();
            b.putInt("services_config", which);
            b.putInt("header_height", LayoutFactory.getViewHeight(StartActivity.this, AppResources.ResourceIds.headerView));
            b.putSerializable("system_results_history", new SystemServicesItem((list == null) ? new ArrayList() : list));
            onBundleReceived(17, b);
        }
    }

    /***
     * Shows the matching message for an authentication result code
     * @param type
     */
    @Override
    public void onStatusChanged2(int type) {
        DebugLogger.getInstance().log("SA", "onAuthenticationResult --- START");
        // Maps status codes to dialogs. 400 and 401 show 1, 403 shows 23, 500 shows 2 and 503
        // shows 4, and any other code shows nothing. Status 426 gets a certificate dialog that
        // cannot be cancelled and finishes the activity when closed.
        switch (type) {
            case 400:
            case 401:
                showProgressDialog(1);
                break;
            case 403:
                showProgressDialog(23);
                break;
            case 426:
                new AlertDialog.Builder(this)
                        .setTitle("Certificate Error")
                        .setMessage("The server certificate does not match the expected certificate.")
                        .setPositiveButton("OK", (dialog, which) -> finishOnPositive(dialog, which))
                        .setCancelable(false)
                        .setOnDismissListener(dialog -> finishOnDismiss(dialog))
                        .show();

                 break;
            case 500:
                showProgressDialog(2);
                break;
            case 503:
                showProgressDialog(4);
                break;
        }
    }

    /**
     * Handles maintenance, upgrade and HTTP error states of a response.
     *
     * @param response
     * @param b shows a toast when there is no response
     * @return true when the response was fully handled here
     */
    public boolean parseTaskResponse(BaseResponse response, boolean b, boolean bSwitch) {
        DebugLogger.getInstance().log("SA", "parseTaskResponse - response:" + ((response != null) ? response.toString() : ""));
        // The HTTP response is handled first for every reply, even a null one.
        handleHttpResponse(response);
        // Returns true only for maintenance, expiry and 401, where the caller must stop. Other
        // errors show a dialog but return false, and so does a success such as 200, which shows
        // nothing.
        if ((response != null) && (response.getHttpResponse() != null)) {
            if (response.isAppMaintenance()) {
                showMessageDialog(
                        (response.getMessage() != null && !"".equals(response.getMessage().trim())) ? response.getMessage() : ResourceHelper.readString(this, AppResources.ResourceIds2.maintenanceMessage),
                        ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                        false,
                        true);
                return true;
            } else if (response.getHttpResponse().isAppExpired()) {
                showMessageDialog(
                        ResourceHelper.readString(this, AppResources.ResourceIds2.upgradeMessage),
                        ResourceHelper.readString(this, AppResources.ResourceIds2.appLabel) + " " + ResourceHelper.readString(this, AppResources.ResourceIds2.noticeLabel),
                        true,
                        true);
                return true;
            } else if (response.getHttpResponse().getResponseCode() == 400) {
                DebugLogger.getInstance().log("SA", "app --- 400");
                // bSwitch picks dialog 13 instead of 2, both for a 400 and for a missing response.
                showProgressDialog((bSwitch) ? 13 : 2);
            } else if (response.getHttpResponse().getResponseCode() == 401) {
                DebugLogger.getInstance().log("SA", "app --- 401");

                isFlagSet("AppMenuFG");
                onReset();
                return true;
            } else if (response.getHttpResponse().getResponseCode() == 503) {
                showProgressDialog(4);
            } else if (response.getHttpResponse().getResponseCode() == 500) {
                showProgressDialog(2);
            } else if (response.getHttpResponse().getException() != null) {
                // The exception text is matched without regard to case. For example,
                // "java.net.SocketTimeoutException" contains "socket" and shows dialog 4, the same
                // as a 503, while any other exception text shows dialog 2.
                if (response.getHttpResponse().getException().toLowerCase(Locale.US).contains("socket") ||
                        response.getHttpResponse().getException().toLowerCase(Locale.US).contains("interrupted")) {
                    showProgressDialog(4);
                } else {
                    showProgressDialog(2);
                }
            }
        } else {
            showProgressDialog((bSwitch) ? 13 : 2);
            // The network toast appears only when b is set and the activity is alive. The dialog
            // above is shown either way.
            if (b && !isFinishingOrDestroyed()) {
                Toast mainToast = Toast.makeText(
                        this,
                        ResourceHelper.readString(this, AppResources.ResourceIds2.networkErrorMessage),
                        Toast.LENGTH_SHORT);
                mainToast.show();
            }
        }
        return false;
    }

    /***
     * Handle returning the information from mobile apply
     * @param vc
     */
    protected void parseVosJobApplicationResponse(VosJobApplicationDetailResponse vc) {
        // Clears the slot that JobApplyCallback.onError sets, then closes the status indicator,
        // and only after that checks the lifecycle.
        if (sessionFlags != null && sessionFlags.length >= 6) {
            sessionFlags[5] = false;
        }
        onCancel();
        if (isFinishingOrDestroyed()) {
            return;
        }
        DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- START");

        // Handle HTTP responses related to the general Internet connection
        boolean bHandled = parseTaskResponse(vc, true, false);

        // A reply with maintenance, expiry or 401 stops here. Other non-200 replies also end
        // without anything more, because only status 200 continues below.
        if (bHandled) {
            return;
        }
        if ((vc != null) && (vc.getHttpResponse() != null)) {
            if (vc.getHttpResponse().getResponseCode() == 200) {
                DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- parseVosJobApplicationResponse --- instanceof VosJobApplicationResponse");
                if ((vc.getCanApply()) &&
                        (vc.getApplyOptions() != null) &&
                        (vc.getApplyOptions().size() > 0)) {
                    DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- can apply and has apply options list");

                    // Option slot 0 marks an earlier application and slot 1 marks available apply
                    // options. With both true, the list is updated and the apply flow still opens.
                    // With applied true, options false and search id 42, the list entry "42" is
                    // updated and the already-applied dialog follows.
                    final boolean bHasApplied = vc.hasOptions(0);
                    boolean bOptionsAvailable = vc.hasOptions(1);
                    DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- options available, bHasApplied:" + bHasApplied + ", bOptionsAvailable:" + bOptionsAvailable);
                    if (bHasApplied) {
                        // An id of -1 means there is no list entry to update.
                        if ((vc.getSearchRequest() != null) && (vc.getSearchRequest().getId() != -1)) {
                            updateListUI(14, String.valueOf(vc.getSearchRequest().getId()), false);
                        }
                    }
                    if (bOptionsAvailable) {
                        DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- startRennoLin legacy");
                        onResult(true, "MobileAppActivity");
                        IntentLauncher.openApplyResume(
                                this,
                                vc,
                                LayoutFactory.getViewHeight(this, AppResources.ResourceIds.headerView),
                                AppConfig.getInstance().getApplyConfiguration());
                    } else if (bHasApplied) {
                        DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- has applied");

                        dismissDialog(mainDialog);
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        onResult(true, "|userCannotApply");

                        mainDialog = new MessageDialogBuilder(
                                this,
                                31,
                                ResourceHelper.readString(StartActivity.this, AppResources.ResourceIds2.alreadyAppliedMessage),
                                false)
                                .show();
                    } else {
                        DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- has not applied and there are no options available");
                        dismissDialog(mainDialog);
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        onResult(true, "|userCannotApply");
                        // The server's reason is shown when it is not blank, otherwise an empty
                        // message. The branch below, for a reply that cannot apply or has no
                        // options, uses the same rule.
                        final String msg = (vc.getCantApplyReason() != null && !"".equals(vc.getCantApplyReason().trim())) ? vc.getCantApplyReason() : "";
                        mainDialog = new MessageDialogBuilder(
                                StartActivity.this,
                                31,
                                msg,
                                false)
                                .show();
                    }
                } else {
                    DebugLogger.getInstance().log("SA", "parseVosJobApplicationResponse --- cannot apply: no reason given + response:" + vc.toString());
                    dismissDialog(mainDialog);
                    if (isFinishingOrDestroyed()) {
                        return;
                    }
                    onResult(true, "|userCannotApply");
                    final String msg = (vc.getCantApplyReason() != null && !"".equals(vc.getCantApplyReason().trim())) ? vc.getCantApplyReason() : "";
                    mainDialog = new MessageDialogBuilder(
                            StartActivity.this,
                            31,
                            msg,
                            false)
                            .show();
                }
            }
        }
    }

    @Override
    public void onAddressSelected(SearchOptions si) {
        // The flag for the filter values module is checked before the options fragment, if
        // present, takes the new filter.
        isFlagSet("SearchFilterValuesFG");
        if (hasModule("SearchOptionsFG")) {
            SearchOptionsFragment sof = (SearchOptionsFragment) getSupportFragmentManager().findFragmentByTag("SearchOptionsFG");
            if (sof != null) {
                sof.updateFilter(si);
            }
        }
    }

    /***
     * Creates the cancellation signal that closes the main dialog when authentication is canceled
     * @return
     */
    private CancellationSignal createCancelCallback() {
        // A new signal is made for each attempt. Cancelling it closes whatever mainDialog holds,
        // unless the activity is finishing.
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                DebugLogger.getInstance().log("ACL", "onCancel --- authentication has been canceled");
                if (isFinishingOrDestroyed()) {
                    return;
                }
                dismissDialog(mainDialog);
            }
        });
        return cancellationSignal;
    }

    protected void startFingerprintAuth(FingerprintManagerCompat.AuthenticationCallback fah) {
        // Passes a fresh cancel signal and the main-looper sessionHandler along with the callback.
        PermissionUtils.authenticateFingerprint(
                this,
                createCancelCallback(),
                fah,
                sessionHandler);
    }

    protected void showOfflineAuthPrompt(boolean bAttemptOfflineAuth) {
        // Without OFFLINE_ENABLED, the type 29 error dialog for 503 is shown with no retry button.
        if (ResourceHelper.PrefsStore.getBooleanPref(this, "OFFLINE_ENABLED", false)) {
            if (isFinishingOrDestroyed()) {
                return;
            }
            // Call to reconcile the current device state with the saved configured security type
            if (PermissionUtils.hasFingerprintBiometrics(this) && AppConfig.getInstance().isTouchIdEnabled()) {
                // The fingerprint path shows its prompt in rationaleAlert after closing
                // decorDialog. Cancel shows failure 1125, and confirm starts a read: success signs
                // in offline, while an error or a failed read shows failure 1125.
                dismissDialog(decorDialog);
                rationaleAlert = new DualActionDialog(
                        StartActivity.this,
                        new DualActionDialog.DualActionListener() {
                            @Override
                            public void onCancel() {
                                if (isFinishingOrDestroyed()) {
                                    return;
                                }
                                showAuthFailureDialog(1125);

                            }

                            @Override
                            public void onConfirm() {
                                if (isFinishingOrDestroyed()) {
                                    return;
                                }
                                startFingerprintAuth(new SecurityHelper.FingerprintCallback(
                                        new SecurityHelper.FingerprintCallback.AuthListener() {

                                            @Override
                                            public void onError(int errorCode, CharSequence errString) {
                                                dismissDialog(decorDialog);
                                                showAuthFailureDialog(1125);
                                            }

                                            @Override
                                            public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                                dismissDialog(decorDialog);
                                                processStaffSlideIn(true);
                                            }

                                            @Override
                                            public void onFailed() {
                                                dismissDialog(decorDialog);
                                                showAuthFailureDialog(1125);
                                            }
                                        }
                                ));
                            }
                        }
                );
                rationaleAlert.show();

            } else if (PermissionUtils.isSdkAtLeast(23)) {
                // The device credential path swaps the slots: it closes rationaleAlert and shows
                // its prompt in decorDialog. Request code 31131 tags the credential request. Below
                // SDK 23 neither prompt exists and failure 1125 is shown at once.
                dismissDialog(rationaleAlert);
                decorDialog = new AlternateDualActionDialog(
                        StartActivity.this,
                        new AlternateDualActionDialog.AlternateDualActionListener() {
                            @Override
                            public void onCancel() {
                                if (isFinishingOrDestroyed()) {
                                    return;
                                }
                                showAuthFailureDialog(1125);
                            }

                            @Override
                            public void onConfirm() {
                                if (isFinishingOrDestroyed()) {
                                    return;
                                }
                                PermissionUtils.requestDeviceCredential(
                                        StartActivity.this,
                                        31131);
                            }
                        }
                );
                decorDialog.show();


            } else {
                showAuthFailureDialog(1125);
            }
        } else {
            showErrorDialog(503, false);
        }
    }
}
