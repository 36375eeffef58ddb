package com.dranetro.common.ui.activities;

/**
 * Résumé choice from the mark-to-apply browser (IntentLauncher.openResumeSelection, request 202).
 */
public class ResumeSelectionActivity extends ResumeActivity {
}
