/*
 * Loads the user record's sid and logs only whether it is present, then posts ViewSosaPdfPoster to
 * the activity's handler; the pdf path given at construction travels unchanged to the UI step.
 */
package com.dranetro.common.ui.activities;

import app.util2.DebugLogger;

import app.util2.ResourceHelper;

class ViewSosaPdfTask implements Runnable {
    final MobileAppActivity activity;
    final String pdfPath;

    ViewSosaPdfTask(MobileAppActivity activity, String pdfPath) {
        this.activity = activity;
        this.pdfPath = pdfPath;
    }

    @Override
    public void run() {
        String strSid = ResourceHelper.PrefsStore.loadUserRecord(this.activity).getSid();
        // The session id itself is kept out of the log
        DebugLogger.getInstance().logIfDebugWM("MoAppA", "viewSosaAppPdf - strSid:" + (strSid != null && !strSid.isEmpty() ? "***" : ""));
        // Unlike the other tasks, this one has no finishing check here, because ViewSosaPdfPoster
        // makes it.
        if (this.activity.handler == null) {
            return;
        }
        this.activity.handler.post(new ViewSosaPdfPoster(this));
    }
}
