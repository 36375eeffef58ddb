/*
 * Second hop of the feedback relay: run from sessionHandler, it passes the response on through
 * runOnUiThread as a FeedbackUiTask, keeping the callback so the last hop can reach its activity.
 */
package app.ui;

import feedback.FeedbackResponse;

class FeedbackPostTask implements Runnable {

    final FeedbackCallback callback;
    final FeedbackResponse response;

    FeedbackPostTask(FeedbackCallback callback, FeedbackResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new FeedbackUiTask(this));
    }
}
