/*
 * Builds Android view trees in code, mostly RelativeLayouts, icons and text views, and positions
 * them against each other through numeric view ids and RelativeLayout rules (BELOW, ABOVE,
 * RIGHT_OF, LEFT_OF). Every size goes through DrawableUtils.scaleDimension with the density kept
 * in AppConfig, so dp-style numbers like 36 or 12 become pixels. createMainScreen joins many of
 * the smaller builders into one screen: a header, a line, a fragment area and a veil. Because
 * siblings find each other by id, a view must keep the id its neighbours name. getViewHeight is
 * the only method that writes shared state: it caches a measured height in AppConfig.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.layout.DrawableUtils;
import app.layout.ImageViewBuilder;
import app.layout.TextViewBuilder;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.ResourceHelper;
import app.util2.SearchState;

/**
 * Static helpers that build views in code and wire them together by id.
 */
public abstract class LayoutFactory {

	// ========== UTILITY =========
	// Configured height if set, otherwise the measured height of the view (which is then stored), otherwise -1
	public static int getViewHeight(Activity context, int id){
		// -1 is what callers get when neither a configured nor a measured height is available, for
		// example before layout has run and getHeight() is still 0.
		int height = -1;
		// A stored height wins over any view, so once a value is cached every later call returns
		// it whatever id is passed.
		if (AppConfig.getInstance().getConfigHeight() > 0){
			height = AppConfig.getInstance().getConfigHeight();
			DebugLogger.getInstance().log("SFU", "getViewHeight --- config height:"+height);
		}else if((context!=null) && (context.findViewById(id)!=null) && (context.findViewById(id).getHeight()>0)){
			// Example: config height 0 and view height 120 gives 120, which is then stored; a
			// later call for a different id also returns 120.
			height =context.findViewById(id).getHeight();
			DebugLogger.getInstance().log("SFU", "getViewHeight --- view height:"+height);
			AppConfig.getInstance().setConfigHeight(height);
		}

		return height;
	}
	// ========== FACTORY METHODS ========
	
