/*
 * Builds a kiosk scanning screen in code and turns scan results and button taps into navigator
 * calls. onCreateView assembles a top bar, a framed column with a square camera preview between
 * corner and line images, a large header label, a scan-again button and a footer icon with text.
 * The preview's side is derived from the display's shorter side. buildArgs packs the header
 * label's current text, the first-start flag and an optional barcode into a Bundle, which
 * showDetectionResult and the scan-again tap both send with code 6. onActivityCreated reads the
 * first-start flag from the arguments once and shows a dialog when lock task mode is off.
 */
package app.ui5;

import app.R;
import app.camera2.CameraPreview;
import app.dialog2.MessageDialogBuilder;
import app.layout.DrawableUtils;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class KioskScanFragment extends CameraScanFragment implements View.OnClickListener, SurfaceHolder.Callback
{
	/**
	 * Starts true, is replaced from the arguments in onActivityCreated, and is cleared there after the
	 * first-start dialog, so bundles built afterwards carry false.
	 */
	private boolean firstStart = true;

	/**
	 * Reads the greeting back from the header label in the activity's view hierarchy rather than
	 * from the arguments, so it carries whatever text onCreateView put there. If the activity, the
	 * view or its text is missing, the greeting is an empty string.
	 */
	private Bundle buildArgs(String code)
	{
		String greetingString = "";
		if(getActivity() != null && getActivity().findViewById(R.id.ksfg_headerlabel) != null)
		{
			TextView tv = (TextView)getActivity().findViewById(R.id.ksfg_headerlabel);
			if(tv.getText() != null)
			{
				greetingString = tv.getText().toString();
			}
		}

		Bundle b = new Bundle();
		b.putString("GREETING_BODY", greetingString);
		// Carries the field's current value, which is false once onActivityCreated has consumed
		// the first start.
		b.putBoolean("bFirstStart", firstStart);

		// A null or whitespace-only code leaves BarcodeCandidate out entirely instead of storing
		// an empty value. For example "  " trims to "" and is skipped, while " 123 " is stored
		// untrimmed.
		if(code != null && !"".equals(code.trim()))
		{
			b.putString("BarcodeCandidate", code);
		}

		return b;
	}

	/**
	 * Makes the preview a square of the computed side and hangs it below the upper line image (pos
	 * 1), so that image must be a sibling in the same RelativeLayout for the BELOW rule to
	 * resolve. The fixed id is what the lower line anchors beneath.
	 */
	private SurfaceView createScanView(int squareWidthHeight)
	{
		LayoutParams scanLayoutParams = new LayoutParams(squareWidthHeight, squareWidthHeight);

		scanLayoutParams.addRule(RelativeLayout.BELOW, R.id.ksfg_linebarcodescan);
		scanLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		CameraPreview preview = new CameraPreview(getActivity());
		preview.setId(R.id.ksfg_camerapreview);
		preview.setLayoutParams(scanLayoutParams);

		return preview;
	}

	/**
	 * Returns one of the four decorations around the preview, chosen by pos: 1 is the upper line,
	 * 2 the lower line, 3 the bottom corner, and 0 or any other value the top corner. Each starts
	 * as a square of squareWidthHeight, but where ALIGN_LEFT and ALIGN_RIGHT are both set, the
	 * width follows the anchor's edges instead.
	 */
	private ImageView createCornerImage(int pos, int squareWidthHeight)
	{
		LayoutParams scannerLayoutParams = new LayoutParams(squareWidthHeight, squareWidthHeight);
		// One margin value, derived from 10 at the configured density, spaces all four pieces.
		int margin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());

		int id;
		int scannerCornerDrawableId;
		// stacked from top to bottom: top corners, upper line, camera preview, lower line, bottom corners
		switch(pos)
		{
			case 1:
				id = R.id.ksfg_linebarcodescan;
				scannerCornerDrawableId = R.drawable.scan_line_top;
				scannerLayoutParams.bottomMargin = margin;
				scannerLayoutParams.addRule(RelativeLayout.BELOW, R.id.ksfg_linecornertopscan);
				scannerLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ksfg_linecornertopscan);
				scannerLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ksfg_linecornertopscan);
				break;
			case 2:
				id = R.id.ksfg_linebarcodescan2;
				scannerCornerDrawableId = R.drawable.scan_line_bottom;
				// The lower line anchors to the preview by id, which is why createScanView gives
				// the preview ksfg_camerapreview.
				scannerLayoutParams.addRule(RelativeLayout.BELOW, R.id.ksfg_camerapreview);
				scannerLayoutParams.topMargin = margin;
				scannerLayoutParams.rightMargin = margin;
				scannerLayoutParams.leftMargin = margin;
				scannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 3:
				id = R.id.ksfg_linecornerbottom;
				scannerCornerDrawableId = R.drawable.scan_corner_bottom;
				scannerLayoutParams.addRule(RelativeLayout.BELOW, R.id.ksfg_linebarcodescan2);
				scannerLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ksfg_linebarcodescan2);
				scannerLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ksfg_linebarcodescan2);
				scannerLayoutParams.topMargin = margin;
				break;
			// Only this piece has no BELOW rule, so it sits at the top of the column and the
			// others chain beneath it.
			default:
				id = R.id.ksfg_linecornertopscan;
				scannerCornerDrawableId = R.drawable.scan_corner_top;
				scannerLayoutParams.rightMargin = margin;
				scannerLayoutParams.leftMargin = margin;
				scannerLayoutParams.bottomMargin = margin;
				scannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
		}
		ImageView additionalScannerLine = new ImageView(getActivity());
		additionalScannerLine.setId(id);
		additionalScannerLine.setLayoutParams(scannerLayoutParams);
		// FIT_XY together with the scaled background stretches the drawable to whatever size the
		// layout rules give the view.
		additionalScannerLine.setScaleType(ImageView.ScaleType.FIT_XY);
		DrawableUtils.setBackgroundSafely(additionalScannerLine, DrawableUtils.loadScaledDrawable(getActivity(), scannerCornerDrawableId, 0, 1, 0, false));

		return additionalScannerLine;
	}

	@Override
	public void onHardwareBack()
	{
		// Runs the inherited back handling first, then reports count 3 under this screen's name.
		// With no navigator attached, only the inherited part runs.
		super.onHardwareBack();
		if(this.navigator != null)
		{
			this.navigator.onCountSet("KioskScanScreenFG", 3);
		}
	}

	public void showDetectionResult(String finalDetectedString)
	{
		DebugLogger.getInstance().log("KIOSK_SFG", "processDetectionResult --- START");
		// A blank code still navigates, just without BarcodeCandidate, and the greeting and
		// first-start flag travel in the same bundle.
		Bundle b = buildArgs(finalDetectedString);

		if(this.navigator != null)
		{
			DebugLogger.getInstance().log("KIOSK_SFG", "processDetectionResult --- navigate");
			// Queried under this screen's name just before the bundle is sent with code 6, the
			// same order the scan-again tap uses.
			this.navigator.isFlagSet("KioskScanScreenFG");
			this.navigator.onBundleReceived(6, b);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Missing arguments count as not a first start. On a first start the field is cleared
		// before the dialog is built, so every bundle built later reports false.
		this.firstStart = getArguments() != null && getArguments().getBoolean("bFirstStart");
		if(this.firstStart)
		{
			this.firstStart = false;
			if(!DeviceUtils.isLockTaskActive(getActivity()))
			{
				// The dialog built with id 98 is kept in alertDialog and is skipped entirely while
				// lock task mode is active.
				this.alertDialog = new MessageDialogBuilder(getActivity(), 98, false).show();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// A null view, or any id not named below, does nothing.
		if(v == null)
		{
			return;
		}
		// On Button Click
		if(v.getId() == R.id.ksfg_configurewidgetview ||
				v.getId() == R.id.scanwidgetview ||
				v.getId() == R.id.ksfg_stopwidgetview)
		{
			// The three toolbar views act like a back press, but only outside lock task mode, so a
			// locked kiosk ignores them.
			if(!DeviceUtils.isLockTaskActive(getActivity()))
			{
				if(this.navigator != null)
				{
					this.navigator.onCountSet("KioskScanScreenFG", 3);
				}
			}
		}
		else if(v.getId() == R.id.ksfg_exitkioskwidgetview)
		{
			// Passing "" makes buildArgs skip the barcode key while still carrying the greeting
			// and the first-start flag.
			Bundle b = buildArgs("");

			if(this.navigator != null)
			{
				this.navigator.isFlagSet("KioskScanScreenFG");
			}
			if(this.navigator != null)
			{
				this.navigator.onBundleReceived(6, b);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Ignores the inflater and container and builds every view in code. Children find each
		// other through fixed R.id values in their layout rules, so changing an id means changing
		// every rule that anchors to it.
		int defaultColor = DrawableUtils.getDefaultColor(getActivity());
		int topLayoutHeight = AppConfig.getInstance().getConfigHeight();

		ViewGroup mainLayout = LayoutFactory.createBarLayout(
				getActivity(), 
				R.id.ksfg_linetopscan, 
				DrawableUtils.getColorCompat(getActivity(), R.color.white), 
				topLayoutHeight, 
				View.NO_ID);

		String headerString = ResourceHelper.readString(getActivity(), R.string.string_2_scan);
		mainLayout.addView(LayoutFactory.createListItemRow(getActivity(), headerString, this));

		DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(getActivity());
		float scannerInternalDimension = AppConfig.getInstance().getDensity();
		// The reserve is the top bar height plus eight scaled margins. Example: with a 100 px bar
		// and a 20 px scaled margin the reserve is 260; on a 1080 x 1920 screen the shorter side
		// is 1080, giving (1080 - 260) / 5 = 164 px per side after integer division.
		int totalUiWidth = topLayoutHeight + 8 * DrawableUtils.scaleDimension(10, scannerInternalDimension);
		if(metrics != null && metrics.heightPixels > 0 && metrics.widthPixels > 0)
		{
			// Uses the shorter side so the square fits in both portrait and landscape.
			if (metrics.widthPixels < metrics.heightPixels) {
				totalUiWidth = metrics.widthPixels - totalUiWidth;
			}
			else
			{
				totalUiWidth = metrics.heightPixels - totalUiWidth;
			}
			totalUiWidth = totalUiWidth / 5;
		}
		else
		{
			// fallback size when the display metrics are unavailable
			totalUiWidth = 50;
		}

		DebugLogger.getInstance().log("KIOSK_SFG", "onCreateView --- dimension:" + totalUiWidth +
				", metrics:" + (metrics != null ? metrics.toString() : ""));

		// The scan column is a fixed 140 scaled units wide and centred vertically in its parent.
		// The five pieces are added in stacking order, though RelativeLayout places them by their
		// id rules.
		LayoutParams scanLineLayoutParams = new LayoutParams(DrawableUtils.scaleDimension(140, AppConfig.getInstance().getDensity()), LayoutParams.WRAP_CONTENT);
		scanLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		RelativeLayout scanLineLayout = new RelativeLayout(getActivity());
		scanLineLayout.setLayoutParams(scanLineLayoutParams);

		scanLineLayout.addView(createCornerImage(0, totalUiWidth));
		scanLineLayout.addView(createCornerImage(1, totalUiWidth));
		scanLineLayout.addView(createScanView(totalUiWidth));
		scanLineLayout.addView(createCornerImage(2, totalUiWidth));
		scanLineLayout.addView(createCornerImage(3, totalUiWidth));

		// The white outer column takes the same 140 scaled width, pins to the right and bottom,
		// and starts below the view created with ksfg_linereadkeyscanner. Its id is the anchor for
		// the frame strip and, through the frame, for the header label.
		int cropLinesWrapperWidth = DrawableUtils.scaleDimension(140, AppConfig.getInstance().getDensity());
		LayoutParams cropLinesLayoutParams = new LayoutParams(cropLinesWrapperWidth, LayoutParams.MATCH_PARENT);
		cropLinesLayoutParams.addRule(RelativeLayout.BELOW, R.id.ksfg_linereadkeyscanner);
		cropLinesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		cropLinesLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		RelativeLayout relativeLayout = new RelativeLayout(getActivity());
		relativeLayout.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.white));
		relativeLayout.setId(R.id.ksfg_linebarcodescanbottom);
		relativeLayout.setLayoutParams(cropLinesLayoutParams);
		relativeLayout.addView(scanLineLayout);

		int border_framedrawableId = R.drawable.border_frame;
		int border_frameheight = 20;

		// A strip 20 scaled units wide sits directly left of the scan column and ends at its
		// bottom edge, drawn with border_frame tinted from the default colour.
		LayoutParams layoutParamsFrame = new LayoutParams(DrawableUtils.scaleDimension(border_frameheight, AppConfig.getInstance().getDensity()), LayoutParams.MATCH_PARENT);
		layoutParamsFrame.addRule(RelativeLayout.BELOW, R.id.ksfg_linereadkeyscanner);
		layoutParamsFrame.addRule(RelativeLayout.LEFT_OF, R.id.ksfg_linebarcodescanbottom);
		layoutParamsFrame.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ksfg_linebarcodescanbottom);

		ImageView imageViewFrame = new ImageView(getActivity());
		imageViewFrame.setId(R.id.ksfg_linecropscannerleft);
		imageViewFrame.setLayoutParams(layoutParamsFrame);
		imageViewFrame.setScaleType(ImageView.ScaleType.FIT_XY);
		imageViewFrame.setBackgroundColor(defaultColor);
		DrawableUtils.setBackgroundSafely(imageViewFrame, DrawableUtils.loadScaledDrawable(getActivity(), border_framedrawableId, DrawableUtils.withColorChannel(defaultColor, 0, -1728053248), 1, 2, false));

		String headerLabelStr;
		// The greeting is read as a char array under GREETING_BODY, the form
		// KioskTextConfigFragment writes. A missing entry or an empty array falls back to
		// string_8_keys.
		if(getArguments() != null && getArguments().getCharArray("GREETING_BODY") != null)
		{
			char[] headerLabelChar = getArguments().getCharArray("GREETING_BODY");
			if(headerLabelChar != null && headerLabelChar.length > 0)
			{
				headerLabelStr = new String(headerLabelChar);
			}
			else
			{
				headerLabelStr = ResourceHelper.readString(getActivity(), R.string.string_8_keys);
			}
		}
		else
		{
			headerLabelStr = ResourceHelper.readString(getActivity(), R.string.string_8_keys);
		}

		int border_frameheight2 = 10;

		LayoutParams layoutParamsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Together these rules make the label fill the space left of the frame, centred
		// vertically.
		layoutParamsText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParamsText.addRule(RelativeLayout.LEFT_OF, R.id.ksfg_linecropscannerleft);
		layoutParamsText.leftMargin = DrawableUtils.scaleDimension(border_frameheight2, AppConfig.getInstance().getDensity());
		layoutParamsText.rightMargin = DrawableUtils.scaleDimension(border_frameheight2, AppConfig.getInstance().getDensity());

		// The 32 sp bold label gets id ksfg_headerlabel, which buildArgs later reads back to fill
		// GREETING_BODY.
		TextView headerlabel = new TextView(getActivity());
		headerlabel.setGravity(Gravity.CENTER_HORIZONTAL);
		headerlabel.setId(R.id.ksfg_headerlabel);
		headerlabel.setLayoutParams(layoutParamsText);
		headerlabel.setText(headerLabelStr);
		headerlabel.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.white));
		headerlabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
		headerlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		int scanAgainTextViewPadding1 = 15;
		int scanAgainTextViewPadding2 = 5;

		LayoutParams scanAgainTextViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		scanAgainTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		TextView scanAgainTextView = new TextView(getActivity());
		scanAgainTextView.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), R.color.white));
		// This id routes a tap on the view to the second branch of onClick, which sends the
		// greeting bundle with code 6.
		scanAgainTextView.setId(R.id.ksfg_exitkioskwidgetview);
		scanAgainTextView.setLayoutParams(scanAgainTextViewLayoutParams);
		scanAgainTextView.setOnClickListener(this);
		scanAgainTextView.setPadding(
				DrawableUtils.scaleDimension(scanAgainTextViewPadding1, AppConfig.getInstance().getDensity()), 
				DrawableUtils.scaleDimension(scanAgainTextViewPadding2, AppConfig.getInstance().getDensity()), 
				DrawableUtils.scaleDimension(scanAgainTextViewPadding1, AppConfig.getInstance().getDensity()), 
				DrawableUtils.scaleDimension(scanAgainTextViewPadding2, AppConfig.getInstance().getDensity()));
		scanAgainTextView.setText(ResourceHelper.readString(getActivity(), R.string.string_7_scanagain));
		scanAgainTextView.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.colorPrimaryDark));
		scanAgainTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		scanAgainTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		int textPadding = 15;
		DrawableUtils.setPaddingScaled(scanAgainTextView, textPadding, AppConfig.getInstance().getDensity());

		// -2 is LayoutParams.WRAP_CONTENT; the scan-again wrapper and the footer text both use
		// these values.
		int width = -2;
		int height = -2;

		LayoutParams layoutParamsPlain = new LayoutParams(width, height);
		// The wrapper sits under the header label and takes its left and right edges, so the
		// centred button lines up under the label.
		layoutParamsPlain.addRule(RelativeLayout.BELOW, R.id.ksfg_headerlabel);
		layoutParamsPlain.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ksfg_headerlabel);
		layoutParamsPlain.addRule(RelativeLayout.ALIGN_LEFT, R.id.ksfg_headerlabel);

		RelativeLayout relativeLayoutPlain = new RelativeLayout(getActivity());
		relativeLayoutPlain.setLayoutParams(layoutParamsPlain);
		relativeLayoutPlain.addView(scanAgainTextView);

		int imageWidthHeight = 40;
		int margins = 5;

		LayoutParams layoutParamsImageView = new LayoutParams(DrawableUtils.scaleDimension(imageWidthHeight, AppConfig.getInstance().getDensity()), DrawableUtils.scaleDimension(imageWidthHeight, AppConfig.getInstance().getDensity()));
		// This puts the icon in the bottom-left corner.
		layoutParamsImageView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParamsImageView.leftMargin = DrawableUtils.scaleDimension(margins, AppConfig.getInstance().getDensity());
		layoutParamsImageView.bottomMargin = DrawableUtils.scaleDimension(margins, AppConfig.getInstance().getDensity());

		ImageView imageView = new ImageView(getActivity());
		imageView.setId(R.id.ksfg_footerimage);
		imageView.setLayoutParams(layoutParamsImageView);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		DrawableUtils.setBackgroundSafely(imageView, 
				DrawableUtils.loadScaledDrawable(getActivity(), R.drawable.footer_icon, DrawableUtils.getColorCompat(getActivity(), R.color.white), 1, 0, true));

		LayoutParams layoutTextViewfooterText = new LayoutParams(width, height);
		// The text spans the icon's height beside it, and its CENTER_VERTICAL gravity centres it
		// against the icon.
		layoutTextViewfooterText.addRule(RelativeLayout.ALIGN_TOP, R.id.ksfg_footerimage);
		layoutTextViewfooterText.addRule(RelativeLayout.RIGHT_OF, R.id.ksfg_footerimage);
		layoutTextViewfooterText.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ksfg_footerimage);

		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(layoutTextViewfooterText);
		// A missing footer text shows as an empty label.
		textView.setText(AppConfig.getInstance().getFooterText() != null ? AppConfig.getInstance().getFooterText() : "");
		textView.setTextColor(DrawableUtils.getColorCompat(getActivity(), R.color.white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		textView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

		// Children are added in this order, but each is placed by its own rules. The view built
		// with ksfg_linereadkeyscanner and ksfg_linetopscan is the anchor that the scan column and
		// frame name in their BELOW rules.
		ViewGroup linearLayoutRoot = LayoutFactory.createSectionLayout(getActivity(), defaultColor, 0, LayoutParams.MATCH_PARENT, "");
		linearLayoutRoot.addView(mainLayout);
		linearLayoutRoot.addView(LayoutFactory.createPlainLayout(getActivity(), R.id.ksfg_linereadkeyscanner, R.id.ksfg_linetopscan));
		linearLayoutRoot.addView(relativeLayout);
		linearLayoutRoot.addView(imageViewFrame);
		linearLayoutRoot.addView(headerlabel);
		linearLayoutRoot.addView(relativeLayoutPlain);
		linearLayoutRoot.addView(imageView);
		linearLayoutRoot.addView(textView);

		return linearLayoutRoot;
	}
}
