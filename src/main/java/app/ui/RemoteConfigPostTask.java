/*
 * Second hop of the production configuration relay: run from sessionHandler, it schedules a
 * RemoteConfigUiTask with the same response through the activity's runOnUiThread.
 */
package app.ui;

import app.response2.AppConfigResponse;

class RemoteConfigPostTask implements Runnable {

    final RemoteConfigCallback callback;
    final AppConfigResponse response;

    RemoteConfigPostTask(RemoteConfigCallback callback, AppConfigResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new RemoteConfigUiTask(this));
    }
}
