package app.ui5;

import app.camera2.CameraPreview;
import app.layout.DrawableUtils;
import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.res3.ResourceIds2;
import app.ui3.ButtonFactory;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Kiosk scanning screen with a camera preview, a back button and a button
 * that opens the entry dialog. Hands the greeting body back to the host on back.
 */
public class KioskAdvancedFragment extends CameraScanFragment implements View.OnClickListener
{
    //<editor-fold desc="Private Instance Variables">
    private String greetingBody = null;
    //</editor-fold>

    /**
     * Called when the Fragment is visible to the user. This is generally
     * tied to Activity.onResume of the containing Activity's lifecycle.
     */
    @Override
    public void onResume()
    {
        // super.onResume() in CameraScanFragment sets clickEnabled to true, so this must stay
        // after the super call or the base class would turn detection hand-off back on.
        super.onResume();

        //detections are not handed on from this screen.
        clickEnabled = false;
    }

    /**
     * Handles the back action and hands the greeting body back to the host.
     */
    @Override
    public void onHardwareBack()
    {
        DebugLogger.getInstance().log("KASFG", "onHardwareActionDetected --- START");

        addFragmentTrace("onBackPressed");

        //hand this back up to the host for processing.
        if (navigator != null)
        {
            // A bundle is always sent, even when there is no greeting body to put in it.
            Bundle args = new Bundle();

            //send the greeting body back along with the navigation request.
            if (greetingBody != null && !"".equals(greetingBody.trim()))
            {
                // The value is stored as a char array, so a reader of this bundle must use
                // getCharArray for this key.
                args.putCharArray("GREETING_BODY", this.greetingBody.toCharArray());
            }

            //kill the keyboard.
            hideKeyboard();

            navigator.isFlagSet("KioskAdvancedScreenFG");

            //send the bundle back to the host for processing.
            navigator.onBundleReceived(5, args);
        }
    }

    @Override
    protected void cleanUp()
    {
        super.cleanUp();
    }

    /**
     * Called when the Fragment is created. This happens before the layout for
     * this Fragment is created. No layout views are available at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //check for a barcode candidate passed in with the arguments.
        if (getArguments() != null && getArguments().getString("BarcodeCandidate") != null)
        {
            String strResponse = getArguments().getString("BarcodeCandidate", "");
            // A candidate of only whitespace is ignored; the dialog opens only when the text has a
            // non-blank character.
            if (strResponse != null && !"".equals(strResponse.trim()))
            {
                //a candidate was passed in. Show that value to the user.
                showInputDialog(strResponse);
            }
        }

        //setup the greeting display body-this is the context content to display to the user
        if (getArguments() != null && getArguments().getString("GREETING_BODY") != null)
        {
            // The body is kept as given, surrounding whitespace included; the blank check happens
            // only in onHardwareBack.
            this.greetingBody = getArguments().getString("GREETING_BODY", "");
        }
    }

	/**
	 * The View click handler.  This internal method
	 * receives the Views declared with the Handler
	 * interface applied and overriding this method.
	 */
    @Override
    public void onClick(View view)
    {
        // The back ids and goButton are the only ids handled here; clicks from any other view do
        // nothing.
        if (view == null) {return;}

        //here is how we handle click events:
        if (view.getId() == ResourceIds.closeImageIcon || view.getId() == ResourceIds.closeLabel || view.getId() == ResourceIds.backButton || view.getId() == ResourceIds.closeButton)
        {
            //go back.
            onHardwareBack();
        }
        else if (view.getId() == ResourceIds.goButton)
        {
            //open the entry dialog without a candidate.
            showInputDialog("");
        }
    }

