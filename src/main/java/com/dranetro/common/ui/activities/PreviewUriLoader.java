/*
 * Builds a URI for an attachment from its HTML by way of MessageProviderUtils, then runs
 * DocumentPreviewRunnable on the UI thread to view or send the document in the given mode.
 */
package com.dranetro.common.ui.activities;

import android.net.Uri;

import app.messaging.model.Attachment;

import app.provider.MessageProviderUtils;

class PreviewUriLoader implements Runnable {

    final ResumeActivity activity;
    final String html;
    final Attachment attachment;
    final String fileName;
    final int mode;

    PreviewUriLoader(ResumeActivity activity, String html, Attachment attachment,
                     String file, int mode) {
        this.activity = activity;
        this.html = html;
        this.attachment = attachment;
        this.fileName = file;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Does nothing when the activity is finishing or destroyed or has no application context.
        // The URI goes straight to runOnUiThread, without passing through the activity's handler.
        if (!activity.isFinishingOrDestroyed() && !activity.isFinishing()
                && activity.getApplicationContext() != null) {
            MessageProviderUtils utils = new MessageProviderUtils(activity.getApplicationContext(), html, attachment);
            Uri uri = utils.buildUri();
            activity.runOnUiThread(new DocumentPreviewRunnable(this, uri));
        }
    }
}
