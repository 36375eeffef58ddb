/*
 * Takes the templates response off the handler and re-posts it to the UI thread through
 * ResumeFetchHandler; the finishing check was done earlier, in the callback.
 */
package com.dranetro.common.ui.activities;

import app.response.TemplatesResponse;

class ResumeFetchPoster implements Runnable {

    final ResumeFetchCallback callback;
    final TemplatesResponse response;

    ResumeFetchPoster(ResumeFetchCallback callback, TemplatesResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeFetchHandler(this));
    }
}
