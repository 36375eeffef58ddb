/*
 * Gives the abstract open, disconnect and error callbacks of a camera device bodies that only log,
 * so a subclass need override only what it acts on.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

import app.util2.DebugLogger;

public abstract class CameraDeviceStateLogger extends CameraDevice.StateCallback
{
    @Override
    public void onDisconnected(@NonNull CameraDevice camera)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"onDisconnected --- START");
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error)
    {
        // CameraHelper turns the numeric error into a name, and a code it does not recognise logs
        // as an empty description.
        String strError = CameraHelper.getErrorDescription(error);
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"onError --- error description:" + strError);
    }

    @Override
    public void onOpened(@NonNull CameraDevice camera)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"onOpened --- START");
    }

    private static final String LOG_TAG = "CSCB";
}
