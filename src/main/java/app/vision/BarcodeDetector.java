package app.vision;

import app.util2.DebugLogger;

import android.content.Context;
import android.util.SparseArray;

import java.nio.ByteBuffer;

public class BarcodeDetector {
    private k2.b_2 detector;

    /**
     * If creation fails, detector stays null and every detectBuffer call returns an empty array.
     */
    public BarcodeDetector(Context context, int barcodeType) {
        try
        {
            this.detector = new k2.b_2.a_2(context).b(barcodeType).a();
        }
        catch(Exception ex) {
            ex.printStackTrace();
            this.detector = null;
        }
    }

    /**
     * Uses format argument 0 and registers the listener. The caller owns the detector and must
     * release it.
     */
    public static k2.b_2 createDetector(Context context, j2.b_2.b_3 detectorListener)
    {
        k2.b_2 detector = null;
        detector = new k2.b_2.a_2(context).b(0).a();
        detector.e(detectorListener);
        return detector;
    }

    private void releaseDetector() {
        try {
            if (this.detector != null) {
                this.detector.d();
                this.detector = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SparseArray detectBuffer(ByteBuffer buffer, int frameId, int width, int height, int format, int rotation) {
        DebugLogger.getInstance().log("BT", "parseBuffer --- START, frameId:" + frameId + ", width:" + width + ", height:" + height + ", format:" + format + ", rotation:" + rotation);
        SparseArray barcodes;
        // Only formats 17, 842094169 and 16 are accepted; anything else gives an empty array.
        if (this.detector == null || buffer == null || !(format == 17 || format == 842094169|| format == 16)) {
            return new SparseArray();
        }
        try {
            j2.c_2 frame = new FrameBuilder(buffer, frameId, width, height, format, rotation).a();
            barcodes = this.detector.a(frame);
            return barcodes;
        } catch (Exception ex) {
            ex.printStackTrace();
            return new SparseArray<>();
        }finally {
            // The detector is released after every call, so each instance serves one detection.
            // Later calls see null and return empty.
            releaseDetector();
        }
    }
}
