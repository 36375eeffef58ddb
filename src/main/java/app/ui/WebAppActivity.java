/*
 * Hosts a remote web application in the inherited WebView and steers it from native code. Starting
 * or re-entering the activity runs a load chain that stores a script, then a style block, in the
 * shared webUiConfig and finally loads the page chosen by buildUrl: loadJs or getCss, then
 * useScripts, getCss, getLocalStyles, useCss and applyCssAndScripts. Page starts and link clicks
 * pass through shouldAllowPageStart and overrideUrl. These match url substrings against the
 * config's retry count and domain checks, and can stop the load and open dialogs, document
 * downloads, native pickers or a certification request instead. Background work runs on plain
 * threads or tasks and returns through handler and runOnUiThread, bracketed by onTaskStart and
 * onTaskEnd, and most dialogs are kept in inherited dialog fields that cleanupDialog clears.
 */
package app.ui;

import app.webview.AssetLoader;
import app.webview.BaseWebViewClient;
import app.webview.ResultCallback;
import app.webview.ScriptBuilder;
import app.webview.WebScripts;
import app.webview.WebViewHelper;

import app.webview2.DefaultFileChooserParams;
import app.webview2.LoggingChromeClient;
import app.webview2.UrlBuilder;

import app.dialog.DataListener;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.DataPickerDialog;
import app.dialog3.PageSourceDialog;
import app.dialog3.WebVosHelpDialog;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.PermissionUtils;
import app.util2.ResourceHelper;
import app.util2.SearchState;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;

import app.event.LayoutBoundsHolder;
import app.event.ScaleProperties;

import app.layout.DrawableUtils;

import app.task.CertStatusTask;
import app.task.ServiceCheckTask;

import app.callback.RemoteDocuments;
import app.callback.ResponseCallback;
import app.callback.ServiceModeUtils;

import app.api2.ServiceRequests;
import app.data.MenuItemData;
import app.option.DocumentPreviewer;

import app.response2.ServiceUrlResponse;
import app.response2.WeeklyCertResponse;

import app.ui6.CodeDescriptionItem;
import app.text.TextChecks;
import jobsearch.criteria.SearchHelper;

import com.dranetro.gsimobilewslib.geo.model.GeoCoordinates;
import com.dranetro.gsimobilewslib.search.requests.VosJobSearchRequest;
import com.dranetro.gsimobilewslib.services.requests.VosUserConnectionRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base activity for wrapping online web apps<br>
 *
 */
