/*
 * Turns a bitmap into a round image with a colored outline ring, and formats a bitmap's properties
 * as one text line for logs.
 */
package app.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Utilities for {@link Bitmap} operations
 */
public abstract class BitmapUtils
{
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale, int pixels, int width, int height, boolean lightMode)
	{
		Bitmap output = null;
		// The scaled size comes from DrawableUtils.scaleIfFactor applied to width and height, and
		// the output below gets the same size so the scaled image covers it edge to edge.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, DrawableUtils.scaleIfFactor(scale, width), DrawableUtils.scaleIfFactor(scale, height), false);

		try
		{
			output = Bitmap.createBitmap(DrawableUtils.scaleIfFactor(scale, width), DrawableUtils.scaleIfFactor(scale, height), Bitmap.Config.ARGB_8888);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// If either bitmap is missing, the original input is returned unchanged rather than null,
		// so callers may receive an unrounded image.
		if (output == null || scaledBitmap == null)
		{
			return bitmap;
		}

		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

		final Rect rectDest = new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight());

		// prepare canvas for transfer
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// This opaque circle, centered with a radius of half the width, is a mask: with SRC_IN set
		// next, the bitmap drawn afterwards keeps only pixels inside it, leaving the corners
		// transparent.
		canvas.drawCircle(scaledBitmap.getWidth() / 2.0f, scaledBitmap.getHeight() / 2.0f, scaledBitmap.getWidth() / 2.0f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw bitmap
		canvas.drawBitmap(scaledBitmap, null, rectDest, paint);

		// draw circular outline at border
		paint.setStyle(Paint.Style.STROKE);

		// A value of -1 picks a default semi-transparent outline color, white in light mode and
		// black otherwise; any other value is used directly as an ARGB color, so opaque white
		// (also -1) cannot be requested.
		if (pixels == -1)
		{
			pixels = lightMode ? 0xAAFFFFFF : 0xAA000000;
		}

		paint.setColor(pixels);
		// A stroke is centered on the circle's edge, so of its 10 pixels about 5 fall outside the
		// bitmap and are clipped, leaving a ring about 5 pixels wide inside the border.
		paint.setStrokeWidth(10);
		canvas.drawCircle(scaledBitmap.getWidth() / 2.0f, scaledBitmap.getHeight() / 2.0f, scaledBitmap.getWidth() / 2.0f, paint);

		return output;
	}

	public static String describeBitmap(Bitmap bitmap)
	{
		StringBuilder builder = new StringBuilder();
		
		// A null bitmap yields an empty string instead of throwing.
		if (bitmap != null)
		{
			builder.append("Bitmap[");
			builder.append("hasAlpha:").append(bitmap.hasAlpha()).append(",");
			builder.append("density:").append(bitmap.getDensity()).append(",");
			builder.append("generationId:").append(bitmap.getGenerationId()).append(",");
			builder.append("height:").append(bitmap.getHeight()).append(",");
			builder.append("isMutable:").append(bitmap.isMutable()).append(",");
			builder.append("isPreMultiplied:").append(bitmap.isPremultiplied()).append(",");
			builder.append("width:").append(bitmap.getWidth()).append("]");
		}
		
		return builder.toString();
	}
}
