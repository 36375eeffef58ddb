/*
 * Builds the two image buttons of the camera overlay as ImageViews placed by RelativeLayout rules.
 * Both methods scale the same 15-unit padding by the display density from AppConfig and choose
 * rules by whether the orientation is portrait. They then give the view its id, content
 * description, click listener and a tinted icon background. The returned view is not attached to
 * any parent.
 */
package app.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.layout.DrawableUtils;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.ResourceHelper;

/**
 * Creates the image buttons placed on the camera overlay.
 */
public class OverlayButtonFactory
{
    public OverlayButtonFactory()
    {
        // no-op
    }

    /**
     *
     * @param context
     * @param onClickListener
     * @return the left overlay button
     */
    public ImageView createLeftButton( @NonNull final Context context,
                                       int orientation,
                                       View.OnClickListener onClickListener )
    {
        // Set the size and the placement of the button on the overlay.
        int iPaddingReuse        = DrawableUtils.scaleDimension(BUTTON_PADDING,
                AppConfig.getInstance().getDisplayDensity());
        // Wrap-content sizing lets the view take the size of its background drawable; the rules
        // below only position it.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams
                ( RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT );

        // Any orientation other than ORIENTATION_PORTRAIT, including landscape and undefined,
        // takes the second branch.
        if ( Configuration.ORIENTATION_PORTRAIT == orientation ) {

            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            // Left side, bottom
            btnParams.leftMargin     = iPaddingReuse;
            // leftMargin works without an ALIGN_PARENT_LEFT rule because RelativeLayout places
            // views with no horizontal rule at the left edge.
            btnParams.bottomMargin   = iPaddingReuse;

        } else {

            // Start justified, center vertically
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            // Landscape pins the button to the start edge, which is the right edge in
            // right-to-left layouts, while leftMargin stays a physical left margin.
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL,   RelativeLayout.TRUE);
            btnParams.leftMargin     = iPaddingReuse;
        }

        ImageView leftBtn   = new ImageView(context);
        // setOnClickListener below turns clickability back on, so the button ends up clickable;
        // moving this call after it would disable clicks.
        leftBtn.setClickable(  false );
        leftBtn.setContentDescription( ResourceHelper.readString( context,
                ResourceIds2.leftButtonDescription) );
        leftBtn.setId(ResourceIds.leftButton);
        leftBtn.setLayoutParams(btnParams);
        leftBtn.setOnClickListener(onClickListener);
        leftBtn.setScaleType(ImageView.ScaleType.CENTER);
        DrawableUtils.setBackgroundSafely(leftBtn, DrawableUtils.loadScaledDrawable(context,
                DrawableIds.leftButtonIcon,
                DrawableUtils.getDefaultColor(context),
                1,
                0,
                true));

        return leftBtn;
    }

    /**
     *
     * @param context
     * @param onClickListener
     * @return the right overlay button
     */
    public ImageView createRightButton( @NonNull final Context context,
                                        final int orientation,
                                        View.OnClickListener onClickListener )
    {
        // Set the size and the placement of the button on the overlay.
        RelativeLayout.LayoutParams btnParams = null;
        int iPaddingReuse        = DrawableUtils.scaleDimension(BUTTON_PADDING,
                AppConfig.getInstance().getDisplayDensity());

        btnParams = new RelativeLayout.LayoutParams
                ( RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        if ( Configuration.ORIENTATION_PORTRAIT == orientation ) {

            btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // In portrait the right button is centred horizontally along the bottom edge rather
            // than placed at the right.
            btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL,   RelativeLayout.TRUE);
            btnParams.bottomMargin   = iPaddingReuse;
            btnParams.rightMargin    = iPaddingReuse;

        } else {
            // Landscape uses ALIGN_PARENT_RIGHT, a physical edge, while the left button uses the
            // layout-direction-aware ALIGN_PARENT_START.
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL,    RelativeLayout.TRUE);
            btnParams.rightMargin    = iPaddingReuse;
        }

        ImageView rightBtn  = new ImageView(context);
        // As with the left button, setOnClickListener below makes the view clickable again, so the
        // order of these two calls matters.
        rightBtn.setClickable(  false );
        rightBtn.setContentDescription( ResourceHelper.readString( context,
                ResourceIds2.rightButtonDescription ) );
        rightBtn.setId( ResourceIds.rightButton );
        rightBtn.setLayoutParams(btnParams);
        rightBtn.setOnClickListener(onClickListener);
        rightBtn.setScaleType(ImageView.ScaleType.CENTER);
        DrawableUtils.setBackgroundSafely(rightBtn, DrawableUtils.loadScaledDrawable(context,
                DrawableIds.rightButtonIcon,
                DrawableUtils.getDefaultColor(context),
                1,
                0, true));

        return rightBtn;
    }

    /**
     * Unscaled padding shared by both buttons, passed through DrawableUtils.scaleDimension with
     * the display density before use.
     */
    private final static int    BUTTON_PADDING = 15;
}
