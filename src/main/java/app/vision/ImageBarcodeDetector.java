/*
 * Turns an Image into barcode results by choosing a buffer path from the image format. One group
 * sends plane 0's buffer directly; another concatenates every plane into one buffer. Both paths
 * hand the buffer to a fresh BarcodeDetector with frame id -1 and format code 842094169, then log
 * the results through ResultLogger. Empty images, other formats and any exception all yield an
 * empty SparseArray.
 */
package app.vision;

import app.camera2.OutputSpecs;
import app.util2.DebugLogger;

import android.content.Context;
import android.media.Image;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageBarcodeDetector {
    private Context context;
    private Image image;
    private int rotation;

    public ImageBarcodeDetector(Context context, Image image, int rotation) {
        this.context = context;
        this.image = image;
        this.rotation = rotation;
    }

    public SparseArray detect() {
        // Guards zero dimensions and missing planes, so later code may index plane 0.
        if (this.image == null || this.image.getHeight() == 0 || this.image.getWidth() == 0 || this.image.getPlanes() == null || this.image.getPlanes().length == 0) {
            return new SparseArray();
        }
        if ((this.image.getFormat() == 842094169 || this.image.getFormat() == 16 || this.image.getFormat() == 17) && this.image.getPlanes()[0] != null) {
            DebugLogger.getInstance().log("IPR", "run --- YV12, NV16, or NV21");
            DebugLogger.getInstance().log("IPR", "run --- has plane 0 Y data, now try and get buffer");
            try {
                OutputSpecs.logResource(this.image.getPlanes()[0], "run processImagePlane");
                // A new detector per call matches its single-detection lifetime. Plane 0 is
                // labelled with the same format code whatever the image's own format is.
                SparseArray barcodes = new BarcodeDetector(this.context, 0)
                        .detectBuffer(this.image.getPlanes()[0].getBuffer(), -1, this.image.getWidth(), this.image.getHeight(), 842094169, this.rotation);
                ResultLogger.logBarcodes(barcodes, "scanBuffer");
                return barcodes;
            } catch (Exception ex) {
                ex.printStackTrace();
                return new SparseArray();
            }
        } else if (this.image.getFormat() == 35 || this.image.getFormat() == 39 || this.image.getFormat() == 40) {
            DebugLogger.getInstance().log("IPR", "run --- image format:" + this.image.getFormat() + ", image height:" + this.image.getHeight() + ", image width:" + this.image.getWidth() + ", plane count:" + this.image.getPlanes().length);
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                // Planes are appended in index order, each rewound and copied up to its capacity;
                // null planes and null buffers are skipped. Example: planes with capacities 100,
                // 49 and 49 give a 198-byte buffer.
                for (int i = 0; i < this.image.getPlanes().length; i++) {
                    if (!(this.image.getPlanes()[i] == null || this.image.getPlanes()[i].getBuffer() == null)) {
                        ByteBuffer planeBuffer = this.image.getPlanes()[i].getBuffer();
                        planeBuffer.rewind();
                        byte[] planeData = new byte[planeBuffer.capacity()];
                        planeBuffer.get(planeData, 0, planeData.length);
                        bos.write(planeData);
                    }
                }
                DebugLogger.getInstance().log("IPR", "run --- wrap bytes into buffer");
                ByteBuffer buffer = ByteBuffer.wrap(bos.toByteArray());
                DebugLogger.getInstance().log("IPR", "run --- wrapped, time to parse this buffer");
                SparseArray barcodes = new BarcodeDetector(this.context, 0).detectBuffer(buffer, -1, this.image.getWidth(), this.image.getHeight(), 842094169, this.rotation);
                ResultLogger.logBarcodes(barcodes, "scanBuffer");
                return barcodes;
            } catch (Exception ex) {
                ex.printStackTrace();
                return new SparseArray();
            }
        } else {
            DebugLogger.getInstance().log("IPR", "run --- unknown or unsupported for now");
            return new SparseArray();
        }
    }
}
