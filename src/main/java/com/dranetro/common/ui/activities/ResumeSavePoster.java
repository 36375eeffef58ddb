/*
 * Takes the CipResponse off the handler and re-posts it to the UI thread through
 * ResumeSaveHandler, adding no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.response.CipResponse;

class ResumeSavePoster implements Runnable {

    final ResumeSaveCallback callback;
    final CipResponse response;

    ResumeSavePoster(ResumeSaveCallback callback, CipResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.activity.runOnUiThread(new ResumeSaveHandler(this));
    }
}
