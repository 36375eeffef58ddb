package app.ui;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;
import app.util2.DeviceUtils;
import app.util2.MemoryUtils;
import app.util2.ResourceHelper;

import app.dialog2.MessageDialogBuilder;

import app.dialog3.DataPickerDialog;
import app.dialog3.LoadingDialog;
import app.dialog3.PageSourceDialog;
import app.dialog3.WebVosHelpDialog;

import app.ui3.LayoutFactory;

import app.event.LayoutBoundsHolder;
import app.event.ScaleProperties;

import app.webview.WebViewController;
import app.webview.WebViewHelper;

import app.webview2.ViewSettings;

import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.StringIds;

import app.layout.DrawableUtils;

import app.data.ResultCallback;

import app.trace.EventMessage;
import app.trace.EventSender;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranetro.common.ui.view.InAppWebBrowserView;

/**
 * <p>Activity facilitating the presentation of a web browser
 * together with a header, a progress bar, an optional UI veil and
 * a set of diagnostic actions.</p>
 *
 * <p>If child activities wish to display a webview to support their processes,
 * this activity may facilitate the presentation of the front-end elements.</p>
 *
 * <p>The framework provides an abstract class with callback methods
 * to facilitate users needing to handle actions in their screen.</p>
 */

public abstract class WebUiActivity extends TrackedActivity implements ResultCallback {


    // hardware acceleration

    /**
     * whether or not hardware acceleration is to be requested for the window
     */
    protected boolean hwAccelerated = false;

    // dialogs

    protected PageSourceDialog infoDialog;

    /**
     * diagnostic code identifying menu item number to be used in view event
     */
    protected int diagnosticCode = 0;

    protected LayoutBoundsHolder viewClient = null;

    protected ScaleProperties chromeClient = null;

    /**
     * represents the progress dialog used when loading
     */
    protected LoadingDialog progressDialog = null;

    /**
     * object representing the diagnostic dialog if it is opened
     */
    protected AlertDialog diagnosticDialog = null;

    /**
     * object representing the warning dialog if it is opened
     */
    protected AlertDialog warningDialog = null;

    /**
     * object representing the error dialog if it is opened
     */
    protected AlertDialog errorDialog = null;

    /**
     * specifies the confirm dialog
     */
    protected DataPickerDialog confirmDialog = null;

    /**
     * specifies the wait dialog object
     */
    protected WebVosHelpDialog waitDialog = null;

    /**
     * the web view which enables functionality to be presented to the user
     */
    protected InAppWebBrowserView webView = null;

    /**
     * reference to the UI veil used to block WebView changes for message presentation
     */
    protected LinearLayout uiVeil = null;

    /**
     * reference to the layout used to support web view dimensions
     */
    protected RelativeLayout viewDimensLayout = null;

    /**
     * settings for the web UI objects
     */
    protected ViewSettings webUiConfig = null;

    // ACTIVITY

    /**
     * called when the result of code running in a thread has completed
     *
     * @param success a flag indicating whether or not the result
     * was successful
     * @param message a message reflecting the final result
     */
    @Override
    public void onResult(boolean success, String message) {

        // send message
        final EventMessage eventMessage = new EventMessage(message, success);

        // The event is sent on a new background thread, so onResult returns at once and may be
        // called from any thread. Each call starts its own thread, and separate calls are not
        // ordered against each other.
        java.lang.Thread emitter = new java.lang.Thread(new Runnable() {

            @Override
            public void run() {

                // The application context is handed to the sender rather than the activity, so the
                // running thread does not hold on to this activity.
                new EventSender(getApplicationContext(),
                        eventMessage).send();

            }
        });

        emitter.start();

    }

    /**
     * Attempts to clean up a dialog in case it is still displaying
     * @param dialogCode the code indicating the type of dialog (0 - progress, 1 - diagnostic,
     *                 2 - confirm, 3 - wait, 4 - info, 5 - error, 6 - warning)
     */
    protected void cleanupDialog(int dialogCode) {

        DebugLogger.getInstance().logIfDebugWM("WUA", "cleanupDialog --- START");

        // Codes 0 to 6 map to the progress, diagnostic, confirm, wait, info, error and warning
        // dialogs. Any other code does nothing.
        switch (dialogCode) {
            case 0:

                // progress dialog

                if (progressDialog != null) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // The field is cleared even when the dialog was not showing, so the next
                    // caller builds a new dialog instead of reusing this one.
                    progressDialog = null;
                }

                break;
            case 1:

                // diagnostic dialog

                if (diagnosticDialog != null) {

                    if (diagnosticDialog.isShowing()) {
                        diagnosticDialog.dismiss();
                    }

                    diagnosticDialog = null;
                }

                break;
            case 2:

                // confirm dialog

                if (confirmDialog != null) {

                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }

                    confirmDialog = null;
                }

