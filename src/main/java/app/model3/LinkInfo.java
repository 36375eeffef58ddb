package app.model3;

public class LinkInfo {
	private String title;
	private String url;
	
	public LinkInfo(k2.a_2.k_2 url) {
		// Null input or null fields become empty strings, so neither field is ever null.
		title = url != null && url.e != null ? url.e : "";
		this.url = url != null && url.f != null ? url.f : "";
	}
	
	@Override
	public String toString() {
		return getClass().getName() + "[title=" + title + ", url=" + url + "]";
	}
}
