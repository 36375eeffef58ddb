/*
 * Copies a scanned bookmark's title and URL, storing an empty string for a null bookmark or a null
 * field.
 */
package app.model3;

public class LinkInfo {
	private String title;
	private String url;
	
	public LinkInfo(com.google.android.gms.vision.barcode.Barcode.UrlBookmark url) {
		title = url != null && url.title != null ? url.title : "";
		this.url = url != null && url.url != null ? url.url : "";
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[title=" + title + ", url=" + url + "]";
	}
}
