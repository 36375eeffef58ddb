/*
 * Adapts a delegate object to the Detector API. detect passes either the frame's bitmap or its
 * grayscale buffer, together with metadata built from the frame, to the delegate. It returns the
 * barcodes found in a SparseArray keyed by the hash of each raw value. isOperational and release
 * forward to the delegate. Instances come only from Builder, which fills an options object before
 * build.
 */
package app.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.vision.H2_2;
import com.google.android.gms.internal.vision.L1_2;
import com.google.android.gms.internal.vision.W2;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import java.nio.ByteBuffer;

public final class BarcodeDetector extends Detector<Barcode> {
    private final H2_2 delegate;

    private BarcodeDetector(H2_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final SparseArray<Barcode> detect(Frame frame) {
        Barcode[] barcodes;
        // A null frame is rejected before any delegate call is made.
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        } else {
            W2 metadata = W2.b(frame);
            Bitmap bitmap = frame.getBitmap();
            // Image sources are tried in order: bitmap first, then grayscale buffer.
            // Only the first one present is used.
            if (bitmap != null) {
                barcodes = this.delegate.f((Bitmap)Preconditions.checkNotNull(frame.getBitmap()), metadata);
                if (barcodes == null) {
                    throw new IllegalArgumentException("Internal barcode detector error; check logcat output.");
                }
            } else {
                // When there is no bitmap, the grayscale buffer is required.
                // Preconditions.checkNotNull throws NullPointerException for a frame that has
                // neither.
                ByteBuffer buffer = frame.getGrayscaleImageData();
                barcodes = this.delegate.g((ByteBuffer)Preconditions.checkNotNull(buffer), metadata);
            }

            SparseArray<Barcode> array = new SparseArray(barcodes.length);
            int length = barcodes.length;

            for(int i = 0; i < length; ++i) {
                Barcode barcode = barcodes[i];
                // The key is rawValue.hashCode(), so two barcodes with equal raw values share one
                // key. The later one then replaces the earlier in the array.
                array.append(barcode.rawValue.hashCode(), barcode);
            }

            return array;
        }
    }

    @Override
    public final boolean isOperational() {
        return this.delegate.c();
    }

    @Override
    public final void release() {
        // The base detector is released before the delegate's d() is called.
        super.release();
        this.delegate.d();
    }

    public static class Builder {
        private Context context;
        private L1_2 options;

        public Builder(Context context) {
            this.context = context;
            // Each Builder gets its own options object, and build hands it to the new delegate.
            this.options = new L1_2();
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(new H2_2(this.context, this.options));
        }

        public BarcodeDetector.Builder setBarcodeFormats(int formats) {
            // Returns this so that settings can be chained before build.
            this.options.e = formats;
            return this;
        }
    }
}
