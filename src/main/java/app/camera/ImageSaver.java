/*
 * Writes one captured Image to a named file in the app's files directory as JPEG and returns a Uri
 * for it. saveImage reads the first image plane, decodes its bytes to a Bitmap and recompresses it
 * at quality 50. It then builds either a FileProvider content Uri or a plain file Uri. When a file
 * name is given, the image is closed after the attempt, so an instance saves once.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import app.storage.FileStore;
import app.util2.DebugLogger;

/**
 * Saves an {@link Image} as a compressed JPEG into a file of the files directory.
 */
public class ImageSaver
{
    /**
     * The JPEG image
     */
    private Image image;

    /**
     * The name of the file we save the image into.
     */
    private String fileName;

    /**
     * Used both to locate the files directory and as the FileProvider context.
     */
    private Context context;

    /**
     * @param cameraActivity
     * @param image
     * @param file
     */
    public ImageSaver(final Context cameraActivity, final Image image, final String file)
    {
        context = cameraActivity;
        this.image = image;
        this.fileName = file;
    }

    /**
     * @param strFileProvider
     * @return the Uri of the written file, or null
     */
    public Uri saveImage(final String strFileProvider)
    {
        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- START, strFileProvider:" +
                strFileProvider);

        // A null image, or one without a first plane, returns null before any directory or file is
        // touched.
        if (null == image || null == image.getPlanes() || 0 == image.getPlanes().length ||
                null == image.getPlanes()[0]) {
            return null;
        }

        // Write the image into a file of the files directory.
        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- find directory");
        FileStore fileStore = new FileStore(context);

        File filesDirectory = fileStore.getFilesDirectory(true
                );
        if (null == filesDirectory) {
            return null;
        }

        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- has dir");

        Uri bmDataLoc = null;

        if ((null != fileName) && (!"".equals(fileName.trim()))) {

            DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- has file name");

            File fileDestination = new File( filesDirectory, fileName );

            // Opening the stream creates or truncates the file before any byte is decoded;
            // try-with-resources closes it before the finally block closes the image.
            try (final FileOutputStream output = new FileOutputStream(fileDestination)) {

                DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- try");

                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                // remaining() sizes the array to the unread plane bytes; an empty plane skips
                // decoding and the method returns null.
                byte[]     bytes  = new byte[buffer.remaining()];

                if ( bytes.length > 0 ) {

                    DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- has data");

                    buffer.get(bytes);
                    // decodeByteArray returns null for bytes it cannot decode, and that case is
                    // handled below.
                    Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                            new BitmapFactory.Options());

                    if ( null != bmp ) {
                        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- has BMP");
                        ByteArrayOutputStream outByteArray = new ByteArrayOutputStream();
                        // Recompressing at quality 50 trades detail for file size; the bytes are
                        // buffered in memory and written to the file in one call.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 50, outByteArray);
                        output.write(outByteArray.toByteArray());

                        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- FOS wr");

                    } else {
                        DebugLogger.getInstance().log(LOG_TAG,"writeCompressedImageToDisk --- FOS skip");
                        // An undecodable image removes the just-created file; returning here still
                        // runs the finally block, so the image is closed.
                        fileDestination.delete();
                        return null;
                    }

                    // A non-blank authority produces a content Uri that can be granted to other
                    // apps; otherwise a plain file Uri is returned.
                    if ((null != strFileProvider) && (!"".equals(strFileProvider.trim()))) {
                        bmDataLoc = FileProvider.getUriForFile(context, strFileProvider, fileDestination);
                    } else {
                        bmDataLoc = Uri.fromFile(fileDestination);
                    }
                }

            } catch ( Exception e ) {
                e.printStackTrace();
                bmDataLoc = null;

            } finally {

                try {
                    // Closing releases the image's buffer; an exception from close is only
                    // printed.
                    if (null != image) {
                        image.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return bmDataLoc;
    }

    private static final String LOG_TAG = "ITDT";
}
