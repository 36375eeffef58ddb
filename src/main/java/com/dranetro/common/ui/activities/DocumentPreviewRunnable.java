/*
 * Runs on the UI thread: it logs the built preview URI, then opens it through IntentLauncher using
 * the loader's file name and mode.
 */
package com.dranetro.common.ui.activities;

import android.net.Uri;

import app.util2.DebugLogger;

import app.util2.IntentLauncher;

class DocumentPreviewRunnable implements Runnable {

    final PreviewUriLoader loader;
    final Uri uri;

    DocumentPreviewRunnable(PreviewUriLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    public void run() {
        DebugLogger.getInstance().log("DEV",
                "previewAttachment --- VIEW DOCUMENT, uri:" + (uri != null ? uri.toString() : ""));
        // A null URI is passed on as an empty string, not as null.
        IntentLauncher.viewOrSendDocument(
                loader.activity, (uri != null ? uri.toString() : ""),
                loader.fileName, loader.mode);
    }
}
