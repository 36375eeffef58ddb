/*
 * Middle hop of the form-data path: it holds the poster and its CipResponse. When the handler runs
 * it, it hands itself to ApplyFormDataTask through runOnUiThread.
 */
package com.dranetro.common.ui.activities;

import app.response.CipResponse;

class PostFormDataTask
    implements Runnable {

    final FormDataPoster poster;
    final CipResponse response;

    PostFormDataTask(FormDataPoster posterHost, CipResponse resp) {
        super();
        poster = posterHost;
        response = resp;
    }

    @Override
    public void run() {
        poster.activity.runOnUiThread(new ApplyFormDataTask(PostFormDataTask.this));
    }

}
