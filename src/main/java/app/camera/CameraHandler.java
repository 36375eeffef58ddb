/*
 * Handles camera work on a Handler thread and posts results back to the CameraActivity's UI
 * thread. Each message code selects one job: decoding an image at a Uri into a bitmap for a popup,
 * saving an Image to storage and reporting its Uri, reading the first barcode from an Image, or
 * running text detection on an Image. Results travel back in two hops, first post onto this
 * handler's own looper and then runOnUiThread, so activity views are touched only on the UI
 * thread. PendingMessage holds a code and payload for building a Message later.
 */
package app.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import app.attachment.AttachmentHelper;
import com.google.android.gms.vision.barcode.Barcode;
import app.messaging.model.Attachment;
import app.candidate.Candidate;
import app.res3.AppResources;
import app.vision.ImageBarcodeDetector;
import app.vision.ImageTextDetector;

import com.dranetro.common.ui.activities.CameraActivity;

public class CameraHandler extends Handler {
    private final CameraActivity activity;

    public CameraHandler(CameraActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * Static accessor that the anonymous Runnables use to reach the activity field.
     */
    static CameraActivity getActivity(CameraHandler handler) {
        return handler.activity;
    }

    /**
     * Returns null when the Uri yields no Base64 content, when decoding fails, or when any
     * exception is thrown.
     */
    private Bitmap decodeBitmap(Message msg) {
        DisplayMetrics dm = app.util2.DeviceUtils.getDisplayMetrics(activity);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Equal source and target densities stop BitmapFactory from scaling for screen density. A
        // sample size of 4 keeps every fourth pixel per axis, so a 4000x3000 image decodes at
        // about 1000x750.
        opt.inDensity = opt.inTargetDensity = dm.densityDpi;
        opt.inSampleSize = 4;
        Bitmap bmp = null;
        try {
            Attachment attachment;
            if (activity != null && activity.getApplicationContext() != null) {
                attachment = AttachmentHelper.AttachmentDetailsReader.queryUriResource(activity.getApplicationContext(), (Uri)msg.obj);
            } else {
                // Without an activity context the Uri is not queried. A new Candidate is used
                // instead, and a bitmap is decoded only if it has content.
                attachment = new Candidate();
            }
            if (attachment != null && attachment.getContent() != null && !"".equals(attachment.getContent())) {
                byte[] photo = Base64.decode(attachment.getContent().getBytes(), Base64.DEFAULT);
                bmp = BitmapFactory.decodeByteArray(photo, 0, photo.length, opt);
            }
            app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- bmp:" + (bmp != null ? bmp.toString() : ""));
        } catch (Exception e) {
            e.printStackTrace();
            app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- bmp exception");
        }
        return bmp;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed in the switch are ignored.
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 125641: {
                app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- PROCESS_BMP");
                if (msg.obj instanceof Uri) {
                    app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- URI");
                    // Decoding runs on this handler's thread, and only the finished bitmap,
                    // possibly null, is passed to showResourcePopup on the UI thread.
                    final Bitmap bitmap = decodeBitmap(msg);
                    if (activity != null) {
                        app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- PROCEED to showResourcePopup");
                        post(new Runnable() {
                            @Override
                            public void run() {
                                getActivity(CameraHandler.this).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity(CameraHandler.this).showResourcePopup(bitmap);
                                    }
                                });
                            }
                        });
                    }
                }
            }
            break;
            case 100100: {
                // The file name is the current time in milliseconds, so 1234567 gives
                // "1234567.jpg", and saves made in different milliseconds get distinct names.
                String strFileName = System.currentTimeMillis() + ".jpg";
                app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- IMAGE_TO_DISK, strFileName:" + strFileName);
                if (msg.obj instanceof Image) {
                    Image image = (Image) msg.obj;
                    if (activity != null) {
                        ImageSaver imageSaver = new ImageSaver(activity, image, strFileName);
                        // The storage name comes from app resources, and the saved Uri is handed
                        // to setUriHistory on the UI thread.
                        final Uri uri = imageSaver.saveImage(app.util2.ResourceHelper.readString(activity, AppResources.ResourceIds2.IMAGE_STORAGE_NAME));
                        post(new Runnable() {
                            @Override
                            public void run() {
                                getActivity(CameraHandler.this).runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        getActivity(CameraHandler.this).setUriHistory(uri);
                                    }
                                });
                            }
                        });
                    }
                }
            }
            break;
            case 511511: {
                app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- DETECT_BARCODE");
                if (msg.obj instanceof Image) {
                    Image image = (Image) msg.obj;
                    // Only the first detected barcode's raw value is shown; with no barcodes,
                    // drawText gets an empty string.
                    final SparseArray<Barcode> barcodes = new ImageBarcodeDetector(activity, image, 0).detect();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            getActivity(CameraHandler.this).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity(CameraHandler.this).drawText((barcodes != null && barcodes.size() > 0
                                            && barcodes.valueAt(0) != null) ? barcodes.valueAt(0).rawValue : "");
                                }
                            });
                        }
                    });
                }
            }
            break;
            case 333701: {
                app.util2.DebugLogger.getInstance().logIfFlagH("CPH", "handleMessage --- DETECT_TEXT");
                if (msg.obj instanceof Image) {
                    Image image = (Image) msg.obj;
                    // Detection runs synchronously on this thread, and nothing is posted back from
                    // this branch.
                    new ImageTextDetector(activity, image, 0).detect();
                }
            }
            break;
        }
    }

    /**
     * Keeps a message code and payload together until toMessage builds a Message from them.
     */
    public static final class PendingMessage {
        private Object obj;
        private int what;

        public PendingMessage(int what, Object obj) {
            this.obj = obj;
            this.what = what;
        }

        /**
         * Each call creates a new Message with new Message() rather than Message.obtain(), so
         * repeated calls never share an instance.
         */
        public Message toMessage() {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            return message;
        }
    }
}
