/*
 * Shows a full-screen card made of a header bar, an image decoded from the note, a divider and the
 * scan data in bold text, plus an optional button that asks the host to open a scanner. The
 * constructor settles the note and the listener, then calls populate, which hands the note to
 * BitmapDecodeTask. Only the task's success callback calls setupLayout, so the content view is set
 * after a bitmap arrives and is never set on an error or a null bitmap. setupLayout assembles the
 * card from pieces supplied by createHeader, createQrView and createScannerButton. Both buttons
 * report to the host HelpListener with code 9999.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.callback.ResponseCallback;
import app.dialogs.BitmapDecodeTask;
import app.layout.DrawableUtils;
import app.model.ScanData;
import app.res3.AppResources.ColorIds;
import app.res3.AppResources.IdIds;
import app.res3.AppResources.ResourceIds;
import app.res3.AppResources.ResourceIds2;
import app.res3.AppResources.StringIds;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;

public class ScanCardDialog extends BaseDialog {

    /**
     * Set in setupLayout to the shorter display side, in pixels.
     */
    private int qrSize;

    /**
     * Holds the trimmed note, or "000000" when the caller's note is null or blank. This is the
     * value that gets decoded into the image.
     */
    private final String note;
    /**
     * Raw text shown beneath the image. Unlike note, it is kept untrimmed.
     */
    private final String scanData;
    private final HelpListener listener;

    /**
     * createQrView needs this, and it is assigned in the constructor before populate runs.
     */
    private LayoutInflater inflater;

    /**
     * Public entry point that uses the StringIds dialog theme. headerHeight sizes the header bar.
     */
    public ScanCardDialog(Context context, String note, String scanData, final int headerHeight) {
        this(context, StringIds.dialogTheme, note, scanData, headerHeight);
    }

    private ScanCardDialog(Context context, int theme, String note, String scanData, final int headerHeight) {
        super(context, theme);

        // A window feature has to be requested before show() builds the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // For example, "  1234 " becomes "1234", while null, "" and "   " all fall back to
        // "000000".
        if(null != note && !"".equals(note.trim())) {
            this.note = note.trim();
        } else {
            this.note = "000000";
        }

        this.scanData = scanData;

        // The cast throws ClassCastException unless the context implements HelpListener.
        this.listener = (HelpListener) context;

        // Must be assigned before populate, because the decode callback reaches createQrView
        // through setupLayout.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Starts decoding. The dialog has no content view until the decode succeeds.
        populate(headerHeight, scanData);
    }

    private RelativeLayout createHeader(final int height) {
        final String headerText = ResourceHelper.readString(getContext(), ResourceIds2.scanCardTitle);
        final View headerNade = LayoutFactory.createCenteredText(getContext(), ResourceIds.scanCardTitle,
                DrawableUtils.getDefaultColor(getContext()), headerText,
                DrawableUtils.getColorCompat(getContext(), ColorIds.background));

        headerNade.setContentDescription(ResourceHelper.readString(getContext(), ResourceIds2.scanCardTitleDescription));

        // The bar's ID, ResourceIds.scanCardHeader, is also passed to the divider that setupLayout
        // builds.
        final RelativeLayout headerRow = LayoutFactory.createBarLayout(getContext(), ResourceIds.scanCardHeader,
                DrawableUtils.getColorCompat(getContext(), ColorIds.background),
                height, View.NO_ID);
        headerRow.addView(LayoutFactory.createListItemRow(getContext(),
                ResourceHelper.readString(getContext(), ResourceIds2.back),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Notifies the host with 9999 and a back tag, then dismisses even when
                        // there is no listener.
                        if(null != listener) {
                            listener.onMessage(9999, "|backFromScanCard");
                        }

                        dismiss();
                    }
                }));
        headerRow.addView(headerNade);

        return headerRow;
    }

    private View createQrView(final ViewGroup parent, final Bitmap bitmap) {
        // Passing parent with attachToRoot false gives the inflated root layout params for a
        // RelativeLayout without attaching it, and setupLayout adds the returned view itself.
        final View qrCodeView = inflater.inflate(IdIds.scanCard, parent, false);
        final ImageView qrCode = (ImageView) qrCodeView.findViewById(ResourceIds.scanCardImage);
        // The bitmap is applied only if the inflated layout contains ResourceIds.scanCardImage.
        // Otherwise the view is returned without an image.
        if (null != qrCode) {
            qrCode.setScaleType(ImageView.ScaleType.FIT_CENTER);
            qrCode.setImageBitmap(bitmap);
            DrawableUtils.setBackgroundSafely(qrCode, null);
        }

        return qrCodeView;
    }

    private TextView createScannerButton() {

        // Both sizes are density-scaled: a 1-unit margin on every side, and 5 units of horizontal
        // padding with none vertically.
        final int margins = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        final int padding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The note is pinned to the parent's bottom, so placing the button ABOVE it puts the
        // button just over the note. This relies on the note carrying ResourceIds.scanCardNote as
        // its ID.
        params.addRule(RelativeLayout.ABOVE, ResourceIds.scanCardNote);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(margins, margins, margins, margins);

        final TextView scannerButton = new TextView(getContext());
        scannerButton.setBackgroundColor(DrawableUtils.getDefaultColor(getContext()));
        scannerButton.setLayoutParams(params);
        scannerButton.setPadding(padding, 0, padding, 0);
        scannerButton.setText(ResourceHelper.readString(getContext(),ResourceIds2.openScanner));
        scannerButton.setTextColor(DrawableUtils.getColorCompat(getContext(),ColorIds.background));
        scannerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        scannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends 9999 with the open-scanner tag, then calls onDismissed(303). Unlike the
                // back handler, it does not call dismiss() here.
                if(null != listener) {
                    listener.onMessage(9999, "|openScanner");
                    listener.onDismissed(303);
                }
            }
        });

        return scannerButton;
    }

    // data set from populate method
    private void setupLayout(final int headerHeight, final Bitmap bitmap, final String scanData) {

        // The window background is cleared here, after decoding, rather than in the constructor.
        if(null != getWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final DisplayMetrics displayMetrics = DeviceUtils.getDisplayMetrics(getContext());
        // qrSize takes the shorter side. A 1080 by 2340 screen gives 1080 whether it is held in
        // portrait or in landscape.
        if(displayMetrics.heightPixels > displayMetrics.widthPixels) {
            qrSize = displayMetrics.widthPixels;
        } else {
            qrSize = displayMetrics.heightPixels;
        }

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());
        layoutParams.bottomMargin = DrawableUtils.scaleDimension(10, AppConfig.getInstance().getDensity());
        // Pins the note to the bottom edge and centres it, with 1 scaled unit above and 10 below.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView scanCardNote;

        scanCardNote = new TextView(getContext());
        scanCardNote.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));
        scanCardNote.setId(ResourceIds.scanCardNote);
        scanCardNote.setLayoutParams(layoutParams);
        scanCardNote.setTextColor(DrawableUtils.getDefaultColor(getContext()));
        scanCardNote.setGravity(Gravity.CENTER);
        scanCardNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        scanCardNote.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Shows scanData as given, untrimmed, when it has non-blank content, and "000000"
        // otherwise, the same fallback the constructor applies to note.
        if(null != scanData && !"".equals(scanData.trim())) {
            scanCardNote.setText(scanData);
        } else {
            scanCardNote.setText("000000");
        }

        RelativeLayout container = new RelativeLayout(getContext());
        container.setId(ResourceIds.scanCardContainer);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(DrawableUtils.getColorCompat(getContext(), ColorIds.background));

        // Children draw in the order they are added, so later views paint over earlier ones
        // wherever they overlap.
        container.addView(createHeader(headerHeight));
        container.addView(createQrView(container, bitmap));
        // Builds the divider row from its own ID, the header's ID, a colour literal, a
        // density-scaled 1-unit size and MATCH_PARENT.
        container.addView(LayoutFactory.createLayoutWithParams(getContext(),
                ResourceIds.scanCardDivider,
                ResourceIds.scanCardHeader,
                -1442840576,
                DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity()),
                RelativeLayout.LayoutParams.MATCH_PARENT,
                null,
                false));
        container.addView(scanCardNote);

        // The scanner button exists only when AppConfig enables it. Its ABOVE rule needs the note
        // as a sibling, and the note was added just before.
        if(AppConfig.getInstance().isScannerEnabled()) {
            container.addView(createScannerButton());
        }

        // startAnimation sets the slide to begin on the container's first drawn frame. That frame
        // can only come after setContentView installs the container.
        container.startAnimation(DrawableUtils.createSlideFromLeft(getContext(), displayMetrics, new int[] { 500, 0, DrawableUtils.getColorCompat(getContext(), ColorIds.overlay) }));

        setContentView(container);
    }

    private void populate(final int headerHeight, final String scanData) {

        // Logs the raw scan data, or an empty string when it is null.
        DebugLogger.getInstance().log("ScanCardDialog", "populate --- scan card data:" + (scanData != null ? scanData : ""));

        // Creates a single ScanData entry holding the localized note label, the key "NOTE_KEY" and
        // the trimmed note field. The scanData parameter is not used here.
        ScanData[] layoutsToDraw =
                new ScanData[] { new ScanData(ResourceHelper.readString(getContext(), ResourceIds2.note), "NOTE_KEY", note) };

        // 133 density-scaled units are passed through setCode, and the density itself goes in
        // through setScale.
        int pixelSize = DrawableUtils.scaleDimension(133, AppConfig.getInstance().getDensity());
        layoutsToDraw[0].setCode(pixelSize);
        layoutsToDraw[0].setScale(AppConfig.getInstance().getDensity());

        // This callback is the only path that reaches setupLayout.
        ResponseCallback cb = new ResponseCallback() {
            @Override
            public void onSuccess(final Object result) {
                showBitmap((Bitmap) result);
            }

            @Override
            public void onError(String error) {
                // nothing to do on error
            }

            public void showBitmap(final Bitmap bitmap) {
                DebugLogger.getInstance().log("ScanCardDialog", "onPostExecute --- START");
                // A null bitmap also stops here, so no layout is built.
                if (null == bitmap) {
                    return;
                }

                DebugLogger.getInstance().log("ScanCardDialog", "onPostExecute --- scan card bitmap is not null");
                DebugLogger.getInstance().log("ScanCardDialog", "onPostExecute --- scan card image view QRCode exists");

                setupLayout(headerHeight, bitmap, scanData);
            }
        };

        // The one-element array becomes the task's arguments, and the decoded result comes back
        // through cb.
        new BitmapDecodeTask(cb).execute(layoutsToDraw);
    }

    @Override
    public void show() {
        super.show();
    }

}
