/*
 * Runs terminal and card-scan work for an activity on a looper thread. Each message code picks a
 * branch that calls TerminalService or JobDatabaseFacade, then posts the outcome back to the
 * activity with runOnUiThread. A terminal-list request fetches and saves the terminals. A scan
 * request posts the ScanRequest carried in the request's tag; it deletes the stored record when
 * the server answers 200, and otherwise stores it unless the message is flagged as a test. The
 * other codes load, log or add records, or hide the success screen.
 */
package app.scanner;

import app.model.ScanNotification;
import app.model.ScanRequest;
import app.response2.HttpResponse;
import app.storage.JobDatabaseFacade;
import app.terminal.TerminalResponse;
import app.util2.DebugLogger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranetro.common.ui.activities.TerminalActivity;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Network and database calls run on the thread of the looper passed in, and only the activity
 * callbacks are posted to the UI thread.
 */
public class TerminalHandler extends Handler {
    private final TerminalActivity activity;

    public TerminalHandler(Looper looper, TerminalActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A null activity leaves nothing to report to, so the message is dropped before any work
        // is done.
        if (msg == null || activity==null)
            return;

        // messageName gives "UNKNOWN" for any code it doesn't list, so unexpected messages still
        // show in the log.
        DebugLogger.getInstance().log("TPH", "handleMessage --- START " + TerminalService.messageName(msg.what));

        TerminalResponse response = null;

        switch (msg.what) {
            case TerminalService.TERMINAL_LIST_REQUEST:
                if (msg.obj instanceof VosUserConnectionRequest) {
                    // findTerminals catches its own failures and returns a response with an empty
                    // list, so response is non-null whenever a request was supplied.
                    response = new TerminalService().findTerminals((VosUserConnectionRequest) msg.obj);
                    JobDatabaseFacade.saveTerminalList(activity.getApplicationContext(), response);
                    // The log prints "[]" for a null or empty terminal list, and otherwise the
                    // list's elements.
                    DebugLogger.getInstance().log("TermA", "findActiveTerminals --- run --- terminals:" + (response == null || response.getTerminals() == null || response.getTerminals().size() <= 0 ? "[]" : Arrays.toString(response.getTerminals().toArray())));
                }
                // The anonymous class can only capture final locals, so the response is copied. A
                // message without a request still reaches showTerminalResponse, with null.
                final TerminalResponse result = response;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showTerminalResponse(result);
                    }
                });
                break;
            case TerminalService.PARTY_IS_OVER:
                // Posted to the UI thread, like every call into the activity in this handler.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DebugLogger.getInstance().log("TermA", "handleMessage --- PARTY_IS_OVER enableScanMode");
                        activity.hideSuccessUI();
                    }
                });
                break;
            case TerminalService.SCAN_CARD_PROCESSING:
                if (msg.obj instanceof VosUserConnectionRequest) {
                    // arg1 comes from MessageBuilder.setFlag, where 1 marks a test scan; a failed
                    // test scan is never stored.
                    boolean test = msg.arg1 == 1;
                    final VosUserConnectionRequest req = (VosUserConnectionRequest) msg.obj;
                    DebugLogger.getInstance().log("TPH", "handleMessage --- request" + req.toString());
                    // Only a ScanRequest tag is used; any other tag, or none, gives an empty
                    // ScanRequest, which is still sent.
                    ScanRequest sr = (req.getTag() != null && req.getTag() instanceof ScanRequest ? ((ScanRequest) req.getTag()) : new ScanRequest());
                    HttpResponse hr = null;
                    // buildQuery is evaluated inside this try, so a failure while building the
                    // query is also turned into an HttpResponse, since sendPost catches its own
                    // exceptions.
                    try {
                        hr = TerminalService.HttpSender.sendPost(req, sr.buildQuery(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hr = new HttpResponse();
                        // The exception's class and message are kept so that the result log below
                        // shows why the send failed.
                        hr.setException(e.getClass().getName());
                        hr.setGeneralMessage(e.getMessage());
                        hr.setLength(0);
                        hr.setContentType("<Exception>");
                    }
                    long rowId = 0;
                    // A 200 means the server took the scan, so any stored copy is removed.
                    // Otherwise a non-test scan is stored and the value logCardScan returns is
                    // kept in rowId.
                    if (hr != null && hr.getResponseCode() == 200) {
                        JobDatabaseFacade.deleteScanRecord(activity.getApplicationContext(), sr);
                    } else if (!test) {
                        rowId = JobDatabaseFacade.logCardScan(activity.getApplicationContext(), sr);
                    }
                    DebugLogger.getInstance().log("TPH", "handleMessage --- log result:" + rowId + ", response:" + (hr == null ? "" : hr.toString()));
                    // For example, a 200 gives true. A 500 in normal mode gives true if
                    // logCardScan returned, say, 7. A 500 in test mode leaves rowId at 0 and gives
                    // false.
                    final boolean success = ((hr!=null && hr.getResponseCode() == 200) || rowId > 0);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showScanResult(success);
                        }
                    });

                } else {
                    // without a request the terminal setup is updated with no result
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showTerminalResponse(null);
                        }
                    });
                }
                break;
            case TerminalService.LOG_SCAN_RECORDS:
                // Runs on the looper thread and reports nothing back to the activity.
                JobDatabaseFacade.logScanRecords(activity.getApplicationContext());
                break;
            case TerminalService.GET_SCAN_RECORDS:
                // The records are read on the looper thread, and the final local is what the
                // Runnable hands to showLookupResults.
                final ArrayList scanRecords = JobDatabaseFacade.getScanRecords(activity.getApplicationContext());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showLookupResults(scanRecords);
                    }
                });
                break;
            case TerminalService.ADD_GREETING:
                // msg.obj is cast without a check, so it must be a ScanNotification or null; any
                // other object throws ClassCastException here.
                JobDatabaseFacade.addGreeting(activity.getApplicationContext(),(ScanNotification) msg.obj);
                break;
            // Any other code is ignored.
            default:
                break;
        }

    }
}
