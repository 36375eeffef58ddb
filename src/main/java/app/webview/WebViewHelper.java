package app.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import app.util2.DebugLogger;

import java.util.HashMap;

/**
 * Static helpers for configuring and clearing WebViews
 */
public abstract class WebViewHelper {


    /**
     * Enable java script
     * @param in WebView
     */
    public static void enableJavaScript(final WebView in) {
   	 // Applies to this view's settings only. A null view throws NullPointerException.
   	 in.getSettings().setJavaScriptEnabled(true);
     }

    /**
     * Reset view
     * @param in Context
     * @param inView WebView
     * @param removeSitespecific optional flags: [0] load a blank page, [1] remove all cookies
     */
    public static void refreshWebView(final Context in, final WebView inView, final boolean... removeSitespecific) {

      DebugLogger.getInstance().log("WUA", new StringBuilder()
              .append("refreshWebView --- START").toString());

      // removeSitespecific may be null; missing flags count as false
  	  boolean myLoadBlank = false;
  	  boolean myRemoveAllCookies = false;

  	  // With no flags, refreshWebView(ctx, view) removes only session and expired cookies and
  	  // loads nothing. Passing (ctx, view, true) also loads about:blank.
  	  if ((removeSitespecific != null) && (removeSitespecific.length > 0))
  	    myLoadBlank = removeSitespecific[0];

  	  if ((removeSitespecific != null) && (removeSitespecific.length > 1))
  	    myRemoveAllCookies = removeSitespecific[1];

      // Each helper catches its own errors. This catch only sees loadUrl failing, such as a null
      // view with the blank flag set.
      try {
    	clearCookies(myRemoveAllCookies);
		clearHistoryAndCache(inView);
		clearFormData2(in);
		if (myLoadBlank) {
		    inView.loadUrl("about:blank");
        }
      } catch (Exception ex) {
          ex.printStackTrace();
      }

    }

    /**
     * Clear history and cache
     * @param inView WebView
     */
    public static void clearHistoryAndCache(final WebView inView) {
    	// A null view is skipped silently.
    	if (inView == null) return;
	    try {
	  	  inView.clearHistory();
	      // true also deletes the cache files on disk.
	      inView.clearCache(true);
	    } catch (Exception ex) {
		      ex.printStackTrace();
	    }
    }
    
    /**
     * Clear stored form data
     * @param in Context
     */
    public static void clearFormData2(final Context in) {
  	  try {
          WebViewDatabase db = WebViewDatabase.getInstance(in);
          db.clearFormData();
  	  } catch (Exception ex) {
	      ex.printStackTrace();
      }
    }
    

    /**
     * Makes sure the cookie manager accepts cookies.
     */
    private static void ensureCookiesAccepted() {
    	CookieManager cookieMgr = CookieManager.getInstance();
    	try {
            if (!cookieMgr.acceptCookie()) {
                cookieMgr.setAcceptCookie(true);
            } else {
                CookieManager currentMgr = CookieManager.getInstance();
                if (currentMgr != null && !currentMgr.acceptCookie()) {
                	cookieMgr.setAcceptCookie(true);
                }
            }
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}

    }
    
    /**
     * Enables cookies and removes all stored cookies
     * @param in Context
     */
    public static void resetWebState(final Context in) {
    	try {
    	  // Acceptance is switched on before clearing, so the view can store new cookies
    	  // afterwards.
    	  ensureCookiesAccepted();
    	  clearCookies(true);
    	} catch (Exception ex) {
	      ex.printStackTrace();
	    }

    }
    

    /**
     * Clear cookies
     * @param removeAll remove all cookies if true, otherwise only session and expired ones
     */
    public static void clearCookies(final boolean removeAll) {
        try {
            CookieManager cookieMgr = CookieManager.getInstance();
            if (cookieMgr != null) {
              if (removeAll) {
                // A null callback means no notice when removal finishes, and removal may still be
                // running when this returns.
                cookieMgr.removeAllCookies(null);
              } else {
                cookieMgr.removeSessionCookies(null);
                cookieMgr.removeExpiredCookie();
              }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
   }

  /**
   * Over-scroll setup
   * @param in WebView
   */
  public static void addScrollMode(final WebView in) {
    DebugLogger.getInstance().log("WebViewUiActivity", "addScrollMode - START");
    // Turns off the overscroll edge effect for this view.
    in.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
  }

    /**
     * Builds request headers carrying the given referer
     * @param refererUrl String
     * @return HashMap
     */
    public static HashMap refererHeaders(final String refererUrl) {
        HashMap myHeaderMap = new HashMap();
        // A null referer is stored as a null value, which HashMap allows.
        myHeaderMap.put("Referer", refererUrl);
        return myHeaderMap;
    }


}
