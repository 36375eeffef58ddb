package app.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import app.barcode.BarcodeDetector;
import com.google.android.gms.vision.CameraSource;

/**
 * Owns one CameraSource: it starts the preview on a surface, then stops and releases it.
 */
public class PreviewController
{
    /**
     * @param camera
     */
    public PreviewController(@NonNull final CameraSource camera)
    {
        this.camera = camera;
    }

    /**
     * @param context
     * @param detector
     * @param cameraId
     * @return the built camera preview
     */
    public static CameraSource create(@NonNull  final Context context,
                                       @NonNull  final BarcodeDetector detector,
                                       final int cameraId,
                                       final int requestEditWidth,
                                       final int requestEditHeight)
    {
        CameraSource.Builder builder =
                new CameraSource.Builder(context, detector);

        // Negative camera ids fall back to 0.
        int iRequestCamera = (cameraId < 0 ? 0 : cameraId);

        builder.setAutoFocusEnabled(true) // Currently autofocus
               .setFacing(iRequestCamera)  // Request: rear-facing camera
               .setRequestedFps(REQUEST_FPS)  // Request: fps rate
               .setRequestedPreviewSize(requestEditWidth,
                                        requestEditHeight); // Request: desired resolution
        return builder.build();
    }

    public CameraSource getCamera()
    {
        return camera;
    }

    public void release()
    {
        try {
            if (null != camera) {
                // The preview is stopped before it is released. Any exception is printed and
                // swallowed, so release never throws.
                camera.stop();
                camera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param holder
     */
    public void setDisplay(@NonNull final SurfaceHolder holder)
    {
        // Start failures are only printed, so callers get no signal that the preview did not
        // start.
        try {
            // Use the holder for the CameraPreview utility object (wrapper class).
            camera.start(holder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final CameraSource                 camera;
    /**
     * Frame rate requested from the builder for every preview created here.
     */
    private static final float                  REQUEST_FPS = 25F;

}
