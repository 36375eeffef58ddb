package com.dranetro.common.ui.activities;

/**
 * UI-thread step of the resume file fetch; hands the file on through DocumentFetchUiUpdateRunnable.
 */
class DocumentFetchUiUpdate implements Runnable {
    final DocumentFetchResultPoster poster;

    DocumentFetchUiUpdate(DocumentFetchResultPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        new DocumentFetchUiUpdateRunnable(this).run();
    }
}
