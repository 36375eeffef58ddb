/*
 * Run from sessionHandler, it forwards the job application reply through runOnUiThread as a
 * JobApplyUiTask. Because sessionHandler is bound to the main looper, runOnUiThread runs the task
 * at once instead of queueing it again.
 */
package app.ui;

import com.dranetro.gsimobilewslib.mobile_apply.responses.VosJobApplicationDetailResponse;

class JobApplyPostTask implements Runnable {

    final JobApplyCallback callback;
    final VosJobApplicationDetailResponse response;

    JobApplyPostTask(JobApplyCallback callback, VosJobApplicationDetailResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new JobApplyUiTask(this));
    }
}
