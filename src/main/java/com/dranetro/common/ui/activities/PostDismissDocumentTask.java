/*
 * Middle hop of the dismiss-document path: it holds the poster and its ErrorResponse. When the
 * handler runs it, it hands itself to ApplyDismissDocumentTask through the activity's
 * runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class PostDismissDocumentTask
    implements Runnable {

    final DismissDocumentPoster poster;
    final ErrorResponse response;

    PostDismissDocumentTask(DismissDocumentPoster resultPosterHost, ErrorResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyDismissDocumentTask(this));
    }

}
