package app.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.util2.AppConfig;
import app.util2.DeviceUtils;

/**
 * Centred message box with a title, a body and a single confirm button. It reports its result to
 * the hosting context.
 */
public class SingleButtonDialog extends BaseDialog
{
    private HelpListener listener;

    /**
     * The fixed-height flag is off, so the box height wraps its content.
     */
    public SingleButtonDialog(final Context context, final String s, final String s2, final String s3) {
        this(context, s, s2, s3, false);
    }
    
    private SingleButtonDialog(final Context context, final String s, final String s2, final String s3, final boolean b) {
        this(context, StringIds.dialogTheme, s, s2, s3, b);
    }
    
    private SingleButtonDialog(final Context context, final int n, final String s, final String s2, final String s3, final boolean b) {
        super(context, n);
        // The context must implement HelpListener, or this cast throws ClassCastException.
        this.listener = (HelpListener)context;
        this.buildLayout(s, s2, s3, b);
    }
    
    private void buildLayout(final String s, final String s2, final String s3, final boolean b) {
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setCancelable(false);
            // Window features must be requested before setContentView, which runs at the end of
            // buildLayout.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        final DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(this.getContext());
        final TextView textView = new TextView(this.getContext());
        textView.setPadding(0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        textView.setId(ResourceIds.messageTitle);
        String text;
        // A null title, body or button text is shown as empty.
        if (s != null) {
            text = s;
        }
        else {
            text = "";
        }
        textView.setText(text);
        textView.setTextColor(DrawableUtils.getDefaultColor(this.getContext()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        final RelativeLayout.LayoutParams relativeLayout_PARAMS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_PARAMS.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout_PARAMS.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        textView.setLayoutParams(relativeLayout_PARAMS);
        final RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
        relativeLayout.setId(ResourceIds.titleDivider);
        relativeLayout.setBackgroundColor(DrawableUtils.getDefaultColor(this.getContext()));
        // Divider heights of 4 and 2 are raw pixels, not density-scaled.
        final RelativeLayout.LayoutParams relativeLayout_PARAMS2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 4);
        relativeLayout_PARAMS2.addRule(RelativeLayout.BELOW, ResourceIds.messageTitle);
        relativeLayout.setLayoutParams(relativeLayout_PARAMS2);
        final RelativeLayout relativeLayout2 = new RelativeLayout(this.getContext());
        relativeLayout2.setId(ResourceIds.titleContainer);
        relativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout2.addView(textView);
        relativeLayout2.addView(relativeLayout);
        final TextView textView2 = new TextView(this.getContext());
        textView2.setId(ResourceIds.messageText);
        String text2;
        if (s2 != null) {
            text2 = s2;
        }
        else {
            text2 = "";
        }
        textView2.setText(text2);
        textView2.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.textSecondary));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // Turns web URLs in the body into tappable links.
        Linkify.addLinks(textView2, Linkify.WEB_URLS);
        final RelativeLayout.LayoutParams relativeLayout_PARAMS3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_PARAMS3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout_PARAMS3.addRule(RelativeLayout.BELOW, ResourceIds.titleContainer);
        textView2.setLayoutParams(relativeLayout_PARAMS3);
        final RelativeLayout relativeLayout3 = new RelativeLayout(this.getContext());
        relativeLayout3.setId(ResourceIds.buttonDivider);
        relativeLayout3.setBackgroundColor(1426063360);
        final RelativeLayout.LayoutParams relativeLayout_PARAMS4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        relativeLayout_PARAMS4.addRule(RelativeLayout.BELOW, ResourceIds.messageText);
        relativeLayout3.setLayoutParams(relativeLayout_PARAMS4);
        final TextView textView3 = new TextView(this.getContext());
        textView3.setId(ResourceIds.confirmButton);
        String text3;
        if (s3 != null) {
            text3 = s3;
        }
        else {
            text3 = "";
        }
        textView3.setText(text3);
        textView3.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.textSecondary));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView3.setGravity(Gravity.CENTER_HORIZONTAL);
        final RelativeLayout.LayoutParams relativeLayout_PARAMS5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_PARAMS5.addRule(RelativeLayout.BELOW, ResourceIds.buttonDivider);
        textView3.setLayoutParams(relativeLayout_PARAMS5);
        textView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (SingleButtonDialog.this.listener != null) {
                    // The listener receives 9999 with "|YesToClose" before the dialog closes. With
                    // no listener the dialog just closes.
                    SingleButtonDialog.this.listener.onMessage(9999, "|YesToClose");
                }
                SingleButtonDialog.this.dismiss();
            }
        });
        final RelativeLayout relativeLayout4 = new RelativeLayout(this.getContext());
        relativeLayout4.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.contrastColor));
        Label_0592: {
            // Width is three quarters of the shorter screen side. When b is set, height is two
            // thirds of that side; otherwise it wraps. Example: 1080×1920 gives 810 wide and 720
            // tall. Missing or non-positive metrics fall back to 400 pixels.
            if (displayMetrics != null && displayMetrics.heightPixels > 0 && displayMetrics.widthPixels > 0) {
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    relativeLayout4.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.heightPixels * 3 / 4, b ? (displayMetrics.heightPixels * 2 / 3) : RelativeLayout.LayoutParams.WRAP_CONTENT));
                    break Label_0592;
                }
                relativeLayout4.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 3 / 4, b ? (displayMetrics.widthPixels * 2 / 3) : RelativeLayout.LayoutParams.WRAP_CONTENT));
                break Label_0592;
            }
            relativeLayout4.setLayoutParams(new RelativeLayout.LayoutParams(400, b ? 400 : RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // Children are placed by their BELOW rules, not by the order they are added.
        relativeLayout4.addView(textView3);
        relativeLayout4.addView(relativeLayout3);
        relativeLayout4.addView(relativeLayout2);
        relativeLayout4.addView(textView2);
        final RelativeLayout relativeLayout5 = new RelativeLayout(this.getContext());
        relativeLayout5.setBackgroundColor(DrawableUtils.getDefaultColor(this.getContext()));
        // The 2-unit padding in the default colour frames the box as a border.
        DrawableUtils.setPaddingScaled(relativeLayout5, 2, AppConfig.getInstance().getDensity());
        final RelativeLayout.LayoutParams relativeLayout_PARAMS6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The box is centred in the full-screen root.
        relativeLayout_PARAMS6.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout5.setLayoutParams(relativeLayout_PARAMS6);
        relativeLayout5.addView(relativeLayout4);
        final RelativeLayout relativeLayout6 = new RelativeLayout(this.getContext());
        relativeLayout6.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout6.addView(relativeLayout5);
        relativeLayout6.setAnimation(DrawableUtils.createSlideFromBottom(this.getContext(), displayMetrics, new int[] { 700, 250, 1426063360 }));
        this.setContentView(relativeLayout6);
    }
}
