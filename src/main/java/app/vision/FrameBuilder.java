/*
 * Builds vision Frames from either a raw image buffer or a bitmap. The overrides only delegate to
 * Frame.Builder, so the constructors' setter calls behave as the base builder's.
 */
package app.vision;

import android.graphics.Bitmap;

import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class FrameBuilder extends Frame.Builder {
    public FrameBuilder(ByteBuffer buffer, int frameId, int width, int height, int imageFormat, int rotation) {
        // Callers pass -1 to leave the id, and likewise the rotation, at the builder's default.
        if (frameId != -1) {
            setId(frameId);
        }
        if (rotation != -1) {
            setRotation(rotation);
        }
        // The timestamp is the wall-clock time when this builder is made, not when the image was
        // captured.
        setTimestampMillis(System.currentTimeMillis());
        setImageData(buffer, width, height, imageFormat);
    }

    public FrameBuilder(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    public Frame.Builder setBitmap(Bitmap bitmap) {
        return super.setBitmap(bitmap);
    }

    @Override
    public Frame.Builder setId(int id) {
        return super.setId(id);
    }

    @Override
    public Frame.Builder setImageData(ByteBuffer byteBuffer, int width, int height, int format) {
        return super.setImageData(byteBuffer, width, height, format);
    }

    @Override
    public Frame.Builder setRotation(int rotation) {
        return super.setRotation(rotation);
    }

    @Override
    public Frame.Builder setTimestampMillis(long timestamp) {
        return super.setTimestampMillis(timestamp);
    }
}
