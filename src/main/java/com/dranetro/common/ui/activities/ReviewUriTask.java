/*
 * Looks up the resource behind a picked uri and delivers the resulting Candidate to
 * ResumeActivity.dispatchReviewResults via ApplyReviewTask on the UI thread. The reviewing flag is
 * carried through unchanged. The lookup runs on whatever thread calls run and needs only the
 * application context.
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

import app.attachment.AttachmentHelper;

import app.candidate.Candidate;

import android.net.Uri;

class ReviewUriTask
    implements Runnable {

    final Uri uri;
    final boolean reviewing;
    final ResumeActivity activity;

    ReviewUriTask(ResumeActivity resumeActivityHost, Uri uriResult, boolean doReview) {
        super();
        activity = resumeActivityHost;
        uri = uriResult;
        reviewing = doReview;
    }

    @Override
    public void run() {
        DebugLogger dl = DebugLogger.getInstance();
        // Logs a description of the uri before querying it.
        dl.log(
            "RAY",
            "processReviewResults --- uri:" + AttachmentHelper.UriChecks.describeUri(uri)
        );

        // Read the picked resource here, then hand it to the UI thread
        Candidate candidate = AttachmentHelper.AttachmentDetailsReader.queryUriResource(
            activity.getApplicationContext(), uri
        );

        // Because the lookup can take a while, the activity may be finishing or destroyed by the
        // time it returns; delivery is skipped in that case.
        if (!activity.isFinishingOrDestroyed()) {
            activity.runOnUiThread(
                new ApplyReviewTask(
                    ReviewUriTask.this, candidate
                )
            );
        }
    }

}
