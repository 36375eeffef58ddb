/*
 * Logs each camera that becomes available, leaving the rest of CameraManager's availability
 * callback to concrete subclasses.
 */
package app.camera;

import android.hardware.camera2.CameraManager;

import app.util2.DebugLogger;

public abstract class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback
{
    @Override
    public void onCameraAvailable(String cameraId)
    {
        super.onCameraAvailable(cameraId);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCameraAvailable --- cameraId:" + cameraId);
    }

    private static final String LOG_TAG = "CAC";
}
