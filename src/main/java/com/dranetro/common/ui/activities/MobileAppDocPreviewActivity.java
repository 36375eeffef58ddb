package com.dranetro.common.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Résumé documents (IntentLauncher.openResumePreview, request 9646, "bShowResumesOnly"): the
 * user's résumés are listed and the one tapped is downloaded and opened in a viewer.
 */
public class MobileAppDocPreviewActivity extends ResumeActivity {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < headers.size()) {
            openDocument(headers.get(position).getId(), true);
        }
    }
}
