/*
 * The last UI-thread step of the attachment chain, which passes the written URI to the activity's
 * save-preview dispatch.
 */
package com.dranetro.common.ui.activities;

class AttachmentOpener implements Runnable {

    final AttachmentUriPoster poster;

    AttachmentOpener(AttachmentUriPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchSavePreview(poster.loader.activity, poster.uri);
    }
}
