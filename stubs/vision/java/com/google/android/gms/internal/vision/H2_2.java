/*
 * Stand-in (stubs/vision) for the native Play-services barcode engine behind app.barcode.BarcodeDetector.
 * The real engine is loaded from the Play-services app and never becomes operational here, so this one hands
 * each frame on to zxing core (MultiFormatReader) and returns what it decodes as vision Barcodes.
 */
package com.google.android.gms.internal.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class H2_2 {
    private static final BarcodeFormat[] ZXING = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    private static final int[] VISION = {Barcode.CODE_128, Barcode.CODE_39, Barcode.CODE_93, Barcode.CODABAR,
            Barcode.DATA_MATRIX, Barcode.EAN_13, Barcode.EAN_8, Barcode.ITF, Barcode.QR_CODE, Barcode.UPC_A,
            Barcode.UPC_E, Barcode.PDF417, Barcode.AZTEC};

    private final MultiFormatReader reader = new MultiFormatReader();

    public H2_2(Context context, L1_2 options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (int i = 0; i < VISION.length; i++) {
            if (options.e == 0 || (options.e & VISION[i]) != 0) {
                formats.add(ZXING[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public Barcode[] f(Bitmap bitmap, W2 metadata) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
    }

    /** The buffer starts with the luminance (Y) plane, metadata.e bytes a row. */
    public Barcode[] g(ByteBuffer buffer, W2 metadata) {
        byte[] data = new byte[buffer.remaining()];
        buffer.duplicate().get(data);
        return decode(new PlanarYUVLuminanceSource(data, metadata.e, metadata.f, 0, 0, metadata.e, metadata.f, false));
    }

    public boolean c() {
        return true;
    }

    public void d() {
        reader.reset();
    }

    private Barcode[] decode(LuminanceSource source) {
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return new Barcode[0];
        }
        Barcode barcode = new Barcode();
        for (int i = 0; i < ZXING.length; i++) {
            if (ZXING[i] == result.getBarcodeFormat()) {
                barcode.format = VISION[i];
            }
        }
        barcode.rawValue = result.getText();
        barcode.displayValue = result.getText();
        // Always TEXT here, where the Play-services detector sorts values into kinds such as URL,
        // email or Wi-Fi.
        barcode.valueFormat = Barcode.TEXT;
        barcode.rawBytes = result.getRawBytes();
        // zxing gives pattern or end points, with a count set by the format, not the four
        // clockwise corners of a Play-services Barcode.
        ResultPoint[] points = result.getResultPoints() == null ? new ResultPoint[0] : result.getResultPoints();
        barcode.cornerPoints = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            barcode.cornerPoints[i] = new Point((int) points[i].getX(), (int) points[i].getY());
        }
        // At most one code is returned per call here, where the Play-services detector reports
        // every barcode it finds in the frame.
        return new Barcode[] {barcode};
    }
}
