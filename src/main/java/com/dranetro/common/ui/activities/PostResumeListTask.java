/*
 * Middle hop of the resume-list path: it holds the poster and its ResumeListResponse. When the
 * handler runs it, it hands itself to ApplyResumeListTask through runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeListResponse;

class PostResumeListTask
    implements Runnable {

    final ResumeListPoster poster;
    final ResumeListResponse response;

    PostResumeListTask(ResumeListPoster resultPosterHost, ResumeListResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyResumeListTask(this));
    }

}
