/*
 * Lets the user draw a box over a preview of a shared image, crops the source bitmap to that box
 * and returns the saved JPEG's Uri as the activity result. onCreate builds a header bar and a
 * fixed-size preview ImageView, and lays a GestureView over the preview. onPostResume reads the
 * attachment at SharedUriHolder's Uri on a worker thread, Base64-decodes it and shows it in the
 * preview. Each finished gesture passes its box and reference points to displayResults, which
 * stores them, while the GestureView's state listener turns the confirm button on or off. Confirm
 * runs cropImage, which maps the box to source pixels and shows the crop in a dialog; accepting
 * runs writeToDisk, which saves it off the UI thread and finishes with RESULT_OK.
 */
package com.dranetro.common.ui.activities;

import app.util2.AppConfig;

import app.util2.DebugLogger;

import app.util2.ResourceHelper;

import app.res3.ColorIds;

import app.res3.ResourceIds;

import app.res3.ResourceIds2;

import app.dialog2.MessageDialogBuilder;

import app.ui3.ButtonFactory;

import app.ui3.LayoutFactory;

import app.layout.BitmapUtils;

import app.layout.DrawableUtils;

import app.layout.TextViewBuilder;

import app.view.GestureView;

import app.view.GestureView.TouchCallback;

import app.view.GestureView.TouchPoint;

import app.view.GestureView.TouchRecorder;

import app.storage.FileStore;

import app.attachment.AttachmentHelper;

import app.messaging.model.Attachment;

import app.camera.SharedUriHolder;

