/*
 * Second hop of the non-production configuration relay: run from sessionHandler, it schedules a
 * SessionConfigUiTask with the same response through runOnUiThread.
 */
package app.ui;

import app.response2.AppConfigResponse;

class SessionConfigPostTask implements Runnable {

    final SessionConfigCallback callback;
    final AppConfigResponse response;

    SessionConfigPostTask(SessionConfigCallback callback, AppConfigResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new SessionConfigUiTask(this));
    }
}
