/*
 * Runs on the handler and hands the fetched document, with the loader's preview flag, to
 * dispatchDocumentResult. It makes no UI-thread hop and no finishing check.
 */
package com.dranetro.common.ui.activities;

import app.apply.ResumeDocumentResponse;

class ResumeDocumentPoster implements Runnable {

    final ResumeDocumentLoader loader;
    final ResumeDocumentResponse response;

    ResumeDocumentPoster(ResumeDocumentLoader loader, ResumeDocumentResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchDocumentResult(loader.activity, loader.preview, response);
    }
}
