package com.dranetro.common.ui.activities;

class SubmitResultHandler implements Runnable {

    final PostResultTask poster;

    SubmitResultHandler(PostResultTask poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        // Passes the poster's response on unchecked; there is no finishing check here.
        ResumeActivity.dispatchReplaceTemplate(poster.task.activity, poster.response);
    }
}
