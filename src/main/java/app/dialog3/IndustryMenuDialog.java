/*
 * Builds a full-screen dialog with no title bar, entirely in code: a background image, a top field
 * row chosen by nGoToWhere, an overlay view, a thin separator row, and a list of industry-group
 * items that cannot be clicked. The public constructor delegates to the private one. The private
 * constructor creates every view and chains their vertical positions with RelativeLayout BELOW
 * rules on view ids. It fills the list from buildIndustryItems, starts a slide-in animation on the
 * root and then sets the root as content. buildIndustryItems joins three parallel lists by index
 * into SlideMenuMapPinItem objects.
 */
package app.dialog3;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetro.common.services.core.menu.SlideMenuMapPinItem;

import java.util.ArrayList;

import app.res3.AppResources.ColorIds;
import app.res3.AppResources.DrawableIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.res3.AppResources.StringIds;
import app.ui2.SlideMenuAdapter;
import app.ui3.LayoutFactory;
import app.layout.DrawableUtils;
import app.util2.AppConfig;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper.ListFactory;

// ===========================================
//  Dialog listing the industry groups
// ===========================================

public class IndustryMenuDialog extends BaseDialog 
{
    // =========================== Constructors =========================== //

    // =============================================================================
    /** Simple version */

    public IndustryMenuDialog(final Context context, final int nGoToWhere)
    {
        // Passes no extra items and false for bReverse, so dialogs made through this constructor
        // get the gradient background and a list holding only the industry groups.
        this(context, StringIds.DIALOG_THEME, null, false, nGoToWhere);
    }


    // =============================================================================
    /** Constructor with optional items placed before the industry groups */

    private IndustryMenuDialog(Context context,
                               final int theme, final ArrayList<SlideMenuMapPinItem> mapPinItems,
                               final boolean bReverse, final int nGoToWhere)
    {
        super(context, theme);

        // The window changes come before setContentView at the end, because Android requires
        // window features to be requested before content is added. The transparent background lets
        // only the views built here show.
        if (getWindow() != null)
        {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The metrics are used only for the slide-in animation at the end of the constructor.
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getContext());

        ImageView iv = new ImageView(getContext());
        // The image fills the root and FIT_XY stretches it without keeping the aspect ratio. It is
        // the first child added, so every later child is drawn on top of it.
        iv.setLayoutParams( new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ScaleType.FIT_XY);

        // When reversed, the background is the dialog drawable for this density. Otherwise it is a
        // shaped gradient that starts at the primary color.
        if (bReverse)
        {
            DrawableUtils.setBackgroundSafely(iv,
                DrawableUtils.getDrawableForDensity2(
                    getContext(), DrawableIds.DIALOG_BACKGROUND, 0));
        }
        else
        {
            DrawableUtils.setBackgroundSafely(iv,
                DrawableUtils.createShapedGradient(
                    0, 0, new int[] { 
                        DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY), 
                            0xfffefefe, 0xfffdfdfd },
                        new int[] { }, new float[] {}, true));
        }


        // button bar layout at top with field names, dependent on nGoToWhere
        RelativeLayout buttonParent = createFieldRow(
            DrawableUtils.getDefaultColor(getContext()),
            ResourceIds2.FIELD_ROW_TITLE, nGoToWhere, 
            DrawableUtils.getColorCompat(getContext(), ColorIds.PRIMARY));

