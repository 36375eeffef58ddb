package app.text;

import java.util.regex.Pattern;

/**
 * Checks an e-mail address: one "@", a local part and a dotted domain, no blanks.
 */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    public boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
