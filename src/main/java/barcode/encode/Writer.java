/*
 * Declares one operation: encode contents as a barcode of the given format and size, returning a
 * BitMatrix.
 */
package barcode.encode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public interface Writer {
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
