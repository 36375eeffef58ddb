/*
 * Builds a message box entirely in code. It has a centred title over a divider, a body with linked
 * web URLs, a second divider and a full-width confirm text. The box sits in a bordered frame
 * centred in a full-screen root, which is given the animation from
 * DrawableUtils.createSlideFromBottom. The hosting context is cast to HelpListener and told when
 * confirm is tapped, and then the dialog dismisses itself. Through the only public constructor,
 * fixedHeight is always false, so the box height wraps its content.
 */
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
    /**
     * Set once, from the context passed to the constructor.
     */
    private HelpListener listener;

    /**
     * The fixed-height flag is off, so the box height wraps its content.
     */
    public SingleButtonDialog(final Context context, final String title, final String message, final String buttonLabel) {
        this(context, title, message, buttonLabel, false);
    }
    
    private SingleButtonDialog(final Context context, final String title, final String message, final String buttonLabel, final boolean fixedHeight) {
        // Adds the dialog theme id, so every instance gets the same theme.
        this(context, StringIds.dialogTheme, title, message, buttonLabel, fixedHeight);
    }
    
    private SingleButtonDialog(final Context context, final int theme, final String title, final String message, final String buttonLabel, final boolean fixedHeight) {
        super(context, theme);
        // The context must implement HelpListener, or this cast throws ClassCastException.
        this.listener = (HelpListener)context;
        // The whole view tree is built and set as content here, so the dialog is complete before
        // show is called.
        this.buildLayout(title, message, buttonLabel, fixedHeight);
    }
    
    private void buildLayout(final String title, final String message, final String buttonLabel, final boolean fixedHeight) {
        // When there is no window, the transparent background, the non-cancelable setting and the
        // no-title feature are all skipped together.
        if (this.getWindow() != null) {
            // A transparent window background leaves only the bordered box visible over the
            // screen.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setCancelable(false);
            // Window features must be requested before setContentView, which runs at the end of
            // buildLayout.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // May be null. The sizing step below checks it before use.
        final DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(this.getContext());
        final TextView titleView = new TextView(this.getContext());
        // The top and bottom padding of 5 is scaled by the app's density.
        titleView.setPadding(0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()), 0, DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity()));
        titleView.setId(ResourceIds.messageTitle);
        String titleText;
        // A null title, body or button text is shown as empty.
        if (title != null) {
            titleText = title;
        }
        else {
            titleText = "";
        }
        titleView.setText(titleText);
        // The title, its divider and the outer border all use the same default colour.
        titleView.setTextColor(DrawableUtils.getDefaultColor(this.getContext()));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(titleParams);
        final RelativeLayout titleDivider = new RelativeLayout(this.getContext());
        titleDivider.setId(ResourceIds.titleDivider);
        titleDivider.setBackgroundColor(DrawableUtils.getDefaultColor(this.getContext()));
        // Divider heights of 4 and 2 are raw pixels, not density-scaled.
        final RelativeLayout.LayoutParams titleDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 4);
        // BELOW rules resolve through view ids, so each referenced view needs its id set before
        // layout.
        titleDividerParams.addRule(RelativeLayout.BELOW, ResourceIds.messageTitle);
        titleDivider.setLayoutParams(titleDividerParams);
        // Groups the title and its divider, so the body can be placed below both with a single
        // rule.
        final RelativeLayout titleContainer = new RelativeLayout(this.getContext());
        titleContainer.setId(ResourceIds.titleContainer);
        titleContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        titleContainer.addView(titleView);
        titleContainer.addView(titleDivider);
        final TextView messageView = new TextView(this.getContext());
        messageView.setId(ResourceIds.messageText);
        String messageText;
        if (message != null) {
            messageText = message;
        }
        else {
            messageText = "";
        }
        messageView.setText(messageText);
        messageView.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.textSecondary));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        // Turns web URLs in the body into tappable links.
        Linkify.addLinks(messageView, Linkify.WEB_URLS);
        final RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        messageParams.addRule(RelativeLayout.BELOW, ResourceIds.titleContainer);
        messageView.setLayoutParams(messageParams);
        final RelativeLayout buttonDivider = new RelativeLayout(this.getContext());
        buttonDivider.setId(ResourceIds.buttonDivider);
        buttonDivider.setBackgroundColor(1426063360);
        final RelativeLayout.LayoutParams buttonDividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        // The lower divider follows the body, and the confirm text follows this divider, which
        // puts the button at the bottom.
        buttonDividerParams.addRule(RelativeLayout.BELOW, ResourceIds.messageText);
        buttonDivider.setLayoutParams(buttonDividerParams);
        final TextView confirmView = new TextView(this.getContext());
        confirmView.setId(ResourceIds.confirmButton);
        String buttonText;
        if (buttonLabel != null) {
            buttonText = buttonLabel;
        }
        else {
            buttonText = "";
        }
        confirmView.setText(buttonText);
        confirmView.setTextColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.textSecondary));
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        // The label is centred within a full-width view, so a tap anywhere across the bottom row
        // confirms.
        confirmView.setGravity(Gravity.CENTER_HORIZONTAL);
        final RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        confirmParams.addRule(RelativeLayout.BELOW, ResourceIds.buttonDivider);
        confirmView.setLayoutParams(confirmParams);
        // No dismiss happens anywhere else, and the dialog is set non-cancelable when a window
        // exists, so this tap is the usual way to close it.
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (SingleButtonDialog.this.listener != null) {
                    // The listener receives 9999 with "|YesToClose" before the dialog closes. With
                    // no listener the dialog just closes.
                    SingleButtonDialog.this.listener.onMessage(9999, "|YesToClose");
                }
                SingleButtonDialog.this.dismiss();
            }
        });
        final RelativeLayout box = new RelativeLayout(this.getContext());
        box.setBackgroundColor(DrawableUtils.getColorCompat(this.getContext(), ColorIds.contrastColor));
        Label_0592: {
            // Width is three quarters of the shorter screen side. When fixedHeight is set, height is two
            // thirds of that side; otherwise it wraps. Example: 1080×1920 gives 810 wide and 720
            // tall. Missing or non-positive metrics fall back to 400 pixels.
            if (displayMetrics != null && displayMetrics.heightPixels > 0 && displayMetrics.widthPixels > 0) {
                // In landscape the height is the shorter side, so both width and height are taken
                // from it.
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    box.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.heightPixels * 3 / 4, fixedHeight ? (displayMetrics.heightPixels * 2 / 3) : RelativeLayout.LayoutParams.WRAP_CONTENT));
                    break Label_0592;
                }
                // In portrait the width is the shorter side. Integer division truncates, so a
                // width of 1081 gives 1081 * 3 / 4 = 810.
                box.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 3 / 4, fixedHeight ? (displayMetrics.widthPixels * 2 / 3) : RelativeLayout.LayoutParams.WRAP_CONTENT));
                break Label_0592;
            }
            box.setLayoutParams(new RelativeLayout.LayoutParams(400, fixedHeight ? 400 : RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // Children are placed by their BELOW rules, not by the order they are added.
        box.addView(confirmView);
        box.addView(buttonDivider);
        box.addView(titleContainer);
        box.addView(messageView);
        // Wraps the box, so its padding shows as a frame of the border colour around it.
        final RelativeLayout border = new RelativeLayout(this.getContext());
        border.setBackgroundColor(DrawableUtils.getDefaultColor(this.getContext()));
        // The 2-unit padding in the default colour frames the box as a border.
        DrawableUtils.setPaddingScaled(border, 2, AppConfig.getInstance().getDensity());
        final RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The box is centred in the full-screen root.
        borderParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        border.setLayoutParams(borderParams);
        border.addView(box);
        // Fills the window, which lets the centring rule on the border place the box in the middle
        // of the screen.
        final RelativeLayout root = new RelativeLayout(this.getContext());
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        root.addView(border);
        // The animation is attached to the root before it becomes the content view.
        root.setAnimation(DrawableUtils.createSlideFromBottom(this.getContext(), displayMetrics, new int[] { 700, 250, 1426063360 }));
        // Comes last, after the no-title feature request, because window features cannot be
        // requested once content is set.
        this.setContentView(root);
    }
}
