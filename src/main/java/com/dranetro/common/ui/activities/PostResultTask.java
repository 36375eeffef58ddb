/*
 * Middle hop for ResultPoster: it holds the poster and its ErrorResponse. When the handler runs
 * it, it passes itself to a SubmitResultHandler queued with the activity's runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class PostResultTask
    implements Runnable {

    final ResultPoster poster;
    final ErrorResponse response;

    PostResultTask(ResultPoster resultPosterHost, ErrorResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(
            new SubmitResultHandler(PostResultTask.this)
        );
    }

}
