package app.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import app.text.StringSanitizer;

/**
 * Keeps characters that are unsafe in a name (quotes, slashes, brackets, ...) out of a text field;
 * single quotes stay, as in O'Brien.
 */
public class NameCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        StringBuilder kept = new StringBuilder();
        for (char ch : typed.toCharArray()) {
            if (Character.isWhitespace(ch) || !"".equals(StringSanitizer.stripUnsafeChars(String.valueOf(ch), true))) {
                kept.append(ch);
            }
        }
        // null keeps the input as typed.
        return kept.length() == typed.length() ? null : kept.toString();
    }
}
