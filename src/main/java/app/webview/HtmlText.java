package app.webview;

import android.text.Html;
import android.text.Spanned;

/**
 * Small wrapper around the Android HTML utility.
 */
public abstract class HtmlText {

	/**
	 * Converts the provided HTML into a styled Android text representation.
	 *
	 * @param html raw HTML, or null to fall back to an empty string
	 * @return spanned text suitable for TextView
	 */
    public static Spanned fromHtml(String html) {
        return fromHtmlWithFlags(html, 0);
    }
    
    public static Spanned fromHtmlWithFlags(String html, int flags) {
        return Html.fromHtml(html != null ? html : "", flags);
    }

}
