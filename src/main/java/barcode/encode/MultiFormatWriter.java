/*
 * Encodes text into a barcode bit matrix by choosing the ZXing writer for the requested format and
 * delegating to it. The class has no fields, and each call builds a new writer. The format, size
 * and hints are passed through unchanged, so the limits on size and the handling of hints are
 * those of the chosen writer.
 */
package barcode.encode;

import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Map;

public final class MultiFormatWriter implements Writer {
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints)
    throws WriterException{
    com.google.zxing.Writer writer;
    // A null format throws NullPointerException here, because switching on a null enum does so.
    switch (format)
    {
    case EAN_8:
    	  writer = new EAN8Writer();
    	  break;
    case UPC_E:
    	  writer = new UPCEWriter();
    	  break;
    case EAN_13:
    	  writer = new EAN13Writer();
    	  break;
    case UPC_A:
    	  writer = new UPCAWriter();
    	  break;
    case QR_CODE:
    	  writer = new QRCodeWriter();
    	  break;
    case CODE_39:
    	  writer = new Code39Writer();
    	  break;
    case CODE_93:
    	  writer = new Code93Writer();
    	  break;
    case CODE_128:
    	  writer = new Code128Writer();
    	  break;
    case ITF:
    	  writer = new ITFWriter();
    	  break;
    case PDF_417:
    	  writer = new PDF417Writer();
    	  break;
    case CODABAR:
    	  writer = new CodaBarWriter();
    	  break;
    case DATA_MATRIX:
    	  writer = new DataMatrixWriter();
    	  break;
    case AZTEC:
    	  writer = new AztecWriter();
    	  break;
    default:
    	  // Any BarcodeFormat without a case above is rejected with IllegalArgumentException
    	  // before encoding starts.
    	  throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // The same format that selected the writer is passed on, and the writer checks it again.
    return writer.encode(contents, format, width, height, hints);
}
}
