package com.dranetro.common.ui.activities;

import android.os.Bundle;

import app.ui.BaseActivity;

/**
 * Host of the résumé builder (IntentLauncher.openResumes, requests 9411 / 9646). Started as a
 * plain host; the resume part fills in its screens and dispatchers.
 */
public class ResumeActivity extends BaseActivity {

    @Override
    public void onBundleReceived(int which, Bundle bundle) {
    }
}
