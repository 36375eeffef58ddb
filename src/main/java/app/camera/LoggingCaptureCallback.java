/*
 * Logs capture events of a camera capture session together with a caller-chosen tag, so entries
 * from different requests can be told apart. Each override first calls the CaptureCallback base
 * method and then writes one log line. onCaptureFailed also reports the frame number, reason,
 * sequence id and whether an image was captured. A subclass override that does not call super
 * drops that event's log line.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.util2.DebugLogger;

public abstract class LoggingCaptureCallback extends CameraCaptureSession.CaptureCallback
{
    /**
     * Without a tag, the log lines read Anonymous.
     */
    public LoggingCaptureCallback()
    {
        this(ANONYMOUS);
    }

    public LoggingCaptureCallback(@NonNull final String strTag)
    {
        this.strTag = strTag;
    }

    /**
     * Unlike the session callback's tag, this one may change after construction, so one callback
     * can be relabelled before it is reused for another request.
     */
    public void setTag(@NonNull String strTag)
    {
        this.strTag = strTag;
    }

    /**
     * A lost buffer logs only the tag, not the target surface or frame number.
     */
    @Override
    public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request,
                                    Surface target, long frameNumber)
    {
        super.onCaptureBufferLost(session, request, target, frameNumber);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureBufferLost --- START " + strTag);
    }

    /**
     * Completion logs only the tag; the TotalCaptureResult is passed to super and not inspected.
     */
    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                   TotalCaptureResult result)
    {
        super.onCaptureCompleted(session, request, result);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureCompleted --- START " + strTag);
    }

    @Override
    public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                @NonNull CaptureFailure failure)
    {
        super.onCaptureFailed(session, request, failure);

        StringBuilder sbResult = new StringBuilder();
        sbResult.append("FRAME_NUMBER:"     ).append(failure.getFrameNumber()     ).append(", ");

        // Only REASON_ERROR is named as such; any other reason code is logged as REASON_FLUSHED.
        String  strReason =  (failure.getReason() ==       CaptureFailure.REASON_ERROR ?
                "REASON_ERROR" : "REASON_FLUSHED");

        sbResult.append("REASON:"           ).append(strReason                    ).append(", ");
        sbResult.append("SEQUENCE_ID:"      ).append(failure.getSequenceId()      ).append(", ");
        // wasImageCaptured tells whether the image was captured even though the capture metadata
        // failed.
        sbResult.append("IMAGE CAPTURE:"    ).append(failure.wasImageCaptured()   );

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureFailed --- FAILED START " + strTag +
                ", RESULT:" + sbResult.toString());
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                    CaptureResult partialResult)
    {
        super.onCaptureProgressed(session, request, partialResult);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureProgressed --- START " + strTag);
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId)
    {
        super.onCaptureSequenceAborted(session, sequenceId);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureSequenceAborted --- START " + strTag);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber)
    {
        super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"onCaptureSequenceCompleted --- START " + strTag);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp,
                                 long frameNumber)
    {
        super.onCaptureStarted(session, request, timestamp, frameNumber);

        DebugLogger.getInstance().logIfFlagH(LOG_TAG, "onCaptureStarted --- START " + strTag);
    }

    /**
     * Part of every log line; set by either constructor or by setTag.
     */
    private String strTag;

    private static final String ANONYMOUS = "Anonymous";

    private static final String LOG_TAG = "ICC";
}
