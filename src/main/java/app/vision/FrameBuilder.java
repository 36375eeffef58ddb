package app.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class FrameBuilder extends j2.c_2.a_2 {
    /**
     * -1 means unset for frameId and rotation. The timestamp is always the current time.
     */
    public FrameBuilder(ByteBuffer buffer, int frameId, int width, int height, int imageFormat, int rotation) {
        if (frameId != -1) {
            c(frameId);
        }
        if (rotation != -1) {
            e(rotation);
        }
        f(System.currentTimeMillis());
        d(buffer, width, height, imageFormat);
    }

    /**
     * A bitmap frame gets no id, rotation or timestamp.
     */
    public FrameBuilder(Bitmap bitmap) {
        b(bitmap);
    }

    /**
     * These overrides delegate unchanged to the superclass.
     */
    @Override
    public j2.c_2.a_2 b(Bitmap bitmap) {
        return super.b(bitmap);
    }

    @Override
    public j2.c_2.a_2 c(int id) {
        return super.c(id);
    }

    @Override
    public j2.c_2.a_2 d(ByteBuffer byteBuffer, int width, int height, int format) {
        return super.d(byteBuffer, width, height, format);
    }

    @Override
    public j2.c_2.a_2 e(int rotation) {
        return super.e(rotation);
    }

    @Override
    public j2.c_2.a_2 f(long timestamp) {
        return super.f(timestamp);
    }
}
