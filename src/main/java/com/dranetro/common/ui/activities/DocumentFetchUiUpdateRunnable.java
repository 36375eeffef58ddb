/*
 * When run, passes the activity and FileInfo, reached through the DocumentFetchUiUpdate and its
 * poster, to relayResumeFileResult.
 */
package com.dranetro.common.ui.activities;

class DocumentFetchUiUpdateRunnable implements Runnable {
    final DocumentFetchUiUpdate uiUpdate;

    DocumentFetchUiUpdateRunnable(DocumentFetchUiUpdate uiUpdate) {
        this.uiUpdate = uiUpdate;
    }

    @Override
    public void run() {
        MobileAppActivity.relayResumeFileResult(uiUpdate.poster.task.activity, uiUpdate.poster.fileInfo);
    }
}