public abstract class WebAppActivity
		extends WebUiActivity implements DataListener
{
	private static final String TAG = "WbImAty";

	//helper for background tasks
	protected Handler handler = new Handler();

	//captures file upload requests
	private ValueCallback fC_filePathCallback = null;

	/**
	 * The retry dialog checks this for null and re-enables it before reloading; the reload happens
	 * either way.
	 */
	protected BaseWebViewClient progressController = null;

	/**
	 * Last certification response that carried a report, saved by uiInstructionsResultApplied;
	 * finishWithSearchResult turns it into a search request when the user picks the report option.
	 */
	private WeeklyCertResponse uiInstructionsResult = null;

	/**
	 * Set to true when the yes button of the notice from showNotificationAlert opens the link;
	 * nothing in this class resets it.
	 */
	protected boolean webViewReloadFlag = false;

	/**
	 * the help dialog a subclass shows from its back action
	 */
	protected AlertDialog helpDialog = null;

	/**
	 * set once a subclass has configured its session settings
	 */
	protected boolean configured = false;

	/**
	 * view pdf using webview
	 * @param strUrl
	 */
	private void viewSosaAppPdf(String strUrl)
	{
		// A null or whitespace-only url does nothing, so no progress starts; otherwise progress
		// starts here and ViewPdfTask ends it on both its found and not-found paths.
		DebugLogger.getInstance().log(TAG, "viewSosaAppPdf - START, strUrl=" + (strUrl != null ? strUrl : ""));

		//as final
		final String fstrUrl = strUrl;

		//NOTE: validate for whitespace REQUIRED
		if (fstrUrl != null && !"".equals(fstrUrl.trim()))
		{
			final String strFileProvider = ResourceHelper.readString(this, ResourceIds.file_provider_fpath);
			DebugLogger.getInstance().logIfDebugWM(TAG, "viewSosaAppPdf - strFileProvider:" + strFileProvider);

			// onTaskStart runs before the thread starts, so the indicator is up before ViewPdfTask
			// can call onTaskEnd.
			onTaskStart();
			// ViewPdfTask takes the provider first and the url second, the reverse of the other
			// document tasks.
			new Thread(new ViewPdfTask(strFileProvider, fstrUrl))
			.start();
		}
	}//end viewSosaAppPdf

	/**
	 * Reached from JsResultCallback after the remote check; whatever the check returned, loading
	 * goes on with the bundled script through getLocalJs, so the remote and local paths both end
	 * in useScripts.
	 */
	private void applyJs(final ServiceUrlResponse jsResult)
	{
		DebugLogger.getInstance().logIfDebugWM(TAG, "applyJs ---- START");
		DebugLogger.getInstance().logIfDebugWM(TAG, "applyJs ---- getLocalJS");
		getLocalJs();
	}

	/**
	 * Common end of the document tasks: onTaskEnd runs first on every path, then a non-blank
	 * result is parsed as a uri and opened with ACTION_VIEW. An empty string, which
	 * DownloadDocumentTask sends when no file came back, only ends the progress.
	 */
	private void applyProcuredResources(final String result)
	{
		DebugLogger.getInstance().logIfDebugWM(TAG, "applyProcuredResources - Fetch Web Resource Task result:" + (result != null ? result : ""));

		onTaskEnd();

		if (result != null && !"".equals(result.trim()))
		{
			//NOTE: must be URI
			IntentLauncher.startUriIntent(this, Intent.ACTION_VIEW,
					Uri.parse(result), true);
		}
	}

	/**
	 * The first call builds the dialog and keeps it in warningDialog; later calls reuse whatever
	 * that field holds and only show it again when it is hidden.
	 */
	private void showRetryDialog()
	{
		if (warningDialog != null)
		{
			if (!warningDialog.isShowing())
			{
				warningDialog.show();
			}
		}

		else
		{
			// No dialog is built once the activity is finishing.
			if (!isFinishing())
			{
				AlertDialog.Builder awb =
					new MessageDialogBuilder(this, -1, false);

				awb.setTitle(ResourceHelper.readString(this, ResourceIds.btn_issue));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.mc_doc_retry));

				awb.setPositiveButton(ResourceIds.btn_retry, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Retry re-enables the controller, when present, before reloading the
						// current page.
						if (progressController != null)
						{
							progressController.setEnabled(true);
						}

						webView.reload();
					}
				});

				awb.setNegativeButton(ResourceIds.lbl_cls, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						finishWebApp();
					}
				});

				//prevent dismissing by tapping outside the dialog
				awb.setCancelable(false);

				warningDialog = awb.show();
			}
		}
	}//end showRetryDialog

	/**
	 * Last step of the load chain. With scripts in use it needs both stored pieces, the style text
	 * kept in the config's base-url slot and the script text kept in its error-page slot, and
	 * shows issue 4462 if either is blank. Display mode 3006 loads the bundled default page; any
	 * other mode is turned into a url by buildUrl.
	 */
	private void applyCssAndScripts()
	{
		DebugLogger.getInstance().logIfDebugWM(TAG, "CCSSJS --- START");

		// A null WebView ends the chain without any issue dialog.
		if (webView == null)
		{
			return;
		}

		if (webUiConfig.isUsingScripts())
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "CCSSJS --- isUsingScripts=true");

			if ((webUiConfig.getBaseUrl() != null && !"".equals(webUiConfig.getBaseUrl().trim())
					&& webUiConfig.getErrorPage() != null && !"".equals(webUiConfig.getErrorPage().trim())))
			{
				//3006 = picker shell
				if (webUiConfig.getDisplayMode() == 3006)
				{
					webView.loadUrl("file:///android_asset/web/default.html");
				}
				else
				{
					webView.loadUrl(buildUrl(webUiConfig.getDisplayMode()));
				}
			}
			else
			{
				showIssue(4462, 4462);
			}
		}

		else
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "CCSSJS --- isUsingScripts=false");

			if (webUiConfig.getDisplayMode() == 3006)
			{
				webView.loadUrl("file:///android_asset/web/default.html");
			}
			else
			{
				webView.loadUrl(buildUrl(webUiConfig.getDisplayMode()));
			}
		}
	}//end applyCssAndScripts()

	/**
	 * capture request for file upload
	 */
	private boolean startFileChooser(ValueCallback filePathCallback)
	{
		// The callback is stored before launching so onActivityResult can find it. If the launch
		// throws, false goes back through onShowFileChooser, and the stored reference stays until
		// the next chooser request replaces it.
		fC_filePathCallback = filePathCallback;

		boolean result = false;
		try
		{
			// 41819 is the request code onActivityResult matches to hand the chosen uris back.
			startActivityForResult(new DefaultFileChooserParams().createIntent(),
					41819);
			result = true;
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return result;
	}//end startFileChooser

	private void finishWithSearchResult()
	{
		// Both branches return RESULT_OK; a new search request stored in the state holder comes
		// with a result intent, on which the launcher runs it.
		if (uiInstructionsResult != null && uiInstructionsResult.getReport() != null)
		{
			// The search request is rebuilt from the saved response at finish time, with this
			// activity as context.
			VosJobSearchRequest searchRequest =
				new SearchHelper().buildSearchRequest(this, uiInstructionsResult);

			// The coordinates come from SearchState before the request is stored back into it, so
			// the stored request carries the same user position.
			searchRequest.setUserLatLng(SearchState.getInstance().getUserCoordinates());

			//restore to state object for processing on main screen
			SearchState.getInstance().setSearchRequest(searchRequest);

			setResult(RESULT_OK, new Intent());
		}

		else
		{
			setResult(RESULT_OK);
		}
		// setResult must come before finishWebApp, because finish delivers whatever result is set
		// at that moment.
		finishWebApp();
	}//end finishWithSearchResult

	/*
	 * followDocPath - fetches the document behind the url and opens it
	 */
	private void followDocPath(String strId)
	{
		// No onTaskStart runs here; the result still passes through applyProcuredResources, which
		// calls onTaskEnd.
		DebugLogger.getInstance().logIfDebugWM(TAG, "followDocPath - START");

		final String fstrId = strId;

		final String strFileProvider = ResourceHelper.readString(this, ResourceIds.file_provider_fpath);

		// FetchWebResourceTask turns the url into a file uri on a new thread and posts the string
		// back to applyProcuredResources.
		new Thread(new FetchWebResourceTask(fstrId, strFileProvider))
		.start();
	}//end followDocPath

	private void loadJs()
	{
		// First step when scripts are used. A script already stored in the config's error-page
		// slot ends the call with a log line, so the style and page-load steps are not started
		// from here. Otherwise the script comes from the bundled assets or, when remote scripts
		// are configured, from a ServiceCheckTask whose success path reaches the asset loader
		// through applyJs.
		DebugLogger.getInstance().logIfDebugWM(TAG, "getJs --- START");

		if ((webUiConfig.getErrorPage() == null
				|| "".equals(webUiConfig.getErrorPage().trim())))
		{
			//get JS
			if (AppConfig.getInstance().useLocalScripts())
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "getJs --- START");
				getLocalJs();
			}

			else
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "getJs --- remote");
				// A positive config scale picks the page mode for the script; zero or less falls
				// back to 1004. Example: scale 0 gives buildUrl(1004).
				int iJsCode = webUiConfig != null && webUiConfig.getScale() > 0
						? webUiConfig.getScale() : 1004;
				// execute takes the url array, so the single url is placed in slot 0 and also kept
				// in strUrl for the task's constructor.
				String[] strUrls = new String[1];
				String strUrl = strUrls[0] = buildUrl(iJsCode);
				new ServiceCheckTask(strUrl, 1, new JsResultCallback())
				.execute(strUrls);
			}
		}

		else
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "getJs --- strJsToUse:"
					+ webUiConfig.getErrorPage());
		}
	}//end getJs

	private void getLocalJs()
	{
		// Loads the script with AssetLoader on a new thread and hands the response to useScripts
		// on the UI thread; the onTaskStart here is paired with the onTaskEnd at the start of
		// useScripts.
		DebugLogger.getInstance().logIfDebugWM(TAG, "getLocalJS ---- START");

		onTaskStart();

		//NOTE: load from mobile JS like the online page
		final MenuItemData menuItem = new MenuItemData(buildUrl(
				webUiConfig != null && webUiConfig.getScale() > 0
				? webUiConfig.getScale() : 1004),
				true, 1);

		//RUN IN BACKGROUND
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ServiceUrlResponse result = new AssetLoader(getApplicationContext(), menuItem).loadPageData();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						useScripts(result);
					}//end run

				}); //end runOnUiThread
			}//end run
		}).start();
	}//end getLocalJs

	private void getLocalStyles()
	{
		// Same shape as getLocalJs, but the mode comes from the config orientation, falling back
		// to 1002 when that is zero or less, and the result goes to useCss. Example: orientation 3
		// gives buildUrl(3).
		DebugLogger.getInstance().logIfDebugWM(TAG, "getLocalStyles ---- START");

		onTaskStart();
		final MenuItemData menuItem = new MenuItemData(buildUrl(
				webUiConfig != null && webUiConfig.getOrientation() > 0
				? webUiConfig.getOrientation() : 1002),
				true, 0);

		//RUN IN BACKGROUND
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ServiceUrlResponse result = new AssetLoader(getApplicationContext(), menuItem).loadPageData();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						useCss(result);
					}//end run

				}); //end runOnUiThread
			}//end run
		}).start();
	}//end getLocalStyles

	private void handlePageFinished(final WebView view, final String url)
	{
		// Records the url as referrer, which shouldAllowPageStart later reloads to restore the
		// page after some help dialogs, then may redirect the view. setNaicsData calls this with a
		// null view and url; the url checks skip every use of view then, so only the config
		// updates at the end run.
		DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- START");

		webUiConfig.setReferrer(url);

		//NOTE: reset show progress to default
		webUiConfig.setShowProgress(true);

		if (url != null && !"".equals(url.trim()))
		{
			// A url holding the default start page branches on what else it holds: the dashboard
			// marker loads mode 3005 and stops, the strategy and registration markers only log and
			// go on to the config steps, and any other such url turns image loading off and loads
			// mode 3001.
			if (url.toLowerCase(Locale.US).contains("default.aspx")
					|| url.toLowerCase(Locale.US).contains("default.asp"))
			{
				DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- START, URL:"
						+ url);
				if (url.toLowerCase(Locale.US).contains("menu_start_page_dashboard"))
				{
					DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- menu_start_page_dashboard");
					view.loadUrl(buildUrl(3005));
					return;
				}
				else if (url.toLowerCase(Locale.US).contains("menu_start_page_reemp_strategy"))
				{
					DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- menu_start_page_reemp_strategy");
				}
				else if (url.toLowerCase(Locale.US).contains("vosnet/registration/ind/default"))
				{
					DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- UIEXTEND - REGISTER FOR UI");
				}

				//redirect to certification retrieval
				else
				{
					webUiConfig.setLoadImages(false);
					DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- MOBILE_VOS_CERT_RETRIEVAL");
					view.loadUrl(buildUrl(3001));
					return;
				}
			}
			else if (url.toLowerCase(Locale.US).contains("default"))
			{
				// Other urls containing default load the bundled picker page when the display mode
				// is 3006; unlike the branches above, the method then carries on instead of
				// returning.
				if (webUiConfig.getDisplayMode() == 3006)
				{
					DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- picker");
					view.loadUrl("file:///android_asset/web/picker.html");
				}
			}
		}

		// With downloads off the session is marked active and addToWebPage runs; with downloads
		// on, the veil and WebView are handled below and the session flag is cleared.
		if (!webUiConfig.isAllowDownloads())
		{
			DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- add CSS to page");

			webUiConfig.setSessionActive(true);

			addToWebPage(url);
			DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- add to web page called");
		}

		else
		{
			if (webUiConfig == null || !webUiConfig.isAllowFileAccess())
			{
				DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- bDoNotShow:"
						+ (webUiConfig != null && webUiConfig.isAllowFileAccess())
						+ ", hide Progress UI and Splash");
				// hideUiVeil gets a delay of 1500, and setWebViewVisibility posts the visibility
				// change 1250 ms later; both run only when file access is off.
				hideUiVeil(1500);

				setWebViewVisibility(1, 1250);
			}

			webUiConfig.setSessionActive(false);
			webUiConfig.setHideStatusBar(false);
			// showProgress, set true at the top of the method, ends false on this path.
			webUiConfig.setShowProgress(false);

			DebugLogger.getInstance().logIfDebugWM("CUA", "handlePageFinished --- module config updated");
		}
	}//end handlePageFinished

	private void setTitleText(String strMode)
	{
		// Writes the service mode into the mode label when the layout has one; buildUrl calls this
		// only on paths that build a custom host, so production urls leave the label as it was.
		TextView tvMode = (TextView) findViewById(ResourceIds2.tv_mode);
		if (tvMode != null)
		{
			tvMode.setText(strMode == null ? "" : strMode);
		}
	}//end setTitleText

	private void uiInstructionsResultApplied(final WeeklyCertResponse wcr)
	{
		// Handles the certification response from CustomContentCallback. A 401 sets result 10010
		// with a start intent and finishes before any dialog; a 200 saves the session stamp and
		// goes on. A response with a report is saved for finishWithSearchResult and its help text,
		// when present, is offered with three choices; otherwise the decision dialog follows
		// directly.
		DebugLogger.getInstance().logIfDebugWM(TAG, "uiInstructionsResultApplied --- START");

		onTaskEnd();

		DebugLogger.getInstance().logIfDebugWM(TAG, "uiInstructionsResultApplied - ope wcr:"
				+ (wcr != null ? wcr.toString() : ""));

		if (wcr != null && wcr.getHttpResponse() != null && wcr.getHttpResponse().getResponseCode() == 401)
		{
			setResult(10010, IntentLauncher.createStartIntent());

			finishWebApp();
			return;
		}

		if (wcr != null && wcr.getHttpResponse() != null && wcr.getHttpResponse().getResponseCode() == 200)
		{
			ResourceHelper.PrefsStore.saveSessionStamp(this);
		}

		if (wcr != null && wcr.getReport() != null)
		{
			uiInstructionsResult = wcr;

			if (wcr.getReport().getHelp() != null
					&& !"".equals(wcr.getReport().getHelp().trim()))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "uiInstructionsResultApplied - ope has help");

				if (isFinishing())
				{
					return;
				}

				cleanupDialog(1);

				AlertDialog.Builder awb =
					new MessageDialogBuilder(this, -1, "", wcr.getReport().getHelp(), false);

				//prevent outside dismissal
				awb.setCancelable(false);

				// OK goes on to the decision dialog with notify off; the false fifth flag keeps
				// cases 3 to 5 of showDecisionDialog from sending the certification request again,
				// which would lead back here.
				awb.setNegativeButton(ResourceHelper.readString(this, ResourceIds.lbl_ok_yes),
						new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();

						//continue using saved uiInstructionsResult
						showDecisionDialog(new boolean[]{true, true, true, true, false});
					}
				});

				// The neutral label joins three strings, the middle one lowercased, and its button
				// opens the data warning dialog, whose report button finishes with the saved
				// search.
				awb.setNeutralButton(ResourceHelper.readString(this, ResourceIds.lbl_ok_yes)
						+ " " + ResourceHelper.readString(this, ResourceIds.btn_update_details).toLowerCase(Locale.US)
						+ " " + ResourceHelper.readString(this, ResourceIds.lbl_report),
						new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
						showDataWarningDialog();
					}
				});

				// Close only cancels; no decision dialog follows, and the saved response stays in
				// uiInstructionsResult.
				awb.setPositiveButton(ResourceHelper.readString(this, ResourceIds.lbl_cls),
						new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});

				diagnosticDialog = awb.show();
			}

			else
			{
				showDecisionDialog(new boolean[]{true, true, true, true, false});
			}
		}

		else
		{
			// A response without a report, including a null one, still reaches the decision
			// dialog.
			showDecisionDialog(new boolean[]{true, true, true, true, false});
		}
	}//end uiInstructionsResultApplied

	private void useCss(final ServiceUrlResponse result)
	{
		// Ends the style load and always goes on to applyCssAndScripts. The response only decides
		// whether text is set: non-blank data causes the text from WebScripts.hideCss() to be
		// stored in the config's base-url slot, while a null or blank response leaves that slot as
		// it was.
		onTaskEnd();

		DebugLogger.getInstance().logIfDebugWM(TAG, "useCSS --- START");

		//NOTE: prevent app crash
		if (result != null && result.getHttpResponse() != null
				&& result.getHttpResponse().getResponseData() != null
				&& !"".equals(result.getHttpResponse().getResponseData().trim()))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "useCSS --- setCssStyle");

			result.getHttpResponse().getResponseData();
			// Line breaks are removed, double quotes become single quotes and the '#ff_ReturnTo, '
			// fragment is dropped from the selector list, so the stored text is one line with no
			// double quotes. Example: 'a, #ff_ReturnTo, b' becomes 'a, b'.
			String cssStyle = WebScripts.hideCss()
					.replace("\n", "")
					.replace("\r", "")
					.replace("\"", "'")
					.replace("#ff_ReturnTo, ", "");

			webUiConfig.setBaseUrl(cssStyle);
		}

		//continue with the other steps
		applyCssAndScripts();
	}//end useCss

	private void useScripts(final ServiceUrlResponse result)
	{
		// Ends the progress started by getLocalJs, stores a non-blank script with its line breaks
		// removed in the config's error-page slot, where applyCssAndScripts and loadJs look for
		// it, and moves on to getCss whatever the response was.
		onTaskEnd();

		DebugLogger.getInstance().logIfDebugWM(TAG, "useScripts - GetCustomWebContentTask result:"
				+ (result != null ? result.toString() : "NO_WEB_CONTENT"));

		if (result != null && result.getHttpResponse() != null
				&& result.getHttpResponse().getResponseData() != null
				&& !"".equals(result.getHttpResponse().getResponseData().trim()))
		{
			String strJs = result.getHttpResponse().getResponseData().replace("\n", "").replace("\r", "");
			webUiConfig.setErrorPage(strJs);
		}

		getCss();
	}//end useScripts

	/**
	 * Chrome client installed by addChromeClient: it paints the video poster, logs console
	 * messages, feeds load progress to updateProgress and routes upload requests through
	 * startFileChooser.
	 */
	protected class InAppChromeClient extends LoggingChromeClient
	{
		@Override
		public Bitmap getDefaultVideoPoster()
		{
			//fill a square poster with the background colour instead of the default black poster
			int size = DrawableUtils.scaleDimension(400, AppConfig.getInstance().getDensity());
			// The pixel count is size squared; if scaleDimension returned 800, the array would
			// hold 640000 ints, about 2.5 MB, each set to the poster colour.
			int pixelCount = size * size;

			//create a pixel array
			int[] pixels = new int[pixelCount];

			if (pixelCount > 0)
			{
				for (int i = 0; i < pixelCount; i++)
				{
					pixels[i] = DrawableUtils.getColorCompat(WebAppActivity.this, ColorIds.video_poster_background);
				}
			}

			// createBitmap reads the array as size rows of size pixels each.
			Bitmap result = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
			return result;
		}//end getDefaultVideoPoster

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage)
		{
			//handle to prevent NullPointerException
			if (consoleMessage != null)
			{
				DebugLogger.getInstance().logIfDebugChrome(TAG, "onConsoleMessage --- lineNumber=" + consoleMessage.lineNumber()
						+ ", sourceId=" + (consoleMessage.sourceId() != null ? consoleMessage.sourceId() : "")
						+ ", message=" + (consoleMessage.message() != null ? consoleMessage.message() : ""));
			}
			// The super result is returned unchanged, so logging does not alter how the WebView
			// treats the message.
			return super.onConsoleMessage(consoleMessage);
		}//end onConsoleMessage

		@Override
		public void onProgressChanged(WebView mView, int progress)
		{
			DebugLogger.getInstance().logIfDebugChrome(TAG, "addChromeClient --- onProgressChanged");
			// The super call runs first, then updateProgress posts the bar update toward the UI
			// thread.
			super.onProgressChanged(mView, progress);
			updateProgress(progress);
		}//end onProgressChanged

		//workaround for upload/file access
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams)
		{
			// true means the chooser activity was launched and the callback will be answered in
			// onActivityResult; false is returned when the launch threw.
			return startFileChooser(filePathCallback);
		}
	}

	protected void addChromeClient()
	{
		DebugLogger.getInstance().logIfDebugChrome(TAG, "addChromeClient --- START");

		// Each call installs a new InAppChromeClient, replacing the client the WebView had.
		webView.setWebChromeClient(new InAppChromeClient());
	}//end addChromeClient

	protected void addToWebPage(String url)
	{
		// In this class it only writes a debug line with the WebView's zoom, scale and size
		// figures; handlePageFinished calls it after a finished page when downloads are off.
		DebugLogger.getInstance().logIfDebugWM(TAG, "addToWebPage --- START"
				+ " --- url:" + (url != null ? url : "")
				+ ", webView status:" + (webView != null ?
						"text zoom:" + webView.getSettings().getTextZoom() +
						", scale X:" + webView.getScaleX() +
						", scale Y:" + webView.getScaleY() +
						", contentHeight:" + webView.getContentHeight() +
						", webView width:" + webView.getWidth() +
						", webView height:" + webView.getHeight() +
						", webView measured height:" + webView.getMeasuredHeight() +
						", webView measured width:" + webView.getMeasuredWidth()
						: ""));
	}//end addToWebPage

	public void showNotificationAlert(final int type, final String url)
	{
		// MessageDialogBuilder sets up the dialog for the given type; only type 66 gets an added
		// button here, and the shown dialog is not stored in any dialog field.
		AlertDialog.Builder awb = new MessageDialogBuilder(this, type);
		DebugLogger.getInstance().logIfDebugWM(TAG, "NotificationAlertBuilder --- START");

		//66 = id.me browser notice
		if (type == 66)
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "NotificationAlertBuilder --- IDME_BROWSER_NOTICE");

			awb.setNegativeButton(ResourceHelper.readString(this, ResourceIds.mc_yes),
					new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The flag is raised before the link opens, so it is already set when the user
					// comes back.
					webViewReloadFlag = true;
					DebugLogger.getInstance().logIfDebugWM(TAG, "NotificationAlertBuilder --- onClick --- webViewReloadFlag:" + webViewReloadFlag);

					IntentLauncher
					.openSupportLink(WebAppActivity.this, url, 2);
				}
			});
		}

		awb.show();
	}//end showNotificationAlert

	/**
	 * Builds the url for the given mode, based on the current service mode and site code
	 * @param iMode
	 * @return
	 */
	protected String buildUrl(int iMode)
	{
		// Turns a page mode into a full url for the current service mode and site code. A blank
		// mode, or prod on a site whose code lacks ucon, goes straight to the production url;
		// every other case picks a host name and host type for UrlBuilder.buildCustomUrl, trying
		// the branches in order so the first match wins.
		DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- START");

		String strMode = ServiceModeUtils.getCurrentMode(this);

		String strSite = ServiceRequests.getSiteCode(this);
		// ucon is searched in the lowercased site code, so any letter case of it counts.
		boolean bUcon = strSite.toLowerCase(Locale.US).contains("ucon");

		DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- currentMode:"
				+ (strMode != null ? strMode : "") + ", bUcon:" + bUcon + ", site code:" + strSite
				+ ", mode:" + iMode);

		if (strMode == null
				|| "".equals(strMode.trim()))
		{
			return new UrlBuilder(this, webUiConfig.isCacheEnabled())
				.buildProductionUrl(iMode);
		}

		// A prod mode on a ucon site skips this return and ends in the ucon branch below, with
		// host type 0.
		if (!bUcon && "prod".equals(strMode.toLowerCase(Locale.US).trim()))
		{
			return new UrlBuilder(this, webUiConfig.isCacheEnabled())
				.buildProductionUrl(iMode);
		}

		String strHost;
		// Type 2 stays for the staging and rest hosts; devcl sets 1, and the ucon and default
		// branches set 0.
		int iHostType = 2;

		// Example: a site code containing 31 with mode Staging2 gives host staging-app-vos31000000
		// and type 2. The site tests are plain substring checks on the code, so a code holding
		// both 06 and 31 takes the 06 host.
		if (strSite.contains("06")
				&& strMode.toLowerCase(Locale.US).contains("staging"))
		{
			strHost = "staging-app-vos06000000";
		}
		else if (strSite.contains("31")
				&& strMode.toLowerCase(Locale.US).contains("staging"))
		{
			strHost = "staging-app-vos31000000";
		}
		else if (strSite.contains("47")
				&& strMode.toLowerCase(Locale.US).contains("staging"))
		{
			strHost = "staging-app-vos47000000";
		}
		else if (strSite.contains("48")
				&& strMode.toLowerCase(Locale.US).contains("staging"))
		{
			strHost = "staging-app-vos48000000";
		}

		else if ("devcl".equals(strMode.toLowerCase(Locale.US).trim())
				|| (strMode.toLowerCase(Locale.US).contains("dev")
						&& !"".equals(strSite.trim())))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- devcl");

			strHost = "devcl";
			iHostType = 1;
		}

		else if (strMode.contains("rest"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- uat");

			//NOTE: included empty flag to prevent exception, when strSite is empty
			boolean bGus = !"".equals(strSite.trim())
				&& strSite.contains("31");

			// Example: site 31_GUS with mode rest gives uat-app-vos31-GUS; site 47 gives
			// uat-app-vos47, with no replacement because the code lacks 31.
			strHost = "uat-app-vos" + (bGus
					? strSite.replace("_GUS", "-GUS").replace("_gus", "-gus") : strSite);
		}
		else if (bUcon)
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- ucon");

			strHost = "demo-app-vos47000000-ucon";
			iHostType = 0;
		}
		else
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- else default");

			// Data review mode overrides the mode name; otherwise stagingta1 in any letter case
			// maps to stagingta4 and any other mode is used as the host itself. Example: mode qa2
			// gives host qa2 with type 0.
			if (AppConfig.getInstance().isDataReviewMode())
			{
				strHost = "datareviewta";
			}

			else if ("stagingta1".equalsIgnoreCase(strMode))
			{
				strHost = "stagingta4";
			}

			else
			{
				strHost = strMode;
			}

			iHostType = 0;
		}//end else

		// Only urls built on a custom host update the mode label; both production returns above
		// skip this.
		setTitleText(strMode);
		DebugLogger.getInstance().logIfDebugWM(TAG, "buildUrl --- START --- mode: " + iMode);

		// determine proper URL
		return new UrlBuilder(this, webUiConfig.isCacheEnabled())
			.buildCustomUrl(
					iMode,
					strHost,
					iHostType);
	}//end buildUrl

	/**
	 * @param iMode 1 = visible (after iDelay), 0 = invisible
	 */
	protected void setWebViewVisibility(final int iMode, final int iDelay)
	{
		// Both changes go through the WebView's own message queue, so they run on the UI thread
		// after work already queued there: mode 1 waits iDelay milliseconds, mode 0 runs on the
		// next turn, and any other mode does nothing.
		DebugLogger.getInstance().logIfDebugWM(TAG, "CWVV --- START");

		if (webView == null)
		{
			return;
		}

		switch (iMode)
		{
			case 1:
			{
				webView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "CWVV ---> runOnUiThread --- VISIBLE");

						webView.setVisibility(View.VISIBLE);
					}//end run

				}, iDelay); //end post

				return;
			}

			case 0:
			{
				webView.post(new Runnable()
				{
					@Override
					public void run()
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "CWVV ---> runOnUiThread --- INVISIBLE");

						webView.setVisibility(View.INVISIBLE);
					}//end run

				}); //end post
				return;
			}
		}//end switch
	}//end setWebViewVisibilty

	protected void showDataWarningDialog()
	{
		// The event is recorded before the finishing check, so it is logged even when no dialog
		// appears. The only added button is report, which finishes with the saved search request
		// through finishWithSearchResult.
		onResult(true, "|dataWarningAndSearch");

		if (isFinishing())
		{
			return;
		}

		cleanupDialog(1);

		AlertDialog.Builder awb = new MessageDialogBuilder(this, 74);

		awb.setNegativeButton(ResourceHelper.readString(this, ResourceIds.lbl_report),
				new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
				//finish update session data and restart search
				finishWithSearchResult();
			}

		});

		diagnosticDialog = awb.show();
	}//showDataWarningDialog

	/**
	 * removed cache and history to prevent restoring wrong page
	 */
	protected void finishWebApp()
	{
		// With a WebView present, its history and cache are cleared and refreshWebView runs with
		// false before finish; a null WebView goes straight to finish. The leave and close buttons
		// of most dialogs here end in this method.
		DebugLogger.getInstance().logIfDebugWM(TAG, "finishWebApp --- result:");

		if (webView != null)
		{
			//clears the webview history
			WebViewHelper.clearHistoryAndCache(webView);
			WebViewHelper.refreshWebView(this, webView, false);
		}

		finish();
	}//end finishWebApp

	protected void getCss()
	{
		// Runs getLocalStyles only when no style text is stored in the config's base-url slot;
		// with text already stored the call only logs, so applyCssAndScripts is not reached from
		// here.
		DebugLogger.getInstance().logIfDebugWM(TAG, "getCss --- START");

		if (webUiConfig.getBaseUrl() == null
				|| "".equals(webUiConfig.getBaseUrl().trim()))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "getCss --- local");
			getLocalStyles();
		}//end if

		else
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "getCss--- NOT NULL OR BLANK"
					+ " - strCssToUse:" + webUiConfig.getBaseUrl());
		}
	}//end getCss

	/**
	 * @param iMode 0 = display document, 1 = download document
	 */
	protected void getDocument(int iMode, String strUrl)
	{
		// Mode 0 resolves the document with FetchDocumentResourceTask and mode 1 downloads it with
		// DownloadDocumentTask; both start progress first and end in applyProcuredResources. A
		// blank url or any other mode starts nothing.
		DebugLogger.getInstance().logIfDebugWM(TAG, "getDocument - START, type=" + iMode +
				", strUrl=" + (strUrl != null ? strUrl : ""));

		final String fstrUrl = strUrl;

		//NOTE: validate for whitespace REQUIRED
		if (fstrUrl != null && !"".equals(fstrUrl.trim()))
		{
			final String strFileProvider = ResourceHelper.readString(this, ResourceIds.file_provider_fpath);
			DebugLogger.getInstance().logIfDebugWM(TAG, "getDocument - strFileProvider:" + strFileProvider);

			switch (iMode)
			{
				case 0:
				{
					onTaskStart();
					new Thread(new FetchDocumentResourceTask(fstrUrl, strFileProvider))
					.start();
					return;
				}

				case 1:
				{
					onTaskStart();
					// Case 1 is the last case, so the absent return does not lead into other work.
					new Thread(new DownloadDocumentTask(fstrUrl, strFileProvider))
					.start();
				}
			}
		}
	}//end getDocument

	protected void getHelpPageCss(
			final String strUrl, final boolean bIsWithinDomain)
	{
		// Shows a url in the help dialog. An out-of-domain url opens at once with no style; an
		// in-domain url first loads its page data with AssetLoader on a new thread, and the dialog
		// opens only if the response has data and a url to load, using the response's url rather
		// than the one passed in. A blank url does nothing.
		DebugLogger.getInstance().logIfDebugWM(TAG, "getHelpPageCss bIsWithinDomain:" + bIsWithinDomain + " --- START");

		if (strUrl != null && !"".equals(strUrl.trim()))
		{
			if (!bIsWithinDomain)
			{
				showWebVosHelpDialog(strUrl, false, "");
				return;
			}

			final MenuItemData menuItem = new MenuItemData(strUrl, true, 2);
			// The event is recorded before progress starts; the onTaskEnd on the UI thread closes
			// the progress whether or not a dialog follows.
			onResult(true, "|getCSS");

			//show progress dialog, till entire layout and resources are loaded
			onTaskStart();

			//RUN IN BACKGROUND
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					final ServiceUrlResponse result = new AssetLoader(getApplicationContext(), menuItem).loadPageData();
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							onTaskEnd();

							DebugLogger.getInstance().logIfDebugWM(TAG, "getHelpPageCss FOR HELP CSS--- NOT NULL OR BLANK"
									+ " --- result response:" + (result != null ? result.toString() : ""));

							if (result != null && result.getHttpResponse() != null
									&& result.getHttpResponse().getResponseData() != null
									&& !result.getHttpResponse().getResponseData().equalsIgnoreCase(""))
							{
								// Only carriage returns are removed here, so this style keeps its
								// line feeds, unlike the text stored by useScripts and useCss.
								String strHelpCss
									= result.getHttpResponse().getResponseData().replace("\r", "");

								if (result.getUrlToLoad() != null && !"".equals(result.getUrlToLoad().trim()))
								{
									showWebVosHelpDialog(result.getUrlToLoad(), true, strHelpCss);
								}
							}
						}//end run

					}); //end runOnUiThread
				}//end run
			}).start();
		}
	}//end getHelpPageCss

	@Override
	public void setOnetData(String[] strData)
	{
		// Takes a picked code and title: at least two entries are needed, null entries are stored
		// as empty strings, and the whole array goes to ScriptBuilder, whose result is loaded into
		// the WebView as a url.
		DebugLogger.getInstance().logIfDebugWM(TAG, "setOnetData --- data:" +
				(strData != null && strData.length > 0 && strData[0] != null ? strData[0] : "null or size of 0"));

		if (webView != null
				&& strData != null
				&& strData.length >= 2)
		{
			webUiConfig.setOnetCode(strData[0] == null ? "" : strData[0]);
			webUiConfig.setOnetTitle(strData[1] != null ? strData[1] : "");
			webView.loadUrl(new ScriptBuilder().buildOnetScript(strData));
		}
	}//end setOnetData

	@Override
	public void onPickerItemSelected(int iType, String strId)
	{
		// Only an id that is numeric after trimming loads data: ' 42 ' becomes 42 and goes with
		// the type into MenuItemData. The loaded list replaces the open picker's data through
		// updateData; an empty or null list, or no picker, changes nothing.
		if (strId != null && TextChecks.isNumeric(strId.trim()))
		{
			final MenuItemData menuItem = new MenuItemData("", false, iType, Integer.valueOf(strId.trim()).intValue());

			//RUN IN BACKGROUND
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					final ArrayList data = new AssetLoader(getApplicationContext(), menuItem).loadPickerData();
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							onTaskEnd();

							if (data != null && data.size() != 0)
							{
								if (confirmDialog != null)
								{
									confirmDialog.updateData(data);
								}
							}
						}//end run
					}); //end runOnUiThread
				}//end run
			}).start();
		}
	}//end onPickerItemSelected

	@Override
	public void setNaicsData(String[] strData)
	{
		// Unlike setOnetData it stores nothing in the config; it runs the built script with
		// evaluateJavascript and, once the WebView reports a value, reruns the page-finished
		// steps.
		DebugLogger.getInstance().logIfDebugWM(TAG, "setNaicsData --- data:" +
				(strData != null && strData.length > 0 && strData[0] != null ? strData[0] : "null or size of 0"));

		if (webView != null
				&& strData != null
				&& strData.length >= 2)
		{
			webView.evaluateJavascript(new ScriptBuilder().buildNaicsScript(strData), new ValueCallback<String>()
			{
				@Override
				public void onReceiveValue(String value)
				{
					// The null arguments skip the url-based redirects in handlePageFinished and
					// leave only its config updates; the referrer becomes null, so a later help
					// redirect in shouldAllowPageStart falls back to goBack.
					handlePageFinished(null, null);
					DebugLogger.getInstance().logIfDebugWM(TAG, "onReceiveValue - addToWebPage --- END");
				}
			});
		}
	}//end setNaicsData

	protected void postRetryDialog()
	{
		// Callable from any thread: the post moves to the thread the activity was built on, the
		// isActive check drops the dialog once the activity is no longer active, and runOnUiThread
		// then runs showRetryDialog at once because it is already on the UI thread.
		if (handler != null)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (!isActive)
					{
						return;
					}

					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							showRetryDialog();
						}
					});
				}
			});
		}
	}//end postRetryDialog

	/**
	 * @param bFlags [0] title, [1] message, [2] positive button, [3] exit button, [4] certification notify
	 */
	protected void showDecisionDialog(boolean[] bFlags)
	{
		// Built only when no diagnostic dialog is showing. Title, message and continue button
		// depend on the retry count, the flags choose which of them appear, and flag 3 adds the
		// leave button; continue buttons have no listener, so they only close the dialog.
		if (diagnosticDialog != null && diagnosticDialog.isShowing())
		{
			return;
		}

		cleanupDialog(1);

		if (isFinishing())
		{
			return;
		}

		AlertDialog.Builder awb = new AlertDialog.Builder(this);

		// Notify needs a fifth element that is true; a shorter array counts as notify off.
		boolean bNotify = bFlags != null && bFlags.length >= 5 && bFlags[4];

		switch (webUiConfig.getRetryCount())
		{
			case 1:
			{
				onResult(true, "|backPressedRegistration");

				// Cases 1 to 5 need at least four flags to set any part; the default case needs
				// two.
				if (bFlags != null && bFlags.length >= 4)
				{
					if (bFlags[0])
					{
						awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_registration));
					}

					if (bFlags[1])
					{
						awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_registration));
					}

					if (bFlags[2])
					{
						awb.setPositiveButton(ResourceIds.lbl_continue, null);
					}
				}
				break;
			}

			case 2:
			{
				onResult(true, "|backPressedSupport");

				if (bFlags != null && bFlags.length >= 4)
				{
					if (bFlags[0])
					{
						awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_support));
					}

					if (bFlags[1])
					{
						awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_support));
					}

					if (bFlags[2])
					{
						awb.setPositiveButton(ResourceIds.lbl_continue, null);
					}
				}
				break;
			}

			case 3:
			case 4:
			case 5:
			{
				// With notify on, cases 3 to 5 send the certification request instead of showing a
				// dialog, unless the config is in contacts or alternate mode or notifications are
				// off; the response comes back through uiInstructionsResultApplied, which calls
				// here again with notify off.
				if (webUiConfig == null
						|| (!webUiConfig.isContactsMode()
								&& !webUiConfig.isAlternateCert()
								&& bNotify
								&& AppConfig.getInstance().isCertNotifyEnabled()))
				{
					onResult(true, "|certNotify");
					sendUiInstructionsRequest();
					return;
				}

				onResult(true, "|backPressedCertification");

				if (bFlags != null && bFlags.length >= 4)
				{
					if (bFlags[0])
					{
						if (webUiConfig != null && webUiConfig.isContactsMode())
						{
							awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_contacts));
						}
						else if (webUiConfig != null && webUiConfig.isAlternateCert())
						{
							awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_certification_alt));
						}
						else
						{
							awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_certification));
						}
					}

					if (bFlags[1])
					{
						if (webUiConfig != null
								&& (webUiConfig.isContactsMode() || webUiConfig.isAlternateCert()))
						{
							awb.setMessage(ResourceHelper.readString(this, ResourceIds.mc_en));
						}
						else
						{
							awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_certification));
						}
					}

					if (bFlags[2])
					{
						awb.setPositiveButton(ResourceIds.lbl_continue, null);
					}
				}
				break;
			}

			default:
			{
				if (bFlags != null && bFlags.length >= 2)
				{
					if (bFlags[0])
					{
						awb.setTitle(ResourceHelper.readString(this, ResourceIds.btn_issue));
					}

					if (bFlags[1])
					{
						awb.setMessage("Web Module Message");
					}
				}
				break;
			}
		}//end switch

		if (bFlags != null && bFlags.length >= 4 && bFlags[3])
		{
			// Leave stops, clears and destroys the WebView before finishWebApp.
			awb.setNegativeButton(ResourceIds.lbl_leave, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();

					if (webView != null)
					{
						webView.stopLoading();
						webView.clearCache(true);
						webView.clearHistory();
						webView.destroy();
					}

					finishWebApp();
				}
			});
		}

		// A null flags array shows nothing, although the case's onResult event may already be
		// recorded.
		if (bFlags != null)
		{
			diagnosticDialog = awb.show();
		}
	}//end showDecisionDialog

	protected void handlePageStarted(WebView view, String url)
	{
		// Each page start raises the veil and hides the WebView at once, then lets
		// shouldAllowPageStart decide whether the load goes on; handlePageFinished later shows the
		// view again when file access is off.
		DebugLogger.getInstance().logIfDebugWM(TAG, "handlePageStarted --- START, URL:" + (url != null ? url : ""));

		showUiVeil();
		setWebViewVisibility(0, 0);

		shouldAllowPageStart(view, url);
	}//end handlePageStarted

	protected void updateProgress(final int progress)
	{
		// The log caps the value at 100. On the UI thread, 100 or more hides a visible bar, a
		// lower value shows a bar that is gone, and the value is set in both cases; an invisible
		// bar stays invisible.
		DebugLogger.getInstance().logIfDebugWM(TAG, "page progress: " + (progress < 100 ? progress : 100) + "%");

		if (handler != null)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if (!isActive)
							{
								return;
							}

							// Layouts without the progress bar make this a no-op.
							if (findViewById(ResourceIds2.pb_page_progress) != null)
							{
								ProgressBar pbProgress = (ProgressBar) findViewById(ResourceIds2.pb_page_progress);

								if (progress >= 100)
								{
									if (pbProgress.getVisibility() == View.VISIBLE)
									{
										pbProgress.setVisibility(View.GONE);
									}
								}
								else if (pbProgress.getVisibility() == View.GONE)
								{
									pbProgress.setVisibility(View.VISIBLE);
								}

								pbProgress.setProgress(progress);
							}
						}
					});
				}
			});
		}
	}//end updateProgress

	protected void handleScaleChanged(WebView view, float oldScale, float newScale)
	{
		// Records each new scale; the first change, while the initial scale is still 0, also
		// stores the old scale and the view's edges as the starting state that resetScale and
		// scrollWebView compare against.
		DebugLogger.getInstance().logIfDebugWM(TAG, "onScaleChanged - oldScale:" + oldScale + " newScale:" + newScale);

		if (chromeClient != null)
		{
			chromeClient.setCurrScale(newScale);

			if (chromeClient.getInitScale() == 0.0F)
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "onScaleChanged - setting initial scale to oldScale");
				chromeClient.setInitScale(oldScale);
				chromeClient.setInitWebViewLeft(view.getLeft());
				chromeClient.setInitialRight(view.getRight());
				chromeClient.setInitWebViewTop(view.getTop());
				chromeClient.setInitWebViewBottom(view.getBottom());
			}
		}
	}//end handleScaleChanged

	protected void init()
	{
		// Creates fresh holders for layout bounds and scale state, replacing any earlier ones, and
		// watches the dimension layout for the keyboard; only changes with unchanged left and
		// right edges count.
		DebugLogger.getInstance().logIfDebugWM(TAG, "init --- bContactsMode:"
				+ (webUiConfig != null && webUiConfig.isContactsMode()));

		viewClient = new LayoutBoundsHolder();
		chromeClient = new ScaleProperties();

		if (viewDimensLayout != null)
		{
			viewClient.setOldBounds(viewDimensLayout.getLeft(), viewDimensLayout.getTop(),
					viewDimensLayout.getRight(), viewDimensLayout.getBottom());

			viewDimensLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom,
						int oldLeft, int oldTop, int oldRight, int oldBottom)
				{
					// Example: an old bottom of 1500 gives a limit of 1000 by integer division; a
					// new bottom of 900 marks the keyboard shown and stores 900 as its top, while
					// 1200 counts as the keyboard closing when it was marked shown.
					if (left == oldLeft && right == oldRight)
					{
						//layout shrunk by more than a third, keyboard assumed visible
						if (bottom <= oldBottom * 10 / 15)
						{
							webUiConfig.setKeyboardShown(true);
							viewClient.setKeyboardTop(bottom);
						}
						else if (webUiConfig.isKeyboardShown())
						{
							// When the layout grows back, the zoom is reset first and the new
							// bounds saved after.
							resetScale();
							viewClient.saveBounds(v);
						}
					}
				}
			});
		}
	}//end init

	protected void showPageSourceDialog(String strSource)
	{
		// Shows the given page source in a Holo-themed dialog kept in infoDialog, with null shown
		// as empty text.
		cleanupDialog(4);

		if (isFinishing())
		{
			return;
		}

		(infoDialog = new PageSourceDialog(this, android.R.style.Theme_Holo,
				strSource == null ? "" : strSource)).show();
	}//end showPageSourceDialog

	@Override
	protected void showModuleHelp()
	{
		// Builds the help url from the template: the {0} marker becomes the lowercased mode and
		// the help path is appended from after its first slash. Example: template T{0}/, mode Prod
		// and path mod/page.htm give Tprod/page.htm, which getHelpPageCss loads as in-domain. A
		// blank mode or path, a path without a slash or a template without the marker shows
		// nothing.
		if (webUiConfig.getHelpPath() != null && !"".equals(webUiConfig.getHelpPath().trim()))
		{
			StringBuilder sbUrl = new StringBuilder();
			String strMode = ServiceModeUtils.getCurrentMode(this);
			String strTemplate = ResourceHelper.readString(this, ResourceIds.url_help_template);

			if (strMode != null && !"".equals(strMode.trim()) && !"".equals(strTemplate.trim())
					&& webUiConfig.getHelpPath().contains("/")
					&& strTemplate.contains("{0}"))
			{
				getHelpPageCss(sbUrl.append(strTemplate.replace("{0}", strMode.toLowerCase(Locale.US).trim()))
						.append(webUiConfig.getHelpPath().substring(webUiConfig.getHelpPath().indexOf("/") + 1))
						.toString(), true);
			}
		}
	}//end showModuleHelp

	protected boolean overrideUrl(String url)
	{
		// Decides what happens to a navigation: true means this class took the url, and false
		// comes only from the final else when no rule matched. A blank url counts as taken. Retry
		// counts 1 and 2, and 3 to 5, first run their own domain rules; any url those rules do not
		// claim, and any url under other counts, goes down the shared substring chain below.
		DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- url:" + (url != null ? url : "")
				+ ", webUiConfig.getRetryCount(): " + webUiConfig.getRetryCount()
				+ ", webUiConfig.getDisplayMode():" + webUiConfig.getDisplayMode());

		if (url == null || "".equals(url.trim()))
		{
			return true;
		}

		int iDecision = webUiConfig.getRetryCount();

		if (iDecision != 1 && iDecision != 2)
		{
			if (iDecision == 3 || iDecision == 4 || iDecision == 5)
			{
				// Counts 3 to 5 test target variant 1; a url in neither target nor home domain
				// goes straight to the shared chain.
				if (ResourceHelper.StatusText.isTargetDomain(this, 1, url))
				{
					DebugLogger.getInstance().logIfDebugWM(TAG,
							"overrideUrl --- isTargetDomain - YES! - url.toLowerCase(Locale.US):"
							+ url.toLowerCase(Locale.US));

					// In the target domain the first host test opens the help dialog, print forms
					// go to the pdf viewer, the transcript goes to followDocPath, the strategy
					// page sends the certification request, and both oauth hosts show notice 66.
					if (url.toLowerCase(Locale.US).contains("zopim.com"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- is Zopim");
						getHelpPageCss(url, true);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("rdl_tx_printform"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- rdl_tx_printform");
						viewSosaAppPdf(url);
						return true;
					}

					if (url.toLowerCase().contains("claimant-week-1-transcript-english"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- NE english transcript");
						followDocPath(url);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("menu_start_page_reemp_strategy"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- menu_start_page_reemp_strategy");
						sendUiInstructionsRequest();
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("api.id.me/oauth/"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- id.me (prod)");
						showNotificationAlert(66, url);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("api.idmelabs.com/oauth/"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- idmelabs (sandbox)");
						showNotificationAlert(66, url);
						return true;
					}

					DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- isTargetDomain - no match");
				}

				else if (ResourceHelper.StatusText.isHomeDomain(this, url))
				{
					DebugLogger.getInstance().logIfDebugWM(TAG,
							"overrideUrl --- isHomeDomain - YES! - url.toLowerCase(Locale.US):"
							+ url.toLowerCase(Locale.US));

					if (url.toLowerCase(Locale.US).contains("zopim.com"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- is Zopim");
						getHelpPageCss(url, true);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("rdl_tx_printform"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- rdl_tx_printform");
						viewSosaAppPdf(url);
						return true;
					}

					// On the home domain the occupation page opens the native picker only in
					// autoplay mode, while the industry page always does.
					if (webUiConfig.isAutoPlay() && url.toLowerCase(Locale.US).contains("occupation_onet"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- occupation_onet");
						pickDataNatively(1000);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("industry_naics"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- industry_naics");
						pickDataNatively(1001);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("menu_start_page_reemp_strategy"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- menu_start_page_reemp_strategy");
						sendUiInstructionsRequest();
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("api.id.me/oauth/"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- id.me (prod)");
						showNotificationAlert(66, url);
						return true;
					}

					if (url.toLowerCase(Locale.US).contains("api.idmelabs.com/oauth/"))
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- idmelabs (sandbox)");
						showNotificationAlert(66, url);
						return true;
					}

					DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- isHomeDomain - no match");
				}
			}
		}

		else if (ResourceHelper.StatusText.isTargetDomain(this, 0, url))
		{
			// Counts 1 and 2 test target variant 0 and have no print-form, transcript or strategy
			// rules.
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- isTargetDomain");

			if (url.toLowerCase(Locale.US).contains("zopim.com"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- zopim");
				getHelpPageCss(url, true);
				return true;
			}

			if (webUiConfig.isAutoPlay() && url.toLowerCase(Locale.US).contains("occupation_onet"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- occupation_onet");
				pickDataNatively(1000);
				return true;
			}

			if (url.toLowerCase(Locale.US).contains("industry_naics"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- industry_naics");
				pickDataNatively(1001);
				return true;
			}

			if (url.toLowerCase(Locale.US).contains("api.id.me/oauth/"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- id.me (prod)");
				showNotificationAlert(66, url);
				return true;
			}

			if (url.toLowerCase(Locale.US).contains("api.idmelabs.com/oauth/"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- idmelabs (sandbox)");
				showNotificationAlert(66, url);
				return true;
			}
		}

		else
		{
			if (url.toLowerCase(Locale.US).contains("zopim.com"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- is Zopim");
				getHelpPageCss(url, true);
				return true;
			}

			// Outside the target domain every url not on the home domain opens in the help dialog
			// as out-of-domain before the oauth checks, so oauth urls reach notice 66 only if they
			// count as home domain.
			if (!ResourceHelper.StatusText.isHomeDomain(this, url))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- is isNotHomeDomain");
				getHelpPageCss(url, false);
				return true;
			}

			if (url.toLowerCase(Locale.US).contains("api.id.me/oauth/"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- id.me (prod)");
				showNotificationAlert(66, url);
				return true;
			}

			if (url.toLowerCase(Locale.US).contains("api.idmelabs.com/oauth/"))
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- idmelabs (sandbox)");
				showNotificationAlert(66, url);
				return true;
			}
		}

		// Shared chain, first match wins. Example: a url holding both .pdf and logoff is fetched
		// as a document and no logoff issue is shown. A match with no action, such as tel: or
		// about anywhere in the url, still returns true and so claims the url.
		if (url.toLowerCase(Locale.US).contains(".pdf"))
		{
			getDocument(0, url);
		}

		else if (url.toLowerCase(Locale.US).contains("uidocumentview.aspx"))
		{
			getDocument(1, url);
		}

		else if (url.toLowerCase(Locale.US).contains("contactus.aspx"))
		{
			getHelpPageCss(url, true);
		}

		else if (url.toLowerCase(Locale.US).contains("facebook"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- facebook");
		}

		else if (url.toLowerCase(Locale.US).contains("emaillist"))
		{
			getHelpPageCss(url, true);
		}

		else if (url.toLowerCase(Locale.US).contains("emailsecurity"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- emailsecurity");
			getHelpPageCss(url, true);
		}

		else if (url.toLowerCase(Locale.US).contains("tel:"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- dialer identifier detected");
		}

		else if (url.toLowerCase(Locale.US).contains("info.aspx?"))
		{
			getHelpPageCss(url, true);
		}

		else if (url.toLowerCase(Locale.US).contains("occupation_onet"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- occupation_onet");
		}

		else if (url.toLowerCase(Locale.US).contains("alreadyregistered"))
		{
			showRegistrationNotice(7, 4401);
		}

		else if (url.toLowerCase(Locale.US).contains("checkroutingnumber"))
		{
			getHelpPageCss(url, true);
		}

		else if (webUiConfig.isAutoPlay()
				&& url.toLowerCase(Locale.US).contains("vosnet/drills/occupation/occdrill"))
		{
			pickDataNatively(1000);
		}

		else if (webUiConfig.isAutoPlay()
				&& url.toLowerCase(Locale.US).contains("vosnet/drills/industry/inddrill"))
		{
			pickDataNatively(1001);
		}

		else if (url.toLowerCase(Locale.US).contains("whatsnext.asp")
				|| url.toLowerCase(Locale.US).contains("whatsnext.aspx"))
		{
			showRegistrationNotice(1, 4402);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_services"))
		{
			showRegistrationNotice(4, 4403);
		}

		else if (url.toLowerCase(Locale.US).contains("loginintro.asp"))
		{
			// Login intro shows a dialog only for counts 1 to 5; other counts claim the url
			// without one.
			switch (webUiConfig.getRetryCount())
			{
				case 1:
				{
					showIssue(0, 4404);
					break;
				}

				case 2:
				{
					showSupportNotice(214, 1808);
					break;
				}

				case 3:
				case 4:
				case 5:
				{
					showIssue(1898, 4404);
					break;
				}
			}
		}

		else if (url.toLowerCase(Locale.US).contains("about"))
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "overrideUrl --- about");
		}

		else if (url.toLowerCase(Locale.US).contains("timeout"))
		{
			// Count 2 uses type 0, which lands in showIssue's default system notice; other counts
			// use 1898, whose exit sets result 10010 with a start intent.
			if (webUiConfig.getRetryCount() == 2)
			{
				showIssue(0, 4406);
			}
			else
			{
				showIssue(1898, 4406);
			}
		}

		else if (url.toLowerCase(Locale.US).contains("logoff"))
		{
			if (webUiConfig.getRetryCount() == 2)
			{
				showIssue(0, 4407);
			}
			else
			{
				showIssue(1898, 4407);
			}
		}

		else if (url.toLowerCase(Locale.US).contains("multisession"))
		{
			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4408);
		}

		else if (url.toLowerCase(Locale.US).contains("multi-session"))
		{
			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4408);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_dashboard"))
		{
			// Counts 3 to 5 claim the dashboard url with no dialog, unlike shouldAllowPageStart,
			// which sends the certification request for count 3.
			switch (webUiConfig.getRetryCount())
			{
				case 1:
				{
					showRegistrationNotice(3, 4410);
					break;
				}

				case 2:
				{
					showSupportNotice(114, 1809);
					break;
				}

				case 3:
				case 4:
				case 5:
				{
					break;
				}

				default:
				{
					showSupportNotice(114, 0);
					break;
				}
			}
		}

		else if (url.toLowerCase(Locale.US).contains("assistance.asp"))
		{
			showRegistrationNotice(3, 4411);
		}

		else if (url.toLowerCase(Locale.US).contains("benefitclaiminformation.asp"))
		{
			showRegistrationNotice(2, 4412);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_suggest"))
		{
			showIssue(0, 1812);
		}

		else
		{
			return false;
		}

		return true;
	}//end overrideUrl

	protected void pickDataNatively(final int iType)
	{
		// Loads the list for the given type on a new thread and opens a DataPickerDialog for it;
		// this activity is passed as the dialog's DataListener, so the listener methods overridden
		// above receive the picker's values.
		onTaskStart();

		//RUN IN BACKGROUND
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final ArrayList data = new AssetLoader(getApplicationContext(),
						new MenuItemData("", false, iType)).loadPickerData();

				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						DebugLogger.getInstance().logIfDebugWM(TAG, "pickDataNatively --- PickerDataTask result:"
								+ (data == null ? "" : data));

						onTaskEnd();

						// An empty or null list ends the progress with no dialog; the old picker
						// is cleaned up only when a new one replaces it.
						if (data != null && data.size() != 0)
						{
							cleanupDialog(2);
							// The picker's mode is the data type picked (1000 ONET, 1001 NAICS).
							confirmDialog = new DataPickerDialog(WebAppActivity.this, android.R.style.Theme_Holo,
									iType, data, WebAppActivity.this);

							// The picker is built even while finishing but shown only when the
							// activity is not finishing.
							if (!isFinishing())
							{
								confirmDialog.show();
							}
						}
					}//end run
				}); //end runOnUiThread
			}//end run
		}).start();
	}//end pickDataNatively

	public void resetScale()
	{
		// Zooms out one step and scrolls only after a first scale change has been recorded; the
		// keyboard flag is cleared in every case, including a null WebView.
		DebugLogger.getInstance().logIfDebugWM(TAG, "resetScale - START");

		if (webView != null)
		{
			if (chromeClient != null && chromeClient.getInitScale() != 0.0F)
			{
				DebugLogger.getInstance().logIfDebugWM(TAG, "resetScale - Zoom Out");
				webView.zoomOut();
				scrollWebView();
			}
		}

		webUiConfig.setKeyboardShown(false);
	}//end resetScale

	protected void scrollWebView()
	{
		// Scrolls down by a tenth of a bottom edge. Example: initial bottom 1800 and current 1200
		// scroll by 120, a tenth of the current; initial 1000 and current 1200 scroll by 100, a
		// tenth of the initial; equal edges use the current.
		DebugLogger.getInstance().logIfDebugWM(TAG, "scrollWebView - START");

		if (chromeClient != null && webView != null)
		{
			if (chromeClient.getInitWebViewBottom() > webView.getBottom())
			{
				webView.scrollBy(0, webView.getBottom() / 10);
			}
			else if (chromeClient.getInitWebViewBottom() < webView.getBottom())
			{
				webView.scrollBy(0, chromeClient.getInitWebViewBottom() / 10);
			}
			else
			{
				webView.scrollBy(0, webView.getBottom() / 10);
			}
		}
	}//end scrollWebView

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The super call runs before the chooser check, so other request codes are left to the
		// parent class.
		super.onActivityResult(requestCode, resultCode, data);

		//41819 = file chooser request
		if (requestCode == 41819)
		{
			// Every result reaches the callback; a cancelled chooser passes null.
			if (fC_filePathCallback != null)
			{
				fC_filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				// Clearing it keeps a later result from reaching a callback that has already been
				// answered.
				fC_filePathCallback = null;
			}
		}
	}//end onActivityResult

	@Override
	public void onBackPressed()
	{
		// super is never called, so back does not finish the activity by itself; the subclass's
		// onTitleClick decides what happens after the event is recorded.
		onResult(true, "|backPressWrappedActivity");
		onTitleClick();
	}//end onBackPressed

	@Override
	protected void onNewIntent(Intent intent)
	{
		// A reused activity refreshes the WebView and reruns the first step of the load chain, as
		// onStart does; without a WebView it just finishes.
		super.onNewIntent(intent);
		DebugLogger.getInstance().logIfDebugWM(TAG, "onNewIntent");

		if (webView == null)
		{
			finishWebApp();
		}

		else
		{
			WebViewHelper.refreshWebView(this, webView, true);

			if (webUiConfig.isUsingScripts())
			{
				loadJs();
			}

			else
			{
				getCss();
			}

		}//end if
	}//end onNewIntent

	@Override
	protected void onPause()
	{
		//clear all dialogs from memory, if required
		if (isFinishing())
		{
			// Only a finishing pause closes these dialogs; onStop closes the same two on every
			// stop.
			cleanupDialog(4);
			cleanupDialog(3);
		}

		super.onPause();
	}//end onPause

	@Override
	protected void onStart()
	{
		// Every start reruns the first step of the load chain; once the text that step checks is
		// stored, it only logs and the page is not reloaded from here.
		super.onStart();
		DebugLogger.getInstance().logIfDebugWM(TAG, "onStart");

		if (webUiConfig.isUsingScripts())
		{
			loadJs();
		}
		else
		{
			getCss();
		}
	}//end onStart

	@Override
	protected void onStop()
	{
		cleanupDialog(4);
		cleanupDialog(3);
		super.onStop();
	}//end onStop

	@Override
	protected void hideUiVeil(int iDelay)
	{
		// Without a header the parent veil is left alone and only the task progress ends.
		DebugLogger.getInstance().logIfDebugWM(TAG, "hideUiVeil --- START, delay:" + iDelay);

		if (webUiConfig.isShowHeader())
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "hideUiVeil --- hide Progress UI and Splash");
			super.hideUiVeil(iDelay);
		}
		else
		{
			onTaskEnd();
		}
	}//end hideUiVeil

	protected void shouldAllowPageStart(final WebView view, final String url)
	{
		// Runs at each page start to stop loads this class handles itself. The page-started flag
		// ends true only for matched urls that keep it; a null, blank or unmatched url leaves it
		// false, and the email and info rules reset it after stopping. Retry counts 1 to 5 first
		// send out-of-domain urls to the help dialog, counts 1 and 2 testing target variant 0 and
		// counts 3 to 5 variant 1.
		DebugLogger.getInstance().logIfDebugWM(TAG, "shouldAllowPageStart --- START, url:" + (url != null ? url : ""));

		webUiConfig.setPageStarted(false);

		if (url == null) return;
		else if ("".equals(url.trim())) return;

		webUiConfig.setPageStarted(true);

		switch (webUiConfig.getRetryCount())
		{
			case 1:
			case 2:
			{
				// The break inside the if leaves the switch and the else returns, so neither case
				// runs into the next.
				if (ResourceHelper.StatusText.isTargetDomain(this, 0, url)
						|| ResourceHelper.StatusText.isHomeDomain(this, url))
				{
					break;
				}

				//force to home domain
				else
				{
					view.stopLoading();
					getHelpPageCss(url, false);
					return;
				}
			}

			case 3:
			case 4:
			case 5:
			{
				if (ResourceHelper.StatusText.isTargetDomain(this, 1, url)
						|| ResourceHelper.StatusText.isHomeDomain(this, url))
				{
					break;
				}

				//force to home domain
				else
				{
					view.stopLoading();
					getHelpPageCss(url, false);
					return;
				}
			}

			default:
				break;
		}

		// Substring rules in order, first match wins; most stop the load and then show a dialog,
		// but checkroutingnumber opens help without stopping the load.
		if (url.toLowerCase(Locale.US).contains("contactus.aspx"))
		{
			view.stopLoading();
			getHelpPageCss(url, true);
		}

		else if (url.toLowerCase(Locale.US).contains("facebook"))
		{
			view.stopLoading();
		}

		else if (url.toLowerCase(Locale.US).contains("emaillist"))
		{
			// The emaillist, emailsecurity and info rules stop the load, open the help dialog and
			// put the WebView back on the referrer saved by handlePageFinished, or call goBack
			// when it is blank. Example: after page P finishes, an emaillist link shows help and
			// reloads P.
			view.stopLoading();

			//reset flag
			webUiConfig.setPageStarted(false);

			getHelpPageCss(url, true);

			//NOTE: restore previous page if possible
			if (webUiConfig.getReferrer() != null
					&& !"".equals(webUiConfig.getReferrer().trim()))
			{
				view.loadUrl(webUiConfig.getReferrer());
			}

			else
			{
				view.goBack();
			}
		}//end else if

		else if (url.toLowerCase(Locale.US).contains("emailsecurity"))
		{
			view.stopLoading();

			//reset flag
			webUiConfig.setPageStarted(false);

			getHelpPageCss(url, true);

			//NOTE: restore previous page if possible
			if (webUiConfig.getReferrer() != null
					&& !"".equals(webUiConfig.getReferrer().trim()))
			{
				view.loadUrl(webUiConfig.getReferrer());
			}

			else
			{
				view.goBack();
			}
		}//end else if

		else if (url.toLowerCase(Locale.US).contains("tel:"))
		{
			view.stopLoading();
		}

		else if (url.toLowerCase(Locale.US).contains("info.aspx?"))
		{
			view.stopLoading();

			//NOTE: reset flag
			webUiConfig.setPageStarted(false);

			getHelpPageCss(url, true);

			//NOTE: restore previous page if possible
			if (webUiConfig.getReferrer() != null
					&& !"".equals(webUiConfig.getReferrer().trim()))
			{
				view.loadUrl(webUiConfig.getReferrer());
			}

			else
			{
				view.goBack();
			}
		}//end else if

		else if (url.toLowerCase(Locale.US).contains("occupation_onet"))
		{
			view.stopLoading();
		}

		else if (url.toLowerCase(Locale.US).contains("alreadyregistered"))
		{
			view.stopLoading();
			showRegistrationNotice(7, 4401);
		}

		else if (url.toLowerCase(Locale.US).contains("checkroutingnumber"))
		{
			getHelpPageCss(url, true);
		}

		else if (webUiConfig.isAutoPlay()
				&& url.contains("vosnet/drills/industry/inddrill"))
		{
			view.stopLoading();
		}

		else if (webUiConfig.isAutoPlay()
				&& url.contains("vosnet/drills/occupation/occdrill"))
		{
			view.stopLoading();
		}

		else if (url.toLowerCase(Locale.US).contains("whatsnext.asp")
				|| url.toLowerCase(Locale.US).contains("whatsnext.aspx"))
		{
			view.stopLoading();
			showRegistrationNotice(1, 4402);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_services"))
		{
			view.stopLoading();
			showRegistrationNotice(4, 4403);
		}

		else if (url.toLowerCase(Locale.US).contains("loginintro.asp"))
		{
			view.stopLoading();

			// Login intro shows type 1898 for count 1, where overrideUrl shows type 0; counts
			// outside 1 to 5 only stop the load.
			switch (webUiConfig.getRetryCount())
			{
				case 1:
				{
					showIssue(1898, 4404);
					break;
				}

				case 2:
				{
					showSupportNotice(214, 1808);
					break;
				}

				case 3:
				case 4:
				case 5:
				{
					showIssue(1898, 4404);
					break;
				}
			}
		}//end navigate to login else if

		else if (url.toLowerCase(Locale.US).contains("timeout"))
		{
			view.stopLoading();

			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4406);
		}

		else if (url.toLowerCase(Locale.US).contains("logoff"))
		{
			view.stopLoading();

			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4407);
		}

		else if (url.toLowerCase(Locale.US).contains("multisession"))
		{
			view.stopLoading();

			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4408);
		}

		else if (url.toLowerCase(Locale.US).contains("multi-session"))
		{
			view.stopLoading();

			showIssue(webUiConfig.getRetryCount() == 2 ? 0 : 1898, 4408);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_dashboard"))
		{
			view.stopLoading();

			// Dashboard differs from overrideUrl here: count 3 sends the certification request,
			// count 4 shows support notice 114 with 4410, and count 5 falls to the default notice
			// with no number.
			switch (webUiConfig.getRetryCount())
			{
				case 1:
				{
					showRegistrationNotice(3, 4410);
					break;
				}

				case 2:
				{
					showSupportNotice(114, 1809);
					break;
				}

				case 3:
				{
					sendUiInstructionsRequest();
					break;
				}

				case 4:
				{
					showSupportNotice(114, 4410);
					break;
				}

				default:
				{
					showSupportNotice(114, 0);
					break;
				}
			}//end menu start page

		}//end else if capture the home/logo click

		else if (url.toLowerCase(Locale.US).contains("assistance.asp"))
		{
			view.stopLoading();
			showRegistrationNotice(3, 4411);
		}

		else if (url.toLowerCase(Locale.US).contains("benefitclaiminformation.asp"))
		{
			view.stopLoading();
			showRegistrationNotice(2, 4412);
		}

		else if (url.toLowerCase(Locale.US).contains("menu_start_page_suggest"))
		{
			view.stopLoading();

			//enforce exit
			showIssue(0, 1812);
		}

		else
		{
			webUiConfig.setPageStarted(false);
		}

		DebugLogger.getInstance().logIfDebugWM(TAG, "hideUiVeil --- show:" + webUiConfig.isAllowFileAccess());

		// With file access on, the veil drops at once after every non-blank start that the domain
		// check did not send to the help dialog.
		if (webUiConfig.isAllowFileAccess())
		{
			hideUiVeil(0);
		}
	}//end shouldAllowPageStart

	/**
	 * Shows an issue dialog, the exit button finishes the web app
	 * @param iDialogType
	 * @param iPrpNonce
	 */
	protected void showIssue(final int iDialogType, final int iPrpNonce)
	{
		// Shows a non-cancelable issue dialog whose message depends on the type; exit always
		// finishes and, for 1898, first sets result 10010 with a start intent. Types 45 and 73 add
		// a button that requests permission with code 1070. The number follows as bare digits for
		// 4462, 1899 and the default when positive, and after a new line and ID: for 1898 and 1900
		// even when zero.
		cleanupDialog(1);

		if (isFinishing())
		{
			return;
		}

		DebugLogger.getInstance().logIfDebugWM(TAG, "showIssue --- which:" + iDialogType
				+ ", code:" + iPrpNonce);

		final AlertDialog.Builder awb = new MessageDialogBuilder(this,
				iDialogType);

		// Example: showIssue(1898, 4406) shows the timeout text, a new line and ID:4406.
		switch (iDialogType)
		{
			case 45:
			{
				awb.setPositiveButton(ResourceHelper.readString(this, ResourceIds.lbl_abc_exit),
						new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						PermissionUtils.requestPermissionForRequestCode(WebAppActivity.this, 1070);
					}
				});
				break;
			}

			case 73:
			{
				awb.setPositiveButton(ResourceHelper.readString(this, ResourceIds.lbl_grant),
						new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						PermissionUtils.requestPermissionForRequestCode(WebAppActivity.this, 1070);
						dialog.dismiss();
					}
				});
				break;
			}

			case 4462:
			{
				// applyCssAndScripts passes 4462 as both type and number, so this message ends in
				// 4462.
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_resources_missing)
					+ (iPrpNonce > 0 ? iPrpNonce : ""));
				break;
			}

			case 1898:
			{
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_session_timeout) + "\nID:" + iPrpNonce);
				break;
			}

			case 1899:
			{
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_technical_issue)
					+ (iPrpNonce > 0 ? iPrpNonce : ""));
				break;
			}

			case 1900:
			{
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_page_error) + "\nID:" + iPrpNonce);
				break;
			}

			default:
			{
				awb.setTitle(ResourceHelper.readString(this, ResourceIds.lbl_system_notice));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.mc_en)
					+ (iPrpNonce > 0 ? iPrpNonce : ""));

				break;
			}
		}//end switch

		awb.setCancelable(false);

		awb.setNegativeButton(ResourceHelper.readString(this, ResourceIds.lbl_abc_exit),
				new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();

				//session timeout routes the user on result
				if (iDialogType == 1898)
				{
					DebugLogger.getInstance().logIfDebugWM(TAG, "onClick --- TO_Type");
					setResult(10010, IntentLauncher.createStartIntent());
				}

				finishWebApp();
			}
		});

		diagnosticDialog = awb.show();
	}//end showIssue

	@Override
	protected abstract void onTitleClick();

	protected void showRegistrationNotice(final int iDialogType,
			int iPrpNonce)
	{
		DebugLogger.getInstance().logIfDebugWM(TAG, "showRegistrationNotice --- START");

		// Shows a non-cancelable notice whose only button finishes the web app. Types 1, 2 and 4
		// also save the accepted flag, and each case records its own event tag. Example: type 1
		// with 4402 records |whatsnext and appends a space and 4402; a number of zero or less
		// leaves just the trailing space.
		if (isFinishing())
		{
			return;
		}

		cleanupDialog(1);

		final AlertDialog.Builder awb = new AlertDialog.Builder(this);

		switch (iDialogType)
		{
			case 1:
			case 2:
			case 4:
			{
				onResult(true, "|"
						+ (iDialogType == 1
								? "whatsnext" :
									(iDialogType == 2 ?
											"benefitclaiminformation.asp" :
												"menu_start_page_services")));

				ResourceHelper.PrefsStore.saveAcceptedFlag(this, true);

				awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_registration_notice));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_registration_notice)
						+ " "
						+ (iPrpNonce > 0 ? String.valueOf(iPrpNonce) : ""));

				break;
			}

			case 3:
			{
				onResult(true, "|assistance.asp");

				awb.setTitle(ResourceHelper.readString(this, ResourceIds.btn_assistance));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_registration_notice)
						+ " "
						+ (iPrpNonce > 0 ? iPrpNonce : ""));

				break;
			}

			case 5:
			{
				onResult(true, "|weeklycertificationsresult.asp");

				awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_weekly_cert_result));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_weekly_cert_result)
						+ " "
						+ (iPrpNonce > 0 ? iPrpNonce : ""));
				break;
			}

			case 6:
			{
				onResult(true, "|unsavedInformationWillBeLost");

				awb.setTitle(ResourceHelper.readString(this, ResourceIds.mc_en));
				awb.setMessage(ResourceHelper.readString(this, ResourceIds.lbl_system_notice)
						+ " " + (iPrpNonce > 0 ? iPrpNonce : ""));
				break;
			}

			case 7:
			{
				onResult(true, "|alreadyHaveAnAccount likely true");

				awb.setMessage(ResourceHelper.readString(this, ResourceIds.msg_already_registered)
					+ " " + (iPrpNonce > 0 ? iPrpNonce : ""));

				break;
			}

			default:
			{
				onResult(true, "|alreadyHaveAnAccount likely true");

				awb.setMessage(ResourceHelper.readString(this,
						ResourceIds.msg_already_registered)
						+ " " + (iPrpNonce > 0 ? iPrpNonce : ""));

				break;
			}

		}//end switch

		//add close option
		awb.setPositiveButton(ResourceHelper.readString(this, ResourceIds.lbl_abc_exit),
				new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						finishWebApp();
					}
				});

		//prevent dismissal by tapping outside
		awb.setCancelable(false);
		diagnosticDialog = awb.show();
	}//end showRegistrationNotice

	@Override
	protected void showUiVeil()
	{
		if (webUiConfig.isShowHeader())
		{
			super.showUiVeil();
		}

		else if (webUiConfig.isDebugMode())
		{
			onTaskStart();
		}
	}//end showUiVeil

	protected void showSupportNotice(int iIndicator, int iPrpNonce)
	{
		// Type 114 offers only leave, sets RESULT_CANCELED and cannot be cancelled; type 214
		// leaves with RESULT_OK or continues; any other type shows the title alone. The event is
		// recorded even when the activity is finishing and nothing appears.
		cleanupDialog(1);
		onResult(true, "|showSupportNotice");

		if (isFinishing())
		{
			return;
		}

		AlertDialog.Builder awb = new AlertDialog.Builder(this);
		awb.setTitle(ResourceHelper.readString(this, ResourceIds.title_support_notice));

		switch (iIndicator)
		{
			case 114:
			{
				awb.setMessage(ResourceHelper.readString(this,
						ResourceIds.msg_registration_notice) + " "
						+ (iPrpNonce > 0 ? iPrpNonce : ""));

				awb.setPositiveButton(ResourceIds.lbl_leave, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						setResult(RESULT_CANCELED);
						finishWebApp();
					}
				}); //end onClick

				awb.setCancelable(false);
				break;
			}

			case 214:
			{
				awb.setMessage(ResourceHelper.readString(this,
						ResourceIds.msg_support_leave) + " "
						+ (iPrpNonce > 0 ? iPrpNonce : ""));

				awb.setPositiveButton(ResourceIds.lbl_leave, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						setResult(RESULT_OK);
						finishWebApp();
					}
				}); //end onClick

				awb.setNegativeButton(ResourceIds.lbl_continue, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				break;
			}
		}//end switch
		diagnosticDialog = awb.show();

	}//end showSupportNotice

	/**
	 * Shows the url in a help dialog
	 */
	protected void showWebVosHelpDialog(final String strHelpUrl,
			final boolean bIsWithinDomain,
			final String strHelpCss)
	{
		// Replaces the dialog in waitDialog with a help dialog for the url. A null url or style
		// shows nothing, while an empty style is allowed and only a non-blank in-domain style is
		// applied. Values the dialog reports are recorded through the activity's onResult, and an
		// error hands the failing url to getDocument in display mode.
		DebugLogger.getInstance().logIfDebugWM(TAG, "showWebVosHelpDialog --- START");

		//clear all dialogs from memory
		cleanupDialog(3);

		if (isFinishing() || strHelpCss == null || strHelpUrl == null)
		{
			return;
		}

		onResult(true, "|WrappedView showHelpDialog");
		waitDialog = new WebVosHelpDialog(this, bIsWithinDomain,
				new ResultCallback()
		{

			@Override
			public void onResult(String value)
			{
				if (value != null && !"".equals(value.trim()))
				{
					WebAppActivity.this.onResult(true, value);
				}
			}

			@Override
			public void onError(String strUrl)
			{
				getDocument(0, strUrl);
			}
		});

		((WebVosHelpDialog) waitDialog).setHelpUrl(strHelpUrl);

		((WebVosHelpDialog) waitDialog).setMakeResponsive(bIsWithinDomain);

		if (bIsWithinDomain && !"".equals(strHelpCss.trim()))
		{
			((WebVosHelpDialog) waitDialog).setHelpCss(strHelpCss);
		}

		//show
		waitDialog.show();
	}//end showWebVosHelpDialog

	protected void showSystemMessage()
	{
		// Shows fixed English text with one button that finishes the web app; the builder's
		// default leaves it cancelable, unlike the issue dialogs.
		if (isFinishing())
		{
			return;
		}

		cleanupDialog(1);
		AlertDialog.Builder awb = new AlertDialog.Builder(this);

		awb.setTitle("System Message");
		awb.setMessage("Cannot continue");

		awb.setPositiveButton(ResourceIds.lbl_abc_exit, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finishWebApp();
			}
		});
		diagnosticDialog = awb.show();
	}//end showSystemMessage

	protected void sendUiInstructionsRequest()
	{
		// Builds the certification request and sends it with CertStatusTask; the response reaches
		// uiInstructionsResultApplied through CustomContentCallback. The position comes from the
		// launch intent's user_lat and user_lng extras when both are non-zero, else from
		// SearchState, so a coordinate of exactly 0.0 counts as absent.
		DebugLogger.getInstance().logIfDebugWM(TAG, "uiNotify --- START");

		VosUserConnectionRequest wcr = ServiceRequests.getWeeklyCertRequest(this);

		//NOTE: pass location data based on intent
		if (getIntent() != null)
		{
			DebugLogger.getInstance().logIfDebugWM(TAG, "uiNotify --- has location data");

			double dLat = getIntent().getDoubleExtra("user_lat", 0.0);
			double dLng = getIntent().getDoubleExtra("user_lng", 0.0);

			if (dLat != 0.0 && dLng != 0.0)
			{
				wcr.setUserLatLng(new GeoCoordinates(dLat, dLng));
			}
		}

		if (wcr.getUserLatLng() == null
				&& (SearchState.getInstance().getUserCoordinates() != null))
		{
			wcr.setUserLatLng(SearchState.getInstance().getUserCoordinates());
		}

		new CertStatusTask(new CustomContentCallback())
		.execute(new VosUserConnectionRequest[]{wcr});
	}//end sendUiInstructionsRequest

	/**
	 * ==============================================================================
	 * Inner Classes
	 * ==============================================================================
	 */

	private class JsResultCallback
	implements ResponseCallback
	{
		/**
		 * Receives the remote script check. Success reaches applyJs only while the handler exists
		 * and isTrackerReady is false, otherwise the result is dropped; an error calls
		 * onTaskStart.
		 */
		@Override
		public void onSuccess(Object result)
		{
			deliverResult((ServiceUrlResponse) result);
		}

		@Override
		public void onError(String error)
		{
			onTaskStart();
		}

		void deliverResult(final ServiceUrlResponse result)
		{
			if (handler != null && !isTrackerReady())
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								applyJs(result);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Same delivery rule as JsResultCallback, for the certification response: success reaches
	 * uiInstructionsResultApplied only while isTrackerReady is false, and an error calls
	 * onTaskStart.
	 */
	private class CustomContentCallback
	implements ResponseCallback
	{
		@Override
		public void onSuccess(Object result)
		{
			deliverResult((WeeklyCertResponse) result);
		}

		@Override
		public void onError(String error)
		{
			onTaskStart();
		}

		void deliverResult(final WeeklyCertResponse result)
		{
			if (handler != null && !isTrackerReady())
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								uiInstructionsResultApplied(result);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Downloads the document on a background thread, passing the config's home url, hands the
	 * saved file's uri, or an empty string when none, to applyProcuredResources, and drops the
	 * result while isTrackerReady is true.
	 */
	private class DownloadDocumentTask
	implements Runnable
	{
		final String strUrl;
		final String strFileProvider;

		DownloadDocumentTask(String strUrl, String strFileProvider)
		{
			this.strUrl = strUrl;
			this.strFileProvider = strFileProvider;
		}

		@Override
		public void run()
		{
			final Uri fileUri = RemoteDocuments
					.downloadWithCookie(getApplicationContext(),
							webUiConfig.getHomeUrl(),
							strUrl,
							strFileProvider);

			if (handler != null && !isTrackerReady())
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								applyProcuredResources(fileUri != null ? fileUri.toString() : "");
							}
						});
					}
				});
			}
		}
	}//end class

	/**
	 * Resolves a url to a file uri string in the background and posts it to
	 * applyProcuredResources; unlike DownloadDocumentTask it does not check isTrackerReady, so
	 * only a null handler drops the result.
	 */
	private class FetchWebResourceTask
	implements Runnable
	{
		final String strUrl;
		final String strFileProvider;

		FetchWebResourceTask(String strUrl, String strFileProvider)
		{
			this.strUrl = strUrl;
			this.strFileProvider = strFileProvider;
		}

		@Override
		public void run()
		{
			final String strResult = RemoteDocuments
					.requestUrlToUri(getApplicationContext(), strUrl, strFileProvider);

			if (handler != null)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								applyProcuredResources(strResult);
							}
						});
					}
				});
			}
		}
	}//end class

	/**
	 * Same path as FetchWebResourceTask but through getDocumentUri; getDocument uses it in mode 0,
	 * which the help dialog's error callback also reaches.
	 */
	private class FetchDocumentResourceTask
	implements Runnable
	{
		final String strUrl;
		final String strFileProvider;

		FetchDocumentResourceTask(String strUrl, String strFileProvider)
		{
			this.strUrl = strUrl;
			this.strFileProvider = strFileProvider;
		}

		@Override
		public void run()
		{
			final String strResult = RemoteDocuments
					.getDocumentUri(getApplicationContext(), strUrl, strFileProvider);

			if (handler != null)
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								applyProcuredResources(strResult);
							}
						});
					}
				});
			}
		}
	}//end class

	/**
	 * Fetches a preview document for the url with the stored user record's sid, then opens it as a
	 * pdf on the UI thread.
	 */
	private class ViewPdfTask
	implements Runnable
	{
		final String strUrl;
		final String strFileProvider;

		ViewPdfTask(String strFileProvider, String fstrUrl)
		{
			this.strFileProvider = strFileProvider;
			this.strUrl = fstrUrl;
		}

		@Override
		public void run()
		{
			// The user record is read on this background thread; the log only says whether the sid
			// is set, not its value.
			String strSid = ResourceHelper.PrefsStore.loadUserRecord(WebAppActivity.this).getSid();
			DebugLogger.getInstance().logIfDebugWM(TAG, "viewSosaAppPdf - strSid:"
					+ (strSid != null && !"".equals(strSid) ? "[set]" : "[empty]"));

			DocumentPreviewer dD = new DocumentPreviewer(
					getApplicationContext(),
					strFileProvider);

			final Uri fileUri =
				dD.getPreviewDocument(strUrl, strSid, true);

			DebugLogger.getInstance().logIfDebugWM(TAG, "viewSosaAppPdf - fileUri:"
					+ (fileUri != null ? fileUri : "").toString());

			if (fileUri != null)
			{
				if (handler == null)
				{
					return;
				}
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// onTaskEnd runs before the tracker check, so the progress ends even when
						// the viewer is not opened.
						onTaskEnd();

						if (isTrackerReady())
						{
							return;
						}

						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								DebugLogger.getInstance().log(TAG, "viewSosaAppPdf - viewDocument ---- START");
								IntentLauncher.viewPdf(WebAppActivity.this, fileUri.toString());
							}
						});
					}
				});
			}
			else
			{
				DebugLogger.getInstance()
				.log(TAG, "viewSosaAppPdf - viewDocument ---- fileUri is null");

				//hide any ui progress
				if (handler != null)
				{
					// No file clears every pending message and callback on the shared handler,
					// which also drops queued progress updates and retry dialogs, before onTaskEnd
					// is called from this background thread.
					handler.removeCallbacksAndMessages(null);
				}
				onTaskEnd();
			}
		}//end run
	}//end ViewPdfTask

}//end WebAppActivity
