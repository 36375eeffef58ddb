/*
 * Wraps a barcode detector that decodes one raw image buffer into a SparseArray of results. The
 * constructor builds the detector for the given format mask, and detectBuffer filters inputs,
 * builds a Frame through FrameBuilder and runs detection. The static createDetector builds a
 * separate detector with a processor attached and shares no state with instances.
 */
package app.vision;

import app.util2.DebugLogger;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class BarcodeDetector {
    private app.barcode.BarcodeDetector detector;

    /**
     * If building throws, detector stays null, and every detectBuffer call then returns an empty
     * array.
     */
    public BarcodeDetector(Context context, int barcodeType) {
        try
        {
            this.detector = new app.barcode.BarcodeDetector.Builder(context).setBarcodeFormats(barcodeType).build();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            this.detector = null;
        }
    }

    /**
     * Builds with format mask 0 and attaches the given processor; nothing here releases the
     * returned detector.
     */
    public static app.barcode.BarcodeDetector createDetector(Context context, Detector.Processor detectorListener)
    {
        app.barcode.BarcodeDetector detector = null;
        detector = new app.barcode.BarcodeDetector.Builder(context).setBarcodeFormats(0).build();
        detector.setProcessor(detectorListener);
        return detector;
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void releaseDetector() {
        try {
            if (this.detector != null) {
                this.detector.release();
                this.detector = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SparseArray detectBuffer(ByteBuffer buffer, int frameId, int width, int height, int format, int rotation) {
        DebugLogger.getInstance().log("BT", "parseBuffer --- START, frameId:" + frameId + ", width:" + width + ", height:" + height + ", format:" + format + ", rotation:" + rotation);
        SparseArray barcodes;
        // Only the three listed format codes pass this check. A null buffer or missing detector
        // also returns an empty array.
        if (this.detector == null || buffer == null || !(format == 17 || format == 842094169|| format == 16)) {
            return new SparseArray();
        }
        try {
            Frame frame = new FrameBuilder(buffer, frameId, width, height, format, rotation).build();
            barcodes = this.detector.detect(frame);
            return barcodes;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new SparseArray<>();
        }finally {
            // Runs after every attempt, whether it succeeds or fails, so an instance serves one
            // detection; later calls hit the null check and return empty.
            releaseDetector();
        }
    }
}
