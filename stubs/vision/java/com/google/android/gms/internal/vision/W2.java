/*
 * Stand-in (stubs/vision): the frame metadata that app.barcode.BarcodeDetector hands to the native
 * Play-services barcode engine: row width and height.
 */
package com.google.android.gms.internal.vision;

import com.google.android.gms.vision.Frame;

public class W2 {
    public int e;
    public int f;

    public W2(int width, int height) {
        this.e = width;
        this.f = height;
    }

    public static W2 b(Frame frame) {
        Frame.Metadata m = frame.getMetadata();
        return new W2(m.getWidth(), m.getHeight());
    }
}
