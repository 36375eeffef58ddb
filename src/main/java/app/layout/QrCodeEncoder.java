/*
 * Turns text into a black-and-white QR code bitmap with ZXing's MultiFormatWriter, using the
 * square size given to the constructor. parseInput must succeed first, because it sets the QR
 * format and stores the content. encodeBitmap, reached through getBitmap, reads that content and
 * returns null if none is stored. Content is kept between calls, so a later parse with empty text
 * reuses the earlier value.
 */
package app.layout;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes QR codes as bitmap images.
 */
public class QrCodeEncoder {

	private final int size;
	private BarcodeFormat format;
	private final boolean enabled;
	private String contentCopy;
	private String content, label;

	public QrCodeEncoder(int size, boolean enabled) {
		this.size = size;
		this.enabled = enabled;
	}

	/**
	 * Returns "UTF-8" at the first character above 0xFF, for example the euro sign at 0x20AC. Text
	 * entirely within 0x00 to 0xFF gives null, so no character-set hint is passed.
	 */
	private static String requiresUtf8(CharSequence input) {
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) > 0xFF) {
				return "UTF-8";
			}
		}
		return null;
	}

	Bitmap encodeBitmap() throws WriterException {
		String stringToEncode = content;
		if (stringToEncode == null) {
			return null;
		}
		Map<EncodeHintType,Object> hints = null;
		String encoding = requiresUtf8(stringToEncode);
		if (encoding != null) {
			hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, encoding);
		}
		BitMatrix result;
		// An IllegalArgumentException from the writer returns null instead of propagating, while a
		// WriterException still reaches the caller.
		try {
			result = new MultiFormatWriter().encode(stringToEncode, format, size, size, hints);
		} catch (IllegalArgumentException iae) {
			return null;
		}
		int width = result.getWidth();
		int height = result.getHeight();
		// Pixels are stored row by row, so with width 3 the module at (1, 2) lands at index 2*3+1
		// = 7.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// set modules are black, the rest white
				pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public boolean parseInput(String[] fields) {
		boolean valid = false;
		// fields[0] is the label (null becomes ""), fields[1] must be non-blank but is not stored, and fields[2]
		// is the content. An empty fields[2] keeps content from an earlier call, which can still return
		// true.
		if (fields != null && fields.length >= 3) {
			String s = fields[1];
			if (s != null && !"".equals(s.trim())) {
				format = BarcodeFormat.QR_CODE;
				String text = fields[2];
				if (text != null && !text.isEmpty()) {
					content = text;
					contentCopy = text;
					String inputLabel = fields[0];
					label = inputLabel;
					if (inputLabel == null) {
						label = "";
					}
				}
				text = content;
				if (text != null && !"".equals(text.trim())) {
					valid = true;
				}
				return valid;
			}
		}
		return false;
	}

	public Bitmap getBitmap() throws WriterException {
		return encodeBitmap();
	}


}
