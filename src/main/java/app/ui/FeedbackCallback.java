/*
 * Receives the result of a feedback submission and relays it toward the UI thread. A success is
 * posted to the activity's sessionHandler as a FeedbackPostTask, but only while the activity has a
 * handler and is not finishing or destroyed.
 */
package app.ui;

import app.callback.ResponseCallback;
import feedback.FeedbackResponse;

class FeedbackCallback implements ResponseCallback<FeedbackResponse> {

    final StartActivity activity;

    FeedbackCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FeedbackResponse response) {
        handleFeedbackCallback(response);
    }

    @Override
    public void onError(String message) {
    }

    public void handleFeedbackCallback(FeedbackResponse response) {
        if (activity.sessionHandler != null && !activity.isFinishingOrDestroyed()) {
            activity.sessionHandler.post(new FeedbackPostTask(this, response));
        }
    }
}