                break;
            case 3:

                // wait dialog

                if (waitDialog != null) {

                    if (waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }

                    waitDialog = null;
                }

                break;
            case 4:

                // info dialog

                if (infoDialog != null) {

                    if (infoDialog.isShowing()) {
                        infoDialog.dismiss();
                    }

                    infoDialog = null;
                }

                break;
            case 5:

                // error dialog

                if (errorDialog != null) {

                    if (errorDialog.isShowing()) {
                        errorDialog.dismiss();
                    }

                    errorDialog = null;
                }

                break;

            case 6:

                // warning dialog

                if (warningDialog != null) {

                    if (warningDialog.isShowing()) {
                        warningDialog.dismiss();
                    }

                    warningDialog = null;
                }

                break;
        }

    }

    /**
     * Specifies the web settings to be used for the WebView object.
     *
     * @param browserView the web view whose settings are changed
     * @param paramArray an array of boolean values representing the feature settings as follows:
     *                   useWideContent, disableCache, enableTextZoom, enableDataCache
     */
    protected void applyWebSettings(InAppWebBrowserView browserView, boolean[] paramArray) {

        // A null array leaves every setting untouched, including form-data saving and DOM storage.
        if (paramArray == null) {
            return;
        }

        // Each flag is optional by position. A shorter array treats the missing flags as false, so
        // {true} turns on wide view port only and disables DOM storage.
        boolean useWideContent = paramArray.length >= 1 && paramArray[0];
        boolean disableCache = paramArray.length >= 2 && paramArray[1];
        boolean enableTextZoom = paramArray.length >= 3 && paramArray[2];
        boolean enableDataCache = paramArray.length >= 4 && paramArray[3];

        WebSettings webSettings = browserView.getSettings();
        // The cache mode is changed only when disableCache is true. A false flag leaves whatever
        // mode the view already had.
        webSettings.setUseWideViewPort(useWideContent);
        if (disableCache) {
            browserView.getSettings().setCacheMode(
                    WebSettings.LOAD_NO_CACHE);
        }

        DrawableUtils.setLayerTypeSafely(browserView, (enableTextZoom) ? 2 : 1);

        // enable storage of data by HTML5

        browserView.getSettings().setDomStorageEnabled(enableDataCache);

        // don't save form information

        browserView.getSettings().setSaveFormData(false);

    }

    // USER INTERFACE


    /**
     * Creates a layout for this web UI,
     * performing actions specific to the business.
     *
     * @param showCloseButton specifies whether or not the close button is to be displayed
     * @param backLabel specifies an optional label for the back button, or null
     *                  to leave this blank
     * @param title specifies an optional web page title, or null to leave it blank
     * @param cLabel specifies an optional label for the close button, or null
     *               to use the default
     * @return an object representing a view
     */
    protected View createLayout(boolean showCloseButton, String title, String backLabel, String cLabel) {

        // instantiate the configuration if not set

        if (webUiConfig == null) {
            // webUiConfig must be set before this call for non-default settings to take effect.
            // The veil, veil background and action bar choices are all read from it.
            webUiConfig = new ViewSettings();
        }

        // get properties

        int titleViewHeight = (getIntent() != null) ?
                getIntent().getIntExtra("TITLE_VIEW_HEIGHT", -1) : -1;
        int cAccentColor = DrawableUtils.getDefaultColor(this);
        boolean zoomEnabled = (getIntent() != null) && getIntent().getBooleanExtra("bZoom", false);

        // design the layout

        // create the main layout
        final RelativeLayout rlRoot = new RelativeLayout(this);
        rlRoot.setId(ResourceIds.webUiRoot);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rlRoot.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.background));

        // A null, empty or whitespace-only label is replaced by the default close string. For
        // example, "  " becomes the string read from StringIds.close.
        cLabel = (cLabel == null || ("".equals(cLabel.trim())))
                ? ResourceHelper.readString(this, StringIds.close) : cLabel;
        String bAccessibilityLabel = ResourceHelper.readString(this, StringIds.backDescription);
        String cAccessibilityLabel = ResourceHelper.readString(this, StringIds.backLabelDescription);

        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        paramsClose.rightMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        paramsClose.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        TextView tvClose = new TextView(this);
        tvClose.setId(ResourceIds.tvClose);
        tvClose.setLayoutParams(paramsClose);

        if (showCloseButton) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onBackClick();

                }
            });
        }

        int topAndBottomPadding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
        int leftAndRightPadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        tvClose.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);

        tvClose.setText(cLabel);
        tvClose.setTextColor(cAccentColor);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // INVISIBLE rather than GONE keeps the close view's space in the header. The page title's
        // LEFT_OF rule therefore keeps the same anchor whether or not the button is shown.
        if (!showCloseButton) {
            tvClose.setVisibility(View.INVISIBLE);
        }

        // create the button configuration
        RelativeLayout.LayoutParams backIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        backIconParams.leftMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        backIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        backIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        ImageView ivBackButton = LayoutFactory.createImageView(this,
                ResourceIds.ivBack,
                DrawableIds.icBack,
                DrawableUtils.getDefaultColor(this),
                bAccessibilityLabel,
                backIconParams, 0);

        DrawableUtils.setPaddingScaled(ivBackButton, 5,
                AppConfig.getInstance().getDensity());

        // configure the title's visibility
        RelativeLayout.LayoutParams paramsBack = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsBack.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsBack.addRule(RelativeLayout.RIGHT_OF, ResourceIds.ivBack);

        TextView tvBack = new TextView(this);
        topAndBottomPadding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
        leftAndRightPadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        tvBack.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding, topAndBottomPadding);
        tvBack.setContentDescription(cAccessibilityLabel);
        tvBack.setGravity(Gravity.START);
        tvBack.setId(ResourceIds.tvBack);
        tvBack.setLayoutParams(paramsBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // respond to the click

                onTitleClick();

            }
        });
        tvBack.setText((backLabel != null) ? backLabel : "");
        tvBack.setTextColor(cAccentColor);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // configure the page title's visibility
        RelativeLayout.LayoutParams paramsTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules refer to ids of siblings in the same header layout, so tvBack and tvClose
        // must keep their ids and stay in the header for the title to fit between them.
        paramsTitle.addRule(RelativeLayout.RIGHT_OF, ResourceIds.tvBack);
        paramsTitle.addRule(RelativeLayout.LEFT_OF, ResourceIds.tvClose);
        paramsTitle.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        TextView tvTitle = new TextView(this);
        tvTitle.setContentDescription((title != null) ? title : "Page Title");
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTitle.setLines(1);
        tvTitle.setLayoutParams(paramsTitle);

        tvTitle.setText((title != null) ? title : "");
        tvTitle.setTextColor(cAccentColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

        // create the header
        DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        // create the header for the page
        RelativeLayout dueHeader = new RelativeLayout(this);

        // A missing extra arrives as -1, and any value of 0 or below falls back to WRAP_CONTENT.
        // For example, 120 gives a 120 px header, while 0 or -1 lets the header size to its
        // children.
        titleViewHeight = (titleViewHeight <= 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : titleViewHeight;

        dueHeader.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                titleViewHeight));
        dueHeader.setId(ResourceIds.rlHeader);
        dueHeader.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.background));

        // add components to header
        dueHeader.addView(tvClose);
        dueHeader.addView(ivBackButton);
        dueHeader.addView(tvBack);
        dueHeader.addView(tvTitle);

        rlRoot.addView(dueHeader);

        // create a visual transition with shadow
        RelativeLayout.LayoutParams paramsLine = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                2);
        // Children are added in order: header, shadow, progress bar, dimension layout, web view,
        // bottom label, veil. Later children draw on top, so the veil, added last, covers
        // everything beneath it when visible.
        paramsLine.addRule(RelativeLayout.BELOW, ResourceIds.rlHeader);

        RelativeLayout rlShadow = new RelativeLayout(this);
        rlShadow.setId(ResourceIds.rlShadow);
        rlShadow.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.shadow));
        rlShadow.setLayoutParams(paramsLine);

        rlRoot.addView(rlShadow);

        // progress bar configuration
        RelativeLayout.LayoutParams progParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The web view is placed BELOW the progress bar, which starts GONE. RelativeLayout then
        // follows the gone bar's own BELOW rule, so the web view sits directly under the 2 px
        // shadow until the bar is shown.
        progParams.addRule(RelativeLayout.BELOW, ResourceIds.rlShadow);

        ProgressBar pbLoading = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        pbLoading.setId(ResourceIds.pbLoading);
        pbLoading.setLayoutParams(progParams);
        pbLoading.setMax(100);
        pbLoading.setProgress(0);
        // The bar runs from 0 to 100 and stays hidden until progress is shown elsewhere.
        pbLoading.setVisibility(View.GONE);

        rlRoot.addView(pbLoading);

        // initiate the layout used to support webview dimensions
        viewDimensLayout = new RelativeLayout(this);
        // This layout fills the root with no position rules and is added before the web view, so
        // it lies beneath the web view and is drawn first.
        viewDimensLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        viewDimensLayout.setBackgroundColor(Color.TRANSPARENT);
        viewDimensLayout.setContentDescription("llViewDimens");
        rlRoot.addView(viewDimensLayout);

        // web view configuration
        RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // place the web view below the progress bar
        wvParams.addRule(RelativeLayout.BELOW, ResourceIds.pbLoading);

        // configure the web view
        webView = new InAppWebBrowserView(this);
        // An initial scale of 0 leaves the starting zoom to the WebView's default behaviour.
        webView.setInitialScale(0);
        webView.setLayoutParams(wvParams);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebViewHelper.enableJavaScript(webView);

        // enable zoom without on-screen zoom controls
        if (zoomEnabled) {
            // Zoom is supported by gesture only, because the on-screen controls are turned off.
            // Without the bZoom extra, neither setting is changed.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDisplayZoomControls(false);
        }

        // The web view starts INVISIBLE and keeps its layout space. It appears only once code
        // elsewhere makes it visible.
        webView.setVisibility(View.INVISIBLE);
        rlRoot.addView(webView);

        // specify properties for the bottom label,
        // *** notably whether it is wrapping content ***
        RelativeLayout.LayoutParams pivotParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        pivotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        pivotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        TextView tvPivot = new TextView(this);
        tvPivot.setId(ResourceIds.tvPivot);
        tvPivot.setLayoutParams(pivotParams);
        // The bottom label's colour is black with alpha 0x33, which is 51 of 255 or about 20 %
        // opacity, so it stays faint over the page.
        tvPivot.setTextColor(0x33000000);

        // create a click listener for the textview
        tvPivot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // perform the action
                onLabelClick();

            }
        });

        // create a long click listener for the text view
        tvPivot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // process the long click

                showDiagnostics();

                // Returning false leaves the long press unconsumed, so lifting the finger can also
                // deliver a normal click, and onLabelClick then runs after the diagnostics dialog
                // opens.
                return false;
            }
        });

        tvPivot.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tvPivot.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        rlRoot.addView(tvPivot);

        // create a visual veil to be displayed on-demand if needed
        if (webUiConfig.isUiVeilEnabled()) {

            // layout parameters
            RelativeLayout.LayoutParams paramsLlErrorBox = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            paramsLlErrorBox.addRule(RelativeLayout.CENTER_VERTICAL);

            uiVeil = new LinearLayout(this);
            uiVeil.setId(ResourceIds.llUiVeil);
            uiVeil.setOrientation(LinearLayout.VERTICAL);
            uiVeil.setGravity(Gravity.CENTER);
            uiVeil.setLayoutParams(paramsLlErrorBox);
            // Setting a click listener makes the veil clickable, so touches on it are consumed
            // here and never reach the web view underneath.
            uiVeil.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // simply log a statement for now
                    DebugLogger.getInstance().log("WUA", "onClick --- cover");

                }
            });

            // create an additional view so that it contains
            // all other elements we place in the veil
            LinearLayout uiCover = new LinearLayout(this);

            uiCover.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ));

            uiCover.setOrientation(LinearLayout.VERTICAL);
            DrawableUtils.setPaddingScaled(uiCover, 1, AppConfig.getInstance().getDensity());

            // Without a veil background, the cover stays transparent and the page shows through
            // the veil, while touches are still blocked.
            if (webUiConfig.hasVeilBackground()) {
                uiCover.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.veil));
            }

            uiVeil.addView(uiCover);
            // The veil exists only when the settings enable it when the layout is built. Otherwise
            // uiVeil stays null and showUiVeil and hideUiVeil do nothing.
            uiVeil.setVisibility(View.GONE);

            rlRoot.addView(uiVeil);

        }

        // change the window background to match
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(DrawableUtils.getColorCompat(this, ColorIds.background)));
        }

        // add some animation
        rlRoot.startAnimation(DrawableUtils.createSlideUpAnimation(this, DeviceUtils.getDisplayMetrics(this), new int[]{225, -1, 0}));

        // HW acceleration

            // activate hardware acceleration if that property indicates
            if (getWindow() != null && hwAccelerated) {

                // hwAccelerated defaults to false, so it must be set before createLayout is called
                // for this flag to be applied.
                DebugLogger.getInstance().log("WUA", "onCreate -- HW acceleration");

                // turn on hardware acceleration where possible
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }

        // return the UI object
        return rlRoot;

    }

    /**
     * Override to handle going back in the UI. By default the module's help is shown.
     */
    protected void onBackClick() {
        showModuleHelp();
    }

    /**
     * Override to show the help of the module presented in this screen.
     */
    protected void showModuleHelp() {
    }

    /**
     * Override to handle clicks to the bottom label used for
     * viewing debug data when applicable.
     */
    protected void onLabelClick() {

        // specify and display the string for debugging purposes
        StringBuilder sbDebD = new StringBuilder();
        // Both fallbacks apply unless at least two parts are returned. For example, {"3", "12"}
        // gives "3 12", while a single-part result gives "5.0+ 0".
        String[] appVersion = DeviceInfo.getAppVersionParts(this);
        String majorVersion = (appVersion.length >= 2 && appVersion[0] != null)
                ? appVersion[0] : "5.0+";
        String minorVersion = (appVersion.length >= 2 && appVersion[1] != null)
                ? appVersion[1] : "0";
        sbDebD.append(majorVersion).append(" ").append(minorVersion);

        // append additional view information used for debugging purposes
        sbDebD.append(new WebViewController().describeView(webView));

        DebugLogger.getInstance().logIfDebugWM("WebUiActivity", "handleLabelClick --- debug string"
                + sbDebD.toString());

        // The debug string is logged before this check, so it is logged even when the activity is
        // finishing. Only the toast is skipped.
        if (isFinishing()) {
            return;
        }

        Toast.makeText(this, sbDebD.toString(), Toast.LENGTH_LONG).show();

    }

    /**
     * Produces a diagnostic dialog with applicable menu items.
     */
    protected void showDiagnostics() {

        // clean up the diagnostic dialog if it is showing
        cleanupDialog(1);

        // ensure the activity is not shutting down

        if (isFinishing()) {
            return;
        }

        // increment the code
        if (diagnosticCode >= 9) {
            // The counter runs 1, 2, … 9, then wraps to 0, which falls to the default console
            // case, then 1 again. Starting from the initial 0, the first long press shows code 1
            // and the tenth shows code 0.
            diagnosticCode = 0;
        } else {
            // The code advances only after the finishing check, so a long press on a closing
            // activity does not move the cycle forward.
            diagnosticCode++;
        }

        // instantiate the new dialog
        AlertDialog.Builder diagnosticDialogBuilder = new MessageDialogBuilder(this,
                -1,
                "Diagnostics", false);

        // dynamically build the diagnostic menu as needed
        switch (diagnosticCode) {

            case 1: {

                // display document data
                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", displaying document data in system toast.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // run the action
                                new WebViewController().loadAction(webView, 1);

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 2: {

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", displaying memory data in system toast.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // print the diagnostic text into a toast so the user can proceed
                                // when it disappears

                                // ensure that the activity is not exiting
                                if (!isFinishing()) {

                                    Toast.makeText(WebUiActivity.this,
                                            MemoryUtils.getRuntimeMemoryString(), Toast.LENGTH_LONG).show();

                                }

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 3: {

                // display the session id
                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", displaying VOSAPI data in system toast.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // get the session id
                                String sid = ResourceHelper.PrefsStore.loadUserRecord(WebUiActivity.this)
                                        .getSessionId();

                                // print the diagnostic text into a toast so the user can proceed
                                // when it disappears

                                // ensure that the activity is not exiting
                                if (!isFinishing()) {

                                    // When no session id is stored, the toast shows NO_SID instead
                                    // of a value.
                                    Toast.makeText(WebUiActivity.this,
                                            (sid != null) ? "VOSAPI SID:" + sid : "NO_SID", Toast.LENGTH_LONG).show();

                                }

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 4: {

                // test the availability of the network

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", getting network availability.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // print the result into a toast so the user can proceed
                                // when it disappears

                                // ensure that the activity is not exiting
                                if (!isFinishing()) {

                                    Toast.makeText(WebUiActivity.this,
                                            "Is the network available: " + DeviceUtils.isNetworkConnected(WebUiActivity.this),
                                            Toast.LENGTH_LONG).show();

                                }

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 5: {

                // display the active network information

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", getting active network information.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // print the result into a toast so the user can proceed
                                // when it disappears

                                // ensure that the activity is not exiting
                                if (!isFinishing()) {

                                    Toast.makeText(WebUiActivity.this,
                                            "Active network information: " + DeviceUtils.getNetworkStatusText(WebUiActivity.this),
                                            Toast.LENGTH_LONG).show();

                                }

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 6: {

                // view the html document directly as HTML

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", displaying HTML document data in help view.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // run the action
                                new WebViewController().loadAction(webView, 2);

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 7: {

                // run the code for adding the p lang param if needed

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", attempting to append pLang param if needed.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // run the action
                                new WebViewController().loadAction(webView, 4);

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 8: {

                // this option enables us direct access to the window navigator

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", checking window navigator.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // run the action
                                new WebViewController().loadAction(webView, 5);

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            case 9: {

                // get the current visibility of important components which can potentially
                // cover the screen

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", check visibility of components.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // print the result into a toast so the user can proceed
                                // when it disappears

                                // ensure that the activity is not exiting
                                if (!isFinishing()) {

                                    // Visibility is printed as the platform's integer value: 0 for
                                    // VISIBLE, 4 for INVISIBLE and 8 for GONE. The progress part
                                    // shows true only when the dialog exists and is showing.
                                    Toast.makeText(WebUiActivity.this,
                                            "mWebView:" + ((webView != null) ? webView.getVisibility()
                                                    : "null")
                                            + ", uiVeil:" + ((uiVeil != null) ? uiVeil.getVisibility()
                                                    : "null") + ", progressDialog:"
                                                    + ((progressDialog != null && progressDialog.isShowing())
                                                    ? progressDialog.isShowing() : "null or not showing"),
                                            Toast.LENGTH_SHORT).show();

                                }

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }
            // Code 0, which is reached after code 9 wraps around, ends up here.
            default: {

                // display information to the console

                diagnosticDialogBuilder.setMessage("Diagnostic Code:" + diagnosticCode
                        + ", logging to console.");

                diagnosticDialogBuilder.setPositiveButton(
                        ResourceHelper.readString(this, StringIds.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // run the action
                                new WebViewController().loadAction(webView, 0);

                                // dismiss the dialog
                                dialog.dismiss();

                            }
                        });

                break;
            }

        }

        // build the dialog
        diagnosticDialog = diagnosticDialogBuilder.show();

    }

    /**
     * Hides the action bar unless the web UI settings allow it to be shown.
     *
     * @param menu generated menu object
     * @return the result of the parent implementation
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // object handling the run-time menu
        if (webUiConfig != null && !webUiConfig.isActionBarShown()) {
            // The action bar is hidden only when settings exist and say it should not be shown.
            // With null settings it is left as it is.
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }

        // The parent's result is returned unchanged. Hiding the action bar does not affect whether
        // the menu is shown.
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Cleans up the dialogs and the web view when the activity is finishing.
     */
    @Override
    protected void onPause() {

        // Dialogs and web data are cleared only when the activity is finishing. An ordinary pause,
        // such as another screen in front, keeps them.
        super.onPause();

        // determine whether the process is being paused because the activity is being closed
        if (isFinishing()) {

            // clean up the dialogs
            cleanupDialog(2);
            // Only the confirm, diagnostic and progress dialogs are closed here and in onStop. The
            // wait, info, error and warning fields are left as they are.
            cleanupDialog(1);
            cleanupDialog(0);

            // clean up the web view
            if (webView != null) {
                // Clearing history and cache here means that a later use of this web view starts
                // without the previous pages.
                WebViewHelper.clearHistoryAndCache(webView);
            }

        }

    }

    /**
     * Cleans up the dialogs.
     *
     */
    @Override
    protected void onStop() {

        // The dialogs are dismissed before the parent's onStop runs, while the window they are
        // attached to is still in place.
        cleanupDialog(2);
        cleanupDialog(1);
        cleanupDialog(0);

        super.onStop();

    }

    // SPECIALIZED USER INTERFACE SUPPORT

    /**
     * Hides the visual veil covering the WebView, optionally
     * after a delay, giving the user an opportunity to read messages
     * before the veil is dismissed.
     *
     * @param interval the interval in milliseconds delaying the change in visibility
     */
    protected void hideUiVeil(int interval) {

        // log
        DebugLogger.getInstance().logIfDebugWM("WUA", "hideUiVeil --- START");

        // determine whether a delay in UI changes is needed
        if (uiVeil != null && uiVeil.getVisibility() == View.VISIBLE) {

            // An interval of 0 or below hides the veil on the next UI pass instead of after a
            // delay.
            if (interval > 0) {

                DebugLogger.getInstance().logIfDebugWM("WUA", "hideUiVeil --- delay greater than 0");

                // Both branches post to the veil's own message queue, so this method may be called
                // from a background thread. The visibility change always happens on the UI thread.
                uiVeil.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // set the visibility

                        if (uiVeil != null) {
                            // The field is checked again here because it may have been set to null
                            // between posting and running.
                            uiVeil.setVisibility(View.GONE);
                        }

                    }
                }, interval);

            } else {

                DebugLogger.getInstance().logIfDebugWM("WUA", "hideUiVeil --- no delay");

                uiVeil.post(new Runnable() {
                    @Override
                    public void run() {

                        // set the visibility

                        if (uiVeil != null) {
                            uiVeil.setVisibility(View.GONE);
                        }

                    }
                });

            }

            // debug
            DebugLogger.getInstance().logIfDebugWM("WUA", "hideUiVeil --- END");

        }

    }

    /**
     * Handles the selection of the title node in the header of this screen.
     */
    protected abstract void onTitleClick();

    /**
     * Dismisses the progress dialog when a task ends.
     */
    protected void onTaskEnd() {

        // log
        DebugLogger.getInstance().logIfDebugWM("WUA", "onTaskEnd --- START");

        // clean up the progress dialog

        cleanupDialog(0);

    }

    /**
     * Manages the progress dialog.
     */
    protected void onTaskStart() {

        // log
        DebugLogger.getInstance().logIfDebugWM("WUA", "onTaskStart --- START");

        // ensure the activity is not shutting down

        if (isFinishing()) {
            // No progress dialog is created or shown once the activity is finishing.
            return;
        }

        // conditionally display the progress dialog if it is not already displaying

        if (progressDialog == null) {

            // initiate a progress dialog
            progressDialog = new LoadingDialog(WebUiActivity.this,
                    true, true);

            // The dialog created here is kept in progressDialog until onTaskEnd or a cleanup
            // clears it, so repeated onTaskStart calls reuse one dialog.
            progressDialog.show();

        } else {

            // open the dialog if it is not showing

            if (!progressDialog.isShowing()) {
                // An existing dialog that was hidden is shown again rather than replaced.
                progressDialog.show();
            }

        }

    }

    /**
     * Manages the progress dialog, showing the given message in it.
     */
    protected void onTaskStart(String message) {
        onTaskStart();
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Displays a visual veil to cover the UI elements until
     * we are ready to properly review updates.
     */
    protected void showUiVeil() {

        // Both the enabled setting and an existing veil are required. A veil built while the
        // setting was on stays hidden if the setting is later turned off.
        if (webUiConfig != null && webUiConfig.isUiVeilEnabled()) {
            if (uiVeil != null) {

                // The veil becomes visible only once this posted task runs. A hideUiVeil call made
                // before then still sees it as not visible and does nothing.
                uiVeil.post(new Runnable() {
                    @Override
                    public void run() {

                        // display the visual veil
                        uiVeil.setVisibility(View.VISIBLE);

                    }
                });

            }
        }

    }

}
