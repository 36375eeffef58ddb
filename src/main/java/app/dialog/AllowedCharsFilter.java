package app.dialog;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through letters and digits, plus spaces when allowSpaces is set, plus the given extra
 * characters (the user name row allows . @ + _ ( )); everything else typed is dropped.
 */
public class AllowedCharsFilter implements InputFilter {

    private final boolean allowSpaces;
    private final String extra;

    public AllowedCharsFilter(boolean allowSpaces) {
        this.allowSpaces = allowSpaces;
        this.extra = "";
    }

    public AllowedCharsFilter(char[] extra) {
        this.allowSpaces = false;
        this.extra = new String(extra);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        StringBuilder kept = new StringBuilder();
        for (char ch : typed.toCharArray()) {
            if (Character.isLetterOrDigit(ch) || (allowSpaces && ch == ' ') || extra.indexOf(ch) >= 0) {
                kept.append(ch);
            }
        }
        // null keeps the input as typed.
        return kept.length() == typed.length() ? null : kept.toString();
    }
}
