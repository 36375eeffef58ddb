/*
 * Stand-in (stubs/vision): the barcode options that app.barcode.BarcodeDetector hands to the native
 * Play-services barcode engine. Field e holds the requested formats (Barcode format bits, 0 = all).
 */
package com.google.android.gms.internal.vision;

public class L1_2 {
    public int e;
}
