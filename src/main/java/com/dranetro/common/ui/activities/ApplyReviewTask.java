/*
 * Last hop of the review path: run via runOnUiThread, it passes ReviewUriTask's activity and
 * reviewing flag, plus the Candidate that task read from the uri, to
 * ResumeActivity.dispatchReviewResults.
 */
package com.dranetro.common.ui.activities;

import app.candidate.Candidate;

class ApplyReviewTask
    implements Runnable {

    final ReviewUriTask task;
    final Candidate candidate;

    ApplyReviewTask(ReviewUriTask reviewUriTaskHost, Candidate candidateResult) {
        super();
        task = reviewUriTaskHost;
        candidate = candidateResult;
    }

    @Override
    public void run() {
        ResumeActivity.dispatchReviewResults(task.activity, candidate, task.reviewing);
    }

}
