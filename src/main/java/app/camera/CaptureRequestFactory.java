/*
 * Builds camera2 preview request builders aimed at the preview surface: one keeps continuous
 * picture auto-focus running, the other starts or cancels an auto-focus trigger. Both return
 * unbuilt builders, so the caller can add settings before build() and submit them to a capture
 * session.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import androidx.annotation.NonNull;

public class CaptureRequestFactory
{
    /**
     * @param cameraDevice
     * @param previewSurface
     * @return a preview request with continuous picture auto-focus
     */
    public CaptureRequest.Builder createAutoFocusRequest(@NonNull final CameraDevice cameraDevice,
                                                         @NonNull final Surface previewSurface)
            throws CameraAccessException
    {
        // createCaptureRequest throws CameraAccessException if the device is no longer connected
        // or has hit a fatal error, and this method passes that on to the caller.
        CaptureRequest.Builder previewRequestBuilder =
                cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        previewRequestBuilder.addTarget(previewSurface);

        return previewRequestBuilder;
    }

    /**
     * @param cameraDevice
     * @param previewSurface
     * @return a preview request that starts or cancels the auto-focus trigger
     * @throws CameraAccessException
     */
    public CaptureRequest.Builder createTriggerRequest(@NonNull final CameraDevice cameraDevice,
                                                       @NonNull final Surface previewSurface,
                                                       final boolean bLockingOnFocus)
            throws CameraAccessException
    {
        CaptureRequest.Builder stillRequestBuilder =
                cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        // True sends CONTROL_AF_TRIGGER_START to begin a focus lock, false sends CANCEL to release
        // it; the preview template and target are the same either way.
        stillRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                (bLockingOnFocus ?
                        CameraMetadata.CONTROL_AF_TRIGGER_START :
                        CameraMetadata.CONTROL_AF_TRIGGER_CANCEL));

        stillRequestBuilder.addTarget(previewSurface);

        return stillRequestBuilder;
    }
}
