package app.text;

/**
 * Static text checks and clean-ups for form input. Null is treated as blank throughout.
 */
public abstract class TextChecks {

    /**
     * True for one or more ASCII digits and nothing else, so Integer.valueOf can read it.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static boolean isAllDigits(String text) {
        return isNumeric(text);
    }

    /**
     * A number such as hours completed: digits with an optional decimal part ("12", "12.5").
     */
    public static boolean isValid(String text) {
        return text != null && text.matches("[0-9]+(\\.[0-9]+)?");
    }

    public static boolean hasText(String text) {
        return text != null && !"".equals(text.trim());
    }

    public static boolean isNotEmpty(String text) {
        return hasText(text);
    }

    /**
     * The digits of a phone number or ZIP code ("512-555-0177" gives "5125550177"), "" for null.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * The first five digits of a ZIP code ("78701-1234" gives "78701"); "" for null.
     */
    public static String formatZip(String zip) {
        String digits = zip == null ? "" : zip.replaceAll("[^0-9]", "");
        return digits.length() > 5 ? digits.substring(0, 5) : digits;
    }

    /**
     * Site codes are eight digits with an optional suffix such as "_GUS": "47000000".
     */
    public static boolean isValidSiteCode(String siteCode) {
        return siteCode != null && siteCode.trim().matches("[0-9]{8}(_[A-Za-z]+)?");
    }

    /**
     * The last segment of a content path, after the last "/" or ":" ("/document/image:42" gives
     * "42"); "" for null.
     */
    public static String extractId(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
    }
}
