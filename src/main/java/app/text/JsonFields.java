package app.text;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Static readers over org.json objects, plus the text helpers the parsers use. An absent or null
 * key reads as "" (strings), false (booleans) or 0 (numbers); a typed check passes only when the
 * key holds a value of the given class.
 */
public abstract class JsonFields {

    public static String getString(JSONObject json, String key) {
        return (json == null || key == null || json.isNull(key)) ? "" : json.optString(key, "");
    }

    /**
     * JSON true and the text "true" (any case) read as true.
     */
    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && key != null && !json.isNull(key) && json.optBoolean(key, false);
    }

    public static double getDouble(JSONObject json, String key) {
        return (json == null || key == null || json.isNull(key)) ? 0 : json.optDouble(key, 0);
    }

    public static boolean hasTypedField(JSONObject json, String key, Class<?> type) {
        return json != null && key != null && !json.isNull(key) && type.isInstance(json.opt(key));
    }

    /**
     * Plain text to HTML for Html.fromHtml: line breaks become &lt;br&gt;. With escapeMarkup the
     * text's own &lt;, &gt; and &amp; are escaped first; with trim surrounding blanks are dropped.
     * Null gives "".
     */
    public static String toHtml(String text, boolean escapeMarkup, boolean trim) {
        if (text == null) {
            return "";
        }
        String html = trim ? text.trim() : text;
        if (escapeMarkup) {
            html = TextUtils.htmlEncode(html);
        }
        return html.replace("\r\n", "\n").replace('\r', '\n').replace("\n", "<br>");
    }

    /**
     * Asset file name for a place name: each character other than a letter or digit becomes "_",
     * so "SAN ANTONIO" gives "SAN_ANTONIO".
     */
    public static String toFileName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * A Set-Cookie value cut to its name=value pair, so "a=1; path=/; secure; HttpOnly" gives
     * "a=1"; keepAttributes returns the value as given. Null gives "".
     */
    public static String clean(String cookie, boolean keepAttributes) {
        if (cookie == null) {
            return "";
        }
        int end = cookie.indexOf(';');
        return (keepAttributes || end < 0) ? cookie.trim() : cookie.substring(0, end).trim();
    }

    /**
     * Reformats a typed answer by its question type: 6 date, 7 phone, 8 currency. Other types,
     * and null, come back unchanged.
     */
    public static String correctInput(String input, int type) {
        if (input == null) {
            return null;
        }
        switch (type) {
            case 6: return new DateFormatter().formatDate(input.trim());
            case 7: return new PhoneFormatter().formatPhone(input.trim());
            case 8: return new PriceFormatter().formatCurrency(input.trim());
            default: return input;
        }
    }
}
