/*
 * Base activity layer that creates, holds and tears down the app's dialogs. Each dialog kind has
 * its own field. showProgressDialog, checkForRationales, generateSessionDialog and
 * showSiteCodeDialog dismiss the instance already held in that field before storing a new one.
 * dismissDialogs walks those fields plus several inherited ones when the activity stops, or pauses
 * while finishing. Many user actions first report a pipe-prefixed tag through onResult, and
 * permission prompts hand a fixed request code to PermissionUtils. onSaveInstanceState copies
 * search-session values from the SearchState singleton into the saved bundle.
 */
package app.ui;

import app.dialog2.ActionDialog;
import app.dialog2.AlternateDualActionDialog;
import app.dialog2.BaseDialog;
import app.dialog2.BooleanResultDialog;
import app.dialog2.DualActionDialog;
import app.dialog2.MessageDialogBuilder;
import app.dialog2.SalaryFilterDialog;
import app.dialog2.SimpleConfirmDialog;
import app.dialog2.SingleActionDialog;

import app.dialog3.CustomContentDialog;
import app.dialog3.CustomContentSelectionDialog;
import app.dialog3.HelpDialog;
import app.dialog3.IndustryMenuDialog;
import app.dialog3.LegendDialog;
import app.dialog3.LoginOptionsDialog;
import app.dialog3.LoginServicesDialog;
import app.dialog3.SingleButtonDialog;
import app.dialog3.OptionListDialog;
import app.dialog3.RegistrationHelpDialog;
import app.dialog3.ScanCardDialog;
import app.dialog3.ServiceCenterDialog;
import app.dialog3.TwitterWebDialog;

import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.res3.StringIds;

import app.state.BackNavigationState;

import app.ui3.LayoutFactory;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.LocaleUtils;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;
import app.util2.SecurityHelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Abstract so that concrete screens supply the layout and the rest of the behavior inherited from
 * BaseActivity; this layer adds shared dialog handling, decor tinting and state saving.
 */
public abstract class CoreUiActivity extends BaseActivity {
    /**
     * Every dialog field starts null and stays null until its kind is first shown, so
     * dismissDialogs hands dismissDialog fields that may still be null.
     */
    protected SimpleConfirmDialog serviceDialog = null;
    protected SingleActionDialog permissionDialog = null;
    protected BaseDialog alertDialog = null;
    /**
     * Public, unlike the other dialog fields, so any class can read or replace it, not only
     * subclasses.
     */
    public CustomContentDialog calendarDialog = null;
    protected LoginOptionsDialog loginDialog = null;
    protected LoginServicesDialog userLoginDialog = null;
    protected SingleButtonDialog authFailedDialog = null;
    protected LegendDialog cancelableDialog = null;
    protected OptionListDialog sortDialog = null;
    protected CustomContentSelectionDialog customSelectionDialog = null;
    protected TwitterWebDialog twitterDialog = null;
    protected HelpDialog manualDialog = null;
    protected ServiceCenterDialog serviceCenterDialog = null;
    protected ScanCardDialog scanCardDialog = null;
    protected RegistrationHelpDialog infoDialog = null;
    protected IndustryMenuDialog legendDialog = null;
    protected ActionDialog tipDialog = null;
    protected BooleanResultDialog profileDialog = null;
    /**
     * These two are plain framework dialogs; siteCodeDialog receives the AlertDialog returned by
     * MessageDialogBuilder.show() in showSiteCodeDialog.
     */
    protected AlertDialog addEventDialog = null;
    protected AlertDialog siteCodeDialog = null;
    protected SalaryFilterDialog sessionDialog2 = null;
    protected DualActionDialog rationaleAlert = null;
    protected AlternateDualActionDialog decorDialog = null;