import app.ui.TrackedActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ImageEditingActivity extends TrackedActivity implements View.OnClickListener {
    /**
     * Crop box from the last gesture, in preview coordinates as left, top, right, bottom.
     * getCropDimensions falls back to it when the reference points cannot be used.
     */
    private int[] lastDimensions = null;
    /**
     * Points from the last gesture. getCropDimensions reads the x of entries 0 and 2 and the y of
     * entries 1 and 3.
     */
    private TouchPoint[] referencePoints = null;
    /**
     * Result of the latest crop, or null when it failed or was aborted. The dialog's accept button
     * reads this field when clicked.
     */
    private Bitmap croppedBitmap = null;
    /**
     * Created with the looper of the thread that builds the activity; writeToDisk posts its result
     * back through it.
     */
    private Handler mainHandler = new Handler();
    /**
     * The crop preview dialog now showing, if any. It is replaced on each new crop and dismissed
     * when the activity finishes.
     */
    private AlertDialog dialog = null;
    /**
     * Preview and overlay size in pixels, set in onCreate from 320x240 scaled by density.
     * cropImage divides by these, so they must be set before any crop.
     */
    private int previewWidth = -1;
    private int previewHeight = -1;

    /**
     * Crops the previewed bitmap to the selected area and shows the result.
     */
    private void cropImage() {
        DebugLogger.getInstance().log("IEA", "cropImage --- START");
        // Cleared first, so a crop that stops early never leaves an earlier result for the dialog
        // to save.
        croppedBitmap = null;

        if (findViewById(ResourceIds.imagePreview) == null
                || !(findViewById(ResourceIds.imagePreview) instanceof ImageView)) {
            return;
        }

        // The box is in preview coordinates, because the overlay is the same size as the preview
        // and aligned to it.
        int[] dimensions = getCropDimensions();
        if (dimensions == null || dimensions.length < 4) {
            return;
        }

        DebugLogger.getInstance().log("IEA", "cropImage --- crop dimensions[" + dimensions[0] + "," + dimensions[1] + "," + dimensions[2]
                + "," + dimensions[3] + "]");

        ImageView imageView = (ImageView) findViewById(ResourceIds.imagePreview);
        if (imageView.getDrawable() == null
                || !(imageView.getDrawable() instanceof BitmapDrawable)) {
            return;
        }

        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable.getBitmap() == null)
            return;

        DebugLogger.getInstance().log("IEA", "cropImage --- SRC Bitmap:" + BitmapUtils.describeBitmap(drawable.getBitmap()));

        // Source size in bitmap pixels; it can be larger or smaller than the preview, and the
        // ratio below handles both.
        int SOURCE_WIDTH = drawable.getBitmap()
                .getWidth();
        int SOURCE_HEIGHT = drawable.getBitmap()
                .getHeight();

        // Maps preview coordinates onto source pixels. The preview shows the source fit-centred:
        // one ratio for both axes, the larger one, and the spare width or height split into two
        // equal bars. Example: a 960x1280 source in a 640x480 preview gives ratio 2.67 and bars of
        // 140 left and right, so a box (140,0)-(320,480) becomes (0,0)-(480,1280), the left half.
        float RATIO = Math.max(SOURCE_WIDTH * 1f / previewWidth, SOURCE_HEIGHT * 1f / previewHeight);
        float BAR_X = (previewWidth - SOURCE_WIDTH / RATIO) / 2f;
        float BAR_Y = (previewHeight - SOURCE_HEIGHT / RATIO) / 2f;
        // A box edge inside a bar maps to a negative pixel or one past the source edge.
        // createBitmap then throws, and the catch leaves croppedBitmap null.
        int startX = (int) (RATIO * (dimensions[0] - BAR_X));
        int startY = (int) (RATIO * (dimensions[1] - BAR_Y));
        int endX = (int) (RATIO * (dimensions[2] - BAR_X));
        int endY = (int) (RATIO * (dimensions[3] - BAR_Y));
        int cropWidth = endX - startX;
        int cropHeight = endY - startY;

        try {
            // Cuts the region from a mutable ARGB_8888 copy of the source bitmap, leaving the
            // bitmap shown in the preview untouched.
            croppedBitmap = Bitmap.createBitmap(drawable.getBitmap()
                            .copy(android.graphics.Bitmap.Config.ARGB_8888, true), startX,
                    startY, cropWidth,
                    cropHeight);
        } catch (Exception ex) {
            ex.printStackTrace();
            croppedBitmap = null;
        }

        // Runs even after a failure; displayCroppedBitmap then returns at once because
        // croppedBitmap is null.
        displayCroppedBitmap();
    }

    /**
     * Shows the cropped bitmap in a dialog to accept or cancel.
     */
    private void displayCroppedBitmap() {
        DebugLogger.getInstance().log("IEA", "displayBmp --- START");

        // No dialog is shown when the crop failed, so the user sees no change and can draw again.
        if (croppedBitmap == null)
            return;

        DebugLogger.getInstance().log("IEA", "displayBmp --- CROPPED Bitmap:"
                + BitmapUtils.describeBitmap(croppedBitmap));

        // Any earlier preview dialog is closed first, so repeated crops do not stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        MessageDialogBuilder builder = new MessageDialogBuilder(this, -1, false);
        builder.setTitle(ResourceHelper.readString(this, ResourceIds2.previewTitle));
        builder.setPositiveButton(ResourceHelper.readString(this, ResourceIds2.acceptLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves whatever croppedBitmap holds when the button is pressed, which is
                        // this crop unless another crop has run since.
                        writeToDisk(croppedBitmap);
                    }
                });

        builder.setNegativeButton(ResourceHelper.readString(this, ResourceIds2.cancelLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // The dialog image uses the same 320x240 scaled box as the screen preview.
        int MAX_WIDTH = DrawableUtils.scaleDimension(320, AppConfig.getInstance()
                .getDensity());
        int MAX_HEIGHT = DrawableUtils.scaleDimension(240, AppConfig.getInstance()
                .getDensity());

        ImageView im = new ImageView(builder.getContext());
        im.setId(ResourceIds.dialogPreviewId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MAX_WIDTH, MAX_HEIGHT);
        im.setLayoutParams(params);
        im.setImageBitmap(croppedBitmap);
        builder.setView(im);

        // The shown dialog is kept so that the next crop or onPause can dismiss it.
        dialog = builder.show();
    }

    /**
     * Display results
     *
     */
    private void displayResults(ArrayList drawPoints, int[] cropDimensions,
                                TouchPoint[] reference) {
        DebugLogger.getInstance().log("IEA", "displayResults --- START");

        // If the overlay view is missing, nothing is stored and the box from any earlier gesture
        // stays in use.
        if (findViewById(ResourceIds.cropView) != null
                && (findViewById(ResourceIds.cropView) instanceof GestureView)) {
            DebugLogger.getInstance().log("IEA", "displayResults --- set confirm view state");

            GestureView confirmView = (GestureView) findViewById(ResourceIds.cropView);
            // Hands the points and box back to the overlay to draw; invalidate forces a redraw
            // with them.
            confirmView.setPoints(drawPoints, cropDimensions);
            confirmView.invalidate();

            // These two fields are the only place the gesture result is kept until confirm is
            // pressed.
            lastDimensions = cropDimensions;
            referencePoints = reference;

            // The first point, or an empty TouchPoint when there are none, is used only for the
            // log line below.
            TouchPoint lastPoint = (drawPoints != null && drawPoints.size() > 0) ? (TouchPoint) drawPoints.get(
                    0) : new TouchPoint();

            DebugLogger.getInstance().log("IEA", "displayResults --- touchPoint:" + lastPoint.toString());
        }
    }

    /**
     * Gets the crop dimensions.
     *
     */
    private int[] getCropDimensions() {
        // Reference points take priority. Left comes from point 0's x, top from point 1's y, right
        // from point 2's x and bottom from point 3's y. For example, points (10,5), (40,20),
        // (90,60) and (30,100) give [10,20,90,100].
        if (referencePoints != null && referencePoints.length > 0) {
            boolean isOk = true;
            for (TouchPoint p : referencePoints) {
                if (p == null) {
                    isOk = false;
                }
            }
            if (isOk) {
                return new int[]{(int) referencePoints[0].getX(), (int) referencePoints[1].getY(),
                        (int) referencePoints[2].getX(), (int) referencePoints[3].getY()};
            }
        }
        // Used when any reference point is null or there are none; it is null if no gesture has
        // reached displayResults yet.
        return lastDimensions;
    }

    /**
     * Sets the image preview.
     *
     */
    private void setImagePreview(Bitmap bmp) {
        DebugLogger.getInstance().log("IEA", "setImagePreview --- bitmap:" + BitmapUtils.describeBitmap(bmp));
        // A null bitmap is skipped, so a failed decode leaves the preview empty and cropImage
        // returns early.
        if (bmp != null && findViewById(ResourceIds.imagePreview) != null &&
                (findViewById(ResourceIds.imagePreview) instanceof ImageView)) {
            ImageView imageView = (ImageView) findViewById(ResourceIds.imagePreview);
            imageView.setImageBitmap(bmp);
        }
    }

    /**
     * Enables or disables the confirm button.
     */
    private void setConfirmEnabled(boolean isOk) {
        if (findViewById(ResourceIds.confirmButton) != null
                && (findViewById(ResourceIds.confirmButton) instanceof TextView)) {
            TextView confirmButton = (TextView) findViewById(ResourceIds.confirmButton);
            // The default colour marks an enabled button and the plain text colour a disabled one.
            confirmButton.setTextColor(
                    isOk ? DrawableUtils.getDefaultColor(this) : DrawableUtils.getColorCompat(this,
                            ColorIds.colorText));
            confirmButton.setEnabled(isOk);
            // The tag holds the same state as a Boolean, and onClick checks this tag before
            // cropping.
            confirmButton.setTag(isOk);
        }
    }

    /**
     * Write to Disk
     *
     */
    private void writeToDisk(Bitmap bitmap) {
        DebugLogger.getInstance().log("IEA", "writeToDisk --- START");

        // Compression and file writing run on a new thread so the UI thread is not blocked; the
        // result returns through mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Encodes as JPEG at quality 100 into memory before anything is written.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    FileStore store = new FileStore(ImageEditingActivity.this);
                    // The file name is the current time in milliseconds plus ".jpg", for example
                    // 1700000000000.jpg.
                    final Uri uri = store.saveBytesToFilesDir("" + System.currentTimeMillis() + ".jpg",
                            bytes.toByteArray());

                    DebugLogger.getInstance().log("IEA", "writeToDisk --- uri:" + AttachmentHelper.UriChecks.describeUri(uri));
                    if (mainHandler == null) {
                        DebugLogger.getInstance().log("IEA", "writeToDisk --- no handler");
                        return;
                    }

                    // Posts to the handler and then goes through runOnUiThread, so setResult and
                    // finish always run on the UI thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DebugLogger.getInstance().log("IEA", "writeToDisk --- runOnUiThread");

                                    // If saving returned no Uri, no result is set and the activity
                                    // stays open.
                                    if (uri != null) {
                                        DebugLogger.getInstance().log("IEA", "writeToDisk --- has URI");

                                        Intent intent = new Intent();
                                        intent.setData(uri);

                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception ex) {
                    // Any failure while compressing or saving is only printed; the dialog is
                    // already gone and the activity stays open.
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * On back pressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the overlay reach this listener too, but they match neither id and are
        // ignored.
        if (v == null)
            return;
        else if (v.getId() == ResourceIds.backButton) {
            finish();
        } else if (v.getId() == ResourceIds.confirmButton) {
            // Crops only when the tag is Boolean true. Before the gesture view first reports a
            // state there is no tag, so a click does nothing.
            if (v.getTag() != null && (v.getTag() instanceof Boolean) && (boolean) v.getTag()) {
                cropImage();
            }
        }
    }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setTrackerState(1);

        // The preview size is fixed here, before any view is built, and used by the preview, the
        // overlay and the crop mapping.
        previewWidth = DrawableUtils.scaleDimension(320, AppConfig.getInstance()
                .getDensity());
        previewHeight = DrawableUtils.scaleDimension(240, AppConfig.getInstance()
                .getDensity());

        int color = DrawableUtils.getDefaultColor(this);
        TextView v = LayoutFactory.createTextButton(this, color, ResourceIds.backButton,
                ResourceIds.backIcon, this, ResourceIds.backIcon);
        v.setText(ResourceHelper.readString(this, ResourceIds2.backLabel));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The confirm button starts in the plain text colour with no tag, so it stays inactive
        // until setConfirmEnabled(true).
        TextView v2 = ButtonFactory.createTextButton(this,
                DrawableUtils.getColorCompat(this, ColorIds.colorText),
                0, ResourceIds.confirmButton,
                ResourceHelper.readString(this, ResourceIds2.cropLabel), this, null, params);

        ViewGroup layout = LayoutFactory.createBarLayout(this, ResourceIds.headerLayout,
                DrawableUtils.getColorCompat(this, ColorIds.colorSurface),
                AppConfig.getInstance()
                        .getConfigHeight(), View.NO_ID);

        layout.addView(ButtonFactory.createImageButton(this, color, ResourceIds.backIcon,
                null, ResourceIds.backIcon, ResourceHelper.readString(this,
                        ResourceIds2.backLabel)));
        layout.addView(v);
        layout.addView(v2);

        // The preview sits centred below the header divider at the fixed preview size.
        params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        ImageView imagePreview = new ImageView(this);
        imagePreview.setId(ResourceIds.imagePreview);
        imagePreview.setLayoutParams(params);

        // The overlay has the same size and is aligned to all four edges of the preview, so its
        // touch coordinates are preview coordinates.
        params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        params.addRule(RelativeLayout.BELOW, ResourceIds.headerDivider);
        params.addRule(RelativeLayout.ALIGN_TOP, ResourceIds.imagePreview);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, ResourceIds.imagePreview);
        params.addRule(RelativeLayout.ALIGN_LEFT, ResourceIds.imagePreview);
        params.addRule(RelativeLayout.ALIGN_RIGHT, ResourceIds.imagePreview);

        // The gesture view reports whether its current selection is valid, and that drives the
        // confirm button.
        GestureView confirmView = new GestureView(this, new GestureView.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOk) {
                setConfirmEnabled(isOk);
            }
        }) {
            @Override
            public boolean performClick() {
                return super.performClick();
            }
        };

        // translucent white overlay above the preview
        confirmView.setBackgroundColor(301989887);
        confirmView.setOnClickListener(this);
        confirmView.setId(ResourceIds.cropView);
        confirmView.setLayoutParams(params);
        // TouchRecorder turns raw touches into a gesture. At its end, with at least one point,
        // displayResults stores the box for cropping.
        confirmView.setOnTouchListener(new TouchRecorder(new TouchCallback() {
            @Override
            public void onGestureEnd(ArrayList points, int[] cropDimensions,
                                     TouchPoint[] reference) {
                DebugLogger.getInstance().log("IEA", "reportResults --- points state:" + (points != null && points.size() > 0) + ", points dimensions:" + (points != null ? points.size() : -1));
                DebugLogger.getInstance().log("IEA", "reportResults --- has valid dimensions[" + (cropDimensions != null && cropDimensions.length > 0 ? cropDimensions[0] : -1) + "," + (cropDimensions != null && cropDimensions.length > 1 ? cropDimensions[1] : -1) + "," + (cropDimensions != null && cropDimensions.length > 2 ? cropDimensions[2] : -1) + "," + (cropDimensions != null && cropDimensions.length > 3 ? cropDimensions[3] : -1) + "]");

                if (reference != null && reference.length > 0) {
                    for (TouchPoint p : reference) {
                        if (p != null) {
                            DebugLogger.getInstance().log("IEA", "reportResults --- reference point:" + p.toString());
                        }
                    }
                }

                if (points != null && points.size() > 0) {
                    displayResults(points, cropDimensions, reference);
                }
            }

            @Override
            public void clear() {
                // no actions
            }

            @Override
            public void logEvent(String event) {
                DebugLogger.getInstance().log("IEA", "reportBack --- state:" + event);
            }
        }));

        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.BELOW, ResourceIds.cropView);

        // Hint text centred directly below the overlay.
        TextView textBox = new TextViewBuilder(this).setGravity(Gravity.CENTER)
                .setId(ResourceIds.instructionText)
                .setLayoutParams(params)
                .setText(ResourceHelper.readString(this, ResourceIds2.cropHint))
                .setTextColor(DrawableUtils.getDefaultColor(this))
                .build();

        // bottom frame
        RelativeLayout.LayoutParams promoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom frame fills the space from below the hint text down to the parent's bottom
        // edge.
        promoParams.addRule(RelativeLayout.BELOW, ResourceIds.instructionText);
        promoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        promoParams.topMargin = DrawableUtils.scaleDimension(2, AppConfig.getInstance()
                .getDensity());

        RelativeLayout promoFrame = new RelativeLayout(this);
        promoFrame.setBackgroundColor(DrawableUtils.getColorCompat(this, ColorIds.colorSurface));
        promoFrame.setLayoutParams(promoParams);

        // create final layout
        ViewGroup root = LayoutFactory.createTaggedLayout(this,
                DrawableUtils.getColorCompat(this, ColorIds.colorBackground), this);

        // Views are added in this order so that the overlay, added after the preview, is drawn
        // above it and receives the touches.
        root.addView(layout);
        root.addView(LayoutFactory.createPlainLayout(this, ResourceIds.headerDivider,
                ResourceIds.headerLayout));
        root.addView(imagePreview);
        root.addView(confirmView);
        root.addView(textBox);
        root.addView(promoFrame);

        setContentView(root);
    }

    /**
     * On pause.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is dismissed only when the activity is finishing, so a pause that is not
        // final keeps it open.
        if (isFinishing() && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * On post resume.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (findViewById(ResourceIds.imagePreview) == null
                || !(findViewById(ResourceIds.imagePreview) instanceof ImageView)) {
            return;
        }

        ImageView imageView = (ImageView) findViewById(ResourceIds.imagePreview);
        // The image is loaded only while the preview has no background; the Uri query and decoding
        // run on a worker thread.
        if (imageView.getBackground() == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = null;

                    DebugLogger.getInstance().log("IEA", "onPostResume --- uri:" + AttachmentHelper.UriChecks.describeUri(SharedUriHolder.getInstance().getUri()));
                    // Stops without touching the UI if there is no application context.
                    if (getApplicationContext() == null)
                        return;

                    Attachment attach = AttachmentHelper.AttachmentDetailsReader.queryUriResource(getApplicationContext(), SharedUriHolder.getInstance().getUri());
                    if (attach != null && attach.getContent() != null) {
                        // The attachment content is a Base64 string, and decoding it gives the
                        // encoded image bytes.
                        byte[] decodedString = Base64.decode(attach.getContent(), Base64.DEFAULT);
                        if (decodedString != null && decodedString.length > 0) {
                            // decodeByteArray returns null for data it cannot read, and
                            // setImagePreview then leaves the preview unchanged.
                            bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }
                    }

                    final Bitmap decoded = bmp;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the decoded bitmap and leaves the preview as it is whenever
                            // isTrackerReady returns true.
                            if (isTrackerReady()) {
                                return;
                            }

                            setImagePreview(decoded);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * On resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On start.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * On stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
}
