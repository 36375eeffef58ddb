/*
 * Non-production counterpart of RemoteConfigCallback, used by getRemoteConfiguration when the
 * service mode is not prod. A success goes straight to sessionHandler as a SessionConfigPostTask
 * with no status 426 check. An error sets task state 0 and calls onStatus.
 */
package app.ui;

import app.callback.ResponseCallback;
import app.response2.AppConfigResponse;

class SessionConfigCallback implements ResponseCallback<AppConfigResponse> {

    final StartActivity activity;

    SessionConfigCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppConfigResponse response) {
        handleSessionConfig(response);
    }

    @Override
    public void onError(String message) {
        // applyRemoteConfigurationResponse calls setTaskState(0, false) when a reply is applied,
        // which reverses the state set here.
        activity.setTaskState(0, true);
        activity.onStatus(true, false, "");
    }

    public void handleSessionConfig (AppConfigResponse response) {
        System.out.println("AuthLog: sessionHandler : " + activity.sessionHandler  + " rejectAction()" +  activity.isFinishingOrDestroyed() + "... Creating LoginActivity Intent... 01M"  );

        if (activity.sessionHandler != null) {

            System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01M");


            activity.sessionHandler.post(new SessionConfigPostTask(this, response));
        }
    }
}