    // Dismisses every dialog this activity may still be holding.
    private void dismissDialogs() {
        // The inherited cancelOrDismiss runs first, before any field below is dismissed.
        cancelOrDismiss(true, null);
        dismissDialog(this.permissionDialog);
        dismissDialog(this.calendarDialog);
        dismissDialog(this.serviceDialog);
        dismissDialog(this.loginDialog);
        dismissDialog(this.userLoginDialog);
        dismissDialog(this.authFailedDialog);
        dismissDialog(this.cancelableDialog);
        dismissDialog(this.sortDialog);
        dismissDialog(this.customSelectionDialog);
        dismissDialog(this.twitterDialog);
        dismissDialog(this.manualDialog);
        dismissDialog(this.serviceCenterDialog);
        dismissDialog(this.scanCardDialog);
        dismissDialog(this.infoDialog);
        dismissDialog(this.legendDialog);
        dismissDialog(this.profileDialog);
        dismissDialog(this.tipDialog);
        // progressDialog, sessionDialog, stopDialog and secondaryDialog are not declared in this
        // class; they come from a superclass and are torn down here alongside this class's own
        // fields.
        dismissDialog(this.progressDialog);
        dismissDialog(this.sessionDialog);
        dismissDialog(this.stopDialog);
        dismissDialog(this.addEventDialog);
        dismissDialog(this.sessionDialog2);
        dismissDialog(this.alertDialog);
        dismissDialog(this.decorDialog);
        dismissDialog(this.rationaleAlert);
        dismissDialog(this.siteCodeDialog);
        dismissDialog(this.secondaryDialog);
    }

