/*
 * Edit text that, with sanitizing switched on, rejects Enter, Tab, slash and backslash, and digits
 * unless numbers are allowed. Filtering happens in onKeyDown only, and every key press is logged
 * first.
 */
package app.view;

import app.util2.DebugLogger;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class KeyFilterEditText extends AppCompatEditText {

    private boolean allowNumbers;
    private boolean sanitize;

    public KeyFilterEditText(Context context) {
        super(context);
        this.allowNumbers = false;
        this.sanitize = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key code and event even when the event is null, using an empty string in its
        // place.
        DebugLogger.getInstance().logIfLogResumeModule("FET", "OKD --- kc:" + keyCode + ", event:" + (event != null ? event.toString() : ""));

        // With sanitizing off, every key goes straight to the normal handling.
        if (this.sanitize) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB
                    || keyCode == KeyEvent.KEYCODE_SLASH || keyCode == KeyEvent.KEYCODE_BACKSLASH) {
                // Returning false without calling super leaves the key unhandled, so the editor
                // does not act on it.
                return false;
            }
            // Digit keys of the main row and of the numeric keypad
            if (!allowNumbers && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                return false;
            }
            // Numeric keypad digits are blocked under the same allowNumbers rule as main-row
            // digits.
            if (!allowNumbers && keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setAllowNumbers(boolean allow) {
        this.allowNumbers = allow;
    }

    public void setSanitize(boolean sanitize) {
        this.sanitize = sanitize;
    }

}
