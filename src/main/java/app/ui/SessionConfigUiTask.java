/*
 * Last hop of the non-production configuration relay. It applies the response through the same
 * applyRemoteConfigurationResponse that the production relay uses, so both modes share one
 * handling path.
 */
package app.ui;

class SessionConfigUiTask implements Runnable {

    final SessionConfigPostTask postTask;

    SessionConfigUiTask(SessionConfigPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        postTask.callback.activity.applyRemoteConfigurationResponse(postTask.response);

        System.out.println("AuthLog: StartActivity OnCreate... Creating LoginActivity Intent... 01N");

    }
}
