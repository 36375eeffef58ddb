/*
 * Final hop of the feedback relay: on the UI thread it checks again that the activity is alive,
 * then hands the response to StartActivity.deliverFeedbackResponse.
 */
package app.ui;

class FeedbackUiTask implements Runnable {

    final FeedbackPostTask postTask;

    FeedbackUiTask(FeedbackPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        if (postTask.callback.activity.isFinishingOrDestroyed()) {
            return;
        }
        StartActivity.deliverFeedbackResponse(postTask.callback.activity, postTask.response);
    }
}
