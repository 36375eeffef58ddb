/*
 * Hosts a set of terminal and card-scanning screens as tagged fragments in one container,
 * switching between them by the integer codes 0 to 8 handled in processNavigation. Lifecycle
 * callbacks start a HandlerThread with a TerminalHandler in onStart/onResume and tear it down in
 * onPause, and most requests to the worker are sent as coded messages through handler2. Barcode
 * detections enter at onScanRecordsLoaded, which picks one value and passes it to onError; that
 * method extracts a card id, checks it against the PatternFilter in scanRecords and sends a
 * ScanRequest on to the worker. Results come back through showScanResult, showLookupResults and
 * showTerminalResponse, which update whichever screen is present. handler2, scanRecords,
 * terminalConfig and timer are shared by these paths and are null whenever their owner is not
 * active.
 */
package com.dranetro.common.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.api2.ServiceRequests;
import app.dialog2.MessageDialogBuilder;
import app.dialogs.PatternFilter;
import app.dialogs.ScanService;
import app.model.ScanNotification;
import app.model.ScanRequest;
import app.model3.SparseArrayHolder;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.scancard.ui.ScanCardLookupFragment;
import app.scancard.ui.ScanCardModeFragment;
import app.scanner.TerminalHandler;
import app.scanner.TerminalService;
import app.storage.JobDatabaseFacade;
import app.terminal.TerminalInfo;
import app.terminal.TerminalResponse;
import app.ui.BaseActivity;
import app.ui5.HandheldTerminalFragment;
import app.ui5.KioskAdvancedFragment;
import app.ui5.KioskConfigurationFragment;
import app.ui5.KioskScanFragment;
import app.ui5.KioskTextConfigFragment;
import app.ui5.SplashFragment;
import app.ui5.TerminalSetupFragment;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.vision.ResultLogger;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * Screen that gives user the ability to scan an identification card,
 * as well as perform tasks to configure the terminal
 *
 */
