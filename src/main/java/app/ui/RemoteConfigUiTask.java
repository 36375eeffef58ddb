/*
 * Last hop of the production configuration relay. Unlike the feedback and job apply relays, it
 * passes the response to applyRemoteConfigurationResponse without first checking whether the
 * activity is finishing.
 */
package app.ui;

class RemoteConfigUiTask implements Runnable {

    final RemoteConfigPostTask postTask;

    RemoteConfigUiTask(RemoteConfigPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        postTask.callback.activity.applyRemoteConfigurationResponse(postTask.response);

        System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01N");

    }
}
