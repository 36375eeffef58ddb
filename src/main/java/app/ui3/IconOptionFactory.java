/*
 * Builds, in code, a row of tappable icon options plus an accent label. Each option is a
 * RelativeLayout holding a square framed icon, an overlay drawable stretched over the frame, and
 * an HTML-styled caption. buildIconOptionContainer is the public entry. When its flag is true it
 * adds the NO option, the label and the YES option, which sit left to right through RelativeLayout
 * rules that point at each other's ids. When the flag is false it adds the NO option alone. Both
 * options share one click listener, so the listener has to tell them apart by the view ids YES and
 * NO. All sizes are scaled with the density held by the AppConfig singleton.
 */
package app.ui3;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.layout.DrawableUtils;
import app.layout.TextViewBuilder;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

/**
 * Icon Option Factory
 * <p>
 * Creates icon options
 */
public class IconOptionFactory {

    /**
     * getLabelTv
     *
     * Method returns the label {@link TextView} placed beside the second icon option
     *
     * @param context {@link Context} object of calling process
     * @return label {@link TextView}
     */
    private TextView buildLabel(Context context) {
        // One 5-unit value, scaled by the configured density, is used for all four padding sides,
        // so the label's inset grows with screen density.
        int scaled5Px = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        int[] dimensions = {scaled5Px, scaled5Px, scaled5Px, scaled5Px};
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These three rules align the label's top and bottom with the view whose id is
        // ResourceIds.NO and put the label to its right. RelativeLayout resolves them only against
        // siblings, so the NO option must be a child of the same container, which
        // buildIconOptionContainer arranges by adding it first.
        labelParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.NO);
        labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.NO);
        labelParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.NO);

        // The id LABEL set here is the anchor for the first option's position rules, so changing
        // it breaks the order of the row.
        return new TextViewBuilder(context)
                .setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent))
                .setGravity(Gravity.CENTER)
                .setId(ResourceIds.LABEL)
                .setLayoutParams(labelParams)
                .setPadding(dimensions)
                .setText(ResourceHelper.readString(context, ResourceIds2.applyLabel))
                .setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorText))
                .setTextSize(16)
                .build();
    }

    /**
     * getYesIconOption
     *
     * Method returns the first icon option, placed beside the label
     *
     * @param context {@link Context} object of calling process
     * @return {@link RelativeLayout} object
     */
    private RelativeLayout buildFirstIconOption(Context context, View.OnClickListener listener) {
        //R Icon Frame
        int scaled100Px = DrawableUtils.scaleDimension(100, AppConfig.getInstance().getDensity());
        // The frame is a fixed square, 100 scaled units per side, centred horizontally in the
        // option. Its id FRAME is what the overlay and the caption are positioned against.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(scaled100Px, scaled100Px);
        frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        View iconFrame = new ImageView(context);
        iconFrame.setId(ResourceIds.FRAME);
        iconFrame.setLayoutParams(frameParams);
        DrawableUtils.setBackgroundSafely(iconFrame, DrawableUtils.loadScaledDrawable(context, DrawableIds.iconFrame, 0, 1, 0, false));

        //R Yes Icon Overlay
        RelativeLayout.LayoutParams yesIconParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning all four edges to FRAME makes the overlay cover the frame exactly, even though
        // its own size is WRAP_CONTENT.
        yesIconParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.FRAME);
        yesIconParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.FRAME);
        yesIconParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.FRAME);
        yesIconParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.FRAME);

        // The overlay gets no id because no other view is positioned against it. It is added after
        // the frame, so it draws on top of it.
        View overlay = new ImageView(context);
        overlay.setLayoutParams(yesIconParams);
        DrawableUtils.setBackgroundSafely(overlay, DrawableUtils.loadScaledDrawable(context, DrawableIds.iconOverlay,
                DrawableUtils.getDefaultColor(context), 1, 0, false));

        //R First Text Label
        RelativeLayout.LayoutParams resultsLabelParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caption sits directly under the frame, which makes the option grow downward as the
        // caption wraps.
        resultsLabelParams.addRule(RelativeLayout.BELOW, ResourceIds.FRAME);
        TextView iconLabel = new TextViewBuilder(context)
                .setEms(9)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setLayoutParams(resultsLabelParams)
                .setEms(9)
                .setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent))
                .build();
        // Html.fromHtml parses the resource string as HTML, so markup in it appears as styled text
        // rather than as literal tags.
        iconLabel.setText(Html.fromHtml(ResourceHelper.readString(context, ResourceIds2.promoTextOne)));

        //R Root layout
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This option is placed right of the LABEL view and stretched to the label's top and
        // bottom, so it comes after the label in the row. The rules resolve only when the label is
        // a sibling in the same container.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.LABEL);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.LABEL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.LABEL);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorButton));
        // The id YES is what lets the shared click listener tell this option apart from the one
        // whose id is NO.
        layout.setId(ResourceIds.YES);
        layout.setLayoutParams(layoutParams);
        layout.setOnClickListener(listener);
        DrawableUtils.setPaddingScaled(layout, 5, AppConfig.getInstance().getDensity());

        // Add order sets drawing order: the frame first, the overlay over it, then the caption.
        layout.addView(iconFrame);
        layout.addView(overlay);
        layout.addView(iconLabel);

        return layout;
    }

    /**
     * getNoLayout
     *
     * @param context the application context
     * @param listener click listener of the option
     * @return modified relative layout appropriate for "No" answer
     */
    private RelativeLayout buildSecondIconOption(Context context, View.OnClickListener listener, boolean isFacebookSelected) {
        //R Icon Frame
        int scaled100Px = DrawableUtils.scaleDimension(100, AppConfig.getInstance().getDensity());
        // Same 100-unit square as the first option, but with its own id FRAME_ALT. The two options
        // sit in one container, so they cannot share a frame id without their children's rules
        // pointing at the wrong frame.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(scaled100Px, scaled100Px);
        frameParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        View iconFrame = new ImageView(context);
        iconFrame.setId(ResourceIds.FRAME_ALT);
        iconFrame.setLayoutParams(frameParams);
        DrawableUtils.setBackgroundSafely(iconFrame, DrawableUtils.loadScaledDrawable(context, DrawableIds.iconFrameAlt, 0, 1, 0, false));

        //R Yes Icon Overlay
        RelativeLayout.LayoutParams yesIconParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay matches all four edges of FRAME_ALT, covering this option's frame exactly.
        yesIconParams.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.FRAME_ALT);
        yesIconParams.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.FRAME_ALT);
        yesIconParams.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.FRAME_ALT);
        yesIconParams.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.FRAME_ALT);

        View overlay = new ImageView(context);
        overlay.setLayoutParams(yesIconParams);
        DrawableUtils.setBackgroundSafely(overlay, DrawableUtils.loadScaledDrawable(context, DrawableIds.iconOverlayAlt,
                DrawableUtils.getDefaultColor(context), 1, 0, false));

        //R First Text Label
        RelativeLayout.LayoutParams resultsLabelParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caption is placed below the frame and is also centred horizontally in the option.
        resultsLabelParams.addRule(RelativeLayout.BELOW, ResourceIds.FRAME_ALT);
        resultsLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        TextView iconLabel = new TextViewBuilder(context)
                .setEms(9)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setId(ResourceIds.LABEL_ALT)
                .setLayoutParams(resultsLabelParams)
                .setEms(9)
                .setTextColor(DrawableUtils.getColorCompat(context, ColorIds.colorAccent))
                .build();
        iconLabel.setText(Html.fromHtml(ResourceHelper.readString(context, ResourceIds2.promoTextTwo)));

        //R Root layout
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This root has no position rules, so it sits at the container's top-left. Its id NO is
        // the anchor that the label's rules refer to.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.colorButton));
        layout.setId(ResourceIds.NO);
        layout.setLayoutParams(layoutParams);
        layout.setOnClickListener(listener);
        DrawableUtils.setPaddingScaled(layout, 5, AppConfig.getInstance().getDensity());

        layout.addView(iconFrame);
        layout.addView(overlay);
        layout.addView(iconLabel);

        return layout;
    }

    /**
     * getIconLayout
     *
     * Method used to return a final {@link RelativeLayout} holding the icon options
     *
     * @param context {@link Context} of calling process
     * @param listener {@link android.view.View.OnClickListener} to be attached to the option layouts
     * @return {@link RelativeLayout}
     */
    public RelativeLayout buildIconOptionContainer(Context context, View.OnClickListener listener, boolean isFacebookSelected) {
        //R Layout parameters
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The container is centred both ways inside whatever RelativeLayout it is added to.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(16777215);
        layout.setLayoutParams(layoutParams);

        // With the flag set, children are added in dependency order: the NO option first, then the
        // label placed right of NO, then the YES option placed right of the label. Otherwise only
        // the NO option is added, and both options share the same listener.
        if (isFacebookSelected) {
            layout.addView(buildSecondIconOption(context, listener, false));
            layout.addView(buildLabel(context));
            layout.addView(buildFirstIconOption(context, listener));
        } else {
            layout.addView(buildSecondIconOption(context, listener, true));
        }

        return layout;
    }
}
