/*
 * Encodes text as a PDF417 symbol into a ZXing BitMatrix sized for a requested width and height.
 * encode copies optional hints into a PDF417 encoder and into local error-correction and margin
 * values. encodeToMatrix then builds the module grid, turns it to match the requested orientation
 * and picks the largest whole scale that fits both sides. buildMatrix copies the grid into a blank
 * matrix framed by the margin.
 */
package app.barcode2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;

import java.nio.charset.Charset;
import java.util.Map;

import barcode.encode.Writer;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.pdf417.encoder.PDF417;

public final class Pdf417Writer implements Writer
{
	@SuppressWarnings("rawtypes")
	@Override
	public BitMatrix encode( String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException
	{
		if( format != BarcodeFormat.PDF_417) { throw new IllegalArgumentException( "Can only encode PDF_417, but got " + format); }
		PDF417 encoder = new PDF417();
		// Defaults apply when no hint overrides them: error-correction level 2 and 30 blank cells
		// on every side.
		int errorCorrectionLevel = 2;
		int margin = 30;
		if( hints != null)
		{
			EncodeHintType key = EncodeHintType.PDF417_COMPACT;
			// Hint values are read through toString, so Boolean objects and strings such as "true"
			// both work; a Compaction hint must spell an enum constant name or valueOf throws.
			if( hints.containsKey( key)) encoder.setCompact( Boolean.valueOf( hints.get( key).toString()));
			key = EncodeHintType.PDF417_COMPACTION;
			if( hints.containsKey( key)) encoder.setCompaction( Compaction.valueOf( hints.get( key).toString()));
			key = EncodeHintType.PDF417_DIMENSIONS;
			if( hints.containsKey( key))
			{
				@SuppressWarnings("unused")
				Dimensions dimensions = (Dimensions) hints.get( key);
				// dimension hints are not supported and always fail
				throw null;
			}
			key = EncodeHintType.MARGIN;
			if( hints.containsKey( key)) margin = Integer.parseInt( hints.get( key).toString());
			key = EncodeHintType.ERROR_CORRECTION;
			if( hints.containsKey( key)) errorCorrectionLevel = Integer.parseInt( hints.get( key).toString());
			key = EncodeHintType.CHARACTER_SET;
			if( hints.containsKey( key)) encoder.setEncoding( Charset.forName( hints.get( key).toString()));
		}
		return encodeToMatrix( encoder, contents, errorCorrectionLevel, width, height, margin);
	}
	
	private static BitMatrix encodeToMatrix( PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws WriterException
	{
		encoder.generateBarcodeLogic( contents, errorCorrectionLevel);
		byte[][] matrix = encoder.getBarcodeMatrix().getScaledMatrix( 1, 4);
		boolean rotated = false;
		// The grid is rotated when the request's orientation differs from its own: a grid 40 rows
		// high and 200 columns wide, asked to fill 100 wide by 600 high, is landscape against a
		// portrait request, so it is turned.
		if( height > width != matrix[0].length < matrix.length)
		{
			matrix = rotate( matrix);
			rotated = true;
		}
		// The scale is the smaller of the two whole-number fits: 200 columns in a width of 600 and
		// 40 rows in a height of 100 give min(3, 2) = 2; at 1 or less the unscaled 1x4 grid is
		// kept.
		int scale = width / matrix[0].length;
		int scaleY = height / matrix.length;
		if( scale >= scaleY) scale = scaleY;
		if( scale > 1)
		{
			// The encoder re-renders at the chosen scale, keeping rows four times the column
			// scale, and the rotation is applied again because the new grid comes back unturned.
			matrix = encoder.getBarcodeMatrix().getScaledMatrix( scale, scale << 2);
			if( rotated) matrix = rotate( matrix);
			return buildMatrix( matrix, margin);
		}
		return buildMatrix( matrix, margin);
	}
	
	private static BitMatrix buildMatrix( byte[][] matrix, int margin)
	{
		BitMatrix bitMatrix = new BitMatrix( matrix[0].length+ (margin << 1), matrix.length + (margin << 1));
		bitMatrix.clear();
		// Rows are written from the bottom up, so matrix row 0 lands on the last row inside the
		// margin.
		int y = bitMatrix.getHeight()- margin- 1;
		for( int i = 0; i < matrix.length; i++)
		{
			byte[] yMatrix = matrix[i];
			for( int x = 0; x < matrix[0].length; x++) { if( yMatrix[x] == 1) bitMatrix.set( x+ margin, y); }
			y--;
		}
		return bitMatrix;
	}
	
	private static byte[][] rotate( byte[][] matrix)
	{
		// Element [i][k] moves to [k][rows-1-i], a quarter turn that swaps the row and column
		// counts.
		byte[][] rotated = new byte[ matrix[0].length][ matrix.length];
		for( int i = 0; i < matrix.length; i++)
		{
			int j = matrix.length- i- 1;
			for( int k = 0; k < matrix[0].length; k++) rotated[k][j] = matrix[i][k];
		}
		return rotated;
	}
}
