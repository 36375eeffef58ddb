/*
 * On the UI thread it drops the reply if the activity is finishing or destroyed, and otherwise
 * hands it to parseVosJobApplicationResponse.
 */
package app.ui;

class JobApplyUiTask implements Runnable {

    final JobApplyPostTask postTask;

    JobApplyUiTask(JobApplyPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        if (postTask.callback.activity.isFinishingOrDestroyed()) {
            return;
        }
        postTask.callback.activity.parseVosJobApplicationResponse(postTask.response);
    }
}
