/*
 * Fetches the resume document for the given ID on the calling thread, then posts the response to
 * the activity's handler through ResumeDocumentPoster.
 */
package com.dranetro.common.ui.activities;

import com.dranetro.gsimobilewslib.mobile_apply.requests.VosResumeDocumentRequest;

import app.apply.ResumeDocumentResponse;

import app.callback.DocumentUtils;

class ResumeDocumentLoader implements Runnable {

    final ResumeActivity activity;
    final VosResumeDocumentRequest request;
    final String resumeId;
    /**
     * Passed unchanged to dispatchDocumentResult, where it picks how the document result is
     * handled.
     */
    final boolean preview;

    ResumeDocumentLoader(ResumeActivity activity, VosResumeDocumentRequest request,
                         String id, boolean preview) {
        this.activity = activity;
        this.request = request;
        this.resumeId = id;
        this.preview = preview;
    }

    @Override
    public void run() {
        ResumeDocumentResponse response = DocumentUtils.getResumeDocument(
                activity.getApplicationContext(), request, resumeId);
        // The finishing check comes after the fetch, so a started fetch always runs to the end
        // even when its result is then dropped.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        if (activity.handler != null) {
            activity.handler.post(new ResumeDocumentPoster(this, response));
        }
    }
}
