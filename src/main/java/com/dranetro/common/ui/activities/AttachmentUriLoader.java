/*
 * Writes the resume HTML to a document URI on the calling thread, then posts that URI to the
 * activity's handler through AttachmentUriPoster.
 */
package com.dranetro.common.ui.activities;

import android.net.Uri;

import app.callback.DocumentUtils;

class AttachmentUriLoader implements Runnable {

    final ResumeActivity activity;
    final String html;
    final String fileName;

    AttachmentUriLoader(ResumeActivity activity, String html, String fileName) {
        this.activity = activity;
        this.html = html;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Uri uri = DocumentUtils.writeResumeHtml(activity.getApplicationContext(), html, fileName);
        // If there is no handler, or the activity is finishing or destroyed, the write still
        // happens but the URI is never passed on.
        if (activity.handler != null && !activity.isFinishingOrDestroyed()) {
            activity.handler.post(new AttachmentUriPoster(this, uri));
        }
    }
}
