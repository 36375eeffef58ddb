/*
 * Certification screen variant with retryCount 4, a shown header and no popups, whose back presses
 * and title clicks always open the decision dialog instead of the parent's URL and retryCount
 * checks.
 */
package com.dranetro.common.ui.activities;

import app.webview2.ViewSettings;

import android.os.Bundle;
import android.view.WindowManager;

public class VosJobContactsActivity extends VosCertUiActivity {


    @Override
    protected void configureSession() {
        super.configureSession();
        if (webUiConfig == null) webUiConfig = new ViewSettings();
        webUiConfig.setRetryCount(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the parent's title choice sees allowPopups false and picks
        // titleFallback when clearCache is off.
        if (webUiConfig == null) webUiConfig = new ViewSettings();
        webUiConfig.setShowHeader(true);
        webUiConfig.setAllowPopups(false);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onTitleClick()
    {
        showDecisionDialog(new boolean[]{true, true, true, true, true});
    }
}