    /**
     * Builds a message dialog for messageId and attaches a button with a click action for the ids
     * listed in the switch. Any other id gets only what MessageDialogBuilder itself sets up.
     * Whatever progressDialog held before is dismissed and replaced, so this method keeps at most
     * one such dialog alive at a time.
     */
    @Override
    protected void showProgressDialog(int messageId) {
        // Android cannot attach a dialog window to an activity that is finishing or destroyed, so
        // the method bails out before building anything.
        if (isFinishingOrDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new MessageDialogBuilder(this, messageId);
        switch (messageId) {
            case 1:
                // Ids 1 and 23 behave the same: they report DumpUser and call openSupportLink with
                // an empty string and 0.
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.openLinkLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|DumpUser");
                        IntentLauncher.openSupportLink(CoreUiActivity.this, "", 0);
                    }
                });
                break;
            case 16:
                // This label is passed as a resource id straight to the builder's int overload
                // instead of being read through ResourceHelper first.
                builder.setNegativeButton(ResourceIds2.memoryWarningButtonLabel, new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|memoryWarning");
                        dialogInterface.dismiss();
                        // Stores true under memoryWarningPrefKey in the preference store when the
                        // button is tapped.
                        ResourceHelper.PrefsStore.saveBooleanByResId(CoreUiActivity.this, ResourceIds2.memoryWarningPrefKey, true);
                    }
                });
                break;
            case 19:
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.finishAppButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The report carries the tap time formatted as HH:mm:ss with Locale.US,
                        // e.g. 14:05:09, so the digits do not depend on the device's language. The
                        // dialog is dismissed before finish() ends the activity.
                        CoreUiActivity.this.onResult(true, "|yesFinishApp " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
                        dialogInterface.dismiss();
                        CoreUiActivity.this.finish();
                    }
                });
                break;
            case 20:
                // Ids 20, 21, 43, 45 and 70 follow one pattern: report a tag, then pass a fixed
                // request code to PermissionUtils. Id 20 uses 4114, the same code that
                // checkForRationales requests.
                builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|requestLocationPermission onPermissionStateRequestLocation");
                        PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 4114);
                    }
                });
                break;
            case 21:
                builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|requestStoragePermission");
                        PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 1070);
                    }
                });
                break;
            case 23:
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.openLinkLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|DumpUser");
                        IntentLauncher.openSupportLink(CoreUiActivity.this, "", 0);
                    }
                });
                break;
            case 33:
                // Reports the tap, then hands off to IntentLauncher to compose a support email.
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.sendFeedbackLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|sendFeedbackEmail");
                        IntentLauncher.sendSupportEmail(CoreUiActivity.this);
                    }
                });
                break;
            case 35:
                // Id 35 reports as soon as the dialog is built, not on a click, and replaces the
                // builder with a new one for the same id, so no button is added here.
                onResult(true, "|matchGeneralRequirements");
                builder = new MessageDialogBuilder(this, 35);
                break;
            case 41:
                // Reached from promptToAddEvent. The dialog is dismissed before the calendar
                // insert is launched for the selected job.
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        CoreUiActivity.this.onResult(true, "|insertCalendarEvent");
                        IntentLauncher.addJobToCalendar(CoreUiActivity.this);
                    }
                });
                break;
            case 43:
                builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|grantPhonePermission");
                        PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 5115);
                    }
                });
                break;
            case 45:
                builder.setNegativeButton("Grant", new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Unlike the other permission cases, this one dismisses the dialog itself
                        // after making the request.
                        CoreUiActivity.this.onResult(true, "|grantCameraPermission");
                        PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 6868);
                        dialogInterface.dismiss();
                    }
                });
                break;
            case 65:
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.openLinkLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|viewExternalPrivacyPolicy");
                        // Passes the privacy policy URL from AppConfig with 2, whereas ids 1 and
                        // 23 pass an empty string and 0.
                        IntentLauncher.openSupportLink(CoreUiActivity.this, AppConfig.getInstance().getPrivacyPolicyUrl(), 2);
                    }
                });
                break;
            case 70:
                builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        CoreUiActivity.this.onResult(true, "|grantCalendarPermission");
                        PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 1712);
                    }
                });
                break;
            case 120:
                builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.rootedFinishButtonLabel), new DialogInterface.OnClickListener() {
                    @Override // android.content.DialogInterface.OnClickListener
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Same flow as id 19, but the tag carries the IsRooted_ prefix and the
                        // label comes from rootedFinishButtonLabel.
                        CoreUiActivity.this.onResult(true, "|IsRooted_yesFinishApp " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
                        dialogInterface.dismiss();
                        CoreUiActivity.this.finish();
                    }
                });
                break;
        }
        // The old dialog is dismissed only after the new builder is fully configured. show()
        // returns the AlertDialog, which is kept so a later call or dismissDialogs can close it.
        dismissDialog(this.progressDialog);
        this.progressDialog = builder.show();
    }

    /**
     * Asks PermissionUtils for location rationale text. An empty result means no explanation is
     * needed, and the permission is requested straight away. Any other result is shown in
     * secondaryDialog, and the request waits for the user to confirm.
     */
    protected void checkForRationales() {
        DebugLogger.getInstance().log("CUFA", "checkForRationales --- START");
        String rationale = PermissionUtils.buildLocationRationale(this);
        if (!"".equals(rationale)) {
            DebugLogger.getInstance().log("CUFA", "checkForRationales --- has rationale statement requirement");
            // Dismisses any earlier secondaryDialog so two rationale prompts never sit on top of
            // each other.
            dismissDialog(this.secondaryDialog);
            AlertDialog.Builder builder = new MessageDialogBuilder(this, -1, false);
            builder.setMessage(rationale);
            builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.confirmButtonLabel), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Confirming requests with 4114, the same code used on the no-rationale path
                    // below, so both paths end in one request type.
                    PermissionUtils.requestPermissionForRequestCode(CoreUiActivity.this, 4114);
                }
            });
            builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.cancelButtonLabel), new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancel only closes the prompt; no permission request is made.
                    dialogInterface.dismiss();
                }
            });
            this.secondaryDialog = builder.show();
            return;
        }
        DebugLogger.getInstance().log("CUFA", "checkForRationales --- request permission");
        PermissionUtils.requestPermissionForRequestCode(this, 4114);
    }

    /**
     * The code dialogCode selects one of ten dialogs, 0 to 9. Any other value does nothing. Each case
     * dismisses the previous instance of its kind first, so repeated calls never stack two copies.
     */
    public void generateSessionDialog(int dialogCode) {
        // The start log is written even when the activity is finishing or the code matches no
        // case.
        DebugLogger.getInstance().log("CoreUiFA", "generateSessionDialog --- START");
        if (isFinishingOrDestroyed()) {
            return;
        }
        switch (dialogCode) {
            case 0:
                onResult(true, "|viewUserLoginServices");
                dismissDialog(this.userLoginDialog);
                // The flags are built as follows. First: literal true. Second: true only when
                // AppConfig holds a non-null, non-empty privacy policy URL. Third: the
                // alternate-login switch. Fourth: false. For example, with a URL set and alternate
                // login off, the array is {true, true, false, false}.
                boolean[] loginFlags = {true, AppConfig.getInstance().getPrivacyPolicyUrl() != null && !"".equals(AppConfig.getInstance().getPrivacyPolicyUrl()), AppConfig.getInstance().isAlternateLoginEnabled(), false};
                this.userLoginDialog = new LoginServicesDialog(this, loginFlags);
                this.userLoginDialog.show();
                break;
            case 1:
                onResult(true, "|selectServiceCenter");
                dismissDialog(this.serviceCenterDialog);
                int serviceCenterResource = StringIds.serviceCenterResource;
                // Precondition: SearchState must already hold a one-stop-center response and user
                // coordinates, because both are dereferenced here without a null check.
                ArrayList centers = SearchState.getInstance().getOneStopCenterResponse().getSearchResults();
                double[] coordinates = {SearchState.getInstance().getUserCoordinates().getLat(), SearchState.getInstance().getUserCoordinates().getLng()};
                // Codes 1, 4, 5, 6, 7, 8 and 9 each give their dialog the height LayoutFactory
                // reports for the same view id.
                int viewHeight = LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890);
                this.serviceCenterDialog = new ServiceCenterDialog(this, serviceCenterResource, centers, coordinates, viewHeight);
                this.serviceCenterDialog.show();
                break;
            case 2:
                dismissDialog(this.cancelableDialog);
                boolean legendOption = AppConfig.getInstance().isLegendOptionEnabled();
                this.cancelableDialog = new LegendDialog(this, legendOption);
                // Cancelable, so the back key can close the legend dialog.
                this.cancelableDialog.setCancelable(true);
                this.cancelableDialog.show();
                break;
            case 3:
                onResult(true, "|AuthFailed Alert");
                dismissDialog(this.authFailedDialog);
                // Title, message and button text all come from string resources, so the alert
                // follows the app's resource locale.
                String authTitle = ResourceHelper.readString(this, ResourceIds2.authFailedTitle);
                String authMessage = ResourceHelper.readString(this, ResourceIds2.authFailedMessage);
                String authButton = ResourceHelper.readString(this, ResourceIds2.authFailedButtonLabel);
                this.authFailedDialog = new SingleButtonDialog(this, authTitle, authMessage, authButton);
                this.authFailedDialog.show();
                break;
            case 4:
                onResult(true, "|viewSortScreen");
                dismissDialog(this.sortDialog);
                this.sortDialog = new OptionListDialog(this, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                this.sortDialog.show();
                break;
            case 5:
                onResult(true, "|viewCustomContent");
                dismissDialog(this.customSelectionDialog);
                this.customSelectionDialog = new CustomContentSelectionDialog(this, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                this.customSelectionDialog.show();
                break;
            case 6:
                onResult(true, "|TwitterSelected");
                String twitterAccount = AppConfig.getInstance().getTwitterHandle();
                String twitterFeedUrl = ResourceHelper.readString(this, ResourceIds2.twitterFeedUrl);
                // The feed dialog opens only when the handle is non-null and non-blank after
                // trimming and the feed URL resource is non-blank. Otherwise only the
                // TwitterSelected report is made. For example, a handle of "  " trims to empty, so
                // no dialog appears.
                if (twitterAccount != null && !"".equals(twitterAccount.trim()) && !"".equals(twitterFeedUrl.trim())) {
                    // Logs the URL and the handle joined with no separator.
                    DebugLogger.getInstance().log("CoreUiFA", "generateSessionDialog --- data:" + twitterFeedUrl + twitterAccount);
                    onResult(true, "|viewTwitterFeed");
                    dismissDialog(this.twitterDialog);
                    // The Twitter option switch from AppConfig is passed through unchanged to the
                    // web dialog.
                    boolean twitterOption = AppConfig.getInstance().isTwitterOptionEnabled();
                    this.twitterDialog = new TwitterWebDialog(this, twitterFeedUrl, twitterOption, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                    this.twitterDialog.show();
                    break;
                }
                break;
            case 7:
                onResult(true, "|UserManualSelected|viewUserManual");
                dismissDialog(this.manualDialog);
                int manualId = AppConfig.getInstance().getUserManualId();
                // The manual id from AppConfig selects the content, and the three trailing
                // arguments are passed as false.
                this.manualDialog = new HelpDialog(this, manualId, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890), false, false, false);
                this.manualDialog.show();
                break;
            case 8:
                dismissDialog(this.scanCardDialog);
                onResult(true, "|scancardScreen");
                // Loads the stored user record from preferences. It is logged as an empty string
                // when absent, so the log line appears either way.
                BackNavigationState userRecord = ResourceHelper.PrefsStore.loadUserRecord(this);
                DebugLogger logger = DebugLogger.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append("generateSessionDialog --- details:");
                sb.append(userRecord != null ? userRecord.toString() : "");
                logger.log("CoreUiFa", sb.toString());
                // The card dialog opens only when a record exists with a non-blank key and value
                // and flag 1 set. Both the value and the display text passed to ScanCardDialog
                // come from getRecordValue.
                if (userRecord != null && userRecord.getRecordKey() != null && !"".equals(userRecord.getRecordKey().trim()) && userRecord.getRecordValue() != null && !"".equals(userRecord.getRecordValue().trim()) && userRecord.hasFlag(1)) {
                    String recordValue = userRecord.getRecordValue();
                    String displayValue = userRecord.getRecordValue();
                    this.scanCardDialog = new ScanCardDialog(this, recordValue, displayValue, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                    this.scanCardDialog.show();
                    // Opens a message dialog on top of the card. Id 56 has no case in
                    // showProgressDialog, so it gets no extra button from there.
                    showProgressDialog(56);
                    break;
                }
                break;
            case 9:
                onResult(true, "|LegendSelected|viewPinLegend");
                dismissDialog(this.legendDialog);
                // The legendDialog field holds the IndustryMenuDialog; the legend shown for code 2
                // lives in cancelableDialog instead.
                this.legendDialog = new IndustryMenuDialog(this, LayoutFactory.getViewHeight(this, ResourceIds.resId2131296890));
                this.legendDialog.show();
                break;
        }
    }

    /**
     * Only writes the action code to the debug log; it has no other effect.
     */
    protected void logSessionAction(int actionCode) {
        DebugLogger.getInstance().log("CoreUiFA", "logSessionAction --- search action by user:" + actionCode);
    }

    /**
     * Needs a selected job in SearchState. It offers the calendar prompt (id 41) when that job has
     * no employer or is not suppressed, so the only case that gets no prompt is an employer
     * present and suppressed.
     */
    protected void promptToAddEvent() {
        DebugLogger.getInstance().log("CoreUiFA", "promptToAddEvent --- START");
        if (SearchState.getInstance().getSelectedJobDetail() == null) {
            return;
        }
        DebugLogger.getInstance().log("SA", "promptToAddEvent --- last marked available");
        if (SearchState.getInstance().getSelectedJobDetail().getEmployer() == null || !SearchState.getInstance().getSelectedJobDetail().isSuppressed()) {
            DebugLogger.getInstance().log("SA", "promptToAddEvent --- has employer and the employer is not suppressed");
            showProgressDialog(41);
        }
    }

    protected void updateAppDecor() {
        DebugLogger.getInstance().log("CoreUiFA", "updateAppDecor --- START");
        // A decor color of 0 skips tinting entirely.
        if (AppConfig.getInstance().getDecorColor() != 0) {
            // Each view and its background are checked for null, so layouts without these views
            // are skipped rather than failing.
            if (findViewById(ResourceIds.resId2131296645) != null && findViewById(ResourceIds.resId2131296645).getBackground() != null) {
                // mutate() gives this view its own drawable state, so the color filter does not
                // spread to other views sharing the same drawable resource. The color is then
                // applied with SRC_ATOP.
                findViewById(ResourceIds.resId2131296645).getBackground().mutate();
                findViewById(ResourceIds.resId2131296645).getBackground().setColorFilter(AppConfig.getInstance().getDecorColor(), PorterDuff.Mode.SRC_ATOP);
            }
            if (findViewById(ResourceIds.resId2131296610) != null && findViewById(ResourceIds.resId2131296610).getBackground() != null) {
                findViewById(ResourceIds.resId2131296610).getBackground().mutate();
                findViewById(ResourceIds.resId2131296610).getBackground().setColorFilter(AppConfig.getInstance().getDecorColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // When the IowaSingleSignOnFG module is absent, the language picks which switch controls
        // the view: the Spanish switch for a Spanish locale, the general one otherwise. No branch
        // hides the view, so a false switch leaves its visibility unchanged.
        boolean isSpanish = LocaleUtils.isSpanish();
        if (!hasModule("IowaSingleSignOnFG")) {
            if (isSpanish) {
                if (AppConfig.getInstance().isSpanishDecorViewEnabled()) {
                    setViewVisibility(ResourceIds.resId2131296549, 0);
                }
            } else if (AppConfig.getInstance().isDecorViewEnabled()) {
                setViewVisibility(ResourceIds.resId2131296549, 0);
            }
        }
    }

    protected void showSiteCodeDialog() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // SecurityHelper builds the report text; a blank result (after trimming) shows nothing at
        // all.
        String debugReport = SecurityHelper.buildDebugReport(this);
        if (!"".equals(debugReport.trim())) {
            dismissDialog(this.siteCodeDialog);
            // Replaces any earlier site-code dialog with a new one titled Site Code showing the
            // report, then raises a short toast.
            this.siteCodeDialog = new MessageDialogBuilder(this, -1, "Site Code", debugReport, false).show();
            Toast.makeText(this, "Check configurable switches", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        // A plain pause keeps dialogs open so they are still there on resume; only a finishing
        // activity clears them here, before the superclass handles the pause.
        if (isFinishing()) {
            dismissDialogs();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Records lifecycle code 11 before the search state is written to the bundle.
        updateLifecycleState(11);
        // Session id, search flags, view state and the status flag from preferences go into the
        // bundle so they can be read back when the activity is recreated.
        bundle.putString("strSID", SearchState.getInstance().getSid());
        bundle.putBoolean("bStartSearch", SearchState.getInstance().getStartSearch());
        bundle.putBoolean("bStartSearchUpdates", SearchState.getInstance().getStartSearchUpdates());
        bundle.putInt("view_state", SearchState.getInstance().getViewState());
        bundle.putBoolean("sessionType", ResourceHelper.PrefsStore.hasStatusZero(this));
        // Coordinates are written as strings, e.g. latitude 41.59 becomes "41.59", and only when
        // SearchState has them, so a reader must cope with missing Latitude and Longitude keys.
        if (SearchState.getInstance().getUserCoordinates() != null) {
            bundle.putString("Latitude", String.valueOf(SearchState.getInstance().getUserCoordinates().getLat()));
            bundle.putString("Longitude", String.valueOf(SearchState.getInstance().getUserCoordinates().getLng()));
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStop() {
        // Dismisses unconditionally, so dialogs do not outlive the visible activity even on a stop
        // that is not a finish.
        dismissDialogs();
        super.onStop();
    }
}
