/*
 * Text span that passes its click on to an accessibility node. onClick packs the span id into a
 * new Bundle under a fixed key, then performs the stored action id on the node given at
 * construction, so each click runs that action with the id attached.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickSpan extends ClickableSpan {

    private final int spanId;
    private final AccessibilityNodeInfoCompat callback;
    private final int actionId;

    public AccessibilityClickSpan(int spanId, AccessibilityNodeInfoCompat callback, int actionId) {
        this.spanId = spanId;
        this.callback = callback;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View widget) {
        final Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        callback.performAction(actionId, arguments);
    }
}
