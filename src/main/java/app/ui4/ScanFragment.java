/*
 * Runs a camera preview that feeds a barcode detector, and forwards non-empty detection batches to
 * a listener while the screen is active. onResume forces landscape and marks the screen active.
 * The camera starts in initCamera, either at once when the preview surface already exists, or
 * later from surfaceCreated after this fragment registers as the holder's callback. initCamera
 * checks permission, builds the detector and camera source, stores them in loadingView as a
 * PreviewController and attaches it to the preview holder. The camera button restarts it with the
 * other facing, and onStop releases it through cleanUp.
 */
package app.ui4;

import app.R;

import app.barcode.BarcodeDetector;

import app.camera.CameraHelper;

import app.camera.PreviewController;

import app.camera2.CameraFeatures;

import app.camera2.CameraPreview;

import app.ui3.ScanScreen;

import app.ui5.HandheldTerminalFragment;

import app.ui5.KioskScreenBase;

import app.util2.DebugLogger;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector.Detections;
import com.google.android.gms.vision.Detector.Processor;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public class ScanFragment extends KioskScreenBase implements View.OnClickListener
{
   /**
    * Starts the camera with facing iFacing, which onClick toggles between 0 and 1. Without camera
    * permission it shows the alert instead, and with no camera it shows a short toast. A missing
    * preview view or holder stops quietly. Terminal mode is switched on only when the created
    * controller has a camera.
    */
   private void initCamera(int iFacing)
   {
      DebugLogger.getInstance().log("HTFG", "initialize --- START");

      if (getActivity() == null) {
         return;
      }

      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

         DebugLogger.getInstance().log("HTFG", "initialize --- check self permission is not a go");
         showAlertDialog();
      }
      else {

         CameraFeatures cameraFeatureSet = CameraHelper.getFeatureSet(getActivity());

         DebugLogger.getInstance().log("HTFG",  "initialize --- check self permission is " +
            "permission_granted, here is the featureSet:" + (cameraFeatureSet != null ? cameraFeatureSet.toString() : ""));

         if (cameraFeatureSet != null && cameraFeatureSet.hasCamera()) {

            if (getActivity().findViewById(R.id.surfPreview) == null ||
               !(getActivity().findViewById(R.id.surfPreview) instanceof CameraPreview)) {
               return;
            }

            CameraPreview cameraPreview = (CameraPreview) getActivity().findViewById(R.id.surfPreview);

            if (cameraPreview.getHolder() == null) {
               return;
            }

            BarcodeDetector cSourceDectector =
               app.vision.BarcodeDetector.createDetector(getActivity(), new Processor() {
                  public void release()
                  {
                     DebugLogger.getInstance().log("HTFG", "release --- detector cleanup");
                  }

                  // A batch is forwarded only when scanning is enabled, it holds at least one
                  // item, the screen is active and a listener exists. Any other batch is logged
                  // and dropped.
                  public void receiveDetections(Detections detectionBatch)
                  {
                     SparseArray detectedItems = detectionBatch.getDetectedItems();

                     DebugLogger.getInstance().log("HTFG",  "receiveDetections --- " +
                        "scan enable:" + clickEnabled +
                        ", detectedItems:" + (detectedItems != null && detectedItems.size() > 0) +
                        ", active:" + screenActive +
                        ", interface:" + (listener != null));

                     if (clickEnabled && detectedItems != null && detectedItems.size() != 0 && screenActive && listener != null) {

                        listener.onScanRecordsLoaded(detectedItems);
                     }
                  }
               });

            DebugLogger.getInstance().log("HTFG", "initialize --- Detector state:" + cSourceDectector.isOperational());

            // The source is sized from the preview's width and height at this moment.
            CameraSource cameraFeed =
               PreviewController.create(
                  getActivity(), cSourceDectector, iFacing,
                  cameraPreview.getWidth(),
                  cameraPreview.getHeight());

            loadingView = new PreviewController(cameraFeed);

            if (loadingView.getCamera() != null) {

               DebugLogger.getInstance().log("HTFG", "initialize --- <HAS CAMERA SOURCE>");

               loadingView.setDisplay(cameraPreview.getHolder());
               updateTerminalMode(true);
            }
            else {

               DebugLogger.getInstance().log("HTFG", "initialize --- <NO CAMERA SOURCE>");
            }
         }
         else {

            DebugLogger.getInstance().log("HTFG", "initialize --- <NO CAMERA PRESENT>");
            Toast.makeText(getActivity(), "There is no camera available to complete this action.",
               Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Requests landscape only when it is not already requested. If the surface has not been created
    * yet, it registers this fragment on the holder, so surfaceCreated starts the camera.
    */
   public void onResume()
   {
      super.onResume();

      if (getActivity() != null && getActivity().getResources() != null) {

         DebugLogger.getInstance().log("HTFG", "onResume --- configuration exists - set to landscape");

         if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         }
      }

      screenActive = true;
      clickEnabled = true;

      if (surfaceReady) {

         DebugLogger.getInstance().log("HTFG", "onResume --- surfaceReady");
         initCamera(0);
      }
      else {

         DebugLogger.getInstance().log("HTFG", "onResume --- add callback");

         if (getActivity() == null ||
            getActivity().findViewById(R.id.surfPreview) == null ||
            !(getActivity().findViewById(R.id.surfPreview) instanceof CameraPreview)) {
            return;
         }

         if (((CameraPreview) getActivity().findViewById(R.id.surfPreview)).getHolder() != null) {
            ((CameraPreview) getActivity().findViewById(R.id.surfPreview)).getHolder().addCallback(this);
         }
      }
   }

   /**
    * Asks the navigator to move to HandheldTerminalFragment, passing its class name and 1; nothing
    * happens without a navigator.
    */
   public void onHardwareBack()
   {
      if (navigator != null) {
         navigator.onCountSet(HandheldTerminalFragment.class.getName(), 1);
      }
   }

   public void onStop()
   {
      DebugLogger.getInstance().log("HTFG", "onStop --- START");
      cleanUp();

      super.onStop();
   }

   /**
    * Receives the outcome of the permission request: granted starts the camera with facing 0, and
    * denied shows the alert.
    */
   protected void updatePermissionState(boolean bGranted)
   {
      super.updatePermissionState(bGranted);

      if (bGranted) {
         initCamera(0);
      }
      else {
         showAlertDialog();
      }
   }

   public void onClick(View view)
   {
      if (view == null) {
         return;
      }

      if (view.getId() == R.id.btnGoBack || view.getId() == R.id.btnBackArrow) {

         onHardwareBack();
         return;
      }

      if (view.getId() == R.id.btnCamera) {

         DebugLogger.getInstance().log("HTFG", "onClick --- reinitialize and switch cameras");

         // Switching needs a running camera to read the current facing from.
         if (loadingView == null || loadingView.getCamera() == null) {
            return;
         }

         // Toggles between facing 0 and 1. Terminal mode is turned off and cleanUp runs before
         // initCamera replaces loadingView.
         if (loadingView.getCamera().getCameraFacing() == 0) {

            updateTerminalMode(false);
            cleanUp();

            initCamera(1);
         }
         else {

            updateTerminalMode(false);
            cleanUp();

            initCamera(0);
         }
      }
   }

   /**
    * surfaceReady is reset so that onResume waits for surfaceCreated on the new view before
    * starting the camera.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
   {
      DebugLogger.getInstance().log("CA", "onCreateView --- START");

      surfaceReady = false;
      clickEnabled = true;

      return new ScanScreen().createView(getActivity(), this);
   }

   /**
    * Marks the surface ready, so later resumes start the camera directly, then starts it with
    * facing 0.
    */
   public void surfaceCreated(SurfaceHolder surfaceHolder)
   {
      surfaceReady = true;
      initCamera(0);
   }
}
