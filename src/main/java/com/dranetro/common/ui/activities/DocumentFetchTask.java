/*
 * Loads a document's file attachment by id and type, then posts the FileInfo to the activity's
 * handler, from where DocumentFetchResultPoster moves it to the UI thread.
 */
package com.dranetro.common.ui.activities;

import app.callback.DocumentUtils;

import app.ui6.FileInfo;

class DocumentFetchTask implements Runnable {
    final MobileAppActivity activity;
    final String docId;
    final String docType;

    DocumentFetchTask(MobileAppActivity activity, String docId, String docType) {
        this.activity = activity;
        this.docId = docId;
        this.docType = docType;
    }

    @Override
    public void run() {
        // The attachment is loaded before the activity check, so it is still loaded for a closing
        // activity, but the result is then dropped.
        FileInfo fileInfo = DocumentUtils.getFileAttachment(activity.getApplicationContext(), docId, docType);
        if (activity.isFinishingOrDestroyed() || activity.handler == null) {
            return;
        }
        activity.handler.post(new DocumentFetchResultPoster(this, fileInfo));
    }
}
