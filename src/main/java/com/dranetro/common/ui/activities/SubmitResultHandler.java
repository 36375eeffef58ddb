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
        // Runs on the UI thread; passes the poster's response on unchecked, there is no
        // finishing check here.
        ResumeActivity.dispatchReplaceTemplate(task.poster.activity, task.response);
    }

}
