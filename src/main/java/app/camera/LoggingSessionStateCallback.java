/*
 * Logs capture-session state changes with a tag fixed at construction and the session's toString.
 * The class stays abstract because StateCallback's onConfigured has no body here. Each subclass
 * supplies onConfigured and inherits these logging versions of the other states.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.util2.DebugLogger;

public abstract class LoggingSessionStateCallback extends CameraCaptureSession.StateCallback
{
    /**
     * Without a tag, the log lines read Anonymous.
     */
    public LoggingSessionStateCallback()
    {
        this(ANONYMOUS);
    }

    public LoggingSessionStateCallback(@NonNull final String strTag)
    {
        this.strTag = strTag;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActive(@NonNull CameraCaptureSession session)
    {
        super.onActive(session);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onActive --- " + strTag +
                ", session:" + session.toString());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCaptureQueueEmpty(@NonNull CameraCaptureSession session)
    {
        super.onCaptureQueueEmpty(session);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureQueueEmpty ---" + strTag +
                ", session:" + session.toString());
    }

    /**
     * There is no super call because onConfigureFailed is abstract in StateCallback, so logging is
     * all the handling unless a subclass overrides it.
     */
    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onConfigureFailed --- " + strTag +
                ", session:" + session.toString());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReady(@NonNull CameraCaptureSession session)
    {
        super.onReady(session);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onReady ---" + strTag + ", session:"
                + session.toString());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onSurfacePrepared(@NonNull CameraCaptureSession session,
                                  @NonNull Surface target)
    {
        super.onSurfacePrepared(session, target);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onSurfacePrepared ---" + strTag +
                ", session:" + session.toString());
    }

    /**
     * Final, unlike LoggingCaptureCallback's tag, so it cannot be relabelled after construction.
     */
    private final String strTag;

    private static final String LOG_TAG = "CCSC";

    private static final String ANONYMOUS = "Anonymous";
}