	// ========== RELATIVE LAYOUT ========================================== 
	// relMainScreen
	//		--->> header (banner, action icons, close button)
	//		--->> divider line below the header
	//		--->> relMainAppContainer (below the line)
	//				--->> relFragmentHolder
	//		--->> llVeil
	public static RelativeLayout createMainScreen(Context context, View.OnClickListener onClickListener) {
		// Builds the header first, then a section container holding the fragment holder, then
		// wraps the header, the divider line, the container and the veil in one full-size root.
		// The root is returned, not the header.
		RelativeLayout mainScreen = null;

		// These parameters centre the banner in the header on both axes; they are handed to
		// createBannerImage and become the banner's own layout parameters.
		RelativeLayout.LayoutParams rlpLogoHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpLogoHeader.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rlpLogoHeader.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		mainScreen = new RelativeLayout(context);
		mainScreen.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.headerBackground));
		// This id is the anchor the divider line below is placed under, so it must match the
		// second id passed to createPlainLayout.
		mainScreen.setId(ResourceIds.resId2131296890);
		mainScreen.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		DrawableUtils.setPaddingScaled(mainScreen, 10, AppConfig.getInstance().getDensity());
		// banner
		mainScreen.addView(createBannerImage(context, View.VISIBLE, rlpLogoHeader));
		// action icons, the last two hidden
		mainScreen.addView(createActionIcon(context, ResourceIds.resId2131296610, -1, DrawableIds.icHeaderStart, ColorIds.primary, View.VISIBLE, onClickListener));
		// Each hidden icon is placed RIGHT_OF the one before it, forming a chain that starts from
		// the first icon's id. They get no listener and tint 0.
		mainScreen.addView(createActionIcon(context, ResourceIds.resId2131296550, ResourceIds.resId2131296610, DrawableIds.icHeaderMiddle, 0, View.GONE, null));
		// The third icon anchors on the second icon's id, so changing the second icon's id breaks
		// this placement.
		mainScreen.addView(createActionIcon(context, ResourceIds.resId2131296549, ResourceIds.resId2131296550, DrawableIds.icHeaderEnd, 0, View.GONE, null));
		// close icon
		mainScreen.addView(createCloseButton(context, onClickListener));

		//-- main container
		RelativeLayout relPushContainer = createSectionLayout(context, 0, ResourceIds.resId2131296889, ResourceIds.resId2131296834, "relMainAppContainer");
		// fragment holder
		relPushContainer.addView(createSectionLayout(context, 0, ResourceIds.resId2131296860, -1, "relFragmentHolder"));

		//-- main relative layout
		RelativeLayout relContainer = createSectionLayout(context, 0, ResourceIds.resId2131296895, -1, "relMainScreen");

		// Order matters for drawing: RelativeLayout draws its children in the order they were
		// added, so the veil, added last, sits above everything else.
		relContainer.addView(mainScreen);// header
		// The line gets the id that the main container is placed BELOW, so the container starts
		// under the line rather than under the header.
		relContainer.addView(createPlainLayout(context, ResourceIds.resId2131296834, ResourceIds.resId2131296890));// line
		// The container is MATCH_PARENT with a BELOW rule, so it fills the height that remains
		// under the line.
		relContainer.addView(relPushContainer);// fragment holder
		// veil layout
		relContainer.addView(createSectionLayout(context, DrawableUtils.getColorCompat(context, ColorIds.primary), ResourceIds.resId2131296693, -1, "llVeil"));

		// The veil has no anchor rule and matches the parent, so it covers the whole root in the
		// primary colour.
		return relContainer;
	}

	// Full-width bar below the anchor view
	public static RelativeLayout createBarLayout(Context context, int id, int bgColor, int height, int anchorId){
		// Delegates with bAbove false, so the bar is placed BELOW the anchor.
		return createBarLayout(context, id, bgColor, height, anchorId, false);
	}
	// Full-width bar below (or above) the anchor view; a height <= 0 wraps the content
	public static RelativeLayout createBarLayout(Context context, int id, int bgColor, int height, int anchorId, boolean bAbove){
		// Example: height 0 or -5 gives WRAP_CONTENT and height 48 gives 48 px; the width always
		// matches the parent.
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (height <= 0) ? RelativeLayout.LayoutParams.WRAP_CONTENT : height);
		// An anchor of View.NO_ID or 0 means no anchor, so the bar sits at the parent's top.
		if((anchorId != View.NO_ID) && (anchorId != 0)){
			lpr.addRule(bAbove ? RelativeLayout.ABOVE : RelativeLayout.BELOW, anchorId);
		}
		RelativeLayout rel = new RelativeLayout(context);
		// A colour of 0 is taken to mean "use the default colour", so fully transparent black
		// cannot be requested through this argument.
		rel.setBackgroundColor((bgColor == 0) ? DrawableUtils.getDefaultColor(context) : bgColor);
		rel.setId(id);
		int padding = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
		// Only left and right padding (10 scaled) is set; top and bottom stay 0 so the height is
		// set by lpr alone.
		rel.setPadding(padding, 0, padding, 0);
		rel.setLayoutParams(lpr);
		return rel;
	}

	// Layout with a 1dp padding on every side
	public static RelativeLayout createBorderedLayout(Context context, int id, int bgColor, RelativeLayout.LayoutParams lpr){
		// Every side gets one scaled unit of padding, so the background colour shows as a thin
		// frame around the children.
		int padding = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		RelativeLayout rel = new RelativeLayout(context);
		rel.setBackgroundColor(bgColor);
		// An id of 0 is skipped, which leaves the view without an id so no sibling can anchor to
		// it.
		if(id != 0){
			rel.setId(id);
		}
		rel.setPadding(padding, padding, padding, padding);
		rel.setLayoutParams(lpr);
		return rel;
	}

	/**
	 * Wrap-sized parameters, centred vertically, with 20 scaled units of margin on the left and
	 * right and none above or below.
	 */
	public static RelativeLayout.LayoutParams createHorizontalMarginParams(){
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lpr.leftMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
		lpr.rightMargin = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());
		return lpr;
	}

	public static RelativeLayout createTaggedLayout(Context context, int bgColor, View.OnClickListener l){
		// Delegates with a null tag, so the layout carries no tag.
		return createColoredTaggedLayout(context, bgColor, l, null);
	}
	// full-size layout (MATCH_PARENT x MATCH_PARENT)
	public static RelativeLayout createColoredTaggedLayout(Context context, int bgColor, View.OnClickListener l, Object tag){
		RelativeLayout rel = null;

		rel = new RelativeLayout(context);
		rel.setBackgroundColor(bgColor);
		rel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// The banner description string is always used, whatever the layout holds; the click
		// listener argument is not applied.
		rel.setContentDescription(ResourceHelper.readString(context, ResourceIds2.bannerDescription));
		rel.setTag(tag);

		return rel;
	}
	/*------------ id - view id,
	 * rule - view to be placed right of (-1 for none),
	 * src - icon drawable, bgColor - tint,
	 * visibilityFlag - initial visibility
	 *------------------------------------------------------------------------------------------------------------------*/
	public static ImageView createActionIcon(Context context, int id, int rule, int src, int bgColor, int visibilityFlag, View.OnClickListener l){
		// Builds a 36-unit square icon with 12 units of padding on each side, which leaves 12
		// units for the drawable in the middle.
		ImageView img = null;
		RelativeLayout.LayoutParams lpr = null;
		int iconSize;

		iconSize = DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity());
		int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
		lpr = new RelativeLayout.LayoutParams(iconSize, iconSize);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lpr.leftMargin = margin;
		// A rule of -1 means no RIGHT_OF anchor, so the icon sits at the parent's left plus the
		// left margin.
		if(rule  != -1){
			lpr.addRule(RelativeLayout.RIGHT_OF, rule);
		}

		// The start description is the default; only the three known header ids pick a specific
		// one, and any other id keeps the start text.
		String sContentD = ResourceHelper.readString(context, ResourceIds2.headerStartDescription);
		if(id == ResourceIds.resId2131296610){
			sContentD = ResourceHelper.readString(context, ResourceIds2.headerStartDescription);
		}else if(id == ResourceIds.resId2131296550){
			sContentD = ResourceHelper.readString(context, ResourceIds2.headerMiddleDescription);
		}else if(id == ResourceIds.resId2131296549){
			sContentD = ResourceHelper.readString(context, ResourceIds2.headerEndDescription);
		}
		// createImageView already sets a background drawable, and the pressed/default selector set
		// at the end of this method replaces it.
		img = createImageView(context, id, src, bgColor, sContentD, lpr, null);
		img.setPadding(padding, padding, padding, padding);
		if(l != null){
			img.setOnClickListener(l);
		}
		// GONE removes the icon from layout, not just from sight, which matters to siblings placed
		// RIGHT_OF it.
		img.setVisibility(visibilityFlag);
		DrawableUtils.setBackgroundSafely(img, createButtonStateDrawable(context, src, bgColor));
		return img;
	}

	/**
	 * Builds wrap-sized parameters in which bRight overrides iRule: when it is true the view is
	 * pinned to the parent's right and iRule is ignored.
	 */
	public static RelativeLayout.LayoutParams createMarginParams(int iRule, boolean bRight, boolean bCenteredVertical, int[] margins){
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if(bRight){
			lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}else if(iRule != -1){
			lpr.addRule(RelativeLayout.RIGHT_OF, iRule);
		}
		if(bCenteredVertical){
			lpr.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		// Margins are applied only when at least four values are present, in the order left, top,
		// right, bottom; for example {4, 0, 8, 0} gives 4 on the left and 8 on the right. A
		// shorter array leaves all margins at 0.
		if((margins != null) && (margins.length >= 4)){
			lpr.leftMargin = margins[0];
			lpr.topMargin = margins[1];
			lpr.rightMargin = margins[2];
			lpr.bottomMargin = margins[3];
		}
		return lpr;
	}
	// right-aligned text button (WRAP x WRAP)
	public static TextView createRightText(Context context, String text, View.OnClickListener onClick){
		TextView txt = null;
		RelativeLayout.LayoutParams lpr = null;

		txt = new TextView(context);
		// Every text built here shares the same fixed id, so two of them in one RelativeLayout
		// cannot be told apart by id.
		txt.setId(ResourceIds.resId2131297266);
		lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		txt.setLayoutParams(lpr);
		int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
		int sidePadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		// No left padding; the 12-unit top and bottom padding enlarges the touch area while the
		// text stays vertically centred.
		txt.setPadding( 0,  padding,  sidePadding,  padding);
		
		txt.setBackgroundColor(Color.TRANSPARENT);
		txt.setEllipsize(TextUtils.TruncateAt.END);
		if(onClick != null){
			txt.setOnClickListener(onClick);
		}
		// The tag is the Integer 0, not null.
		txt.setTag(0);
		// A null text is shown as an empty string.
		txt.setText((text != null) ? text : "");
		txt.setTextColor(DrawableUtils.getDefaultColor(context));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		txt.setContentDescription(text + " button");

		return txt;
	}
	// right-aligned title (WRAP x WRAP)
	public static TextView createTitleText(Context context){
		TextView txt = null;
		RelativeLayout.LayoutParams lpr = null;

		int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
		int sidePadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		txt = new TextView(context);
		// Uses a fixed id and is pinned to the parent's right like createRightText, so the two
		// overlap if both are added to one layout.
		txt.setId(ResourceIds.resId2131297420);
		txt.setLayoutParams(lpr);
		txt.setPadding(sidePadding, padding, sidePadding, padding);
		txt.setTag(0);
		txt.setText(ResourceHelper.readString(context, ResourceIds2.titleText));
		txt.setTextColor(DrawableUtils.getDefaultColor(context));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

		return txt;
	}

	/**
	 * Builds a 36-unit close icon pinned to the parent's right and centred vertically, with the
	 * same padding and selector scheme as createActionIcon.
	 */
	public static ImageView createCloseButton(Context context, View.OnClickListener l){
		ImageView img = null;
		RelativeLayout.LayoutParams lpr = null;

		// The icon is a fixed 36-unit square rather than wrap-sized, so the padding below shrinks
		// the area available to the drawable.
		lpr = new RelativeLayout.LayoutParams(DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(36, AppConfig.getInstance().getDensity()));
		lpr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lpr.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

		String sContentD = ResourceHelper.readString(context, ResourceIds2.closeDescription);

		img = createImageView(context, ResourceIds.resId2131296645, DrawableIds.icClose, DrawableUtils.getDefaultColor(context), sContentD, lpr, null);

		int padding = DrawableUtils.scaleDimension(12, AppConfig.getInstance().getDensity());
		img.setPadding(padding, padding, padding, padding);
		
		if(l != null){
			img.setOnClickListener(l);
		}

		// make icon into a selector
		DrawableUtils.setBackgroundSafely(img, createButtonStateDrawable(context, DrawableIds.icClose, ColorIds.primary));
		// The background set by createImageView has now been replaced by the selector.
		return img;
	}

	/**
	 * Builds a two-state background from one drawable resource: a version tinted with the header
	 * background for the pressed state and a version tinted with iColor for all others.
	 */
	private static StateListDrawable createButtonStateDrawable(Context context, int iDrawable, int iColor){
		// StateListDrawable uses the first entry whose state set matches, so the order of addState
		// calls decides the result.
		StateListDrawable sld = new StateListDrawable();
		//-- 'pressed' state
		sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_focused}, DrawableUtils.loadScaledDrawable(context, iDrawable, DrawableUtils.getColorCompat(context, ColorIds.headerBackground), 1, 0, true));
		//-- default state
		sld.addState(new int [0], DrawableUtils.loadDrawableWithColor(context, iDrawable, iColor, true));

		return sld;
	}
	
	public static ImageView createIconButton(Context context, int iColor, int iID, View.OnClickListener l, Object tag){
		ImageView img = null;
		RelativeLayout.LayoutParams lpr = null;

		// Wrap-sized and only centred vertically, with no horizontal rule, so the icon sits at the
		// parent's left edge.
		lpr = createCenteredParams();

		String sContentD = ResourceHelper.readString(context, ResourceIds2.rowIconDescription);

		// The row icon drawable is fixed; iColor is only its tint.
		img = (ImageView)createImageView(context, iID, DrawableIds.icRow, iColor, sContentD, lpr, tag);
		if(l != null){
			img.setOnClickListener(l);
		}
		return img;
	}

	public static TextView createTextButton(Context context, int iColor, int iID, int iRule, View.OnClickListener onClickListener, Object tag){
		// Delegates with an empty label and vertical centring on.
		return createLabeledTextButton(context, iColor, iID, iRule, "", true, onClickListener, tag);
	}
	public static TextView createLabeledTextButton(Context context, int iColor, int iID, int iRule, String sLabel, boolean bCenterVertically, View.OnClickListener onClickListener, Object tag){
		TextView txt = null;
		// No right alignment and no margins; iRule of -1 leaves the text at the left, while any
		// other value places it RIGHT_OF that id.
		RelativeLayout.LayoutParams lpr = createMarginParams(iRule, false, bCenterVertically, null);

		txt = createTextView(context, iColor, iID, sLabel, onClickListener, tag, lpr);

		return txt;
	}
	// 400dp wide container with a centered image
	public static View createCenteredImageContainer(Context context){
		// Builds a container 400 units wide with wrap height, holding one image centred in it.
		RelativeLayout relLayout = null;
		ImageView imgView = null;
		RelativeLayout.LayoutParams lprContainerParams = null;

		// image view	
		lprContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lprContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lprContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		imgView = new ImageViewBuilder(context)
			.setScaleType(ImageView.ScaleType.CENTER)
			.setLayoutParams(lprContainerParams).getImageView();

		// The image is set as a background with tint 0, not as an image source, so the scale type
		// set above does not apply to it.
		DrawableUtils.setBackgroundSafely(imgView, DrawableUtils.loadScaledDrawable(context, DrawableIds.imgContainer, 0, 1, 0, false));

		// Relative layout
		relLayout = new RelativeLayout(context);
		    
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
			DrawableUtils.scaleDimension(400, AppConfig.getInstance().getDensity()),
			ViewGroup.LayoutParams.WRAP_CONTENT
		);

		relLayout.setLayoutParams(contentParams);
		relLayout.addView(imgView);

	    return relLayout;
	}
	// row with an icon and a label, focused for accessibility after a short delay
	public static RelativeLayout createListItemRow(Context context, String i_sText, View.OnClickListener onClickListener){
		// Declared final because the delayed Runnable below refers to it.
		final RelativeLayout rel = new RelativeLayout(context);
		TextView tvNew = null;
		ImageView imgBack = null;
		RelativeLayout.LayoutParams lprList = null;

		rel.setId(ResourceIds.resId2131296812);
		lprList = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lprList.addRule(RelativeLayout.CENTER_VERTICAL);
		rel.setLayoutParams(lprList);
		int padding = 12;
		padding = DrawableUtils.scaleDimension(padding, AppConfig.getInstance().getDensity());
		int sidePadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		rel.setPadding(0, padding, sidePadding, padding);
		// The icon's id is the anchor the label below is placed RIGHT_OF, so both must stay
		// children of this same row.
		imgBack = createIconButton(context, DrawableUtils.getDefaultColor(context), ResourceIds.resId2131296555, null, null);
		rel.addView(imgBack);
		// label right of the icon
		tvNew = createLabeledTextButton(context, DrawableUtils.getDefaultColor(context), ResourceIds.resId2131297210, ResourceIds.resId2131296555, i_sText, true, null, null);
		rel.addView(tvNew);

		if(onClickListener !=  null){
			rel.setOnClickListener(onClickListener);
		}

		// The row is marked important for accessibility and given its own description so that it
		// is read as one button rather than as separate icon and label.
		rel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
	  	rel.setContentDescription(i_sText+ " button");//Adding contentDescription
	    // The focus request and accessibility event run 500 ms after posting, not during
	    // construction.
	    rel.postDelayed(new Runnable() {
	        @Override
	        public void run() {
			    // The row is made focusable only at this point, which is why these calls come
			    // before requestFocus.
			    rel.setFocusable(true);
			    rel.setFocusableInTouchMode(true);
			    rel.requestFocus();
			    rel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
			}
		}, 500L);//Delay the call by 500 milliseconds then send accessibility event

		return rel;
	}

	// banner image; a long press logs the current state in debug mode
	public static ImageView createBannerImage(Context context, int i_iVisibilityFlags, RelativeLayout.LayoutParams lprItem){
		// A fixed id is used, so two banners in one RelativeLayout share it and cannot be anchored
		// separately.
		int id = ResourceIds.resId2131296547;
		int bgImageID = DrawableIds.imgBanner;
		String contentDescription = ResourceHelper.readString(context, ResourceIds2.bannerDescription);

		// The banner gets tint 0 and no tag; lprItem becomes its layout parameters.
		ImageView imageBanner = createImageView(context, id, bgImageID, 0, contentDescription, lprItem, null);
		imageBanner.setVisibility(i_iVisibilityFlags);

		// The debug flag is read once, when the banner is built; changing it later does not add or
		// remove the listener.
		if(DebugLogger.getInstance().isGeneralDebug()){
			// debug
			imageBanner.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View view){
					DebugLogger.getInstance().log("BaseFA", "onClick --- imgBanner src --- key data:" + SearchState.getInstance().describeState(-1));
					DebugLogger.getInstance().log("BaseFA", "onClick --- imgBanner src --- config data:" + AppConfig.getInstance().toString());
					// Returning true consumes the long press so no further handling follows it.
					return true;
				}
			});
		}
		return imageBanner;
	}
	/**
	 * Central image builder: the drawable is loaded scaled and tinted and set as the view's
	 * background rather than its image source.
	 */
	public static ImageView createImageView(Context context, int i_iViewID, int i_iDrawableID, int i_ITint, String i_sDescription, RelativeLayout.LayoutParams i_lpParams, Object i_objTag){
		ImageView imageView = null;

		imageView = new ImageView(context);

		imageView.setContentDescription(i_sDescription);
		imageView.setId(i_iViewID);
		imageView.setLayoutParams(i_lpParams);
		// CENTER scaling only affects an image source; the drawable here is applied as a
		// background.
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setTag(i_objTag);
		DrawableUtils.setBackgroundSafely(imageView, DrawableUtils.loadScaledDrawable(context, i_iDrawableID, i_ITint, 1, 0, true));

		return imageView;
	}

	/**
	 * Wrap-sized parameters with only CENTER_VERTICAL; used for row icons.
	 */
	private static RelativeLayout.LayoutParams createCenteredParams(){
		RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL);
		return lpr;
	}

	public static TextView createCenteredText(Context context, int id, int textColor, String text, int bgColor){
		TextView txt = null;
		RelativeLayout.LayoutParams lpr = null;
		lpr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lpr.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Delegates with no listener and no tag, centred on both axes of the parent.
		txt = createStyledTextView(context, textColor, id, bgColor, text, lpr, null, null);

		return txt;
	}
	//----------------------------- MAIN LAYOUTS

	// a height < 0 means 1dp, a width <= 0 means full width
	public static RelativeLayout createLayoutWithParams(Context context, int i_iLayoutID, int i_iRuleId, int i_iColor, int i_iHeight, int i_iWidth, int[] args, boolean i_bPadded){
		// Makes a strip or block whose size, anchor, colour and margins come from the arguments.
		RelativeLayout.LayoutParams lpr = null;
		RelativeLayout rel = null;
		int iPadding = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		rel = new RelativeLayout(context);

		if(i_iLayoutID!=0){
			rel.setId(i_iLayoutID);
		}

		// A colour of 0 falls back to the divider colour.
		rel.setBackgroundColor((i_iColor==0)?DrawableUtils.getColorCompat(context, ColorIds.divider):i_iColor);
		
		if(i_bPadded){
			// Padding of one scaled unit goes only on the top and bottom.
			rel.setPadding(0, iPadding, 0, iPadding);
		}

		// -1 is MATCH_PARENT, so any width <= 0 fills the parent.
		int width = -1;
		if(i_iWidth>0){
			width = i_iWidth;
		}
		// A negative height becomes one scaled unit, while 0 stays 0. Example: width 200 and
		// height -1 give a 200 px by 1-unit line centred horizontally.
		lpr = new RelativeLayout.LayoutParams(width, (i_iHeight<0)?DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()):i_iHeight);
		if(i_iWidth>0){
			// Only a fixed width is centred; a full-width strip needs no horizontal rule.
			lpr.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		}
		// 0 means no anchor here, unlike createSectionLayout, where -1 does.
		if(i_iRuleId!=0){
			lpr.addRule(RelativeLayout.BELOW, i_iRuleId);
		}
		// As in createMarginParams: at least four values, in the order left, top, right, bottom,
		// or no margins at all.
		if(args!=null && args.length>=4){
			lpr.leftMargin = args[0];
			lpr.topMargin = args[1];
			lpr.rightMargin = args[2];lpr.bottomMargin = args[3];
		}
		rel.setLayoutParams(lpr);

		return rel;
	}
	// 1dp line below iRuleID
	public static RelativeLayout createPlainLayout(Context context, int iId, int iRuleID){
		// Passes a height already scaled to one unit and width -1, giving a full-width
		// divider-coloured line placed BELOW iRuleID with no padding.
		return createLayoutWithParams(context, iId, iRuleID, DrawableUtils.getColorCompat(context, ColorIds.divider), DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()), -1, null, false);
	}

	public static TextView createTextView(Context context, int iColor, int iID, String i_sText, View.OnClickListener onClickListener, Object tag, RelativeLayout.LayoutParams lpr){
		// Background 0 is fully transparent, so the text has no background.
		return createStyledTextView(context, iColor, iID, 0, i_sText, lpr, onClickListener, tag);
	}
	//---- helper
	private static TextView createStyledTextView(Context context, int textColor, int iID, int bgColor, String i_sText, RelativeLayout.LayoutParams lpr, View.OnClickListener onClick, Object tag){
		// Shared text builder: the same string, with null turned into "", is used as both the text
		// and the content description; the text is centred, 18 sp, and truncated with an ellipsis
		// at the end.
		TextView txt = null;

		txt = new TextView(context);
		
		int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		txt.setPadding(padding, 0, padding, 0);
		
		txt.setBackgroundColor(bgColor);
		txt.setContentDescription((i_sText!=null)?i_sText:"");

		// The text will be ellipsized if it is too long to fit in the view.
		txt.setEllipsize(TextUtils.TruncateAt.END);
		
		txt.setGravity(Gravity.CENTER);

		// An id of 0 is skipped and leaves the view without an id.
		if(iID != 0){
			txt.setId(iID);
		}

		// set param for rely layout
		txt.setLayoutParams(lpr);

		// Tag an object to the view for future reference.
		txt.setTag(tag);
		txt.setText((i_sText!=null)?i_sText:"");
		txt.setTextColor(textColor);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);

		return txt;
	}
	
	// full-size section below ruleId (if not -1)
	public static RelativeLayout createSectionLayout(Context context, int bgColor, int id, int ruleId, Object tag){
		// Full-size section; with a BELOW anchor it fills whatever space lies under that anchor.
		RelativeLayout rel = null;
		RelativeLayout.LayoutParams lprContainer = null;
		
		lprContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// -1 means no anchor, unlike createLayoutWithParams, where 0 does.
		if(ruleId != -1){
			lprContainer.addRule(RelativeLayout.BELOW, ruleId);
		}

		rel = new RelativeLayout(context);
		// A colour of 0 sets no background at all, leaving the parent visible through it.
		if(bgColor!=0){
			rel.setBackgroundColor(bgColor);
		}
		rel.setId(id);
		rel.setLayoutParams(lprContainer);
		rel.setTag(tag);
		
		return rel;
	}

	// 1dp line above i_iHiderID
	public static RelativeLayout createDividerLine(Context context, int i_iAmbientID, int i_iHiderID){
		// Builds a full-width divider line one unit high, placed ABOVE the view with id i_iHiderID
		// and given id i_iAmbientID so others can anchor to it.
		RelativeLayout rel = null;
		RelativeLayout.LayoutParams lprLine = null;

		lprLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()));
		lprLine.addRule(RelativeLayout.ABOVE, i_iHiderID);
		rel = new RelativeLayout(context);
		rel.setId(i_iAmbientID);
		rel.setBackgroundColor(DrawableUtils.getColorCompat(context, ColorIds.divider));
		rel.setLayoutParams(lprLine);

		return rel;
	}
	
	/**
	 * Starts unchecked, with 14 sp text and the given id, parameters and tag; no label text is
	 * set.
	 */
	public static CheckBox createCheckBox(Context context, int iCheckID, RelativeLayout.LayoutParams lprParams, Object tag){
		CheckBox chkNew = new CheckBox(context);
		chkNew.setChecked(false);
		chkNew.setId(iCheckID);
		chkNew.setLayoutParams(lprParams);
		// Tag an object to the view for future reference.
		chkNew.setTag(tag);
		chkNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		return chkNew;
	}
	/**
	 * Same as createCheckBox but also sets a content description, since the box has no visible
	 * label.
	 */
	public static CheckBox createLabeledCheckBox(Context context, int id, RelativeLayout.LayoutParams lpr, String contentDescription, Object tag){
		CheckBox chkNew = new CheckBox(context);
		chkNew.setChecked(false);
		chkNew.setId(id);
		chkNew.setLayoutParams(lpr);
		chkNew.setTag(tag);
		chkNew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		chkNew.setContentDescription(contentDescription);
		return chkNew;
	}

	/**
	 * Reads up to two anchor ids from argsLocal: index 0 is BELOW and index 1 is LEFT_OF. A
	 * missing or zero entry adds no rule, and a null array gives a box with no rules.
	 */
	public static CheckBox createCheckBoxWithRules(Context context, int id, int[] argsLocal, Object tag){
		RelativeLayout.LayoutParams lprParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if(argsLocal != null){
			if((argsLocal.length >= 1) && (argsLocal[0] != 0)){
				lprParams.addRule(RelativeLayout.BELOW, argsLocal[0]);
			}
			if((argsLocal.length >= 2) && (argsLocal[1] != 0)){
				lprParams.addRule(RelativeLayout.LEFT_OF, argsLocal[1]);
			}
		}
		return createCheckBox(context, id, lprParams, tag);
	}
	// banner, "|" separator, sub text
	public static void addSeparatedLabel(Context context, RelativeLayout rel, String sSubText){
		// Adds three views to rel: a bold "|" centred in it, the banner to its left and the sub
		// text to its right. The side views find the separator by its fixed id.
		RelativeLayout.LayoutParams lprQues = null;
		RelativeLayout.LayoutParams lprNum = null;
		TextView tvNum = null;
		RelativeLayout.LayoutParams lprSubText = null;
		TextView tvSubText = null;

		lprQues = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The banner is placed by these parameters because they are passed to createBannerImage,
		// which makes them its layout parameters.
		lprQues.addRule(RelativeLayout.LEFT_OF, ResourceIds.resId2131297424);// left of the separator
		lprQues.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lprNum = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lprNum.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lprNum.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		tvNum = new TextViewBuilder(context)
				.setId(ResourceIds.resId2131297424)
				.setLayoutParams(lprNum)
				.setText("|")
				.setTextSize(16.0f)
			.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD)).build();

		lprSubText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The sub text anchors on the same separator id, so all three views must live in the same
		// rel.
		lprSubText.addRule(RelativeLayout.RIGHT_OF, ResourceIds.resId2131297424);// right of the separator
		lprSubText.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		tvSubText = new TextViewBuilder(context)      
				.setId(ResourceIds.resId2131297173)
				.setLayoutParams(lprSubText) 
				.setText(sSubText) 
				.setTextSize(14.0f)
			.build();

		// RelativeLayout resolves rules by id among its children, so the separator being added
		// before the banner does not matter for placement, only for drawing order.
		rel.addView(tvNum);
		rel.addView(createBannerImage(context, View.VISIBLE, lprQues));
		rel.addView(tvSubText);

	}
	

	// ========== NAMES THE CALLERS USE ==========
	// Measured heights of header and bar views: getViewHeight.
	public static int getHeaderHeight(Context context, int id){
		// A Context that is not an Activity is passed on as null, so the result is then the
		// configured height if one is stored, and -1 otherwise.
		return getViewHeight(context instanceof Activity ? (Activity) context : null, id);
	}
	// An empty title text placed by lpr, in the theme colour.
	public static TextView createTextView(Context context, int iID, RelativeLayout.LayoutParams lpr){
		// Builds a text with no text, listener or tag, in the default colour, placed by lpr.
		return createTextView(context, DrawableUtils.getDefaultColor(context), iID, "", null, null, lpr);
	}
};
