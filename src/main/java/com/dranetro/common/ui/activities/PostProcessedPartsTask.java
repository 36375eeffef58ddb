/*
 * Middle hop of the processed-parts path: it holds the poster and its ErrorResponse. When the
 * handler runs it, it hands itself to ApplyProcessedPartsTask through the activity's
 * runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.ErrorResponse;

class PostProcessedPartsTask
    implements Runnable {

    final ProcessedPartsPoster poster;
    final ErrorResponse response;

    PostProcessedPartsTask(ProcessedPartsPoster resultPosterHost, ErrorResponse resp) {
        super();
        poster = resultPosterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyProcessedPartsTask(this));
    }

}
