/*
 * Shows a web page in a full-screen dialog with a close/back bar, a horizontal progress bar and a
 * colored overlay that hides the page until an injected stylesheet has been applied. The
 * constructor builds the view tree and wires a WebViewClient, a chrome client and a JavaScript
 * bridge, and loadContentUrl must then be called to start loading the stored URL. Each page start
 * marks the style unapplied and shows the overlay. On finish, handlePageFinished injects the style
 * by script and the bridge's onStyleLoaded reveals the page, or the page is revealed at once when
 * there is no style. Navigation is filtered so links without the content code open outside the
 * dialog and job or contact links go to the host HelpListener, and all callbacks share one
 * DisabilityOption holding the URL, codes, style and applied flag.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Locale;

import app.layout.DrawableUtils;
import app.model.DisabilityOption;
import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.LayoutFactory;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;
import app.webview.WebBridgeHandler;
import app.webview.WebScripts;
import app.webview.WebViewHelper;
import app.webview2.LoggingChromeClient;

public class CustomContentDialog extends BaseDialog {
	/**
	 * Shared by the constructor, the WebViewClient, the bridge and the loading-state runnables;
	 * several of them recreate it if it is null.
	 */
	private DisabilityOption content;
	private HelpListener listener;
	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout overlay;
	/**
	 * True from onStart until onStop or dismiss; progress updates that arrive while it is false
	 * are dropped.
	 */
	private boolean shown = false;
	/**
	 * Created on the thread that builds the dialog; progress updates from the chrome client are
	 * posted through it.
	 */
	private Handler handler = new Handler();

    /**
     * Fixes the theme to the device default light theme; the private constructor does the work.
     */
    public CustomContentDialog(Context context, String url, boolean[] styles, int positionId) {
        this(context, android.R.style.Theme_DeviceDefault_Light, url, styles, positionId);
    }

	private CustomContentDialog(Context context, int themeResId, String url, boolean[] styles, int positionId) {
		super(context, themeResId);
		content = new DisabilityOption();
		content.setUrl(url);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    // The context must implement HelpListener, or this cast throws ClassCastException.
	    listener = (HelpListener) context;
	    // Read only with at least three entries: [0] turns on the wide viewport, [1] selects the
	    // first content code from resources, and [2] sets cancelability. A null or shorter array
	    // leaves all three at their defaults.
	    if (styles != null && styles.length >= 3) {
	    	content.setWideViewPort(styles[0]);
		    loadPreferences(styles[1], url);
		    setCancelable(styles[2]);
	    }

		ViewGroup menuLayout = LayoutFactory.createBarLayout(getContext(),
                ResourceIds.menuRow,
				0,
				positionId,
				View.NO_ID);
		menuLayout.addView(LayoutFactory.createListItemRow(getContext(),
				ResourceHelper.readString(getContext(), ResourceIds2.closeLabel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Goes back in page history if possible, otherwise closes the dialog.
						goBackOrDismiss();
					}
				}));
		
		// The title starts empty and nothing in this class sets it.
		menuLayout.addView(LayoutFactory.createCenteredText(getContext(),
                ResourceIds.titleText,
				DrawableUtils.getDefaultColor(getContext()),
				"",
				DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor)));
		
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.BELOW,
                ResourceIds.divider);
		// Hidden at first; onProgressChanged shows it while progress is under 100, and a maximum
		// of 100 matches the WebView's 0–100 progress scale.
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(ResourceIds.progressBar);
		progressBar.setLayoutParams(progressParams);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setVisibility(View.GONE);
		
		webView = new WebView(getContext());
		webView.setId(ResourceIds.webView);
		if (DebugLogger.getInstance().isGeneralDebug()) {
			DebugLogger.getInstance().logIfDebugWM("CCD", "SDK INT is greater than 18 and debugging can be enabled");
		}
		
		RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webLayoutParams.addRule(RelativeLayout.BELOW,
                ResourceIds.progressBar);
		webView.setLayoutParams(webLayoutParams);
		
		WebViewHelper.clearCookies(true);
		WebViewHelper.enableJavaScript(webView);

		webView.getSettings().setDomStorageEnabled(true);
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, final String url, Bitmap favicon) {
				// Clearing the flag lets handlePageFinished inject the style again for the new
				// page, and updateLoadingState(true) covers the page with the overlay while it
				// loads.
				if (content != null) {
					content.setStyleApplied(false);
				}
				updateLoadingState(true);
			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				handlePageFinished(url);
			}

			// Links outside the content code domain open externally; job search links hand control back to the listener.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && !url.equalsIgnoreCase("")) {
					// Runs only when a non-blank content code is set. For example, with code "abc"
					// a URL containing "abc" after lower-casing passes on, while one without it
					// opens through IntentLauncher and returns true so the WebView does not load
					// it.
					if (content != null && content.getContentCode() != null && !"".equals(content.getContentCode().trim()) && !url.toLowerCase(Locale.US).contains(content.getContentCode())) {
						IntentLauncher.openUrl(getContext(), url);
						return true;
					}
					// The checks run in order and the first match wins; each job branch stops
					// loading and reports code 3 to the listener. The last two match any URL
					// containing those query parts.
					if (url.equalsIgnoreCase("https://portal.example/altentry.asp?action=indguest&whereto=jobs")) {
						view.stopLoading();
						if (listener != null) {
							listener.onDismissed(3);
						}
						return true;
					}else if (url.equalsIgnoreCase("https://portal.example/jobbanks/default.asp?p=0&session=jobsearch&geo=")) {
						view.stopLoading();
						if (listener != null) {
							listener.onDismissed(3);
						}
						return true;
					}else if (url.toLowerCase(Locale.US).contains("whereto=jobs")) {
						view.stopLoading();
						if (listener != null) {
							listener.onDismissed(3);
						}
						return true;
					}else if (url.toLowerCase(Locale.US).contains("session=jobsearch")) {
						view.stopLoading();
						if (listener != null) {
							listener.onDismissed(3);
						}
						return true;
					}else if (url.equalsIgnoreCase("https://portal.example/ContactUs.aspx?tab=2")) {
						view.stopLoading();
						if (content != null && content.getContactUrl() != null) {
							view.loadUrl(content.getContactUrl());
						}
						if (listener != null) {
							listener.onDismissed(1);
						}
						return true;
					}
				}
				// URLs that match none of the branches above end here, so the default handling
				// decides whether the WebView loads the URL.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				DebugLogger.getInstance()
						.logIfDebugWM("CustomContentDialog",
								"onReceivedError --- errorCode:" + errorCode + ", description:" + (description == null ? "" : description)+", failingUrl" + (failingUrl == null ? "" : failingUrl ));
			}
		});
		webView.setWebChromeClient(new ProgressChromeClient(this));
		// Starts at 50 percent scale, the same scale the wide-viewport script sets through its
		// meta tag.
		webView.setInitialScale(50);
		if (content.isWideViewPort()) {
			webView.getSettings().setUseWideViewPort(true);
		}

		WebScripts.addBridge(webView, new WebBridgeHandler() {
			@Override
			public String getStyle() {
				// Supplies the CSS text that the injected script reads; it returns an empty string
				// when content is null.
				logCall("getStyle");
				return content != null ? content.getStyle() : "";
			}

			@Override
			public void onStyleLoaded() {
				super.onStyleLoaded();
				if (content == null) {
					content = new DisabilityOption();
				}
				// Marking the style applied stops handlePageFinished from injecting it again;
				// updateLoadingState(false) then reveals the page and hides the overlay after a
				// delay.
				content.setStyleApplied(true);
				updateLoadingState(false);
			}
		});

		// Aligned from the top of the WebView to the bottom of the parent, so when visible it
		// covers only the page area and leaves the menu bar usable.
		overlay = new RelativeLayout(getContext());
		overlay.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.contrastColor));
		
		RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		overlayLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
                ResourceIds.webView);
		overlayLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		overlay.setLayoutParams(overlayLayoutParams);
		overlay.setVisibility(View.GONE);

		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.addView(menuLayout);
		layout.addView(LayoutFactory.createPlainLayout(getContext(),
                ResourceIds.divider,
                ResourceIds.menuRow));
		layout.addView(progressBar);
		layout.addView(webView);
		layout.addView(overlay);

		DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getContext());
		layout.startAnimation(DrawableUtils.createSlideFromLeft(getContext(), displayMetrics, new int[]{500,0,0}));
		setContentView(layout);
	}

	/**
	 * The navigation filter reads the code on every link, so a code set after construction
	 * replaces the one from loadPreferences from the next navigation on.
	 */
	public void setContentCode(String code) {
		if (content == null) {
			content = new DisabilityOption();
		}
		content.setContentCode(code);
	}

	/**
	 * Records a non-blank URL as current. If the style is not yet applied, it injects the script
	 * when a non-blank style exists, or reveals the page at once when there is none. When the
	 * style is already applied, nothing changes.
	 */
	private void handlePageFinished(final String url) {
		DebugLogger.getInstance()
				.log("CCD", "completePageFinished --- url:" + (url != null ? url : ""));
		if (content == null) {
			content = new DisabilityOption();
		}
		if (url != null && !"".equals(url.trim())) {
			content.setCurrentUrl(url);
		}
		if (!content.isStyleApplied()) {
			if (content.getStyle() != null && !"".equals(content.getStyle().trim())) {
				if (content.isWideViewPort()) {
					DebugLogger.getInstance().log("CCD", "completePageFinished wide view port");
					if (webView != null) {
						// Adds a viewport meta tag at half scale, then appends the bridge's style
						// text as a style element in the head and calls styleLoaded. If the bridge
						// is missing it only logs to the console, so the overlay stays up.
						webView.loadUrl("javascript:var elem=document.createElement(\"meta\");elem.setAttribute(\"name\",\"viewport\");elem.setAttribute(\"content\",\"initial-scale=0.50, width=device-width, user-scalable=yes, minimum-scale=0.50, maximum-scale=1.0\");document.head.appendChild(elem); if(GSI_JS_BRIDGE!=null && GSI_JS_BRIDGE.getStyle()!=null){var text=GSI_JS_BRIDGE.getStyle();var tnode=document.createTextNode(text);var style=document.createElement(\"style\");style.setAttribute(\"type\",\"text/css\");style.appendChild(tnode);document.head.appendChild(style);GSI_JS_BRIDGE.styleLoaded()}else{console.log(\"JS BRIDGE is null\");}");
					}
				}else {
					DebugLogger.getInstance().log("CCD", "completePageFinished no view port adjustment");
					if (webView != null) {
						// Does the same style injection without the viewport meta tag.
						webView.loadUrl("javascript:if(GSI_JS_BRIDGE!=null && GSI_JS_BRIDGE.getStyle()!=null){var text=GSI_JS_BRIDGE.getStyle();var tnode=document.createTextNode(text);var style=document.createElement(\"style\");style.setAttribute(\"type\",\"text/css\");style.appendChild(tnode);document.head.appendChild(style);GSI_JS_BRIDGE.styleLoaded()}else{console.log(\"JS BRIDGE is null\");}");
					}
				}
			}else {
				updateLoadingState(false);
			}
		}
	}

	/**
	 * Stores the URL again. The first content code is taken only when useCd is true, and the first
	 * contact URL is always read. Empty arrays leave those fields unset.
	 */
	private void loadPreferences(boolean useCd, String url) {
		if (content == null) {
			content = new DisabilityOption();
		}
		content.setUrl(url);
		if (useCd) {
			String[] cdCodes = ResourceHelper.readStringArray(getContext(), LayoutIds.contentCodesArray);
			if (cdCodes.length > 0) {
				content.setContentCode(cdCodes[0]);
			}
		}
		String[] cUrls = ResourceHelper.readStringArray(getContext(), LayoutIds.contactUrlsArray);
		if (cUrls.length > 0) {
			content.setContactUrl(cUrls[0]);
		}
	}
	
	private void goBackOrDismiss() {
		if (listener != null) {
			// The listener gets a message with code 9999 before the back-or-dismiss choice, so it
			// is sent even when the dialog closes.
			listener.onMessage(9999, "|webGoBackInHistory");
		}
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}else {
			dismiss();
		}
	}

	/**
	 * Static so that it holds only the explicit dialog reference passed in, and reads the dialog's
	 * private fields through it.
	 */
	private static class ProgressChromeClient extends LoggingChromeClient {
		final CustomContentDialog dialog;

		ProgressChromeClient(CustomContentDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// A null message returns false without logging or calling the superclass.
			if (consoleMessage == null) {
				return false;
			}
			DebugLogger.getInstance()
					.logIfDebugWM("ChromeClient", "onConsoleMessage - line no. " + consoleMessage.lineNumber()
							+ ", sourceId:" + (consoleMessage.sourceId() != null ? consoleMessage.sourceId() : "")
							+ ", message:" + (consoleMessage.message() != null ? consoleMessage.message() : ""));
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public void onProgressChanged(WebView view, final int progress) {
			super.onProgressChanged(view, progress);
			if (dialog.handler != null) {
				dialog.handler.post(new Runnable() {
					@Override
					public void run() {
						if (!dialog.shown) {
							return;
						}
						if (dialog.progressBar != null) {
							dialog.progressBar.post(new Runnable() {
								@Override
								public void run() {
									if (progress >= 100 && dialog.progressBar.getVisibility() == View.VISIBLE) {
										dialog.progressBar.setVisibility(View.GONE);
									}else if (progress < 100 && dialog.progressBar.getVisibility() != View.VISIBLE){
										dialog.progressBar.setVisibility(View.VISIBLE);
									}
									dialog.progressBar.setProgress(progress);
								}
							});
						}
					}
				});
			}
		}
	}

	/**
	 * True makes the WebView invisible and shows the overlay. False shows the WebView and hides
	 * the overlay only after 3500 ms. Every change is posted to the view's queue.
	 */
	private void updateLoadingState(boolean shouldLoad) {
		DebugLogger.getInstance().log("CCD", "onPageLoadingEvents ---");
		if (shouldLoad) {
			if (webView != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.setVisibility(View.INVISIBLE);
					}
				});
			}
			overlay.post(new Runnable() {
				@Override
				public void run() {
					overlay.setVisibility(View.VISIBLE);
				}
			});
		}else {
			if (webView != null) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.setVisibility(View.VISIBLE);
					}
				});
			}
			if (overlay != null) {
				overlay.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Also cleared on page start, so a load that starts within the 3500 ms
						// still gets the style injected.
						content.setStyleApplied(false);
						overlay.setVisibility(View.GONE);
					}
				}, 3500);
			}
		}
	}
	
	/**
	 * Starts the first load with the trimmed stored URL; a null or blank URL does nothing.
	 */
	public void loadContentUrl() {
		if (content != null && content.getUrl() != null && !"".equals(content.getUrl().trim())) {
			if (webView != null) {
				webView.loadUrl(content.getUrl().trim());
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Cleared before the superclass call so that pending progress runnables stop touching the
		// bar.
		shown = false;
		super.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// Unlike the close item, the back key sends no message to the listener.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		}else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		shown = true;
	}

	@Override
	protected void onStop() {
		shown = false;
		super.onStop();
	}
}
