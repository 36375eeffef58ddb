/*
 * Shared base for fragment activities. It tracks a lifecycle state number that
 * isFinishingOrDestroyed reads to gate dialogs and fragment changes. It owns the progress,
 * secondary, stop and session dialogs, and opens the job database in onStart and closes it in
 * onPause and onStop. Callback interfaces feed into it: trace requests reach writeTrace on a
 * background thread, status callbacks show or hide one reused loading dialog, and onIndexSelected
 * posts those status changes to the UI thread. onStop and a finishing onPause call
 * dismissAllDialogs, which also clears dialogsAllowed.
 */
package app.ui;

import app.data.ResultCallback;
import app.data.SearchCallback;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.LoadingDialog;
import app.dialog3.MessageDialog;
import app.lookup.SessionManager;
import app.nav.EventListener;
import app.nav.IndexListener;
import app.res3.AttrIds;
import app.res3.ResourceIds2;
import app.response2.BaseResponse;
import app.storage.JobDatabaseFacade;
import app.trace.EventMessage;
import app.trace.EventSender;
import app.ui3.LayoutFactory;
import app.util2.ActivityState;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.util2.SessionListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity extends FragmentActivity implements ResultCallback, SearchCallback, EventListener, SessionListener, IndexListener {
    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();
    /**
     * Cleared by dismissAllDialogs; nothing in this class sets it back to true.
     */
    protected boolean dialogsAllowed = true;
    public AlertDialog progressDialog = null;
    protected AlertDialog secondaryDialog = null;
    protected AlertDialog stopDialog = null;
    protected LoadingDialog sessionDialog = null;
    protected boolean stateSaveAllowed = true;
    protected ActivityState lifecycleState = null;
    /**
     * Six task flags, written by index 0 to 5 through setTaskState.
     */
    public boolean[] sessionFlags = {false, false, false, false, false, false};

    public BaseActivity() {
    }

    /**
     * Logs which mode was requested, then sends the EventMessage on a new thread so the caller is
     * not blocked. The context check runs on that thread, so nothing is sent once the application
     * context is gone. traceMode only changes the log text; trackRequest goes into the message.
     */
    private void writeTrace(final boolean trackRequest, boolean traceMode, String strTag) {
        DebugLogger.getInstance().log("BFA", "genTrace - " + (traceMode ? "saveFragmentTrace" : "addLogTrace") + " --- START --- " + strTag);
        final EventMessage message = new EventMessage(strTag, trackRequest);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!BaseActivity.this.isContextMissing()) {
                    new EventSender(BaseActivity.this.getApplicationContext(), message).send();
                }

            }
        }).start();
    }

    /**
     * The varargs are optional flags: animated[0] turns on custom animations and animated[1] picks
     * the reverse pair. For example, (id, f, "t", true, true) uses the reverse set, while a single
     * true uses the forward set. A second flag without the first has no effect. A null fragment, a
     * blank tag or a finishing activity skips the add silently.
     */
    public void addFragment(int resourceID, Fragment fraApp, String strTag, boolean... animated) {
        boolean animate;
        boolean reverseDirection = false;
        if (animated != null && animated.length > 0 && animated[0]) {
            animate = true;
        } else {
            animate = false;
        }
        if (animated != null && animated.length > 1 && animated[1]) {
            reverseDirection = true;
        }
        DebugLogger.getInstance().log("BaseFA", "addFragment --- START");
        if (fraApp != null && strTag != null && !"".equals(strTag.trim()) && !isFinishingOrDestroyed()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            if (animate) {
                if (reverseDirection) {
                    // The same in/out pair also serves as the pop animations, so back navigation
                    // plays the same transition.
                    beginTransaction.setCustomAnimations(AttrIds.animReverseIn, AttrIds.animReverseOut, AttrIds.animReverseIn, AttrIds.animReverseOut);
                } else {
                    beginTransaction.setCustomAnimations(AttrIds.animIn, AttrIds.animOut, AttrIds.animIn, AttrIds.animOut);
                }
            }
            DebugLogger.getInstance().log("BaseFA", "addFragment --- adding:" + strTag);
            // commit only schedules the add on the main thread, so the fragment may not yet be
            // findable by tag when this method returns.
            beginTransaction.add(resourceID, fraApp, strTag).commit();
        }
    }

    /**
     * Dismisses any showing progress dialog before building the new one, so progressDialog always
     * refers to the newest.
     */
    protected void showProgressDialog(int resId) {
        if (!isFinishingOrDestroyed()) {
            dismissDialog(this.progressDialog);
            this.progressDialog = new MessageDialogBuilder(this, resId).show();
        }
    }

    /**
     * Closes the database, records iState, then dismisses the four dialogs; cancelOrDismiss skips
     * any that are null or hidden. Afterwards dialogsAllowed is false.
     */
    protected void dismissAllDialogs(int iState) {
        JobDatabaseFacade.closeDatabase();
        updateLifecycleState(iState);
        dismissDialog(this.secondaryDialog);
        dismissDialog(this.stopDialog);
        dismissDialog(this.sessionDialog);
        dismissDialog(this.progressDialog);
        this.dialogsAllowed = false;
    }

    // Removes the fragment with the given tag; returns whether such a fragment was found.
    @Override
    public boolean isFlagSet(String strTag) {
        // A null or blank tag returns false before any lookup. A found fragment makes this return
        // true even though its asynchronous removal has not run yet.
        if (strTag != null && !"".equals(strTag.trim()) && getSupportFragmentManager().findFragmentByTag(strTag) != null) {
            Fragment fraApp = getSupportFragmentManager().findFragmentByTag(strTag);
            if (fraApp != null) {
                getSupportFragmentManager().beginTransaction().remove(fraApp).commit();
            }
            return true;
        }
        return false;
    }

    public void dismissDialog(Dialog dialog) {
        cancelOrDismiss(false, dialog);
    }

    /**
     * Acts only on a non-null dialog that is showing. cancel also fires the dialog's cancel
     * listener before dismissing; dismiss does not.
     */
    public void cancelOrDismiss(boolean cancel, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onReset() {
        DebugLogger.getInstance().logIfLogResumeModule("BaseFA", "stopSession --- START");
        if (!isFinishingOrDestroyed()) {
            dismissDialog(this.stopDialog);
            AlertDialog.Builder dialog = new MessageDialogBuilder(this, 401);
            dialog.setCancelable(false);
            dialog.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.positiveButtonLabel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SessionManager.getInstance().reset();
                    BaseActivity.this.setResult(10010, new Intent());
                    BaseActivity.this.finish();
                }
            });
            this.stopDialog = dialog.show();
        }
    }

    /**
     * Centers the image both horizontally and vertically inside a RelativeLayout parent, using
     * wrap-content params; LayoutFactory builds the view itself.
     */
    protected ImageView createCenteredImageView(int iImageID) {
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        return LayoutFactory.createBannerImage(this, iImageID, imgParams);
    }

    @Override
    public void onResult(boolean writeLog, String strTag) {
        writeTrace(writeLog, false, strTag);
    }

    /**
     * The lookup runs before the tag is validated, so a null tag still reaches findFragmentByTag.
     * The result is true only for a non-blank tag with a fragment present.
     */
    public boolean hasModule(String strTag) {
        DebugLogger.getInstance().log("BaseFA", "hasModule --- START, strTag:" + (strTag != null ? strTag : ""));
        Fragment fraApp = getSupportFragmentManager().findFragmentByTag(strTag);
        return strTag != null && !"".equals(strTag.trim()) && fraApp != null;
    }

    @Override
    public void onStatus(boolean bShouldShow, boolean bCancelable, String strMessage) {
        DebugLogger.getInstance().logIfLogResumeModule("BaseFA", "onNotifySessionState --- RUN");
        if (!isFinishingOrDestroyed()) {
            if (bShouldShow) {
                if (this.sessionDialog == null) {
                    if (strMessage == null || "".equals(strMessage.trim())) {
                        this.sessionDialog = new LoadingDialog(this, bCancelable, true);
                    } else {
                        this.sessionDialog = new LoadingDialog(this, bCancelable, true, strMessage);
                    }
                    this.sessionDialog.show();
                } else if (!this.sessionDialog.isShowing()) {
                    if (strMessage != null) {
                        this.sessionDialog.setMessage(strMessage);
                    }
                    this.sessionDialog.show();
                } else if (strMessage != null) {
                    this.sessionDialog.setMessage(strMessage);
                }
            } else {
                dismissDialog(this.sessionDialog);
            }
        }
    }

    /**
     * Checked by writeTrace's worker thread before sending.
     */
    public boolean isContextMissing() {
        return getApplicationContext() == null;
    }

    @Override
    public void onCancel() {
        DebugLogger.getInstance().log("BaseFA", "clearProgressUI --- START");
        onStatus(false, false, "");
    }

    /**
     * Each non-blank tag goes through isFlagSet, which removes the matching fragment if present. A
     * null array and null or blank entries are skipped.
     */
    protected void removeFragments(String[] strArrFragTags) {
        if (!isFinishingOrDestroyed()) {
            DebugLogger.getInstance().log("BaseFA", "onDismiss --- START");
            if (strArrFragTags != null && strArrFragTags.length > 0) {
                for (String strTag : strArrFragTags) {
                    if (strTag != null && !"".equals(strTag.trim())) {
                        isFlagSet(strTag);
                    }
                }
            }
        }
    }

    /**
     * Clamps density to at least 1.0: a 0.75 screen is stored as 1.0 while 2.0 stays 2.0. The
     * negated comparison also turns NaN into 1.0.
     */
    protected void queryDisplayConfiguration() {
        DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(this);
        DebugLogger.getInstance().log("BaseFA", "queryDisplayConfiguration --- START metrics:" + displayMetrics.toString());
        AppConfig appConfig = AppConfig.getInstance();
        float density = displayMetrics.density;
        if (!(density > 1.0f)) {
            density = 1.0f;
        }
        appConfig.setDisplayDensity(density);
    }

    @Override
    public void onEventLogged(String strTitle, String strMessage, boolean... triggerRestart) {
        onResult(true, "|endSession");
        if (!isFinishingOrDestroyed()) {
            MessageDialog dialog;
            boolean refreshClient = false;
            boolean restartWithBackstack = false;
            if (triggerRestart != null && triggerRestart.length > 0 && triggerRestart[0]) {
                refreshClient = true;
            }
            if (triggerRestart != null && triggerRestart.length > 1 && triggerRestart[1]) {
                restartWithBackstack = true;
            }
            if (strMessage == null) {
                strMessage = "";
            }
            dialog = new MessageDialog(this, strTitle, strMessage, refreshClient, restartWithBackstack);
            dialog.show();
        }
    }

    /**
     * Shows nothing once the activity is finishing or its tracked state is terminal.
     */
    public void showMessageDialog(String strMessage, String strTitle, boolean bHelpLink, boolean bExit) {
        if (!isFinishingOrDestroyed()) {
            new MessageDialog(this, strMessage, strTitle, bHelpLink, bExit).show();
        }
    }

    /**
     * With no state recorded yet, only isFinishing counts; otherwise ActivityState decides whether
     * the recorded number is terminal.
     */
    public boolean isFinishingOrDestroyed() {
        return isFinishing() || (this.lifecycleState != null && this.lifecycleState.isTerminalState());
    }

    /**
     * Acts only when the activity is already finishing or terminal. It then detaches rather than
     * removes, so the fragment stays in the manager without its view.
     */
    protected void detachFragment(String tag) {
        if (tag != null && !"".equals(tag.trim()) && isFinishingOrDestroyed() && getSupportFragmentManager().findFragmentByTag(tag) != null) {
            Fragment fraApp = getSupportFragmentManager().findFragmentByTag(tag);
            if (fraApp != null) {
                getSupportFragmentManager().beginTransaction().detach(fraApp).commit();
            }
        }
    }

    /**
     * Creates the tracker on the first call and overwrites its state afterwards. Values used here:
     * 3 onStart, 5 onResume, 6 onPostResume, 8 non-finishing onPause, 9 onStop, 10 finishing
     * onPause, 11 onSaveInstanceState.
     */
    public void updateLifecycleState(int state) {
        if (this.lifecycleState == null) {
            this.lifecycleState = new ActivityState(state);
        } else {
            this.lifecycleState.setProcessState(state);
        }
    }

    /**
     * Out-of-range indexes are ignored, so 6 or -1 leave the array unchanged. The length check
     * also skips the write if sessionFlags was replaced by a shorter array.
     */
    protected void setTaskState(int nIndex, boolean bState) {
        DebugLogger.getInstance().log("SA", "updateTaskState --- START");
        if (this.sessionFlags != null && this.sessionFlags.length >= 6 && nIndex >= 0 && nIndex < this.sessionFlags.length) {
            this.sessionFlags[nIndex] = bState;
        }
    }

    /**
     * Ignores ids with no view in the current layout.
     */
    protected void setViewVisibility(int resId, int vis) {
        if (findViewById(resId) != null) {
            findViewById(resId).setVisibility(vis);
        }
    }

    /**
     * Only an HTTP 200 saves the session stamp; any other code, or a missing response, leaves it
     * untouched.
     */
    protected void handleHttpResponse(BaseResponse baseResponse) {
        if (baseResponse != null && baseResponse.getHttpResponse() != null && baseResponse.getHttpResponse().getResponseCode() == 200) {
            ResourceHelper.PrefsStore.saveSessionStamp(this);
        }
    }

    @Override
    public void onIndexSelected(int nIndex) {
        DebugLogger.getInstance().logIfDebugWM("SA", "onSupportUpdateProgressUI --- START");
        Runnable po = null;
        if (nIndex == 1) {
            po = new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.onStatus(true, false, "");
                }
            };
        } else if (nIndex == 0) {
            po = new Runnable() {
                @Override
                public void run() {
                    BaseActivity.this.onCancel();
                }
            };
        }
        if (po != null) {
            runOnUiThread(po);
        }
    }

    @Override
    public void onCountSet(String key, int value) {
    }

    @Override
    public void onIndexChanged(int id) {
    }

    @Override
    public void onResult(String strTag) {
        writeTrace(true, true, strTag);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DebugLogger.getInstance().log("BaseFA", "onLowMemory");
        onResult(true, "|onLowMemory");
        System.gc();
    }

    @Override
    protected void onPause() {
        DebugLogger.getInstance().log("BaseFA", "onPause");
        JobDatabaseFacade.closeDatabase();
        if (isFinishing()) {
            dismissAllDialogs(10);
        } else {
            updateLifecycleState(8);
        }
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        DebugLogger.getInstance().log("BaseFA", "onResume --- START");
        updateLifecycleState(6);
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        DebugLogger.getInstance().log("BaseFA", "onResume --- START");
        updateLifecycleState(5);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DebugLogger.getInstance().log("BaseFA", "onSaveInstanceState");
        updateLifecycleState(11);
        outState.putInt("LCE_TRACKER_STATE", 11);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        DebugLogger.getInstance().log("BaseFA", "onStart");
        JobDatabaseFacade.initDatabase(this);
        updateLifecycleState(3);
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugLogger.getInstance().log("BaseFA", "onStop");
        JobDatabaseFacade.closeDatabase();
        dismissAllDialogs(9);
        super.onStop();
    }
}
