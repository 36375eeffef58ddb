package com.dranetro.common.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Résumé choice from the mark-to-apply browser (IntentLauncher.openResumeSelection, request 202):
 * the user's résumés are listed and the one tapped is returned ("ResumeId", "ResumeName").
 */
public class ResumeSelectionActivity extends ResumeActivity {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= headers.size()) return;
        Intent result = new Intent();
        result.putExtra("ResumeId", headers.get(position).getId());
        result.putExtra("ResumeName", headers.get(position).getName());
        setResult(RESULT_OK, result);
        finish();
    }
}
