/*
 * Runs on a worker thread that LoginActivity.onMessage starts, and loads a string array for one
 * MenuItemData through AssetLoader. It then posts the result through the activity's handler as a
 * CssPostTask. Nothing is posted if the activity has no context or no handler, or is finishing.
 */
package com.dranetro.common.ui.activities.auth;

import app.data.MenuItemData;

import app.webview.AssetLoader;

class CssLoadTask implements Runnable {
    final LoginActivity activity;
    final MenuItemData info;

    CssLoadTask(LoginActivity activity, MenuItemData info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {

        String[] css;

        if (activity.isContextMissing()) {
            return;
        }

        AssetLoader loader = new AssetLoader(activity.getApplicationContext(), info);

        css = loader.loadContent();

        if (activity.handler == null || activity.isFinishingOrDestroyed()) {
            return;
        }

        activity.handler.post(new CssPostTask(this, css));
    }
}