	/**
     * Builds the scanning screen: a header row, a title, the camera preview
     * and the back and confirm buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //get the color value that will be used.  Use the one stored in the property files.
        int iColor = DrawableUtils.getDefaultColor(getActivity());

        // The title below uses RelativeLayout.BELOW on ResourceIds.searchRow, so the header row
        // must carry this id.
        int rowId = ResourceIds.searchRow;
        int iSpacing = AppConfig.getInstance().getConfigHeight();
        // Both buttons use the same ems width so they line up one above the other in the side
        // column.
        int iEmSize = 7;
        // Both paddings go through scaleDimension with the configured density so they follow the
        // screen density.
        int iPadding = DrawableUtils.scaleDimension(25, AppConfig.getInstance().getDensity());
        int iBorderPadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        //crate a row.  The row is essentially a relative layout.
        ViewGroup row1 = LayoutFactory.createBarLayout(getActivity(), rowId, DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor), iSpacing, View.NO_ID);

        //add custom components. Most large devices have proper back buttons. Most small devices
        //have buttons that run beyond the viewable area. We'll add a proper button to the UI for
        //these same devices.
        String title = ResourceHelper.readString(getActivity(), ResourceIds2.closeLabel);
        // Passing this routes the header row's clicks to onClick.
        View hostRow = LayoutFactory.createListItemRow(getActivity(), title, this);
        row1.addView(hostRow);

        //create a title.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.BELOW, ResourceIds.searchRow);
        title = ResourceHelper.readString(getActivity(), ResourceIds2.greetingTitle);
        TextView label = new TextView(getActivity());
        // wrapLayout1 is placed BELOW this id, so the label must keep it and stay in the same
        // parent.
        label.setId(ResourceIds.titleLabel);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(params2);
        label.setText(title);
        label.setTextColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        label.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        //create the back button.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title = ResourceHelper.readString(getActivity(), ResourceIds2.closeLabel);
        // The backButton id is what onClick maps to onHardwareBack.
        TextView backButton = ButtonFactory.createTextButton(getActivity(), iColor, 0, ResourceIds.backButton, title, this, 0, params3);
        backButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor));
        backButton.setEms(iEmSize);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(iPadding, iPadding, iPadding, iPadding);
        backButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        RelativeLayout wrapButton1 = new RelativeLayout(getActivity());
        // Uses the same tint as the preview frame and the confirm frame; the padding below shows
        // it as a border.
        wrapButton1.setBackgroundColor(DrawableUtils.withColorChannel(iColor, 4, 125));
        wrapButton1.setLayoutParams(params4);
        wrapButton1.setPadding(iBorderPadding, iBorderPadding, iBorderPadding, iBorderPadding);
        wrapButton1.addView(backButton);

        //create the confirm button at the bottom.
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The confirm frame sits at the bottom of the side column, while the back frame has no
        // vertical rule and stays at the top.
        params8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        RelativeLayout wrapLayout2 = new RelativeLayout(getActivity());
        wrapLayout2.setBackgroundColor(DrawableUtils.withColorChannel(iColor, 4, 125));
        wrapLayout2.setLayoutParams(params8);
        wrapLayout2.setPadding(iBorderPadding, iBorderPadding, iBorderPadding, iBorderPadding);
        title = ResourceHelper.readString(getActivity(), ResourceIds2.confirmLabel);
        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The goButton id makes onClick open the entry dialog with an empty candidate.
        TextView confirmButton = ButtonFactory.createTextButton(getActivity(),iColor, 0, ResourceIds.goButton, title, this, 0, buttonParams2);
        confirmButton.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.primaryColor));
        confirmButton.setEms(iEmSize);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(iPadding, iPadding, iPadding, iPadding);
        confirmButton.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        wrapLayout2.addView(confirmButton);

        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These rules make the side column fill the space right of the scan frame and match its
        // top and bottom. scanLayout must stay a sibling in wrapLayout1 for them to resolve.
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params9.addRule(RelativeLayout.ALIGN_TOP,ResourceIds.scanLayout);
        params9.addRule(RelativeLayout.RIGHT_OF, ResourceIds.scanLayout);
        params9.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.scanLayout);
        RelativeLayout wrapLayout3 = new RelativeLayout(getActivity());
        wrapLayout3.setLayoutParams(params9);
        wrapLayout3.addView(wrapButton1);
        wrapLayout3.addView(wrapLayout2);

        //size the preview from the shorter side of the display.
        DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(getActivity());
        int width = 0, height = 0;

        // The preview is sized from the shorter display side, with a height of 3/5 of it. For
        // example, 1080x1920 portrait gives 1080x648, and 1920x1080 landscape gives the same
        // 1080x648.
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0)
        {
            if (metrics.widthPixels < metrics.heightPixels)
            {
                //portrait
                width = metrics.widthPixels;
                height = (metrics.widthPixels * 3) / 5;
            }
            else
            {
                //landscape
                width = metrics.heightPixels;
                height = (metrics.heightPixels * 3) / 5;
            }
        }

        // When the metrics report a zero or negative side, the width falls back to 200 pixels
        // and the height to 3/5 of the width.
        if (width <= 0) {width  = 200;}
        if (height <= 0){height = (width * 3) / 5;}

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(width, height);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        View cameraPreview = new CameraPreview(getActivity());
        // CameraScanFragment finds the preview by ResourceIds.preview and casts it to
        // CameraPreview, so the id and type must match.
        cameraPreview.setId(ResourceIds.preview);
        cameraPreview.setLayoutParams(params5);

        //create a layout parameter for the scanner view:  this is the wrapping for the scanner-provides a border.

        //inset the scanning area from the outside edge:  this provides space for the button.
        int iOffset = DrawableUtils.scaleDimension(20, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The scaled 20-unit inset on both sides keeps the frame off the edges and leaves room for
        // the button column on the right.
        params6.rightMargin = iOffset;
        params6.leftMargin = iOffset;
        RelativeLayout wrapLayout = new RelativeLayout(getActivity());
        wrapLayout.setBackgroundColor(DrawableUtils.withColorChannel(iColor, 4, 125));
        // The side column's ALIGN_TOP, RIGHT_OF and ALIGN_BOTTOM rules all refer to this id.
        wrapLayout.setId(ResourceIds.scanLayout);
        wrapLayout.setLayoutParams(params6);
        wrapLayout.setPadding(iBorderPadding, iBorderPadding, iBorderPadding, iBorderPadding);
        wrapLayout.addView(cameraPreview);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This is placed below the title label, so the label and this layout must share a parent.
        params7.addRule(RelativeLayout.BELOW, ResourceIds.titleLabel);
        RelativeLayout wrapLayout1 = new RelativeLayout(getActivity());
        wrapLayout1.setLayoutParams(params7);
        wrapLayout1.addView(wrapLayout);
        wrapLayout1.addView(wrapLayout3);

        //create a section-this will set the background color, or image, as well as the
        //text displayed on the section.
        ViewGroup section = LayoutFactory.createSectionLayout(getActivity(), iColor, 0, ViewGroup.LayoutParams.MATCH_PARENT, "");
        section.addView(row1);
        section.addView(label);
        section.addView(wrapLayout1);

        //return the section for display on the screen.
        return section;
    }
}
