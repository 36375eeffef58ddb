package com.dranetro.common.ui.activities;

class SubmitResultHandler
    implements Runnable {

    final PostResultTask task;

    SubmitResultHandler(PostResultTask postResultTaskHost) {
        super();
        task = postResultTaskHost;
    }

    @Override
    public void run() {
        // Runs on the UI thread; the activity is not re-checked for finishing here.
        ResumeActivity.dispatchCreateTemplate(task.poster.activity, task.response);
    }

}
