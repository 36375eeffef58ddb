/*
 * Takes the written URI off the activity's handler and re-posts it to the UI thread through
 * AttachmentOpener, adding no check of its own.
 */
package com.dranetro.common.ui.activities;

import android.net.Uri;

class AttachmentUriPoster implements Runnable {

    final AttachmentUriLoader loader;
    final Uri uri;

    AttachmentUriPoster(AttachmentUriLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public void run() {
        loader.activity.runOnUiThread(new AttachmentOpener(this));
    }
}