public class TerminalActivity extends BaseActivity implements
    TerminalService.TerminalListener, ScanService.ScanCallback {
    /**
     * Replaced by onTerminalsFound; its card id patterns seed scanRecords and it is passed to each
     * ScanRequest.Builder in onError.
     */
    private TerminalInfo terminalConfig = null;
    /**
     * Holds the card id patterns plus the last submitted card id (its name) and a repeat counter
     * (its priority). It is nulled in onStop and rebuilt in onResume, onTerminalsFound or lazily
     * in onError.
     */
    private PatternFilter scanRecords = null;
    /**
     * Created by setWorkerRunning(true) and quit and joined by setWorkerRunning(false), so it
     * exists only between onStart/onResume and onPause.
     */
    private HandlerThread workerThread = null;
    /**
     * TerminalHandler on workerThread's looper; while null, every send in this class is skipped.
     */
    private Handler handler2 = null;
    /**
     * Created lazily by onPartyOver and cancelled and nulled in onPause, which drops any pending 5
     * second task.
     */
    private Timer timer = null;
    /**
     * Lets onStart handle the empty-screen check exactly once; later visits rely on onResume.
     */
    private boolean firstStart = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prevent screenshots
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // create the main container
        final RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // create the view that holds the fragment screens
        final RelativeLayout mainView = new RelativeLayout(this);
        // The id is what addFragment targets in processNavigation, so every screen is placed
        // inside this view.
        mainView.setId(ResourceIds.mainContainer);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.addView(mainView);
        // Show the main UI
        this.setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also called from onStart; the null checks in setWorkerRunning mean the second call
        // creates nothing new.
        this.setWorkerRunning(true);

        // scanRecords is null after onStop, so it is rebuilt from the current terminal's patterns,
        // or from an empty list when there is no terminal or no patterns.
        if (this.scanRecords == null) {
            this.scanRecords = new PatternFilter(this.terminalConfig != null && this.terminalConfig.getScanCardIdPatterns() != null? this.terminalConfig.getScanCardIdPatterns() : new ArrayList<>());
        } else {
            // An existing filter keeps its patterns but loses the stored last card id, so the
            // first scan after resuming is not treated as a repeat in onError.
            this.scanRecords.setName("");
        }

        // Skipped on the first pass because onStart has already handled it; afterwards the setup
        // screen is shown when getSupportFragmentManager().getFragments() is null or empty.
        if (!this.firstStart && (this.getSupportFragmentManager().getFragments() == null || this.getSupportFragmentManager().getFragments().size() == 0)) {
            this.onCountSet("", 0);
        }
    }

    @Override
    protected void onStart() {
        // The worker is started before super.onStart so that it exists by the time any screen asks
        // for it.
        this.setWorkerRunning(true);

        // On the very first start the setup screen is shown when getSupportFragmentManager().getFragments() is empty; later resumes
        // are handled in onResume.
        if (this.firstStart) {
            this.firstStart = false;

            // An empty fragment manager means nothing is shown yet, so code 0 opens the terminal
            // setup screen.
            if (this.getSupportFragmentManager().getFragments().size() == 0) {
                this.onCountSet("", 0);
            }
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Drops patterns and last-card state; onResume creates a fresh filter.
        if (this.scanRecords != null) {
            this.scanRecords.clear();
            this.scanRecords = null;
        }
    }

    @Override
    protected void onPause() {
        // Joins the worker thread on the UI thread. quitSafely lets messages already due run but
        // discards delayed ones, such as the 30 second rescan delay from hideSuccessUI.
        this.setWorkerRunning(false);

        // Cancelling discards a pending onPartyOver task so message 630025 is not sent after
        // pausing; purge removes the cancelled task from the queue.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        super.onPause();
    }

    /**
     * Handle back press according to current fragment
     */
    @Override
    public void onBackPressed() {
        DebugLogger.getInstance().log("TermA", "onBackPressed --- START");
        // Handle back presses relative to the current fragment
        if (this.hasModule("ScanCardLookupFG")) {
            final ScanCardLookupFragment dialog = (ScanCardLookupFragment) this.getSupportFragmentManager().findFragmentByTag("ScanCardLookupFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("KioskAdvancedScreenFG")) {
            final KioskAdvancedFragment dialog = (KioskAdvancedFragment) this.getSupportFragmentManager().findFragmentByTag("KioskAdvancedScreenFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("KioskScanScreenFG")) {
            // While lock task mode is active the kiosk scan screen ignores back presses entirely.
            if (!DeviceUtils.isLockTaskActive(this)) {
                final KioskScanFragment dialog = (KioskScanFragment) this.getSupportFragmentManager().findFragmentByTag("KioskScanScreenFG");

                if (dialog != null) {
                    dialog.onHardwareBack();
                }
            }
        } else if (this.hasModule("KioskTextConfigFG")) {
            final KioskTextConfigFragment dialog = (KioskTextConfigFragment) this.getSupportFragmentManager().findFragmentByTag("KioskTextConfigFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("KioskConfigurationFG")) {
            final KioskConfigurationFragment dialog = (KioskConfigurationFragment) this.getSupportFragmentManager().findFragmentByTag("KioskConfigurationFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("HandheldTerminalFG")) {
            final HandheldTerminalFragment dialog = (HandheldTerminalFragment) this.getSupportFragmentManager().findFragmentByTag("HandheldTerminalFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("ScanCardModeFG")) {
            final ScanCardModeFragment dialog = (ScanCardModeFragment) this.getSupportFragmentManager().findFragmentByTag("ScanCardModeFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else if (this.hasModule("TerminalSetupFG")) {
            final TerminalSetupFragment dialog = (TerminalSetupFragment) this.getSupportFragmentManager().findFragmentByTag("TerminalSetupFG");

            if (dialog != null) {
                dialog.onHardwareBack();
            }
        } else {
            // Reached only when none of the known screen tags is present.
            super.onBackPressed();
        }
    }

    // region TERMINAL METHODS

    /**
     * Navigate to one of the available fragment screens
     *
     * @param fragTag    the tag of the fragment to be dismissed
     * @param which the integer that represents the fragment screen to be displayed
     * @param data  arguments for the new fragment screen
     */
    private void processNavigation(final String fragTag, final int which, final Bundle data) {
        DebugLogger.getInstance().log("TermA", "processNavigation --- START, to be dismissed:" + (fragTag != null ? fragTag : "") + ", which:" + which + ", module:" + TerminalService.StateNames.describeState(which));
        // Per the Javadoc, fragTag names the screen being left; isFlagSet is applied to it only
        // when hasModule reports it.
        if (this.hasModule(fragTag)) {
            this.isFlagSet(fragTag);
        }

        // Codes: 0 setup, 1 scan-card mode, 2 handheld, 3 kiosk configuration, 4 kiosk text, 5
        // kiosk scan, 6 kiosk advanced, 7 success splash, 8 card lookup; any other value does
        // nothing. Each case skips creation when its tag is already present, so repeated
        // navigation does not stack duplicate screens.
        switch (which) {
            // create and show the terminal configuration screen
            case 0: {
                if (!this.hasModule("TerminalSetupFG")) {
                    final TerminalSetupFragment newFragment = new TerminalSetupFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    // Codes 0, 7 and 8 pass false as the last addFragment argument; codes 1 to 6
                    // pass true.
                    this.addFragment(ResourceIds.mainContainer, newFragment, "TerminalSetupFG", false);
                }
                break;
            }
            case 1: {
                if (!this.hasModule("ScanCardModeFG")) {
                    final ScanCardModeFragment newFragment = new ScanCardModeFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "ScanCardModeFG", true);
                }
                break;
            }
            case 2: {
                if (!this.hasModule("HandheldTerminalFG")) {
                    final HandheldTerminalFragment newFragment = new HandheldTerminalFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "HandheldTerminalFG", true);
                }
                break;
            }
            case 3: {
                if (!this.hasModule("KioskConfigurationFG")) {
                    final KioskConfigurationFragment newFragment = new KioskConfigurationFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "KioskConfigurationFG", true);
                }
                break;
            }
            case 4: {
                if (!this.hasModule("KioskTextConfigFG")) {
                    final KioskTextConfigFragment newFragment = new KioskTextConfigFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "KioskTextConfigFG", true);
                }
                break;
            }
            case 5: {
                if (!this.hasModule("KioskScanScreenFG")) {
                    final KioskScanFragment newFragment = new KioskScanFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "KioskScanScreenFG", true);
                }
                break;
            }
            case 6: {
                if (!this.hasModule("KioskAdvancedScreenFG")) {
                    final KioskAdvancedFragment newFragment = new KioskAdvancedFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "KioskAdvancedScreenFG", true);
                }
                break;
            }
            // create and show the screen for a successful scan
            case 7: {
                // This tag is the one hideSuccessUI later passes to isFlagSet, and code 7 is what
                // showScanResult falls back to.
                if (!this.hasModule("ScanSuccessFG")) {
                    final SplashFragment newFragment = new SplashFragment();
                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "ScanSuccessFG", false);
                }
                break;
            }
            // create and show the card lookup screen
            case 8: {
                if (!this.hasModule("ScanCardLookupFG")) {
                    final ScanCardLookupFragment newFragment = new ScanCardLookupFragment();

                    if (data != null) {
                        newFragment.setArguments(data);
                    }
                    this.addFragment(ResourceIds.mainContainer, newFragment, "ScanCardLookupFG", false);
                }
                break;
            }
        }
    }

    /**
     * Set the state of the background thread that supports the scanner components
     * @param running true if the thread is running
     */
    private void setWorkerRunning(final boolean running) {
        if (running) {
            // Only missing pieces are created, so repeated calls while running keep the same
            // thread and handler.
            if (this.workerThread == null) {
                this.workerThread = new HandlerThread("TerminalActivityThread");
                this.workerThread.start();
            }

            if (this.handler2 == null) {
                // getLooper waits for the started thread's looper, and TerminalHandler's messages
                // are then handled on the worker thread rather than the UI thread.
                this.handler2 = new TerminalHandler(this.workerThread.getLooper(), this);
            }
        } else {
            try {
                if (this.workerThread != null) {
                    // join blocks until the thread exits; nulling the field afterwards lets the
                    // next start create a new thread.
                    this.workerThread.quitSafely();
                    this.workerThread.join();
                    this.workerThread = null;
                }
                // Cleared even when there was no thread so callers see null and skip sending.
                this.handler2 = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hide changes to the UI to notify user that a successful identification has been detected
     */
    public void hideSuccessUI() {
        DebugLogger.getInstance().log("TermA", "hideSuccessUI --- START");
        if (this.isFinishingOrDestroyed()) {
            return;
        }

        // Called with the success splash tag, the screen code 7 adds.
        this.isFlagSet("ScanSuccessFG");

        // Undoes the highlight showScanResult turns on for the handheld screen.
        if (this.hasModule("HandheldTerminalFG")) {
            final HandheldTerminalFragment f = (HandheldTerminalFragment) this.getSupportFragmentManager().findFragmentByTag("HandheldTerminalFG");

            if (f != null) {
                f.setScanHighlight(false);
            }
        }

        // Without a worker the rescan delay cannot be scheduled, so the last card id stays stored
        // until onResume or a new card clears it.
        if (this.handler2 == null) {
            return;
        }
        // wait for 30 seconds before rescanning the same card
        this.handler2.postDelayed(() -> {
            if (TerminalActivity.this.isFinishingOrDestroyed()) {
                return;
            }
            TerminalActivity.this.runOnUiThread(() -> {
                // Read again through getScanRecords because onStop may have nulled the field
                // during the delay.
                if (getScanRecords(TerminalActivity.this) != null) {
                    getScanRecords(TerminalActivity.this).setName("");
                }
            });
        }, 30000L);
    }

    /**
     * Show the progress state and notify the worker thread
     */
    @Override
    public void onScanRecordsLogged() {
        // Per the Javadoc, progress is shown first; the worker then gets message 100012 with an
        // empty Object payload.
        this.onStatus(true, false, "");
        if (this.handler2 != null) {
            this.handler2.sendMessage(new TerminalService.MessageBuilder(100012, new Object()).getMessage());
        }
    }

    /**
     * Hand a valid greeting configuration to the worker thread
     * @param params the configuration to add
     */
    @Override
    public void onGreetingAdded(final ScanNotification params) {
        DebugLogger.getInstance().log("TermA", "addConfiguration --- START, salutations:" + (params != null? params.toString() : ""));
        if (this.isFinishingOrDestroyed()) {
            return;
        }

        // Null or invalid configurations are dropped without notice; only params passing isValid
        // reach the worker as message 100134.
        if (params != null && params.isValid()) {
            if (this.handler2 != null) {
                this.handler2.sendMessage(new TerminalService.MessageBuilder(100134, params).getMessage());
            }
        }
    }

    public void showScanResult(final boolean initUI) {
        // onCancel runs before the finishing check, so it happens even when the activity is
        // closing.
        this.onCancel();

        if (this.isFinishingOrDestroyed()) {
            return;
        }

        DebugLogger.getInstance().log("TermA", "showScanResult --- result:" + initUI + ", show ANIMATION or GRAPHIC???");

        // Order decides the outcome: the lookup screen forwards to onScanRecordsLogged, the
        // handheld screen gets a highlight plus the onPartyOver timer, and any other state opens
        // the success splash via code 7. initUI is only logged.
        if (this.hasModule("ScanCardLookupFG")) {
            this.onScanRecordsLogged();
        } else if (this.hasModule("HandheldTerminalFG")) {
            final HandheldTerminalFragment f = (HandheldTerminalFragment) this.getSupportFragmentManager().findFragmentByTag("HandheldTerminalFG");

            if (f != null) {
                f.setScanHighlight(true);
            }
            this.onPartyOver();
        } else {
            this.onCountSet("", 7);
        }
    }

    /**
     * Notify the worker thread 5 seconds after a successful scan and play a sound effect.
     */
    @Override
    public void onPartyOver() {
        DebugLogger.getInstance().log("TermA", "scanSuccess --- START");
        // The timer is reused, and each call schedules one more one-shot task 5000 ms later.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, so the handler is read when the task fires; a worker
                // released by onPause in the meantime makes it null.
                final Handler h = TerminalActivity.getHandler(TerminalActivity.this);
                if (TerminalActivity.this.isFinishingOrDestroyed() || h == null) {
                    DebugLogger.getInstance().log("TermA", "scanSuccess --- rejectAction");
                    return;
                }
                h.sendMessage(new TerminalService.MessageBuilder(630025, new Object()).getMessage());
            }
        }, 5000L); // 5 seconds

        final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            DebugLogger.getInstance().log("TermA", "scanSuccess --- audio?");
            // A volume of -1.0F requests the system default volume for the click sound.
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, -1.0F);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The screens request CAMERA through this activity, so the result is handed on to them.
        for (final androidx.fragment.app.Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            // Every attached fragment receives each result, whichever fragment made the request.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCountSet(final String fragTag, final int which) {
        // Navigates with no argument bundle; callers in this class pass an empty tag.
        this.processNavigation(fragTag, which, null);
    }

    @Override
    public void onBundleReceived(final int which, final Bundle data) {
        // Like onCountSet but handing data to the new screen as its arguments, with an empty tag.
        this.processNavigation("", which, data);
    }

    @Override
    public void onComplete() {
        // The database read runs on a new thread each call, keeping it off the UI thread.
        final Thread processing = new Thread(new Runnable() {
            @Override
            public void run() {
                if (TerminalActivity.this.isContextMissing()) {
                    return;
                }

                final ArrayList greetings = JobDatabaseFacade.getGreetings(TerminalActivity.this.getApplicationContext());

                // Checked after the read because the activity can finish while it runs; then the
                // greetings are discarded.
                if (TerminalActivity.this.isFinishingOrDestroyed()) {
                    return;
                }

                // The fragment lookup happens on the UI thread; if the kiosk configuration screen
                // has closed by then, the greetings are dropped.
                TerminalActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TerminalActivity.this.hasModule("KioskConfigurationFG")) {
                            final KioskConfigurationFragment configFrag = (KioskConfigurationFragment) TerminalActivity.this.getSupportFragmentManager().findFragmentByTag("KioskConfigurationFG");
                            if (configFrag != null) {
                                configFrag.setConfigItems(greetings);
                            }
                        }
                    }
                });
            }
        });
        processing.start();
    }

    /**
     * Pass a terminal response to the terminal setup screen
     * @param response the response to show
     */
    public void showTerminalResponse(final TerminalResponse response) {
        // Responses are dropped unless the setup screen is present. onStatus(false, false, "")
        // pairs with the onStatus(true, false, "") call in onScanComplete.
        if (!this.isFinishingOrDestroyed() && this.hasModule("TerminalSetupFG")) {
            this.onStatus(false, false, "");
            final TerminalSetupFragment setupFrag = (TerminalSetupFragment) this.getSupportFragmentManager().findFragmentByTag("TerminalSetupFG");
            if (setupFrag != null) {
                setupFrag.showTerminals(response);
            }
        }
    }

    /**
     * Update the UI to show the results from a search request
     * @param results the list of records found from an identification match
     */
    public void showLookupResults(final ArrayList results) {
        if (this.isFinishingOrDestroyed()) {
            return;
        }
        // Unlike showScanResult, onCancel runs only after the finishing check.
        this.onCancel();

        if (this.hasModule("ScanCardLookupFG")) {
            final ScanCardLookupFragment dialog = (ScanCardLookupFragment) this.getSupportFragmentManager().findFragmentByTag("ScanCardLookupFG");

            if (dialog != null) {
                dialog.showResults(results);
            }
        }
    }

    /**
     * Send message to the worker thread to find active terminals
     */
    @Override
    public void onScanComplete() {
        DebugLogger.getInstance().log("TermA", "findActiveTerminals --- START");

        if (this.isFinishingOrDestroyed()) {
            return;
        }
        // Progress is shown before the search; showTerminalResponse turns it off again when
        // results reach the setup screen.
        this.onStatus(true, false, "");
        if (this.handler2 != null) {
            // fetchTerminals runs on the calling thread while the message is built; its result is
            // the payload of message 13790.
            this.handler2.sendMessage(new TerminalService.MessageBuilder(13790, new ScanService().fetchTerminals(this.getApplicationContext())).getMessage());
        }
    }

    /**
     * Ask user if they want to search for terminals again when none can be used
     */
    @Override
    public void onScanModeEnabled() {
        // Nothing is shown without a worker, since the retry button needs it to search again.
        if (this.isFinishingOrDestroyed() || this.handler2 == null) {
            return;
        }

        // progressDialog is then reused to hold this prompt, so a later
        // dismissDialog(progressDialog) closes the prompt too.
        this.dismissDialog(this.progressDialog);

        DebugLogger.getInstance().log("TSFG", "showTerminals - No terminals to use");
        final AlertDialog.Builder dialogBuilder = new MessageDialogBuilder(this, 84, false);
        dialogBuilder.setPositiveButton(ResourceHelper.readString(this, StringIds.exitLabel), new DialogInterface.OnClickListener() { // Finish the activity
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TerminalActivity.this.finish();
            }
        });
        dialogBuilder.setNegativeButton(ResourceHelper.readString(this, StringIds.retryLabel), new DialogInterface.OnClickListener() { // Dismiss the dialog and search again
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Checked again because the prompt can outlive the worker; retrying repeats
                // onScanComplete, which shows progress and resends message 13790.
                if (!TerminalActivity.this.isFinishingOrDestroyed() && getHandler(TerminalActivity.this) != null) {
                    TerminalActivity.this.onScanComplete();
                }
            }
        });
        this.progressDialog = dialogBuilder.show();
    }

    /**
     * Set the terminal in use and update the card patterns used for the next scan attempt
     * @param params the terminal to use
     */
    @Override
    public void onTerminalsFound(final TerminalInfo params) {
        DebugLogger.getInstance().log("TermA", "setTerminal --- START");
        // Stored even when null; a null terminal or one without patterns yields an empty pattern
        // list below.
        this.terminalConfig = params;

        if (this.scanRecords != null) {
            // Clearing first resets the existing filter's state before its patterns are replaced.
            this.scanRecords.clear();
            this.scanRecords.setPatterns(params != null && params.getScanCardIdPatterns() != null ? params.getScanCardIdPatterns() : new ArrayList());
        } else {
            this.scanRecords = new PatternFilter(params != null && params.getScanCardIdPatterns() != null ? params.getScanCardIdPatterns() : new ArrayList<>());
        }
    }

    /**
     * Handle a scanned card value
     * @param scannedValue the value of the recognized identification
     */
    @Override
    public void onError(final String scannedValue) {
        DebugLogger.getInstance().log("TermA", "commitScanRecord --- found this:" + (scannedValue != null? scannedValue : ""));
        // Null, empty and whitespace-only values are ignored.
        if (scannedValue == null || "".equals(scannedValue.trim())) {
            return;
        }

        String cardId = scannedValue;
        // Example: "A|12345|B" splits into three parts and the card id becomes "12345"; "A|12345"
        // has only two parts, so the whole string is kept. split drops trailing empty strings, so
        // "A|12345|" also has two parts and is kept whole.
        if (cardId.contains("|")) {
            String[] parts = cardId.split("\\|");
            if (parts.length >= 3) {
                if (parts[1] != null) {// use part index #1
                    cardId = parts[1];
                }
            }
        }

        // Created with no patterns when a scan arrives before onResume or onTerminalsFound has
        // built the filter.
        if (this.scanRecords == null) {
            this.scanRecords = new PatternFilter(new ArrayList());
        }
        // The pattern result is only logged here; whether a card is submitted depends on
        // sameAsLast and the kiosk screen.
        boolean matchResult = this.scanRecords.matches2(cardId);
        // Compares against the card id stored at the setName call below, which hideSuccessUI
        // clears after 30 seconds.
        boolean sameAsLast = this.scanRecords.matchesName(cardId);

        DebugLogger.getInstance().log("TA", "commitScanRecord --- recognition result:" + matchResult + ", last used card:" + sameAsLast);

        // A repeat of the last card is not resubmitted; the counter goes from 0 to 1 once and
        // stays at 1 on further repeats.
        if (sameAsLast) {
            DebugLogger.getInstance().log("TermA", "commitScanRecord --- This card has already been scanned once. Count:" + this.scanRecords.getPriority());
            if (this.scanRecords.getPriority() == 0) {
                this.scanRecords.setPriority(1);
            }
        } else {
            // The kiosk scan screen receives the id directly and no card id is stored, so kiosk
            // repeats are not detected here.
            if (this.hasModule("KioskScanScreenFG")) {
                DebugLogger.getInstance().log("TermA", "commitScanRecord --- kiosk mode - hand off to next fragment in line");
                final KioskScanFragment kioskMode = (KioskScanFragment) this.getSupportFragmentManager().findFragmentByTag("KioskScanScreenFG");
                if (kioskMode != null) {
                    kioskMode.showDetectionResult(cardId);
                }
            } else {
                // The id is stored and the counter reset before submitting, so a second read of
                // the same card is treated as a repeat until the stored id is cleared.
                this.scanRecords.setName(cardId);
                this.scanRecords.setPriority(0);
                DebugLogger.getInstance().log("TermA", "commitScanRecord --- send to handler after pattern recognition");
                // The request carries the current terminal (possibly null), the site code, the
                // current time in milliseconds as a string and a processed flag of false.
                this.onConnectionResult(false,
                    new ScanRequest.Builder(this.terminalConfig).withClientId(ServiceRequests.getSiteCode(this)).withDate(String.valueOf(System.currentTimeMillis())).withProcessed(false).withCardId(cardId).build());
            }
        }
    }

    /**
     * Hand a scan request to the worker thread
     * @param result flag passed along with the message
     * @param request the scan request to submit
     */
    @Override
    public void onConnectionResult(final boolean result, final ScanRequest request) {
        DebugLogger.getInstance().log("TermA", "processScanCard --- send message, bActive:" + this.dialogsAllowed + ", handler:" + (this.handler2 != null? "not initialized or released" : "init"));
        // Only isFinishing is checked here; submitScan runs on the calling thread and result
        // travels as the message flag of message 98760.
        if (this.handler2 != null && !this.isFinishing()) {
            this.handler2.sendMessage(new TerminalService.MessageBuilder(98760, new ScanService().submitScan(this, request)).setFlag(result).getMessage());
        } else {// no worker available, reset the scan UI
            // With no worker this resets the success UI; hideSuccessUI then returns before
            // scheduling the rescan delay.
            this.hideSuccessUI();
        }
    }
    // endregion

    /**
     * Decide if the response from recognizing a card is displayed, handled, or both
     * @param array the detections
     */
    @Override
    public void onScanRecordsLoaded(final SparseArray array) {
        DebugLogger.getInstance().log("TermA", "processDetections --- START");
        // The raw detections are logged before any check so that empty results also appear in the
        // log.
        final SparseArrayHolder detections = new SparseArrayHolder(array);
        ResultLogger.logBarcodes(detections.getArray(), "BarcodeDetectionResult");

        // make sure all of the basic criteria is met before iterating through the detections
        if (detections.getArray() == null || detections.getArray().size() == 0) {
            DebugLogger.getInstance().log("TermA", "processDetections --- detections do not meet basic criteria");
            this.hideSuccessUI();
            return;
        }

        DebugLogger.getInstance().log("TermA", "processDetections --- START --- detections result is valid");
        // find the first detection with a non-empty value
        int foundIndex = -1;
        Barcode currentItem;
        // Detections are visited in the sparse array's index order and the first non-null value
        // that is not blank wins. Example: values null, "  ", "X" give foundIndex 2.
        for (int i = 0; i < detections.getArray().size(); i++) {
            currentItem = (Barcode) detections.getArray().valueAt(i);

            if (currentItem != null && currentItem.rawValue != null) {
                if (!"".equals(currentItem.rawValue.trim())) {
                    foundIndex = i;
                    DebugLogger.getInstance().log("TermA", "handleMessage --- meets specification");
                    break;
                }
            }
        }

        // double-check for valid index
        if (foundIndex >= 0 && foundIndex < detections.getArray().size()) {
            DebugLogger.getInstance().log("TermA", "processDetections --- commitScanRecord");
            // The raw value is passed untrimmed; onError only trims it for the blank check.
            this.onError(((Barcode) detections.getArray().valueAt(foundIndex)).rawValue);
        } else {
            DebugLogger.getInstance().log("TermA", "processDetections --- there are no detections that meet the criteria");
            this.hideSuccessUI();
        }
    }

    // region MEMBERS

    static Handler getHandler(final TerminalActivity activity) {
        // Used by the TimerTask and the dialog listener to read the handler as it is when they
        // run, not when they were created.
        return activity.handler2;
    }

    static PatternFilter getScanRecords(final TerminalActivity activity) {
        // Used by hideSuccessUI's delayed task, which needs the current filter because onStop may
        // have replaced it with null.
        return activity.scanRecords;
    }
    // endregion
}
