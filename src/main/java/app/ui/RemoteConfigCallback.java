/*
 * Receives the production remote configuration reply, which getRemoteConfiguration requests
 * together with the certificate streams. A reply with HTTP status 426 first shows a certificate
 * error dialog, and confirming or dismissing that dialog finishes the activity. Whenever
 * sessionHandler exists, the reply is then posted as a RemoteConfigPostTask, which ends in
 * applyRemoteConfigurationResponse. An error sets task state 0 and calls onStatus.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callback.ResponseCallback;
import app.response2.AppConfigResponse;

class RemoteConfigCallback implements ResponseCallback<AppConfigResponse> {

    final StartActivity activity;

    RemoteConfigCallback(StartActivity activity) {
        this.activity = activity;
    }
    /**
     * Both finish helpers serve the 426 dialog. That dialog stays cancelable, so the dismiss
     * listener also fires on a back press or an outside tap, and these paths finish the activity
     * too.
     */
    private void finishOnPositiveRemote(DialogInterface dialog, int which) {
        activity.finish();
    }

    private void finishOnDismissRemote(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onSuccess(AppConfigResponse response) {
        handleRemoteConfigResponse(response);
    }

    @Override
    public void onError(String message) {
        activity.setTaskState(0, true);
        activity.onStatus(true, false, "");
    }

    public void handleRemoteConfigResponse(AppConfigResponse response) {
        if (response.getHttpResponse().getResponseCode() == 426) {
            new AlertDialog.Builder(activity)
                .setTitle("Certificate Error")
                .setMessage("The server certificate does not match the expected certificate.  Please get the latest version of the app in the Google Play Store.")
                .setPositiveButton("OK", (dialog, which) -> finishOnPositiveRemote(dialog, which))
                .setOnDismissListener(dialog -> finishOnDismissRemote(dialog))
                .show();

        }

        System.out.println("AuthLog: sessionHandler : " + activity.sessionHandler  + " rejectAction()" +  activity.isFinishingOrDestroyed() + "... Creating LoginActivity Intent... 01M"  );

        if (activity.sessionHandler != null) {

            System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01M");


            activity.sessionHandler.post(new RemoteConfigPostTask(this, response));
        }
    }
}
