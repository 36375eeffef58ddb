package app.webview;

import android.webkit.WebView;

import java.util.Locale;

/**
 * Helper that describes a WebView and runs numbered script actions on it.
 */
public class WebViewController {
	
	/**
	 * Builds a diagnostic description for the supplied WebView, including its
	 * current URL and visibility state when available.
	 *
	 * @param webView WebView to describe
	 * @return diagnostic string describing the current view state
	 */
    public String describeView(WebView webView) {
    	return webView != null ? (" "+(webView.getUrl() != null && !"".equals(webView.getUrl().trim())? 
    			webView.getUrl() : " <no URL AVAILABLE>") + " Visibility:"+ webView.getVisibility()):"";
    }
    
    /**
     * Dispatches a numeric action code to the WebView using the injected script
     * helpers or direct URL loading.
     */
    public void loadAction(WebView webView, int action) {
    	if(webView == null) {
    		return;
    	}
    	switch(action) {
    	case 0: {
    		// chunked HTML dump to the console
    		webView.loadUrl(WebScripts.htmlDumpScript(true));
    		break;
    	}
    	case 2: {
    		// whole HTML sent to the bridge
    		webView.loadUrl(WebScripts.htmlDumpScript(false));
    		break;
    	}
    	case 1: {
    		webView.loadUrl(WebScripts.cookieScript());
    		break;
    	}
    	case 5: {
    		webView.loadUrl(WebScripts.navigatorScript());
    		break;
    	}
    	case 4: {
    		// reload the current page with the pLang=S parameter
    		if(webView.getUrl() != null && !"".equals(webView.getUrl().trim()) && !webView.getUrl().toLowerCase(Locale.US).contains("plang=s")) {
    			String url = webView.getUrl();
    			url = url+(url.contains("?") ? "&pLang=S" : "?pLang=S");
    			webView.loadUrl(url);
    		}
    	}
    	}
    }

}
