/*
 * Relays the job application detail reply to StartActivity the same way the feedback relay does. A
 * success is posted to sessionHandler as a JobApplyPostTask while the activity is alive, and an
 * error is reported through onStatus.
 */
package app.ui;

import app.callback.ResponseCallback;
import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

class JobApplyCallback implements ResponseCallback<VosJobApplicationDetailResponse> {

    final StartActivity activity;

    JobApplyCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VosJobApplicationDetailResponse response) {
        handleJobApplyResponse(response);
    }

    @Override
    public void onError(String message) {
        // An error sets slot 5 of sessionFlags, and parseVosJobApplicationResponse clears it
        // again. The length check keeps the write inside the array when it is missing or shorter
        // than six.
        if (activity.sessionFlags != null && activity.sessionFlags.length >= 6) {
            activity.sessionFlags[5] = true;
        }
        activity.onStatus(true, false, "");
    }

    public void handleJobApplyResponse(VosJobApplicationDetailResponse response) {
        if (activity.sessionHandler != null && !activity.isFinishingOrDestroyed()) {
            activity.sessionHandler.post(new JobApplyPostTask(this, response));
        }
    }
}
