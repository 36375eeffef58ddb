/*
 * Bridges the handler post to runOnUiThread and wraps itself in a CssApplyTask, so the loaded
 * array and the activity stay reachable there.
 */
package com.dranetro.common.ui.activities.auth;

class CssPostTask implements Runnable {
    final CssLoadTask loadTask;
    final String[] css;

    CssPostTask(CssLoadTask loadTask, String[] css) {
        this.loadTask = loadTask;
        this.css = css;
    }

    @Override
    public void run() {
        this.loadTask.activity.runOnUiThread(new CssApplyTask(this));
    }
}
