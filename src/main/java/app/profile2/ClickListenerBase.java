/*
 * Provides a base click listener that captures a field's label and position when it is
 * constructed; onClick only writes a trace line.
 */
package app.profile2;

import app.fields.FieldInfo;

import android.view.View;

import app.util2.DebugLogger;

/**
 * ClickListenerBase class.
 * 
 */

public abstract class ClickListenerBase implements View.OnClickListener {
    protected final String label; 
    protected final int position;

    public ClickListenerBase(FieldInfo info) {
        // A missing info object or label yields an empty label, and a missing info object yields
        // position -1.
        this.label = (info != null) && (info.getLabel() != null) ? info.getLabel() : "";
        this.position = (info != null) ? info.getPosition() : -1;
    }

    @Override
    public void onClick(View view) {
        DebugLogger.getInstance().log("TRC", "onClick --- START");
    }
}
