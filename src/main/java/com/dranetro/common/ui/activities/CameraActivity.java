/*
 * Shows a full-screen camera2 preview and takes one still image per press of the capture button,
 * then returns the image's URI to the caller as the activity result. Surface creation starts
 * initializeCamera, which requests permissions, picks a camera id and opens it on a worker thread.
 * The open camera reaches configureCamera on the handler thread; there the image reader is built
 * and a capture session starts the repeating preview. A capture press moves cameraPreviewState
 * through the focus lock and exposure precapture steps inside the shared capture callback, and the
 * reader's image is then posted to the background handler. The handler thread must exist
 * (onResume) before any camera call, because every camera, session and reader callback is
 * delivered on it, and stopCamera tears everything down on pause and stop.
 */
package com.dranetro.common.ui.activities;

import app.camera.CameraAvailabilityCallback;
import app.camera.CameraDeviceStateLogger;
import app.camera.CameraHandler;
import app.camera.CameraHelper;
import app.camera.CameraOrientation;
import app.camera.CaptureRequestFactory;
import app.camera.CaptureStateNames;
import app.camera.LoggingCaptureCallback;
import app.camera.LoggingSessionStateCallback;
import app.camera.OverlayButtonFactory;
import app.camera.SharedUriHolder;
import app.camera2.CameraCapabilities;
import app.camera2.CameraCriteria;
import app.camera2.CameraDeviceInfo;
import app.camera2.CameraFeatures;
import app.camera2.CameraInitStatus;
import app.camera2.CameraPreview;
import app.camera2.CameraStatus;
import app.camera2.OutputSpecs;
import app.attachment.AttachmentHelper;
import app.dialog2.MessageDialogBuilder;
import app.dialog3.ProgressDialog;
import app.layout.DrawableUtils;
import app.res3.ResourceIds;
import app.res3.StringIds;
import app.ui.TrackedActivity;
import app.ui3.LayoutFactory;
import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.IntentLauncher;
import app.util2.ResourceHelper;
import app.view.RectView;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Provides a UI that displays the contents of the camera of the device and allows an image to be captured.
 * Missing permissions are requested by the activity.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraActivity extends TrackedActivity implements View.OnClickListener {
    /**
     * prevent the camera from respawning if a change occurs
     */
    private Semaphore syncSemaphore = new Semaphore(1);

    /**
     * The image URI that becomes the activity result: setSessionResult turns a non-null value into
     * RESULT_OK with the URI as data, and null into RESULT_CANCELED. A capture press clears it;
     * setUriHistory and onActivityResult fill it.
     */
    private Uri resultUri = null;
    /**
     * handle to the background thread
     */
    private HandlerThread handlerThread = null;
    /**
     * handler to the camera
     */
    private CameraHandler handler = null;

    /**
     * the opened {@link CameraDevice}
     */
    private CameraDevice cameraDevice = null;

    /**
     * Assigned only in the session's onConfigured callback, and closed and nulled by dispose(3).
     * While it is null, processRepeatingCaptureSession builds a new session instead of restarting
     * the preview request, and the focus, precapture and still capture steps return early.
     */
    private CameraCaptureSession captureSession = null;
    /**
     * notified when a camera becomes unavailable
     */
    private CameraManager.AvailabilityCallback availabilityCallback = null;

    /**
     * Null until onPostResume creates a default instance. initializeCamera substitutes a fresh
     * default while it is null, but configureCamera treats null as invalid and shows the error
     * dialog.
     */
    private CameraCriteria criteria = null;
    /**
     * true while the activity is resumed
     */
    private boolean active = false;

    /**
     * The capture state machine read by the capture callback, with the names from its log lines:
     * -1 stopped, 0 preview, 1 waiting for the focus lock, 2 waiting, 3 waiting for the exposure
     * precapture, 4 ready to capture, 5 still capture sent, and 6 after the device is closed. It
     * is written from the UI thread and from the handler thread.
     */
    private int cameraPreviewState = -1;

    /**
     * Makes onSurfaceCreated run initializeCamera only once per surface lifetime. It is cleared
     * when the surface is destroyed, when surfaceChanged reports no surface and in
     * endCameraSession. onPostResume resumes capture only while it is true.
     */
    private boolean surfaceCreated = false;

    /**
     * Created on first use and shared by unlockFocus, lockCameraForTask and
     * processRepeatingCaptureSession. captureStillImage and processPreCaptureRequest declare
     * locals with the same name, which build their requests straight from the device and do not
     * touch this factory.
     */
    private CaptureRequestFactory requestBuilder = null;
    /**
     * receives the still captures
     */
    private ImageReader imageReader = null;

    /**
     * Set by the capture button and reset by the first onImageAvailable that sees it, so each
     * press forwards at most one image to the handler thread.
     */
    private boolean saveImage = false;

    /**
     * does the current camera support flash?
     */
    private boolean flashSupported = false;
    /**
     * height of the frame to render
     */
    private int imageHeight = 0;
    /**
     * width of the frame to render
     */
    private int imageWidth = 0;

    /**
     * true until the first post resume has completed
     */
    private boolean firstStart = true;
    /**
     * camera-only mode passed to the reader setup
     */
    private boolean cameraOnly = true;
    /**
     * this is a generic dialog type
     */
    private AlertDialog dialog = null;
    /**
     * this is the progress dialog for a longrunning request
     */
    private ProgressDialog progressDialog = null;

    /**
     * When no image is being saved, these two flags only decide which log line onImageAvailable
     * writes; the capture button clears detectText.
     */
    private boolean findBarcodes = false;
    private boolean detectText = false;

    /**
     * Set to true by the session's onConfigured and to false by onClosed; it is reported in the
     * session state log.
     */
    private boolean cameraReady = false;
    /**
     * callback for the capture results
     */
    private LoggingCaptureCallback captureCallback = null;

    /**
     * on image available listener for the image reader
     */
    private final ImageReader.OnImageAvailableListener imageAvailableListener = createImageListener();

    /**
     * Created in onResume and disabled and dropped in stopCamera, so orientation updates arrive
     * only while the activity is resumed.
     */
    private OrientationEventListener orientationListener = null;

    /**
     * this is the last orientation reported by the orientation listener
     */
    private int lastDetectedOrientation = 0;
    
    /**
     * The results of the latest permission answers. They are fields, so each keeps its value
     * across separate answers, and onRequestPermissionsResult combines them to choose between the
     * error dialog and initialization.
     */
    boolean cameraPermissionGranted = false;
    boolean videoPermissionGranted = false;
    boolean audioPermissionGranted = false;
    boolean imagePermissionGranted = false;

    /**
     * show an error dialog that closes the activity
     *
     * @param errorCode the error code to evaluate
     */
    private void showErrorDialog(int errorCode) {
        // The dialog field holds one reference, so any dialog already shown is dismissed before it
        // is replaced.
        dispose(1);

        AlertDialog.Builder builder = new MessageDialogBuilder(this, errorCode, false);
        builder.setPositiveButton(ResourceHelper.readString(this, StringIds.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                // Clearing the URI first makes setSessionResult report RESULT_CANCELED before the
                // activity finishes.
                resultUri = null;
                setSessionResult();
                exitActivity();
            }
        });
        // With cancel disabled, back or outside taps do nothing, so the button is the only way out
        // and it always finishes the activity.
        builder.setCancelable(false);
        dialog = builder.show();
    }

    /**
     * keep the wait on a camera reference to a single thread
     *
     * @param bAcquire {@link boolean} true if the camera needs a hold
     */
    private void syncQueue(boolean bAcquire) {
        // Called with true from onResume and with false from stopCamera and onDestroy.
        DebugLogger.getInstance().logIfFlagH("CA", "syncQueue --- START");
        if (null == syncSemaphore) {
            return;
        }

        // With a single permit, acquire runs only when availablePermits reports 1, so on the UI
        // thread it does not wait for a release. A second acquire while the permit is held is
        // skipped.
        if (bAcquire) {
            // only re-acquire if the state is free
            if (1 == syncSemaphore.availablePermits()) {
                try {
                    syncSemaphore.acquire();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Release adds a permit whether or not one was taken.
            syncSemaphore.release();
        }
    }

    /**
     * restore continuous focus on the preview after a capture
     */
    private void unlockFocus() {
        Surface surface = getTargetSurface();
        DebugLogger.getInstance().logIfFlagH("CA", "unlockFocus --- START, has device:" + (cameraDevice != null) + ", has surface:" + (surface != null));
        // The state returns to preview (0) before the null checks, so the machine leaves state 5
        // even when the device, surface or session is already gone.
        cameraPreviewState = 0;

        if ((null == cameraDevice) || (null == surface) || (null == captureSession)) {
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "unlockFocus --- START, capture session, re-processable:" + captureSession.isReprocessable());

        // create or reuse the request builder
        if (null == requestBuilder) {
            requestBuilder = new CaptureRequestFactory();
        }

        try {
            // The trigger request built with false, forced to continuous-picture autofocus,
            // replaces the repeating request. This restarts the steady preview that
            // captureStillImage stopped with stopRepeating.
            CaptureRequest.Builder triggerRequest = requestBuilder.createTriggerRequest(cameraDevice, surface, false);

            triggerRequest.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // The callback is a single shared instance, so the tag names whichever request was
            // tagged last. Results from earlier requests that are still in flight are logged under
            // the new tag.
            getCaptureCallback().setTag("UNLOCK_FOCUS");

            // Because this is a repeating request on the shared callback, its results keep
            // arriving in the state switch with the state at 0, where they are only logged.
            captureSession.setRepeatingRequest(triggerRequest.build(), getCaptureCallback(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set the callback state of the preview view
     *
     * @param setState boolean true if the callback is active
     */
    private void setViewCallbackState(boolean setState) {
        // Enabled in onPostResume while no surface exists yet, so the surface callbacks can start
        // the camera; disabled in endCameraSession.
        CameraPreview preview = getCameraView();
        if (null == preview) {
            return;
        }

        preview.setCallbackState(setState);
    }

    /**
     * update progress states to prevent interaction while action occurs
     *
     * @param show {@link boolean} true if the progress dialog is to be shown
     */
    private void updateProgress(boolean show) {
        DebugLogger.getInstance().logIfFlagH("CA", "updateProgress --- START");
        if (isContextMissing()) {
            return;
        }

        if (show) {
            // An existing progress dialog is reused and only re-shown if hidden, so repeated calls
            // never stack dialogs.
            if (null == progressDialog) {
                progressDialog = new app.dialog3.ProgressDialog(this);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            // 0 is not a listed case, so dispose takes its default branch, which dismisses and
            // drops the progress dialog.
            dispose(0);
        }
    }

    /**
     * present a retry dialog
     */
    private void showRetryDialog() {
        DebugLogger.getInstance().logIfFlagH("CA", "askToRetry --- START");

        // Replaces any dialog already shown, for the same single-reference reason as in
        // showErrorDialog.
        dispose(1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(ResourceHelper.readString(this, StringIds.retryTitle));
        builder.setMessage(ResourceHelper.readString(this, StringIds.retryMessage));
        builder.setPositiveButton(ResourceHelper.readString(this, StringIds.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                inDialog.dismiss();
                // Retry repeats the whole start-up: feature check, permission requests, camera
                // lookup and a new open on a worker thread.
                initializeCamera();
            }
        });
        builder.setNegativeButton(ResourceHelper.readString(this, StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                // Cancel finishes with RESULT_CANCELED because the URI is cleared before the
                // result is set.
                inDialog.dismiss();
                resultUri = null;
                setSessionResult();
                exitActivity();
            }
        });

        dialog = builder.show();
    }

    /**
     * takes a still image of the camera preview into the image reader
     */
    private void captureStillImage() {
        // Reached from the capture callback on the handler thread, once focus and exposure have
        // settled or their states are not reported.
        DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- START");

        if (isContextMissing()) {
            return;
        }

        // now set the camera state to this endpoint
        cameraPreviewState = 5;
        try {
            // The device is not checked for null here; if it is null, the exception is handled by
            // the catch below.
            CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Auto flash is requested only when the camera reported a flash unit in
            // configureCamera.
            if (flashSupported) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            }
            // Only a non-negative rotation is written to JPEG_ORIENTATION; a negative result
            // leaves the template's value in place.
            int requestOrientation = CameraOrientation.computeImageRotation(this, cameraDevice, lastDetectedOrientation);
            if (requestOrientation >= 0) {
                requestBuilder.set(CaptureRequest.JPEG_ORIENTATION, requestOrientation);
            }

            DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- bFlashSupported:" + flashSupported);

            OutputSpecs.logResource(imageReader, "captureStillImage");
            // The reader's surface must already belong to the session, which is why
            // configureCamera builds the reader before it creates the session.
            if (null != imageReader) {
                requestBuilder.addTarget(imageReader.getSurface());
            }

            DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- cameraCaptureSession:" + (captureSession != null));

            if (captureSession != null) {

                DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- RE-PROCESSABLE:" + captureSession.isReprocessable());

                // Stopping the repeating preview and aborting in-flight requests empties the
                // queue, so the still capture is the next request processed. Otherwise a late
                // preview result could be read as case 5.
                captureSession.stopRepeating();
                DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- stopRepeating");

                captureSession.abortCaptures();
                DebugLogger.getInstance().logIfFlagH("CA", "captureStillImage --- abortCaptures, now capture");
                LoggingCaptureCallback callback = getCaptureCallback();

                // The shared callback is the one the preview uses, so later preview results
                // continue through the same state switch after this capture.
                if (null != callback) {
                    callback.setTag("TEMPLATE_STILL_CAPTURE");
                }

                // The single capture is sent on the handler; its result reaches
                // onCaptureCompleted, and its image reaches onImageAvailable on the reader's
                // handler.
                captureSession.capture(requestBuilder.build(), callback, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // On failure the preview restarts, as in onCaptureFailed, and the progress is hidden.
            unlockFocus();
            updateProgress(false);
        }
    }

    /**
     * Asks the package manager for the camera system feature; configureCamera shows error 117 when
     * this is false.
     */
    private boolean hasCameraFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Only ungranted permissions are requested, each in its own request with a one-element array.
     * Each answer therefore reaches onRequestPermissionsResult with a single permission, and the
     * request returns immediately without waiting for the user.
     */
    private void requestPermissionIfNeeded(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Called with true from endCameraSession, which also unregisters the availability callback.
     * Called with false from the device and availability callbacks, which keeps that callback
     * registered.
     */
    private void cleanupCameraResources(boolean bClose) {
        DebugLogger.getInstance().logIfFlagH("CA", "cleanupCameraResources --- START");

        if (bClose) {
            manageAvailability(this, true);
        }

        try {
            // Nulling the field also stops the capture callback and the session's onConfigured,
            // since both return early on a null device.
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // State 6 is set even when no device was open.
        cameraPreviewState = 6;
    }

    /**
     * use this when an action occurs to the camera to temporarily halt the camera
     */
    private void stopCamera() {
        // unlock the camera if held
        endCameraSession();

        // The state goes back to -1 (stopped) only after the session is gone, so results that are
        // still arriving find no device and are ignored.
        cameraPreviewState = -1;

        active = false;

        dispose(3);

        // Gives back the permit taken in onResume.
        syncQueue(false);
        // The listener is dropped as well as disabled; onResume builds a new one each time.
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /**
     * use this to exit the activity when an action occurs
     */
    private void exitActivity() {
        // clear the set orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        finish();
    }

    /**
     * dispose of states within this activity
     *
     * @param disposable 1 = dialog, 2 = imageReader, 3 = session, any other value = progress dialog
     */
    private void dispose(int disposable) {
        DebugLogger.getInstance().logIfFlagH("CA", "dispose --- START");
        // Java matches case labels by value, not position, so the leading default still catches 0
        // and every other unlisted value.
        switch (disposable) {
            default:
                if (null != progressDialog) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }
                break;
            case 1:
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    dialog = null;
                }
                break;
            case 2:
                try {
                    if (null != imageReader) {
                        // The listener is detached before close so no further image callbacks
                        // reach onImageAvailable from this reader.
                        imageReader.setOnImageAvailableListener(null, null);
                        imageReader.close();
                        imageReader = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (null != captureSession) {
                        // The repeating request is stopped and pending captures are aborted before
                        // the session is closed. Failures, such as a session the device has
                        // already closed, are caught so disposal continues.
                        captureSession.stopRepeating();
                        captureSession.abortCaptures();
                        captureSession.close();
                        captureSession = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * release the camera session and its resources
     */
    private void endCameraSession() {
        DebugLogger.getInstance().logIfFlagH("CA", "endCameraSession --- START");
        // Cleared first, so callbacks already running on the handler or worker thread see an
        // inactive activity and return.
        active = false;

        // The teardown order matters: dialogs, then preview callbacks, then reader, then session,
        // then device. Each step releases something the next one depends on.
        dispose(1);
        dispose(0);//progress dialog

        setViewCallbackState(false);

        surfaceCreated = false;

        dispose(2);//image reader
        dispose(3);//camera session

        cleanupCameraResources(true);

        // The handler thread is stopped last, after the reader, session and device that deliver
        // their callbacks on it are closed. Joining it blocks the calling thread until pending
        // messages finish.
        processThreads(false);
    }

    /**
     * gets the camera view for rendering interactions
     *
     * @return {@link CameraPreview} the current instance of the camera surface view running on this activity
     */
    private CameraPreview getCameraView() {
        // Returns null when the view is missing or is not a CameraPreview; every caller checks for
        // null.
        return findViewById(ResourceIds.cameraPreview) != null && findViewById(ResourceIds.cameraPreview) instanceof CameraPreview ? (CameraPreview) findViewById(ResourceIds.cameraPreview) : null;
    }

    /**
     * get instance of the capture callback
     *
     * @return {@link LoggingCaptureCallback} the current camera capture callback
     */
    private LoggingCaptureCallback getCaptureCallback() {
        DebugLogger.getInstance().logIfFlagH("CA", "getCaptureCallback --- START");
        // Created once and reused for all requests, so the preview, focus lock, precapture and
        // still capture results all arrive in one state switch.
        if (null == captureCallback) {
            DebugLogger.getInstance().logIfFlagH("CA", "getCaptureCallback --- instantiate");
            captureCallback = new LoggingCaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    // Results that arrive after the device is closed or the activity is paused are
                    // dropped before they can start any new request.
                    if (null == cameraDevice) {
                        return;
                    }

                    if (!active) {
                        return;
                    }

                    super.onCaptureCompleted(session, request, result);

                    // Despite its name, this method drives the capture sequence. A press normally
                    // goes 1, then AF locked with AE searching runs precapture (3), then AE
                    // PRECAPTURE gives 4, then AE converged captures the still (5), and its
                    // completion returns to 0.
                    logCaptureResult(result);
                }

                private void logCaptureResult(TotalCaptureResult result) {
                    String resultString = "TotalCaptureResult["
                            + "sequenceId=" + result.getSequenceId()
                            + ",frameNumber=" + result.getFrameNumber()
                            + "]";

                    DebugLogger.getInstance().logIfFlagI("CA", "processCaptureResult --- START, cameraPreviewState:" + cameraPreviewState + ", result:" + resultString);
                    Integer afState;
                    Integer aeState;
                    // Transitions depend on the steady stream of repeating preview results
                    // reaching this same callback. A state that is not ready simply waits for the
                    // next frame.
                    switch (cameraPreviewState) {
                        case 0:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_PREVIEW, state value:" + cameraPreviewState);
                            break;
                        case 1:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_WAITING_LOCK, state value:" + cameraPreviewState);
                            afState = result.get(CaptureResult.CONTROL_AF_STATE);

                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_WAITING_LOCK, afState:" + CaptureStateNames.describeAfState(afState));
                            // No AF state in the result means focus is not reported, so the still
                            // is captured at once.
                            if (null == afState) {
                                DebugLogger.getInstance().logIfFlagI("CA", "processCaptureResult --- CW no AUTO FOCUS STATE");
                                captureStillImage();
                            } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                                aeState = result.get(CaptureResult.CONTROL_AE_STATE);

                                DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- aeState:" + CaptureStateNames.describeAeState(aeState));
                                // A null AE state or CONVERGED skips the precapture sequence; any
                                // other exposure state triggers it first.
                                if (null == aeState || CaptureResult.CONTROL_AE_STATE_CONVERGED == aeState) {
                                    captureStillImage();
                                } else {
                                    DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CW pre-capture");
                                    processPreCaptureRequest();
                                }
                            } else if (CaptureResult.CONTROL_AF_STATE_INACTIVE == afState) {
                                DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CONTROL_AF_STATE_INACTIVE");
                                processPreCaptureRequest();
                            }
                            break;
                        case 2:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_WAITING, state value:" + cameraPreviewState);
                            // A single result in state 2 moves the machine to waiting for the
                            // lock.
                            cameraPreviewState = 1;
                            break;
                        case 3:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_WAITING_PRE_CAPTURE, state value:" + cameraPreviewState);
                            aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                            // Comparing with CaptureRequest's constant works because
                            // CaptureRequest and CaptureResult both inherit it from
                            // CameraMetadata.
                            if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                                DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CWPC set to CAMERA_CAPTURE");
                                // Moves on once the exposure metering has entered precapture,
                                // needs flash, or is not reported.
                                cameraPreviewState = 4;
                            }
                            break;
                        case 4:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CWPC CAMERA_CAPTURE, state value:" + cameraPreviewState);
                            aeState = result.get(CaptureResult.CONTROL_AE_STATE);

                            // Captures once AE has left PRECAPTURE or is not reported; while it is
                            // still in PRECAPTURE the state stays at 4.
                            if ((aeState == null) || (aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE)) {
                                DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CWPC AE precapture");
                                captureStillImage();
                            }
                            break;
                        case 5:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- CAMERA_CAPTURE_TAKEN");
                            // Restarts the preview and sets the state to 0 once the still capture
                            // completes.
                            unlockFocus();
                            // falls through to the unknown state log
                        default:
                            DebugLogger.getInstance().logIfFlagI("CA", "ISS - processCaptureResult --- undefined or otherwise unknown state, state value:" +
                                    cameraPreviewState + ", parse state:" + CameraStatus.formatState(cameraPreviewState));
                            break;
                    }
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    // Any failed request, whether preview, lock, precapture or still capture,
                    // restores continuous focus, hides the progress dialog and re-issues the
                    // repeating preview.
                    super.onCaptureFailed(session, request, failure);
                    CameraActivity.this.unlockFocus();
                    CameraActivity.this.updateProgress(false);
                    CameraActivity.this.processRepeatingCaptureSession(false);
                }
            };
        }

        return captureCallback;
    }

    /**
     * get target surface of the camera view
     *
     * @return {@link Surface} the surface of the holder
     */
    private Surface getTargetSurface() {
        SurfaceView surfaceView = getCameraView();
        Surface surface = null;
        // Keep-screen-on is set as a side effect every time a surface is found, so each request
        // builder that fetches the surface also renews it.
        if (surfaceView != null && surfaceView.getHolder() != null && ((surface = surfaceView.getHolder().getSurface()) != null)) {
            DebugLogger.getInstance().logIfFlagH("CA", "getTargetSurface --- has holder AND has a surface");
            surfaceView.getHolder().setKeepScreenOn(true);
        }
        return surface;
    }

    /**
     * Called while the field initializers run; it only builds the listener, and the listener reads
     * fields later, when images arrive.
     */
    private ImageReader.OnImageAvailableListener createImageListener() {
        return new ImageReader.OnImageAvailableListener() {

            @Override
            public void onImageAvailable(ImageReader reader) {
                DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- START, imageHeight:" + imageHeight + ",imageWidth:" + imageWidth +
                        ", reader:" + (reader != null) + ", surface:" + (reader != null && reader.getSurface() != null) + ", reader height:" + (reader != null ? reader.getHeight() : 0)
                        + ", width:" + (reader != null ? reader.getWidth() : 0));
                OutputSpecs.logResource(reader, "onImageAvailable");
                // handler is null after processThreads(false), so images that arrive during
                // teardown are ignored.
                if (null == reader || null == reader.getSurface() || null == handler) {
                    return;
                }

                if (saveImage) {
                    DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- bSaveImage");
                    // Cleared before the image is acquired, so a second image arriving right away
                    // is not forwarded.
                    saveImage = false;

                    // acquireLatestImage can return null when no image is queued; the value is
                    // forwarded as-is. Ownership of the Image, which must be closed to free its
                    // reader buffer, passes with the message.
                    Image image = reader.acquireLatestImage();

                    // push the image to the background thread
                    if (null != handlerThread && handlerThread.isAlive()) {
                        DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- thread active and alive");
                        // The image is posted under message code 100100 to the background handler,
                        // so processing runs off the reader's callback.
                        handler.sendMessage(new CameraHandler.PendingMessage(100100, image).toMessage());
                    } else {
                        DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- thread inactive");
                    }

                } else {
                    if (findBarcodes) {
                        DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- barcodes");
                    }
                    else if (detectText) {
                       DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- TEXT");
                    }
                    // no condition is set
                    else {
                        DebugLogger.getInstance().logIfFlagH("CA", "onImageAvailable --- no set image reader state - do nothing");
                    }
                }
            }
        };
    }

    /**
     * determine what is needed to capture the camera
     */
    private void resumeCapture() {
        // An open device means only the preview needs restarting, on the current session or a
        // rebuilt one; otherwise the full start-up runs.
        if (null != cameraDevice) {
            // resume this session
            DebugLogger.getInstance().logIfFlagH("CA", "onPostResume --- process capture request");
            processRepeatingCaptureSession(false);
        } else {
            DebugLogger.getInstance().logIfFlagH("CA", "onPostResume --- initialize");
            initializeCamera();
        }
    }

    /**
     * enter the camera initialization states
     */
    private void initializeCamera() {
        DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- Build VERSION is supported");
        // A missing camera or a feature set that does not match the criteria ends start-up
        // silently, with no dialog and no result set.
        CameraFeatures featureSet = CameraHelper.getFeatureSet(this);

        if (!featureSet.hasCamera() || !featureSet.matches(criteria == null ? new CameraCriteria() : criteria)) {
            DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- camera hardware is missing or the feature set does not match criteria; criteria:" +
                    (criteria != null ? criteria.toString() : "") + ", featureSet:" + featureSet.toString());
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- camera hardware is present");

        DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- CAMERA permission is needed");

        // The same request code is used in onCreate and checked in onRequestPermissionsResult.
        int REQUEST_RUNTIME_PERMISSION = 411411;
        // From API 33 the media read permissions are requested along with CAMERA; earlier versions
        // ask only for CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_VIDEO, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_AUDIO, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_IMAGES, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.CAMERA, REQUEST_RUNTIME_PERMISSION);
        } else {
            requestPermissionIfNeeded(Manifest.permission.CAMERA, REQUEST_RUNTIME_PERMISSION);
        }

        // The permission requests above do not block, so this lookup can run before the user has
        // answered. The answer then calls initializeCamera again.
        if (!CameraHelper.hasCameraAvailable(this)) {
            DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- there are no connected or external cameras available for this application.");
            showErrorDialog(118);
        } else {
            DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- has permission");
            CameraStatus status = CameraHelper.queryConnectedCameras(this);

            DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- has query:" + status.toString());
            // The camera ids are walked only when detection succeeded with at least one id and no
            // stored exception.
            if (status.isCameraDetected() && (status.getCameraIds() != null) && status.getCameraIds().length > 0 && status.getException() == null) {
                DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- has camera id collection to step through and obtain active device reference");
                stepThroughCameraIds(status.getCameraIds());
            }
            else {
                DebugLogger.getInstance().logIfFlagH("CA", "initializeCamera --- no camera is detected");
            }
        }
    }

    /**
     * step through the available camera ids to obtain an active camera connectivity
     *
     * @param strArrCameraIds {@link String[]} the list of camera ids
     */
    private void stepThroughCameraIds(String[] strArrCameraIds) {
        // A null or blank id means no camera met the criteria, and start-up stops after logging.
        String cameraId = CameraHelper.findCameraMeetingCriteria(this, strArrCameraIds);

        if (null != cameraId && !"".equals(cameraId.trim())) {
            DebugLogger.getInstance().logIfFlagH("CA", "stepThroughCameraIds --- found camera device that meets the hardware criteria that is available");

            // The availability callback is registered before the open, so a camera taken by
            // another client during or after the open releases this activity's device.
            manageAvailability(this, false);

            // open the camera off the main thread, then report the result on the main thread
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The open is skipped when isTrackerReady reports true.
                    if (isTrackerReady()) {
                        return;
                    }
                    // This runs on the worker thread. openCamera returns right away, and the
                    // device arrives later in onOpened on the handler thread, so the status only
                    // says whether the open call itself threw.
                    final CameraInitStatus status = connectToCamera(CameraActivity.this.getApplicationContext(), cameraId);
                    // Copied to a local so a concurrent processThreads(false) nulling the field
                    // cannot break the post.
                    final CameraHandler h = handler;
                    if (null == h || !active) {
                        return;
                    }

                    // The result hops through the handler and then to the UI thread, and active is
                    // rechecked at each hop because a pause can happen in between.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!active) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!active) {
                                        return;
                                    }
                                    if (status.isInitialized()) {
                                        DebugLogger.getInstance().logIfFlagH("CA", "stepThroughCameraIds --- initialized");
                                    } else {
                                        DebugLogger.getInstance().logIfFlagH("CA", "stepThroughCameraIds --- runnable returned with not initialized state");
                                        // Only a failed open call, such as one rejected without
                                        // the CAMERA permission, reaches the retry dialog; device
                                        // errors after opening go to cleanupCameraResources
                                        // instead.
                                        showRetryDialog();
                                    }
                                }
                            });
                        }
                    });
                }
            });

            t.start();
        } else {
            DebugLogger.getInstance().logIfFlagH("CA", "stepThroughCameraIds --- no camera found that meets your criteria ---:" + (criteria != null ? criteria.toString() : ""));
        }
    }

    /**
     * lock the camera focus and start a capture for the task
     */
    private void lockCameraForTask() {
        // This is the first step of a capture press; without a device, session and surface the
        // press only sets saveImage and nothing is captured.
        Surface surface = getTargetSurface();

        DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- START, what is the state of the surface:" + (surface != null));
        if (null == cameraDevice || null == captureSession || null == surface) {
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- RE-PROCESSABLE:" + captureSession.isReprocessable());

        DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- has resources");

        if (null == requestBuilder) {
            DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- Camera.Request instantiation");
            requestBuilder = new CaptureRequestFactory();
        }

        try {

            // The factory's trigger request with true is the counterpart of the one unlockFocus
            // sends with false.
            CaptureRequest.Builder triggerRequest = requestBuilder.createTriggerRequest(cameraDevice, surface, true);

            int requestOrientation = CameraOrientation.computeImageRotation(this, cameraDevice, lastDetectedOrientation);

            DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- lastDetectedOrientation:" + lastDetectedOrientation +
                    ", requestOrientation:" + requestOrientation + ", requested orientation designation:" + CameraOrientation.describeSurfaceRotation(requestOrientation));

            if (requestOrientation >= 0) {
                triggerRequest.set(CaptureRequest.JPEG_ORIENTATION, requestOrientation);
            }

            // State 1 is set before the single capture goes out, so the next results, including
            // repeating preview frames, are checked for the focus lock.
            cameraPreviewState = 1;
            DebugLogger.getInstance().logIfFlagH("CA", "lockCameraForTask --- CAMERA_WAITING_LOCK");

            getCaptureCallback().setTag("LOCK_CAMERA_FOR_TASK");

            captureSession.capture(triggerRequest.build(), getCaptureCallback(), handler);

            // The progress dialog blocks interaction until it is hidden on failure, on a failed
            // capture or by setUriHistory and showResourcePopup.
            updateProgress(true);
        } catch (Exception e) {
            e.printStackTrace();
            // If the request could not be sent, the state goes back to preview and the progress
            // dialog is hidden, so the press has no lasting effect.
            cameraPreviewState = 0;

            updateProgress(false);
        }
    }

    /**
     * output the state of the camera session as a single loggable string
     */
    private void logCameraSessionState() {
        CameraPreview preview = getCameraView();

        int cbCount = 0;
        if (preview != null) {
            cbCount = preview.getCallbackCount();
        }

        // Records which of view, holder and surface exist, so a log line shows exactly where the
        // surface chain is missing.
        String strSurfaceState = "[" +
                "view:" + (preview != null) +
                ", holder:" + (preview != null && preview.getHolder() != null) +
                ",data surface:" + (preview != null && preview.getHolder() != null && preview.getHolder().getSurface() != null) +
                ", callback count:" + cbCount +
                "]";

        // targetFormat logs the ImageFormat.JPEG constant, not the format the reader was built
        // with.
        String strState =
                "CA[" +
                        "capture session:" + (captureSession != null) +
                        ", rejectAction:" + isContextMissing() +
                        ", tracker life cycle state:" + getTrackerName() +
                        ", delegate:" + (requestBuilder != null) +
                        ", criteria:" + (criteria != null) +
                        ", bCameraReady:" + cameraReady +
                        ", cameraPreviewState:" + cameraPreviewState +
                        ", bSurfaceCreated:" + surfaceCreated +
                        ", bActive:" + active +
                        ", targetFormat:" + ImageFormat.JPEG +
                        ", bText:" + detectText +
                        ", bFindBarCodes:" + findBarcodes +
                        ", lastDetectedOrientation:" + lastDetectedOrientation +
                        ", bCameraOnly:" + cameraOnly +
                        ", bFirstStart:" + firstStart +
                        ", imageWidth:" + imageWidth +
                        ", imageHeight:" + imageHeight +
                        ", bFlashSupported:" + flashSupported +
                        ", bSaveImage:" + saveImage +
                        ", imageReader:" + (imageReader != null) +
                        ", mCameraDevice:" + (cameraDevice != null) +
                        ", uriHistory:" + (resultUri != null ? resultUri.toString() : "") +
                        ", cbAvailability:" + (availabilityCallback != null) +
                        ", mCaptureCallback:" + (captureCallback != null) +
                        ", surface:" + strSurfaceState +
                        "]";

        DebugLogger.getInstance().logIfFlagH("CA", "logCameraSessionState --- state:" + strState);
    }

    /**
     * register or remove the camera availability callback
     *
     * @param context {@link Context} the current context instance
     * @param bRemove {@link boolean} true if the callback is being removed
     */
    private void manageAvailability(Context context, boolean bRemove) {
        DebugLogger.getInstance().logIfFlagH("CA", "manageAvailability --- START, bRemove:" + bRemove);
        // Removal always unregisters, but keeps the reference unless the activity is finishing;
        // the next registration unregisters that kept reference again before replacing it.
        if (bRemove) {
            CameraHelper.unregisterCallback(this, availabilityCallback);

            // the reference is only cleared when the activity is finishing
            if (isFinishing()) {
                availabilityCallback = null;
            }
        }
        // register callback
        else {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (null == manager) {
                return;
            }

            // A new callback is created on each registration and replaces the previous reference,
            // which is unregistered first.
            CameraHelper.unregisterCallback(context, availabilityCallback);
            // On the camera becoming unavailable, only the device this activity holds is closed,
            // and the callback stays registered. An empty id is ignored.
            availabilityCallback = new CameraAvailabilityCallback() {
                @Override
                public void onCameraUnavailable(String cameraId) {
                    if ("".equals(cameraId)) {
                        return;
                    }

                    if (null != cameraDevice && cameraId.equals(cameraDevice.getId())) {
                        cleanupCameraResources(false);
                    }
                }
            };

            // Callbacks are delivered on the camera handler; CameraManager uses the calling
            // thread's looper when the handler is null.
            manager.registerAvailabilityCallback(availabilityCallback, handler);
        }
    }

    /**
     * Called from onOpened on the handler thread with the freshly opened device; it must store the
     * device, build the reader and then start the session, in that order.
     */
    private void configureCamera(CameraDevice camera) {
        DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- START");
        // A null camera yields an empty id, and the check below then rejects it.
        CameraDeviceInfo info = new CameraDeviceInfo(CameraHelper.getCameraCharacteristics(this, camera != null ? camera.getId() : ""), camera != null ? camera.getId() : "");

        DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- camera details:" + info.toString() + ", camera direction:" + (info.getDirection() == CameraCharacteristics.LENS_FACING_FRONT ? "front" : (info.getDirection() == CameraCharacteristics.LENS_FACING_BACK ? "back" : (info.getDirection() == CameraCharacteristics.LENS_FACING_EXTERNAL ? "external" : String.valueOf(info.getDirection())))));

        CameraCapabilities featureSet = info.getCapabilities();

        DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- featureSet:" + (featureSet != null ? featureSet.toString() : ""));
        // A missing device, missing characteristics or null criteria ends configuration with error
        // 118.
        if ((null == camera) || (null == info.getCharacteristics()) || (null == criteria)) {
           DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- criteria is invalid");
            showErrorDialog(118);
            return;
        }

        // The direction values -1 and -2 both end configuration with error 119; the log lines tell
        // the unknown direction apart from the one caused by an exception.
        if (info.getDirection() == -1) {
            DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- direction is unknown");
            showErrorDialog(119);
            return;
        }

        if (info.getDirection() == -2) {
            DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- direction is unknown due to an exception.");
            showErrorDialog(119);
            return;
        }

        // the back camera is reported but configuration continues
        if (info.getDirection() == 1 && criteria.isFrontFacingOnly()) {
            DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- back camera, should we support this?");
            showErrorDialog(118);
        }
        DebugLogger.getInstance().logIfFlagH("CA", "configureCamera --- START, camera has a direction, state:" + cameraPreviewState);
        // The device is stored only after the checks pass, so the session, focus and capture code
        // see it only once configuration continues.
        cameraDevice = camera;

        // Read later by captureStillImage to decide whether auto flash is requested.
        flashSupported = info.isFlashAvailable();

        // The reader must exist before the session is created, because the session's output
        // surfaces are fixed when it is built.
        setupReader(info);

        // start the capture session endpoint
        processRepeatingCaptureSession(true);

        // This system feature check comes after the session has started, so the error dialog
        // appears over a running preview.
        if (!hasCameraFeature(this)) {
            showErrorDialog(117);
        }

        // the controls become usable once the camera is configured
        if (null != findViewById(ResourceIds.optionButton)) {
            findViewById(ResourceIds.optionButton).setClickable(true);
        }

        if (null != findViewById(ResourceIds.captureButton)) {
            findViewById(ResourceIds.captureButton).setClickable(true);
        }

        if (null != findViewById(ResourceIds.actionButton)) {
            findViewById(ResourceIds.actionButton).setClickable(true);
        }
    }

    /**
     * trigger the auto-exposure pre-capture on the preview surface
     */
    private void processPreCaptureRequest() {
        DebugLogger.getInstance().logIfFlagH("CA", "processPreCaptureRequest --- START");
        // Reached from the state switch when exposure is not yet converged or autofocus is
        // inactive.
        if (cameraDevice == null || null == captureSession) {
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "processPreCaptureRequest --- RE-PROCESSABLE:" + captureSession.isReprocessable());
        try {
            // get the surface that is required to render
            Surface surface = getTargetSurface();

            if (null == surface) {
                return;
            }

            DebugLogger.getInstance().logIfFlagH("CA", "processPreCaptureRequest --- has target surface");

            // Pre-capture state
            CaptureRequest.Builder requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // The exposure precapture trigger runs on a preview template aimed only at the preview
            // surface, so this frame never reaches the image reader.
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            requestBuilder.addTarget(surface);

            // commit the request
            cameraPreviewState = 3;

            getCaptureCallback().setTag("TEMPLATE_PREVIEW");

            captureSession.capture(requestBuilder.build(), getCaptureCallback(), handler);
        } catch (Exception e) {
            e.printStackTrace();
            // If the trigger could not be sent, the machine returns to preview and the press ends
            // there.
            cameraPreviewState = 0;
        }
    }

    /**
     * restart the repeating preview request, building a capture session first if there is none
     */
    private void processRepeatingCaptureSession(boolean bInit) {
        DebugLogger.getInstance().logIfFlagH("CA", "process Repeating CaptureSession --- START, bInit:" + bInit);
        // bInit only appears in the log line; an existing session always means restart and a
        // missing one always means build.
        if (null == cameraDevice) {
            return;
        }

        if (isContextMissing()) {
            return;
        }

        // get the surface that is required to render
        Surface surface = getTargetSurface();

        if (null == surface) {
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "process Repeating CaptureSession --- has target surface");

        if (null != captureSession) {
            DebugLogger.getInstance().logIfFlagH("CA", "process Repeating CaptureSession --- has capture session");
            try {
                getCaptureCallback().setTag("TEMPLATE_PREVIEW_RESTART");
                // create the request builder
                if (null == requestBuilder) {
                    requestBuilder = new CaptureRequestFactory();
                }
                // The autofocus request replaces the repeating request on the existing session,
                // and the state returns to preview.
                CaptureRequest.Builder previewRequest = requestBuilder.createAutoFocusRequest(cameraDevice, surface);

                cameraPreviewState = 0;
                captureSession.setRepeatingRequest(previewRequest.build(), getCaptureCallback(), handler);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            DebugLogger.getInstance().logIfFlagH("CA", "process Repeating CaptureSession --- no capture session available; attempt to build one");
            try {
                // create the request builder
                if (null == requestBuilder) {
                    requestBuilder = new CaptureRequestFactory();
                }

                final CaptureRequest.Builder previewRequest = requestBuilder.createAutoFocusRequest(cameraDevice, surface);

                // The session gets the preview surface plus the reader surface when the reader
                // exists. A still capture can only target the reader if its surface is in this
                // list.
                List<Surface> surfaces = new ArrayList<>();
                surfaces.add(surface);

                if (null != imageReader && null != imageReader.getSurface()) {
                    surfaces.add(imageReader.getSurface());
                }

                cameraDevice.createCaptureSession(surfaces, new LoggingSessionStateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        // Set before the device check, so it can read true even when the device
                        // has just been closed.
                        cameraReady = true;

                        // the camera may already be closed
                        if (null == cameraDevice) {
                            return;
                        }

                        // When the session is ready, we start displaying the preview.
                        captureSession = session;

                        try {

                            getCaptureCallback().setTag("TEMPLATE_PREVIEW");

                            cameraPreviewState = 0;

                            // The preview request was built before the session existed and is
                            // reused here once the session is ready.
                            session.setRepeatingRequest(previewRequest.build(), getCaptureCallback(), handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClosed(CameraCaptureSession session) {
                        cameraReady = false;
                    }
                }, handler);

                DebugLogger.getInstance().logIfFlagH("CA", "process Repeating CaptureSession --- build capture request");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start or stop the background handler thread
     *
     * @param state {@link boolean}true if the thread is to be running
     */
    private void processThreads(boolean state) {
        DebugLogger.getInstance().logIfFlagH("CA", "processThreads --- START, bMode:" + state);

        if (state) {
            // A live thread is reused, but the handler is always recreated on its looper.
            if (null == handlerThread || !(handlerThread.isAlive())) {
                handlerThread = new HandlerThread("CameraActivityHD");
                handlerThread.start();
            }

            handler = new CameraHandler(CameraActivity.this, handlerThread.getLooper());
        }
        else {
            try {
                if (null != handlerThread) {
                    // quitSafely lets messages already queued run, and join then blocks the
                    // caller, usually the UI thread, until the thread ends.
                    handlerThread.quitSafely();
                    handlerThread.join();
                    handlerThread = null;
                }

                // Nulling the handler makes onImageAvailable, the open worker thread and
                // sendPreviewMessage stop posting work.
                handler = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the finished image URI to the background handler under message code 125641, after
     * it has been set as the activity result.
     */
    private void sendPreviewMessage() {
        DebugLogger.getInstance().logIfFlagH("CA", "sendPreviewMessage --- START");

        // only set the thread state if this is active
        if (null != resultUri && active && null != handler && null != handlerThread) {
            DebugLogger.getInstance().logIfFlagH("CA", "sendPreviewMessage --- active, set URI and proceed:" + AttachmentHelper.UriChecks.describeUri(resultUri));

            // The result is set before the message is sent, so finishing at any later point still
            // returns the URI.
            setSessionResult();

            if (isFinishing()) {
                return;
            }

            // Progress is shown until the handler's work calls back through setUriHistory or
            // showResourcePopup, both of which hide it.
            updateProgress(true);

            Message message = new Message();
            message.what = 125641;
            DebugLogger.getInstance().logIfFlagH("CA", "sendPreviewMessage --- what is being sent:" + resultUri.toString());
            message.obj = resultUri;

            handler.sendMessage(message);
        }
    }

    /**
     * set the current result of the activity
     */
    private void setSessionResult() {
        DebugLogger.getInstance().logIfFlagH("CA", "setSessionResult --- START, state:" + (resultUri != null));

        if (resultUri != null) {
            Intent intent = new Intent();

            intent.setData(resultUri);

            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * set the image URI to track image navigation across functions
     *
     * @param resource {@link Uri} the uri of the current image
     */
    public void setUriHistory(Uri resource) {
        DebugLogger.getInstance().logIfFlagH("CA", "setUriHistory --- START, uriHistory:" + (resultUri != null ? resultUri.toString() : ""));
        // Progress is hidden first; sendPreviewMessage may show it again if the conditions for
        // sending still hold.
        updateProgress(false);

        // Passing null here makes sendPreviewMessage skip sending, and a later setSessionResult
        // reports RESULT_CANCELED.
        resultUri = resource;
        sendPreviewMessage();
    }

    private void setupReader(CameraDeviceInfo info) {
        // An existing reader is kept, because the session's surface list already contains its
        // surface.
        if (null != imageReader) {
            // reader is still available
            return;
        }

        DebugLogger.getInstance().logIfFlagH("CA", "setupReader --- ImageReader is null --- initialize");

        CameraPreview view = getCameraView();

        DebugLogger.getInstance().logIfFlagH("CA", "setupReader --- bCameraOnly:" + cameraOnly);
        // initReader receives the preview size, or 0 by 0 when the view is missing, and returns an
        // array: index 0 holds the reader and index 1 the chosen image size.
        Object[] readState = info.initReader(view != null ? view.getWidth() : 0, view != null ? view.getHeight() : 0, cameraOnly, imageAvailableListener, handler);

        // Missing or mistyped entries leave the current fields unchanged, so the reader can stay
        // null and the size 0 by 0.
        if (readState != null && readState.length > 0 && null != readState[0] && readState[0] instanceof ImageReader) {
            imageReader = (ImageReader) readState[0];
        }

        if (readState != null && readState.length >= 2 && null != readState[1] && readState[1] instanceof Size) {
            Size imageSize = (Size) readState[1];
            imageHeight = imageSize.getHeight();
            imageWidth = imageSize.getWidth();
        }
    }

    /**
     * draw text over the camera preview
     *
     * @param strText the text to draw
     */
    public void drawText(String strText) {
        DebugLogger.getInstance().logIfFlagH("CA", "drawText --- START, strText" + (strText != null ? strText : ""));

        CameraPreview preview = getCameraView();
        if (null == preview) {
            return;
        }

        // invalidate asks the view to redraw so the new text shows on the next frame.
        preview.setText(strText);
        preview.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 4444, which the log names the edit-image request, is
        // handled; any other result leaves resultUri unchanged.
        if (requestCode == 4444 && resultCode == RESULT_OK) {
            DebugLogger.getInstance().logIfFlagH("CA", "onActivityResult --- EDIT_IMAGE_REQUEST_CODE AND RESULT_OK");

            if (data != null && data.getData() != null) {
                DebugLogger.getInstance().logIfFlagH("CA", "onActivityResult --- has URI");
                // The edited image's URI replaces the captured one and is sent on, which also sets
                // it as the activity result.
                resultUri = data.getData();
                sendPreviewMessage();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // Close finishes with whatever resultUri holds now: RESULT_OK if a URI is set, otherwise
        // RESULT_CANCELED.
        if (v.getId() == ResourceIds.closeButton) {
            DebugLogger.getInstance().logIfFlagH("CA", "onClick --- close session --- START");
            setSessionResult();
            exitActivity();
        }
        //reset the capture session state and take a still picture
        else if (v.getId() == ResourceIds.captureButton) {
            DebugLogger.getInstance().logIfFlagH("CA", "onClick --- saveImage --- START");

            // when the activity is finishing, this should not respond to the click event
            if (isFinishing()) {
                return;
            }

            // The tracker state is set only while the activity is resumed.
            if (active) {
                setTrackerState(7);
            }

            logCameraSessionState();
            // The URI is cleared so a press that fails leaves a cancelled result rather than the
            // previous image.
            resultUri = null;

            // the next available image is saved
            saveImage = true;
            detectText = false;

            // Starts the capture sequence; the image itself arrives later in onImageAvailable.
            lockCameraForTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, which
        // covers the live preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        DebugLogger.getInstance().logIfFlagH("CA", "onCreate --- START");

        // Reset so the first surface callback starts the camera.
        surfaceCreated = false;

        firstStart = true;

        OverlayButtonFactory buttonFactory = new OverlayButtonFactory();
        
        int REQUEST_RUNTIME_PERMISSION = 411411;
        // These are the same requests that initializeCamera makes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_VIDEO, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_AUDIO, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.READ_MEDIA_IMAGES, REQUEST_RUNTIME_PERMISSION);
            requestPermissionIfNeeded(Manifest.permission.CAMERA, REQUEST_RUNTIME_PERMISSION);
        } else {
            requestPermissionIfNeeded(Manifest.permission.CAMERA, REQUEST_RUNTIME_PERMISSION);
        }

        // create the preview surface view
        View view = new CameraPreview(this, new CameraPreview.StateListener() {
            @Override
            public void onSurfaceDestroyed() {
                DebugLogger.getInstance().logIfFlagH("CA", "surfaceDestroyed --- START");
                surfaceCreated = false;

                // The session's target surface is gone, so the session is closed; the device stays
                // open, and resumeCapture later rebuilds the session on it.
                dispose(3);
            }

            @Override
            public void onSurfaceCreated() {
                DebugLogger.getInstance().logIfFlagH("CA", "surfaceCreated --- START");
                // The flag makes repeated surface creation callbacks start the camera only once.
                if (!surfaceCreated) {
                    surfaceCreated = true;
                    initializeCamera();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                DebugLogger.getInstance().logIfFlagH("CA", "surfaceChanged --- START, holder:" + (holder != null) + ", format:" + format + ", width:" + width + ", height:" + height);

                // A change without a surface clears the flag, so the next creation callback starts
                // the camera again.
                if (null == holder || holder.getSurface() == null) {
                    surfaceCreated = false;
                }
            }
        });

        view.setId(ResourceIds.cameraPreview);

        RelativeLayout.LayoutParams paramPreview = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(paramPreview);

        int padding = DrawableUtils.scaleDimension(2, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        RectView rectView = new RectView(this);

        view.setLayoutParams(params);

        // the user cannot switch the orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        RelativeLayout container = LayoutFactory.createTaggedLayout(this, -197380, this);

        container.setPadding(padding, padding, padding, padding);

        container.addView(view);

        // The RectView is added after the preview so it draws on top of it.
        container.addView(rectView);

        // Both buttons are given this activity as click listener, and onClick dispatches on the
        // clicked view's id.
        container.addView(buttonFactory.createLeftButton(this, 1, this));
        container.addView(buttonFactory.createRightButton(this, 1, this));

        setContentView(container);
    }

    @Override
    protected void onDestroy() {
        // again, reset to the default orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The teardown methods check for null before releasing, so running this after onPause and
        // onStop have already run it again is harmless.
        endCameraSession();

        cameraPreviewState = -1;

        // release device connection
        syncQueue(false);

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DebugLogger.getInstance().logIfFlagH("CA", "onLowMemory --- START");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLogger.getInstance().logIfFlagH("CA", "onNewIntent --- START");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        DebugLogger.getInstance().logIfFlagH("CA", "onPause --- START");

        // The whole session, including the device and handler thread, is released on every pause,
        // and onPostResume reopens it.
        stopCamera();

        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        DebugLogger.getInstance().logIfFlagH("CA", "onPostResume --- START");
        // Criteria exist from the first resume onward, so configureCamera does not reject the
        // camera after a normal start.
        if (criteria == null) {
            criteria = new CameraCriteria();
        }

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        logCameraSessionState();

        // An existing surface means the camera can be resumed now. Otherwise enabling the preview
        // callbacks lets onSurfaceCreated start it.
        if (surfaceCreated) {
            DebugLogger.getInstance().logIfFlagH("CA", "onPostResume --- bSurfaceCreated");

            resumeCapture();
        }
        else {
            setViewCallbackState(true);
        }

        // A URI that arrived while the activity was paused is sent now that the handler thread is
        // running again.
        if (resultUri != null) {
            sendPreviewMessage();
        }

        firstStart = false;
        super.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLogger.getInstance().logIfFlagH("CA", "onRequestPermissionsResult");
        int REQUEST_RUNTIME_PERMISSION = 411411;
        // Answers to other request codes are ignored.
        if (requestCode == REQUEST_RUNTIME_PERMISSION) {
            // The result arrays are empty when the request was interrupted, and then nothing
            // changes.
            if (!(permissions.length > 0 && grantResults.length > 0)) {
                return;
            } else {
                
                // Each request carries one permission, so the loop meets a single entry and stops
                // at the first one it recognizes.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i] == null || "".equals(permissions[i].trim())) {
                        continue;
                    } else if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults.length > i) {
                        cameraPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    } else if (Manifest.permission.READ_MEDIA_VIDEO.equals(permissions[i]) && grantResults.length > i) {
                        videoPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    } else if (Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[i]) && grantResults.length > i) {
                        audioPermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    } else if (Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[i]) && grantResults.length > i) {
                        imagePermissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }

                // Flags keep their earlier results. A denied CAMERA answer ends with the error. After
                // a media answer any one granted permission leads to initialization, which asks for
                // the next one.
                if (!cameraPermissionGranted && (Arrays.asList(permissions).contains(Manifest.permission.CAMERA) || !audioPermissionGranted && !videoPermissionGranted && !imagePermissionGranted)) {
                    DebugLogger.getInstance().logIfFlagH("CA", "onRequestPermissionsResult --- permission denied");
                    showErrorDialog(118);
                } else {
                    DebugLogger.getInstance().logIfFlagH("CA", "onRequestPermissionsResult --- permission granted");
                    // initializeCamera requests any permission still missing, so the answers keep
                    // coming back here one request at a time.
                    initializeCamera();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        DebugLogger.getInstance().logIfFlagH("CA", "onResume --- START");
        // start the handler thread here
        processThreads(true);

        // Set before any camera work, so the open worker thread and the posted runnables pass
        // their active checks.
        active = true;

        syncQueue(true);

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Stores raw device degrees (0 to 359) or ORIENTATION_UNKNOWN (-1);
                // computeImageRotation converts the value when a request is built.
                lastDetectedOrientation = orientation;
            }
        };

        orientationListener.enable();
        super.onResume();
    }

    @Override
    protected void onStart() {
        DebugLogger.getInstance().logIfFlagH("CA", "onStart --- START");
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugLogger.getInstance().logIfFlagH("CA", "onStop --- START");
        // again, reset to the default orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Running after onPause, this finds most resources already released.
        stopCamera();

        super.onStop();
    }

    /**
     * open the camera with the given id
     *
     * @param context  {@link Context} the context used to reach the camera service
     * @param cameraId {@link String} the camera id that will be used by the current session
     * @return {@link CameraInitStatus} the parsed status object
     * @see CameraDevice
     */
    public CameraInitStatus connectToCamera(Context context, String cameraId) {
        DebugLogger.getInstance().logIfFlagH("CA", "connectToCamera --- START");
        // A null or blank id returns a default status without opening anything.
        if (null == cameraId || "".equals(cameraId.trim())) {
            return new CameraInitStatus();
        }

        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (null == manager) {
                return new CameraInitStatus();
            }

            // Without the CAMERA permission openCamera throws a SecurityException, which is caught
            // below and reported as not initialized with the exception's class name.
            manager.openCamera(cameraId, new CameraDeviceStateLogger() {
                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    super.onDisconnected(cameraDevice);
                    // A disconnect or device error closes the device but keeps the availability
                    // callback registered.
                    CameraActivity.this.cleanupCameraResources(false);
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    super.onError(cameraDevice, error);
                    CameraActivity.this.cleanupCameraResources(false);
                }

                @Override
                public void onOpened(CameraDevice camera) {
                    super.onOpened(camera);
                    // Configuration runs on the handler thread that delivers this callback.
                    CameraActivity.this.configureCamera(camera);
                }
            }, handler);
        } catch (Exception e) {
            e.printStackTrace();

            return new CameraInitStatus(false, e.getClass().getName());
        }

        // true here means only that openCamera accepted the call; the device arrives later in
        // onOpened.
        return new CameraInitStatus(true, null);
    }

    /**
     * open the image editor for an attachment
     *
     * @param attachment {@link Uri} the attachment to edit
     */
    public void previewAttachment(Uri attachment) {
        DebugLogger.getInstance().logIfFlagH("CA", "previewAttachment --- START, resource:" + (attachment != null ? attachment.toString() : ""));

        if (isFinishing()) {
            return;
        }

        if (null != attachment) {
            // The URI is put in the shared holder before the editor is launched.
            SharedUriHolder.getInstance().setUri(attachment);
            IntentLauncher.openImageEditor(this);
        }
    }

    /**
     * show the captured image with options to keep, preview or discard it
     *
     * @param preview {@link Bitmap} the captured image
     */
    public void showResourcePopup(Bitmap preview) {
        DebugLogger.getInstance().logIfFlagH("CA", "showResourcePopup --- START, state:" + (preview != null));
        updateProgress(false);

        // Progress and any earlier dialog are cleared first, so the popup is the only dialog
        // shown.
        dispose(1);

        // without an image there is nothing to show
        if (null == preview) {
            // A null bitmap clears the URI, so a later close reports RESULT_CANCELED.
            resultUri = null;
            return;
        }

        AlertDialog.Builder builder = new MessageDialogBuilder(this, 2099, false);
        // The button labelled OK sits in the negative slot; it keeps resultUri, sets the result
        // and finishes.
        builder.setNegativeButton(ResourceHelper.readString(this, StringIds.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                inDialog.dismiss();
                DebugLogger.getInstance().logIfFlagH("CA", "showResourcePopup --- OK");
                setSessionResult();
                exitActivity();
            }
        });
        builder.setNeutralButton(ResourceHelper.readString(this, StringIds.preview), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                inDialog.dismiss();
                DebugLogger.getInstance().logIfFlagH("CA", "showResourcePopup --- preview attachment");
                // Opens the editor for the current URI; an OK result comes back through
                // onActivityResult with request code 4444.
                previewAttachment(resultUri);
            }
        });
        builder.setPositiveButton(ResourceHelper.readString(this, StringIds.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface inDialog, int which) {
                // The button labelled cancel sits in the positive slot; it discards the URI and
                // records a cancelled result but keeps the activity open for another capture.
                resultUri = null;
                setSessionResult();
                inDialog.dismiss();
            }
        });

        // The preview is a square of 300 units scaled by the screen density.
        int dimension = DrawableUtils.scaleDimension(300, AppConfig.getInstance().getDensity());

        ImageView imgv = new ImageView(builder.getContext());
        imgv.setLayoutParams(new FrameLayout.LayoutParams(dimension, dimension));
        imgv.setImageBitmap(preview);
        builder.setView(imgv);

        dialog = builder.show();
    }
}
