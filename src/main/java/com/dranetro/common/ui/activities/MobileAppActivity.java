package com.dranetro.common.ui.activities;

import app.ui.ModuleActivity;

/**
 * Host of the mobile job apply flow (IntentLauncher.openApplyResume, request 5110). Started as a
 * plain module host; the apply part fills in its screens and dispatchers.
 */
public class MobileAppActivity extends ModuleActivity {
}
