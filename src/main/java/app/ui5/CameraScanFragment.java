package app.ui5;

import app.barcode.BarcodeDetector;
import app.camera.CameraHelper;
import app.camera.PreviewController;
import app.camera2.CameraFeatures;
import app.camera2.CameraPreview;
import app.res3.ResourceIds;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import app.util2.DebugLogger;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Base Fragment that starts the camera preview and barcode detection
 * once the screen is resumed and a preview surface is available.
 */
public class CameraScanFragment extends KioskScreenBase
{
    //<editor-fold desc="Private Instance Variables">
    protected String tag = CameraScanFragment.class.getName();
    //</editor-fold>

    /*
     * Starts up the Camera service.
     *
     * @param sourceMode The mode for the default camera display.
     */
    private void startCamera(int sourceMode)
    {
        // Stops at the first missing prerequisite: activity, camera permission, a camera, a
        // CameraPreview view, then its holder.
        DebugLogger.getInstance().log("KMFG", "initialize --- START");

        if (getActivity() == null) {return;}

        //check for permission.
        int rc = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

        // Without permission this shows the alert and returns; updatePermissionState(true) calls
        // back in with source mode 0.
        if (rc != PackageManager.PERMISSION_GRANTED)
        {
            //don't have the permission yet.
            DebugLogger.getInstance().log("KMFG", "initialize --- check self permission is not a go");

            showAlertDialog();

            return;
        }

        final CameraFeatures candidateSet = CameraHelper.getFeatureSet(getActivity());

        DebugLogger.getInstance().log("KMFG", "initialize --- check self permission is permission_granted, here is the featureSet:" + (candidateSet != null ? candidateSet.toString() : ""));

        if (candidateSet == null || !candidateSet.hasCamera())
        {
            DebugLogger.getInstance().log("KMFG", "initialize --- <NO CAMERA PRESENT>");

            Toast.makeText(getActivity(), "There is no camera available to complete this action.", Toast.LENGTH_SHORT).show();
            return;
        }

        //set the painting canvas for the camera preview.
        if (getActivity().findViewById(ResourceIds.preview) == null || !(getActivity().findViewById(ResourceIds.preview) instanceof CameraPreview))
        {
            return;
        }

        final CameraPreview preview = (CameraPreview) getActivity().findViewById(ResourceIds.preview);

        if (preview.getHolder() == null) {return;}

        BarcodeDetector detector = app.vision.BarcodeDetector.createDetector(getActivity(), new Detector.Processor()
        {
            //receive barcode detection notifications from the detector.
            @Override
            public void receiveDetections(Detector.Detections detections)
            {
                SparseArray records = detections.getDetectedItems();

                //we have detected items, so process them.
                DebugLogger.getInstance().log("KMFG", "receiveDetections --- scan enable:" + (clickEnabled ? true : false) + ", detectedItems:" + ((records != null && records.size() > 0) ? true : false) + ", active:" + (screenActive ? true : false) + ", interface:" + (listener != null ? true : false));

                // Batches are passed on only when clicks are enabled, the screen is active and the
                // batch is non-empty. KioskAdvancedFragment clears clickEnabled, so nothing is
                // passed there.
                if (clickEnabled && records != null && records.size() != 0 && screenActive)
                {
                    if (listener != null)
                    {
                        //hand the supplied batch of items over to the receiver.
                        listener.onScanRecordsLoaded(records);
                    }
                }
            }

            //called when the detector's release() is invoked.
            @Override
            public void release()
            {
                DebugLogger.getInstance().log("KMFG", "release --- detector cleanup");
            }
        });

        //log the detector state.
        DebugLogger.getInstance().log("KMFG", "initialize --- Detector state:" + detector.isOperational());

        //create the camera and associate the scanner.
        CameraSource camera = PreviewController.create(getActivity(), detector, sourceMode, preview.getWidth(), preview.getHeight());

        //bind the camera to the display.
        loadingView = new PreviewController(camera);

        // The display is bound and the camera marked active only when a camera source was created.
        if (loadingView.getCamera() != null)
        {
            DebugLogger.getInstance().log("KMFG", "initialize --- <HAS CAMERA SOURCE>");

            //bind the preview to the service (camera source).
            loadingView.setDisplay(preview.getHolder());
            updateTerminalMode(true);
        }
        else
        {
            //no camera source could be created.
            DebugLogger.getInstance().log("KMFG", "initialize --- <NO CAMERA SOURCE>");
        }
   }

    //starts the camera right away when the surface already exists,
    //else waits for surfaceCreated().
    @Override
    public void onResume()
    {
        super.onResume();

        setOrientation(true);

        // Both flags are set before the camera can start, so early detections are not dropped.
        // Subclasses that change them must do so after super.onResume().
        screenActive = true;
        clickEnabled = true;

        // surfaceReady is set only by surfaceCreated; until then the start waits for the surface
        // callback.
        if (surfaceReady)
        {
            DebugLogger.getInstance().log("KMFG", "onActivityCreated --- bSurfaceCreated");

            //already has a painting surface we can use. Light that baby up!
            startCamera(1);
        }
        else
        {
            DebugLogger.getInstance().log("KMFG", "onActivityCreated --- add callback");

            //make sure we have a painting canvas.
            if (getActivity() == null || getActivity().findViewById(ResourceIds.preview) == null || !(getActivity().findViewById(ResourceIds.preview) instanceof CameraPreview))
            {
               return;
            }

            CameraPreview preview = (CameraPreview) getActivity().findViewById(ResourceIds.preview);

            // addCallback(this) relies on this fragment receiving surfaceCreated, which starts the
            // camera with mode 1.
            if (preview.getHolder() == null) {return;}

            //wait until the surface is created to start the camera source.
            preview.getHolder().addCallback(this);
        }
   }

    /*
     * Updates the screen with the current permission state.  When granted
     * this initializes the camera.
     */
    @Override
    protected void updatePermissionState(boolean bGranted)
    {
        if (bGranted)
        {
            //set up the camera source and start it running.
            DebugLogger.getInstance().log("KMFG", "updateUiWithPermissionResult --- granted");
            // The permission path uses source mode 0, while the resume and surface paths use mode
            // 1.
            startCamera(0);
        }
        else
        {
            DebugLogger.getInstance().log("KMFG", "updateUiWithPermissionResult --- denied");
            showAlertDialog();
        }
    }

    /*
     * Called when the preview surface has been created. Starts the camera
     * that was waiting for the surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder)
    {
        // This is set before starting, so a later onResume starts the camera directly instead of
        // adding another callback.
        surfaceReady = true;

        //we were waiting for the canvas to get set.
        //now it's set-continue.
        startCamera(1);
    }
}
