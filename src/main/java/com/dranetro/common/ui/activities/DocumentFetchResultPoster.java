/*
 * Handler step holding the FileInfo that DocumentFetchTask loaded; it queues DocumentFetchUiUpdate
 * on the UI thread and passes itself along.
 */
package com.dranetro.common.ui.activities;

import app.ui6.FileInfo;

class DocumentFetchResultPoster implements Runnable {
    final DocumentFetchTask task;
    final FileInfo fileInfo;

    DocumentFetchResultPoster(DocumentFetchTask task, FileInfo fileInfo) {
        this.task = task;
        this.fileInfo = fileInfo;
    }

    @Override
    public void run() {
        task.activity.runOnUiThread(new DocumentFetchUiUpdate(this));
    }
}