        // This label is set to GONE and is the button row's only child. The row therefore
        // collapses to its vertical padding and shows as a strip of the ON_PRIMARY color, 2 *
        // nMargin tall.
        TextView tv = new TextView(getContext());
        tv.setTextColor(DrawableUtils.getColorCompat(getContext(), ColorIds.ON_PRIMARY));
        tv.setBackgroundColor(0xaac0c0c0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        // nMargin is the value 1 scaled by the density stored in AppConfig. It is reused for the
        // label's margins and the row's padding.
        int nMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = nMargin;
        param.bottomMargin = nMargin;

        tv.setLayoutParams(param);

        // relative layout for button row
        RelativeLayout buttonRow = new RelativeLayout(getContext());
        buttonRow.setId(ResourceIds.BUTTON_ROW);
        buttonRow.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.ON_PRIMARY));
        buttonRow.setPadding(0, nMargin, 0, nMargin);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the row beneath the overlay view, whose id is passed to createPlainLayout below.
        // The list is in turn anchored beneath this row, which gives the vertical order overlay,
        // row, list.
        param.addRule(RelativeLayout.BELOW, ResourceIds.OVERLAY_LAYOUT);
        buttonRow.setLayoutParams(param);
        buttonRow.addView(tv);

        // listview component of dialog
        ListView lv = new ListView(getContext());
        lv.setId(ResourceIds.INDUSTRY_LIST);
        param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.BELOW, ResourceIds.BUTTON_ROW);
        lv.setLayoutParams(param);
        lv.setLayoutTransition(new LayoutTransition());

        // When a list is given, alyLegend refers to the caller's own list. The append below then
        // changes that list in place, and the adapter is backed by it.
        ArrayList<SlideMenuMapPinItem> alyLegend = mapPinItems;

        // given items come first, industry groups are appended to them
        if (mapPinItems != null)
        {
            mapPinItems.addAll(buildIndustryItems());
        }
        else
        {
            alyLegend = buildIndustryItems();

        } /// if (...)

        // The list takes neither clicks nor focus. Rows are rendered by SlideMenuAdapter from the
        // combined items, created with the value 1.
        lv.setClickable(false);
        lv.setFocusable(false);
        lv.setAdapter(new SlideMenuAdapter(getContext(), alyLegend, 1));

        // root layout
        RelativeLayout rootLayout = new RelativeLayout(getContext())
        {
            /**
             * Calls the super implementation, so that the view can perform
             * click actions, just as if the user clicked the view.
             *
             * <p>This method will perform the following:
             * <ul>
             * 	<li>call the OnClickListener, if provided</li>
             * </ul>
             *
             * @return True there was an assigned OnClickListener that was called,
             * false otherwise is returned.
             */
            @Override
            public boolean performClick()
            {
                return super.performClick();
            }

        };

        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty click handler gives performClick a listener to call, so performClick returns
        // true.
        rootLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            } /// onClick(...)

        }); /// OnClickListener()

        // Every touch event that reaches the root (down, move and up alike) calls performClick.
        // Returning its result, which is true while the listener above is set, consumes touches on
        // areas of the root that no child takes.
        rootLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent ev)
            {
                return (v != null) && v.performClick();
            }

        }); /// OnTouchListener()

        // Children are added in drawing order: background, field row, overlay, separator row,
        // list.
        rootLayout.addView(iv);
        rootLayout.addView(buttonParent);

        // overlay layout
        View overlayLayout =
            LayoutFactory.createPlainLayout(
                getContext(), ResourceIds.OVERLAY_LAYOUT, ResourceIds.OVERLAY_ANCHOR);

        rootLayout.addView(overlayLayout);

        rootLayout.addView(buttonRow);
        rootLayout.addView(lv);

        // The animation is started on the root before it becomes the dialog content, so it plays
        // when the root is first drawn.
        Animation anim =
            DrawableUtils.createSlideFromRight(
                context, dm, new int[] { 500, 0, 0 });

        rootLayout.startAnimation(anim);

        setContentView(rootLayout);
    }


    // =============================================================================
    /**
    * Method to build and return list of Industry Groups 
    * @return ArrayList<SlideMenuMapPinItem>
    */

    private ArrayList<SlideMenuMapPinItem> buildIndustryItems()
    {
        ArrayList<SlideMenuMapPinItem> alyItems = new ArrayList<SlideMenuMapPinItem>();

        ArrayList<String> alyFive =
            ListFactory.getLabelList(getContext());

        ArrayList<String> alyICs =
            ListFactory.getOnetSocCodes(getContext());

        ArrayList<Integer> alyRIDs =
            ListFactory.getStatusCodes();

        // The label list decides which items exist: a null or whitespace-only label is skipped.
        // Each kept index i takes its RID from alyRIDs at i and its description from alyICs at i.
        // Both of those lists must be at least as long as the label list, or get throws
        // IndexOutOfBoundsException. For labels {"A", " ", "B"} the result has two items, built
        // from indexes 0 and 2.
        for (int iX = 0; iX < alyFive.size(); iX++)
        {
            if ((alyFive.get(iX) != null) &&
                !"".equals(alyFive.get(iX).trim()))
            {
                SlideMenuMapPinItem mpi = new SlideMenuMapPinItem(); 
                // The label is stored untrimmed; trimming is used only for the emptiness test.
                mpi.setIndustryGroup(alyFive.get(iX));
                mpi.setRID(alyRIDs.get(iX));
                mpi.setDescription(alyICs.get(iX));

                alyItems.add(mpi);

            } /// if (...)

        } /// (int iX = ...)

        // An empty label list yields an empty result, and the list then shows no rows.
        return alyItems;

    } /// buildIndustryItems()												

}
