/*
 * Stand-in (stubs/vision): the frame metadata that app.barcode.BarcodeDetector hands to the native
 * Play-services barcode engine: row width, height, frame id, timestamp and rotation.
 */
package com.google.android.gms.internal.vision;

import com.google.android.gms.vision.Frame;

public class W2 {
    public int e;
    public int f;
    public int g;
    public long h;
    public int i;

    public W2(int width, int height, int id, long timestampMillis, int rotation) {
        this.e = width;
        this.f = height;
        this.g = id;
        this.h = timestampMillis;
        this.i = rotation;
    }

    public static W2 b(Frame frame) {
        Frame.Metadata m = frame.getMetadata();
        return new W2(m.getWidth(), m.getHeight(), m.getId(), m.getTimestampMillis(), m.getRotation());
    }
}
