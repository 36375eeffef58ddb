/*
 * Builds a legend popup entirely in code. It has a title, two or three rows that each pair a small
 * colour swatch with a label, an accent separator, and a close text that reports to the host and
 * then dismisses. Every view is created in the constructor and stacked vertically with
 * RelativeLayout BELOW rules keyed by ResourceIds, so each view's ID has to be set before a later
 * rule names it. showOption decides whether the middle overdue row exists, and the indicator row's
 * anchor follows that same choice. The finished box gets a width from the display metrics, is
 * wrapped in a border, is centred on a faint full-screen backdrop and is installed with
 * setContentView.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.layout.DrawableUtils;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class LegendDialog extends BaseDialog {

    /**
     * Host callback taken from the constructor's context. Only the close handler uses it, and it
     * checks for null before calling.
     */
    private HelpListener listener;

    /**
     * When showOption is true, the overdue row is placed between the message row and the indicator
     * row. When it is false, that row is never built and the indicator row moves up under the
     * message row.
     */
    public LegendDialog(final Context context, final boolean showOption) {
        super(context);

        // The cast throws ClassCastException unless the context implements HelpListener, so
        // callers must pass such a context.
        this.listener = (HelpListener) context;

        // Fetched once and used for both the box width and the slide animation. It may be null,
        // and the width code falls back to wrapping content in that case.
        final DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getContext());

        // requestFeature has to run before setContentView at the end of this constructor, or the
        // platform throws. The transparent background leaves the backdrop and border below to
        // define what is seen.
        if(null != getWindow()) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final TextView titleText = new TextView(getContext());
        // The message container's BELOW rule points at this ID, so it must stay set.
        titleText.setId(ResourceIds.legendTitle);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setText(ResourceHelper.readString(getContext(),ResourceIds2.legendTitle));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(DrawableUtils.getColorCompat(getContext(),ColorIds.accent));

        final RelativeLayout.LayoutParams titleTextLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The gap under the title is 5 units scaled by the AppConfig density rather than 5 raw
        // pixels.
        titleTextLayoutParams.bottomMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        titleText.setLayoutParams(titleTextLayoutParams);

        final TextView messageText = new TextView(getContext());
        // This ID is set before the swatch's LEFT_OF rule names it. Both views share one
        // container, which RelativeLayout needs in order to resolve the rule.
        messageText.setId(ResourceIds.legendMessageText);
        messageText.setGravity(Gravity.CENTER_VERTICAL);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageText.setText(ResourceHelper.readString(getContext(),ResourceIds2.legendMessage));
        messageText.setTextColor(DrawableUtils.getDefaultColor(getContext()));

        final RelativeLayout.LayoutParams messageTextLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is centred and the swatch is placed to its left. The label therefore keeps the
        // horizontal middle and the swatch hangs beside it.
        messageTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        messageText.setLayoutParams(messageTextLayoutParams);

        final ImageView messageColor = new ImageView(getContext());
        messageColor.setId(ResourceIds.legendMessageColor);
        // Every swatch in this dialog makes the same choice: FIT_XY when AppConfig reports
        // scale-fit, otherwise CENTER.
        messageColor.setScaleType(AppConfig.getInstance().isScaleFit() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
        DrawableUtils.setBackgroundSafely(messageColor, DrawableUtils.loadScaledDrawable(getContext(), DrawableIds.colorSwatch, 0xff446cb3, 1, 0, true));

        // The swatch is 18 by 18 raw pixels and is not density-scaled, unlike the margins and
        // padding elsewhere in this dialog.
        final RelativeLayout.LayoutParams messageColorLayoutParams = new RelativeLayout.LayoutParams(18, 18);
        messageColorLayoutParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.legendMessageText);
        messageColorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        messageColor.setLayoutParams(messageColorLayoutParams);

        final RelativeLayout messageContainer = new RelativeLayout(getContext());
        messageContainer.setId(ResourceIds.legendMessageContainer);
        final RelativeLayout.LayoutParams messageContainerLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This row is anchored under the title, and the overdue and indicator rows chain off this
        // container's ID.
        messageContainerLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.legendTitle);
        messageContainer.setLayoutParams(messageContainerLayoutParams);
        messageContainer.addView(messageText);
        messageContainer.addView(messageColor);

        // These stay null unless showOption is true. Later code tests them to learn whether the
        // overdue row exists.
        TextView overdueText = null;
        ImageView overdueColor = null;

        RelativeLayout overdueContainer = null;

        if(showOption) {
            overdueText = new TextView(getContext());
            overdueText.setId(ResourceIds.legendOverdueText);
            overdueText.setGravity(Gravity.CENTER_VERTICAL);
            overdueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            overdueText.setText(ResourceHelper.readString(getContext(),ResourceIds2.legendOverdue));
            overdueText.setTextColor(DrawableUtils.getDefaultColor(getContext()));

            final RelativeLayout.LayoutParams overdueTextLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            overdueTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            overdueText.setLayoutParams(overdueTextLayoutParams);

            overdueColor = new ImageView(getContext());
            overdueColor.setId(ResourceIds.legendOverdueColor);
            overdueColor.setScaleType(AppConfig.getInstance().isScaleFit() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
            DrawableUtils.setBackgroundSafely(overdueColor, DrawableUtils.loadScaledDrawable(getContext(), DrawableIds.colorSwatch, 0xfff89406, 1, 0, true));

            final RelativeLayout.LayoutParams overdueColorLayoutParams = new RelativeLayout.LayoutParams(18, 18);
            overdueColorLayoutParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.legendOverdueText);
            overdueColorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            overdueColor.setLayoutParams(overdueColorLayoutParams);

            overdueContainer = new RelativeLayout(getContext());
            overdueContainer.setId(ResourceIds.legendOverdueContainer);
            final RelativeLayout.LayoutParams overdueContainerLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Sits directly under the message row, and the indicator row then anchors to this
            // container's ID.
            overdueContainerLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.legendMessageContainer);
            overdueContainer.setLayoutParams(overdueContainerLayoutParams);
            overdueContainer.addView(overdueText);
            overdueContainer.addView(overdueColor);
        }

        final TextView indicatorText = new TextView(getContext());
        indicatorText.setId(ResourceIds.legendIndicatorText);
        indicatorText.setGravity(Gravity.CENTER_VERTICAL);
        indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        indicatorText.setText(ResourceHelper.readString(getContext(), ResourceIds2.legendIndicator));
        indicatorText.setTextColor(DrawableUtils.getDefaultColor(getContext()));

        final RelativeLayout.LayoutParams indicatorTextLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicatorTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        indicatorTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        indicatorText.setLayoutParams(indicatorTextLayoutParams);

        final ImageView indicatorColor = new ImageView(getContext());
        indicatorColor.setId(ResourceIds.legendIndicatorColor);
        indicatorColor.setScaleType(AppConfig.getInstance().isScaleFit() ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
        DrawableUtils.setBackgroundSafely(indicatorColor, DrawableUtils.loadScaledDrawable(getContext(), DrawableIds.colorSwatch, 0xffdadfe1, 1, 0, true));

        final RelativeLayout.LayoutParams indicatorColorLayoutParams = new RelativeLayout.LayoutParams(18, 18);
        indicatorColorLayoutParams.addRule(RelativeLayout.LEFT_OF, ResourceIds.legendIndicatorText);
        indicatorColorLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        indicatorColor.setLayoutParams(indicatorColorLayoutParams);

        final RelativeLayout indicatorContainer = new RelativeLayout(getContext());
        indicatorContainer.setId(ResourceIds.legendIndicatorContainer);
        final RelativeLayout.LayoutParams indicatorContainerLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The overdue container is added to the box only under the same test further down.
        // Anchoring here to whichever row is actually present keeps the indicator directly beneath
        // it and never pointing at an absent sibling.
        if(null != overdueText && null != overdueColor) {
            indicatorContainerLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.legendOverdueContainer);
        } else {
            indicatorContainerLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.legendMessageContainer);
        }
        indicatorContainer.setLayoutParams(indicatorContainerLayoutParams);
        indicatorContainer.addView(indicatorText);
        indicatorContainer.addView(indicatorColor);

        final RelativeLayout legendSeparator = new RelativeLayout(getContext());
        legendSeparator.setId(ResourceIds.legendSeparator);
        legendSeparator.setBackgroundColor(DrawableUtils.getColorCompat(getContext(),ColorIds.accent));
        // Draws a 3-pixel accent bar under the indicator row, separating the legend rows from the
        // close text.
        final RelativeLayout.LayoutParams legendSeparatorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
        legendSeparatorLayoutParams.addRule(RelativeLayout.BELOW, ResourceIds.legendIndicatorContainer);
        legendSeparator.setLayoutParams(legendSeparatorLayoutParams);

        final TextView closeTextView = new TextView(getContext());
        // The text gets 10 scaled units of padding above and below, which makes the tap area
        // taller without making it wider.
        closeTextView.setPadding(0, DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()), 0,
                DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity()));
        closeTextView.setText(ResourceHelper.readString(getContext(), ResourceIds2.okay));
        closeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        closeTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        final RelativeLayout.LayoutParams closeParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.BELOW, ResourceIds.legendSeparator);
        closeTextView.setLayoutParams(closeParams);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close is reported with code 9999 and a fixed tag only when a listener
                // exists, but dismiss always runs.
                if(null != listener) {
                    listener.onMessage(9999, "okayCloseIndicatorLegend");
                }

                dismiss();
            }
        });

        final RelativeLayout container = new RelativeLayout(getContext());
        container.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
        // The width is fixed only when metrics exist and both sides are positive; otherwise the
        // box wraps its content. Multiplying before dividing keeps integer precision. For example,
        // a 1080 by 1920 portrait screen gives 1080 * 2 / 3 = 720, whereas evaluating 2/3 first
        // would give 0.
        if(null != displayMetrics && displayMetrics.heightPixels > 0 && displayMetrics.widthPixels > 0) {
            // width is two thirds of the shorter screen side
            if(displayMetrics.widthPixels > displayMetrics.heightPixels) {
                container.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.heightPixels * 2/3, RelativeLayout.LayoutParams.WRAP_CONTENT));
            } else {
                container.setLayoutParams(new RelativeLayout.LayoutParams(displayMetrics.widthPixels * 2/3, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        container.addView(titleText);
        container.addView(messageContainer);
        // This is the same test used for the indicator's anchor, which keeps the two decisions in
        // step.
        if(null != overdueText && null != overdueColor) {
            container.addView(overdueContainer);
        }
        container.addView(indicatorContainer);
        container.addView(legendSeparator);
        container.addView(closeTextView);

        final RelativeLayout containerBorder = new RelativeLayout(getContext());
        containerBorder.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
        // The 2-unit scaled padding exposes the border's default-colour background around the
        // inner box, and that exposed edge is what draws the frame.
        DrawableUtils.setPaddingScaled(containerBorder, 2, AppConfig.getInstance().getDensity());
        final RelativeLayout.LayoutParams borderLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the bordered box inside the full-screen backdrop.
        borderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        containerBorder.setLayoutParams(borderLayoutParams);
        containerBorder.addView(container);

        // full-screen dimmed backdrop holding the bordered box
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setBackgroundColor(0x11000000);
        relativeLayout.addView(containerBorder);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // setAnimation attaches the slide rather than starting it, so its timing depends on the
        // start time configured inside createSlideFromRight.
        relativeLayout.setAnimation(DrawableUtils.createSlideFromRight(getContext(), displayMetrics, new int[] { 400, 500, 0x11000000 }));

        // Installed last so that every child and rule is already in place, and after
        // requestFeature as the platform requires.
        setContentView(relativeLayout);
    }
}
