package com.dranetro.common.ui.activities;

/**
 * Document preview inside the mobile apply flow (IntentLauncher.openResumePreview, request 9646).
 */
public class MobileAppDocPreviewActivity extends MobileAppActivity {
}
