/*
 * A WebView whose text input connection always reports the web-password variation to the keyboard
 * and otherwise keeps the connection the base class builds.
 */
package com.dranetro.common.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class InAppWebBrowserView extends WebView {

    public InAppWebBrowserView(Context context) {
        super(context);
    }

    public InAppWebBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InAppWebBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // The variation bits are cleared before the new one is OR-ed in, so exactly one variation
        // remains; the input class bits set by WebView are left untouched.
        outAttrs.inputType &= ~InputType.TYPE_MASK_VARIATION;
        outAttrs.inputType |= InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        return connection;
    }
}
