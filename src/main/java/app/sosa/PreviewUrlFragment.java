/*
 * Shows, in a WebView, the web page whose address arrives in the "URL" argument, under a header
 * with a close control and a horizontal progress bar. The WebChromeClient passes each loading
 * progress value to updateProgress. That method posts a UI update which keeps the page hidden and
 * the bar shown until progress reaches 100, then swaps the two. A paused flag, set by onPause and
 * onStop and cleared by onResume, drops these updates while the fragment is in the background, and
 * onResume applies the WebView's current progress again. The URL is loaded in onActivityCreated,
 * after onCreateView has built the WebView.
 */
package app.sosa;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.layout.DrawableUtils;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.webview.WebViewHelper;
import app.webview2.LoggingChromeClient;
import app.ui3.LayoutFactory;

public class PreviewUrlFragment extends BaseSosaFragment implements View.OnClickListener {

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment;
     * updateProgress makes all its view changes through posts to it.
     */
    private Handler handler = new Handler();
    /**
     * True from onPause or onStop until the next onResume; progress updates are dropped while it
     * is set.
     */
    private boolean paused = false;

    // Shows the web view only once loading is complete; the bar tracks progress until then
    private void updateProgress(final int progress)
    {
        // Updates that arrive while paused are thrown away, not queued; onResume catches up by
        // reading the WebView's progress again.
        if (paused)
            return;

        if (handler != null)
        {
            handler
            .post(new Runnable() {
                @Override
                public void run() {
                    // Checked a second time because the fragment can pause between the post and
                    // the run.
                    if (paused)
                        return;

                    // The activity or the view can be gone by the time the posted runnable runs,
                    // so each lookup is guarded.
                    if (getActivity() != null)
                    {
                        if (getView() != null
                            && getView().findViewById(R.id.webView) != null)
                        {
                            View vwView = (WebView) getView().findViewById(R.id.webView);
                            // Example: progress 45 hides the page and shows the bar at 45;
                            // progress 100 shows the page, fills the bar and hides it. Visibility
                            // is only set when it differs from the current state.
                            if (progress >= 100 && vwView.getVisibility() != View.VISIBLE)
                                vwView.setVisibility(View.VISIBLE);
                            else if (progress < 100 && vwView.getVisibility() == View.VISIBLE)
                                vwView.setVisibility(View.INVISIBLE);
                        }

                        if (getView() != null
                            && getView()
                            .findViewById(R.id.webProgressBar) != null)
                        {
                            ProgressBar pbView = (ProgressBar) getView().findViewById(R.id.webProgressBar);
                            // Any value of 100 or more is set on the bar as exactly 100 before the
                            // bar is hidden.
                            if (progress >= 100) {
                                pbView.setProgress(100);
                                pbView.setVisibility(View.INVISIBLE);
                            } else
                            {
                                pbView.setProgress(progress);

                                if (pbView.getVisibility() != View.VISIBLE)
                                    pbView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // The flag is cleared before updateProgress is called, because that call returns at once
        // while paused is true.
        super.onResume();
        paused = false;
        if (getView() != null && getView().findViewById(R.id.webView) != null)
            updateProgress(((WebView) getView().findViewById(R.id.webView)).getProgress());
    }

    /**
     * Reports count 4 under this class's name to host3 when host3 is set; this page has no input
     * to save.
     */
    @Override
    public void onHardwareBack() {
        super.onHardwareBack();
        hideKeyboard();

        if (host3 !=null)
        {
            host3.onCountSet(PreviewUrlFragment.class.getName(), 4);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing argument bundle or key leaves the URL empty, and that value is still passed to
        // loadUrl.
        String URL = "";
        if (getArguments() != null)
        URL = getArguments().getString("URL", "");
        DebugLogger.getInstance().log("SPrwUrl_FG", "onCreate - " + (URL != null ? URL : ""));

        // onCreateView has already run by this point, so the WebView with id webView is normally
        // present in the view.
        if (getView() != null && getView().findViewById(R.id.webView) != null)
        ((WebView) getView().findViewById(R.id.webView)).loadUrl(URL);
    }

    @Override
    public void onClick(View view) {
    if (view==null)
        return;

    // Only the navigation tap area, the back button and the close button are handled, and all of
    // them lead to onHardwareBack.
    if (view.getId()==R.id.rlNavigationTap
            || view.getId()==R.id.ibBack
            || view.getId()==R.id.ibClose)
        onHardwareBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int height = 0;
        if (getArguments() !=null)
            height = getArguments().getInt("VIEW_HEIGHT");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(R.id.tvNavigationTitle);
        tvTitle.setLayoutParams(params);
        tvTitle.setText(ResourceHelper.readString(getActivity(), R.string.sosa_preview_title));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // The header holds the bold title and a close row whose taps reach onClick through this.
        ViewGroup vwHeader = LayoutFactory.createBarLayout(getActivity(), R.id.rlNavigationBar, DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), height, View.NO_ID);
        vwHeader.addView(tvTitle);
        vwHeader.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(), R.string.action_close), this));

        RelativeLayout.LayoutParams lpSeparator = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpSeparator.addRule(RelativeLayout.BELOW, R.id.separator);

        ProgressBar pbProgress = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        pbProgress.setId(R.id.webProgressBar);
        pbProgress.setLayoutParams(lpSeparator);
        // Max 100 matches the 0–100 range that WebChromeClient reports, so progress values are
        // used without scaling.
        pbProgress.setMax(100);
        pbProgress.setProgress(0);
        // The bar stays hidden but keeps its place until the first progress
        // update.
        pbProgress.setVisibility(View.INVISIBLE);

        // The WebView fills the space from just below the progress bar down to the view with id
        // footer.
        RelativeLayout.LayoutParams lpWeb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpWeb.addRule(RelativeLayout.BELOW, R.id.webProgressBar);
        lpWeb.addRule(RelativeLayout.ABOVE, R.id.footer);

        WebView
        wvWebView
        =
        new WebView
        (
        getActivity()
        );
        wvWebView.setId(R.id.webView);
        // Each progress report goes to updateProgress after LoggingChromeClient has handled it.
        wvWebView
        .setWebChromeClient
        (
        new LoggingChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        }
        )
        ;
        wvWebView
        .setWebViewClient
        (
        new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        }
        );

        // The page gets JavaScript through WebViewHelper and DOM storage, and the WebView is given
        // a hardware layer through DrawableUtils.
        WebViewHelper.enableJavaScript(wvWebView);
        wvWebView.getSettings().setDomStorageEnabled(true);
        wvWebView.setLayoutParams(lpWeb);
        DrawableUtils.setLayerTypeSafely(wvWebView, View.LAYER_TYPE_HARDWARE);

        // Children go in this order: header, action row, separator below rlNavigationBar, progress
        // bar below the separator, then the WebView below the bar.
        ViewGroup mainView = LayoutFactory.createColoredTaggedLayout(getActivity(), DrawableUtils.getColorCompat(getActivity(), R.color.colorAccent), this, "SosaPreviewUrlFG");
        mainView.addView(vwHeader);
        mainView.addView(createActionRow(PreviewUrlFragment.class.getName()));
        mainView.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.separator, R.id.rlNavigationBar));
        mainView.addView(pbProgress);
        mainView.addView(wvWebView);
        return mainView;
    }
}
