/*
 * Runs text recognition on an Image by choosing a route from its format and handing the data to
 * TextFrameDetector. Some routes pass a raw frame buffer, some convert 4:2:0 planes to NV21 with
 * toNv21, and the rest decode plane bytes as an encoded bitmap. Invalid images and unlisted
 * formats return an empty SparseArray. Exceptions here also return empty, but TextFrameDetector
 * itself can return null when recognition fails.
 */
package app.vision;

import app.camera2.OutputSpecs;
import app.util2.DebugLogger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.util.SparseArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ImageTextDetector {
    private Context context;
    private Image image;
    private int rotation;

    public ImageTextDetector(Context context, Image image, int rotation) {
        this.context = context;
        this.image = image;
        this.rotation = rotation;
    }

    public SparseArray detect() {
        // Ensures plane 0 can be indexed in every branch below.
        if (this.image == null || this.image.getHeight() == 0 || this.image.getWidth() == 0 || this.image.getPlanes() == null || this.image.getPlanes().length == 0) {
            return new SparseArray();
        }
        if (this.image.getFormat() == 17 && this.image.getPlanes()[0] != null) {
            DebugLogger.getInstance().log("TBT", "run --- NV21");
            DebugLogger.getInstance().log("TBT", "run --- has plane 0 Y data, now try and get buffer");
            try {
                OutputSpecs.logResource(this.image.getPlanes()[0], "run processImagePlane");
                // Plane 0 is passed as-is but labelled with code 842094169, not the image's own
                // 17.
                return TextFrameDetector.detectFrame(this.context, this.image.getPlanes()[0].getBuffer(), this.image.getWidth(), this.image.getHeight(), 842094169, this.rotation);
            } catch (Exception ex) {
                ex.printStackTrace();
                return new SparseArray();
            }
        } else if ((this.image.getFormat() == 842094169 || this.image.getFormat() == 16 || this.image.getFormat() == 17) && this.image.getPlanes()[0] != null) {
            DebugLogger.getInstance().log("TBT", "run --- YV12, NV16, or NV21");
            DebugLogger.getInstance().log("TBT", "run --- has plane 0 Y data, now try and get buffer");
            try {
                OutputSpecs.logResource(this.image.getPlanes()[0], "run processImagePlane");
                // A null plane buffer returns the empty array below instead of attempting
                // detection.
                if (this.image.getPlanes()[0].getBuffer() != null) {
                    // YV12 planes are converted to NV21 and handed to the recognizer as a frame.
                    if (this.image.getFormat() == 842094169) {
                        return TextFrameDetector.detectFrame(this.context, ByteBuffer.wrap(toNv21(this.image)), this.image.getWidth(), this.image.getHeight(), 17, this.rotation);
                    }
                    // Rewinding first makes the copy start at byte 0 even if earlier reads moved
                    // the position.
                    ByteBuffer buffer = this.image.getPlanes()[0].getBuffer();
                    buffer.rewind();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Other plane bytes are decoded as an encoded image. If decoding fails the
                    // bitmap is null, and detectBitmap then returns an empty array.
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                    return TextFrameDetector.detectBitmap(this.context, bitmap, this.rotation);
                }
                return new SparseArray();
            } catch (Exception ex) {
                ex.printStackTrace();
                return new SparseArray();
            }
        } else if (this.image.getFormat() == 35 || this.image.getFormat() == 39 || this.image.getFormat() == 40 || this.image.getFormat() == 20 || this.image.getFormat() == 256) {
            DebugLogger.getInstance().log("TBT", "run --- image format:" + this.image.getFormat() + ", image height:" + this.image.getHeight() + ", image width:" + this.image.getWidth() + ", plane count:" + this.image.getPlanes().length);
            // The stream is closed automatically on both the early NV21 return and the bitmap
            // path.
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                // YUV_420_888 planes go to the recognizer as an NV21 frame too.
                if (this.image.getFormat() == 35) {
                    return TextFrameDetector.detectFrame(this.context, ByteBuffer.wrap(toNv21(this.image)), this.image.getWidth(), this.image.getHeight(), 17, this.rotation);
                }
                // Planes are concatenated in index order, each up to its capacity, skipping null
                // planes and buffers.
                for (int i = 0; i < this.image.getPlanes().length; i++) {
                    if (!(this.image.getPlanes()[i] == null || this.image.getPlanes()[i].getBuffer() == null)) {
                        ByteBuffer planeBuffer = this.image.getPlanes()[i].getBuffer();
                        planeBuffer.rewind();
                        byte[] planeData = new byte[planeBuffer.capacity()];
                        planeBuffer.get(planeData, 0, planeData.length);
                        bos.write(planeData);
                    }
                }
                DebugLogger.getInstance().log("TBT", "run --- wrap bytes into buffer");
                ByteBuffer buffer = ByteBuffer.wrap(bos.toByteArray());
                DebugLogger.getInstance().log("TBT", "run --- wrapped, time to parse this buffer");
                buffer.rewind();
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A null bitmap from an undecodable stream makes detectBitmap return an empty
                // array.
                Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data));
                SparseArray result = TextFrameDetector.detectBitmap(this.context, bitmap, this.rotation);
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                return new SparseArray();
            }
        } else {
            DebugLogger.getInstance().log("TBT", "run --- unknown or unsupported for now");
            return new SparseArray();
        }
    }

    /**
     * Copies a 4:2:0 image's Y, U and V planes into one NV21 array (Y rows, then V/U pairs).
     */
    private static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Rounds up for odd sizes. Example: 5x3 gives 3x2 chroma samples and a 15 + 12 = 27-byte
        // array.
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        Image.Plane[] planes = image.getPlanes();
        byte[] nv21 = new byte[width * height + 2 * chromaWidth * chromaHeight];
        ByteBuffer yBuffer = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Absolute gets honour each plane's row and pixel strides, skipping padding, and
                // leave the buffers' positions unchanged.
                nv21[row * width + col] = yBuffer.get(row * yRowStride + col * yPixelStride);
            }
        }
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int index = width * height;
        // Each chroma sample writes V before U, giving the interleaved order that follows the Y
        // block.
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                nv21[index++] = vBuffer.get(row * planes[2].getRowStride() + col * planes[2].getPixelStride());
                nv21[index++] = uBuffer.get(row * planes[1].getRowStride() + col * planes[1].getPixelStride());
            }
        }
        return nv21;
    }
}
