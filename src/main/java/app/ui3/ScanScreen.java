/*
 * Assembles the scanning screen as one RelativeLayout. It holds a top bar with a back row and a
 * Logs button, and a bottom bar with switch-camera and add-manually buttons around a title. A
 * camera preview fills the space between the bars, and a scan-frame image lies over it. The same
 * click listener goes to the back row and all three buttons, so the resource ids and tags set here
 * are what tell the click sources apart. Sizes come from the density and bar height in AppConfig.
 */
package app.ui3;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.res3.AppResources;
import app.layout.DrawableUtils;
import app.camera2.CameraPreview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScanScreen {

	public View createView(Context context, View.OnClickListener clickListener) {
		DebugLogger.getInstance().log("CA", "onCreateView --- START"); //$NON-NLS-1$
		// This default color is the text color of every button, while the title draws in the
		// background color instead.
		int toolbarColor = DrawableUtils.getDefaultColor(context);
		// The bar height is AppConfig's configured height; the footer uses the same value when it
		// is positive.
		ViewGroup toolbar = LayoutFactory.createBarLayout(context, AppResources.ResourceIds.toolbar, DrawableUtils.getColorCompat(context, AppResources.ColorIds.barBackground), AppConfig.getInstance().getConfigHeight(), View.NO_ID);
		String backLabel = ResourceHelper.readString(context, AppResources.ResourceIds2.stringBack);
		View backRow = LayoutFactory.createListItemRow(context, backLabel, clickListener);
		toolbar.addView(backRow);
		RelativeLayout.LayoutParams actionsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This puts Logs at the toolbar's right edge.
		actionsParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		actionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// A background of 0 is a fully transparent color int, so only the text shows. The tag here
		// is the Integer 0, whereas the footer buttons carry String tags.
		TextView logsButton = ButtonFactory.createTextButton(context, toolbarColor, 0, AppResources.ResourceIds.logsButton, "Logs", clickListener, 0, actionsParams);
		toolbar.addView(logsButton);
		DrawableUtils.setPaddingScaled(toolbar, 5, AppConfig.getInstance().getDensity());
		RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Switch sits on the footer's left. Add uses ALIGN_PARENT_RIGHT to sit on the right, and
		// the title uses CENTER_HORIZONTAL to sit between them.
		switchParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		switchParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		switchParams.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		// The resource description becomes the visible text, and the literal string only becomes
		// the tag.
		TextView switchButton = ButtonFactory.createTextButton(context, toolbarColor, 0, AppResources.ResourceIds.switchCamerasButton, ResourceHelper.readString(context, AppResources.ResourceIds2.stringSwitchCamerasDesc), clickListener, "Switch Cameras", switchParams);
		RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addParams.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		TextView addButton = ButtonFactory.createTextButton(context, toolbarColor, 0, AppResources.ResourceIds.addManuallyButton, ResourceHelper.readString(context, AppResources.ResourceIds2.stringAddManuallyDesc), clickListener, "Add Manually", addParams);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The title gets empty text, an empty description and no listener, and only its tag holds
		// a word, so as built here it displays no text.
		TextView title = ButtonFactory.createTextButton(context, DrawableUtils.getColorCompat(context, AppResources.ColorIds.colorBackground), 0, AppResources.ResourceIds.scanningTitle, "", null, "Scanning", titleParams);
		// The 24 is in sp, so it follows the user's font scale.
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
		title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		// A configured height of zero or less falls back to WRAP_CONTENT, and the footer then
		// sizes to its buttons and title plus padding.
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppConfig.getInstance().getConfigHeight() > 0 ? AppConfig.getInstance().getConfigHeight() : RelativeLayout.LayoutParams.WRAP_CONTENT);
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		RelativeLayout footer = new RelativeLayout(context);
		footer.setBackgroundColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.barBackground));
		footer.setId(AppResources.ResourceIds.footer);
		footer.setLayoutParams(footerParams);
		footer.addView(switchButton);
		footer.addView(addButton);
		// Footer children are placed by their own rules, so add order decides only drawing order:
		// the title, added last, draws over a button if they overlap.
		footer.addView(title);
		DrawableUtils.setPaddingScaled(footer, 5, AppConfig.getInstance().getDensity());
		RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// BELOW the toolbar and ABOVE the footer. These rules resolve only because both bars were
		// given these ids.
		previewParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.toolbar);
		previewParams.addRule(RelativeLayout.ABOVE, AppResources.ResourceIds.footer);
		// One density-scaled unit of gap separates the preview from the toolbar.
		previewParams.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
		CameraPreview preview = new CameraPreview(context);
		preview.setId(AppResources.ResourceIds.cameraPreview);
		preview.setLayoutParams(previewParams);
		int margin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
		DisplayMetrics dm = DeviceUtils.getDisplayMetrics(context);
		// Square scan frame sized to the shorter screen side
		int scanSize = dm.heightPixels;
		if (scanSize > 0 && dm.widthPixels > 0) {
			// For example, a 1080 by 1920 portrait display takes the width branch and gives 1076.
			// A 1920 by 1080 landscape display takes the height branch and also gives 1076, so
			// either way the result is the shorter side minus 4 pixels.
			scanSize = dm.heightPixels > dm.widthPixels ? dm.widthPixels - 4 : dm.heightPixels - 4;
		} else {
			// When either dimension is zero or less, the width is 0 and the frame has no width.
			scanSize = 0;
		}
		// Only the width is the computed size. The height fills the space between the bars, less
		// the top and bottom margins.
		RelativeLayout.LayoutParams scanParams = new RelativeLayout.LayoutParams(scanSize, RelativeLayout.LayoutParams.MATCH_PARENT);
		scanParams.addRule(RelativeLayout.BELOW, AppResources.ResourceIds.toolbar);
		scanParams.addRule(RelativeLayout.ABOVE, AppResources.ResourceIds.footer);
		scanParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		scanParams.leftMargin = margin;
		scanParams.rightMargin = margin;
		scanParams.topMargin = margin;
		scanParams.bottomMargin = margin;
		ImageView scanOverlay = new ImageView(context);
		scanOverlay.setId(AppResources.ResourceIds.scanOverlay);
		scanOverlay.setLayoutParams(scanParams);
		scanOverlay.setScaleType(ImageView.ScaleType.CENTER);
		// The frame is loaded with a scale argument of 0, and, as with the icon buttons, it is set
		// as a background so it stretches to the overlay's bounds.
		DrawableUtils.setBackgroundSafely(scanOverlay, DrawableUtils.loadScaledDrawable(context, AppResources.DrawableIds.scanFrame, 0, 1, 0, true));
		RelativeLayout scanRoot = new RelativeLayout(context);
		scanRoot.setBackgroundColor(DrawableUtils.getColorCompat(context, AppResources.ColorIds.colorBackground));
		scanRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// Children draw in add order, so the scan overlay, added last, is drawn on top of the
		// camera preview it overlaps.
		scanRoot.addView(toolbar);
		scanRoot.addView(footer);
		scanRoot.addView(preview);
		scanRoot.addView(scanOverlay);
		return scanRoot;
	}
}
