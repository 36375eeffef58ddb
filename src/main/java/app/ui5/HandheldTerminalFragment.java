/*
 * Builds a landscape barcode-scanning screen entirely in code: a top bar, a camera preview, a
 * border image over the preview, and a bottom bar with switch-camera, add-manually and status
 * controls. The camera starts only after two things are true: the fragment has resumed, and the
 * preview surface exists. onResume starts the camera at once when surfaceCreated has already run;
 * otherwise it registers this fragment as the surface callback, so surfaceCreated starts it later.
 * startCamera builds a detector whose processor hands each non-empty detection batch to the
 * listener, but only while the screenActive and clickEnabled flags are set. onStop and the camera
 * switch both call cleanUp before anything else happens.
 */
package app.ui5;

import app.util2.AppConfig;
import app.util2.DebugLogger;
import app.util2.DeviceUtils;
import app.util2.ResourceHelper;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import res.StringIds;
import app.ui3.ButtonFactory;
import app.ui3.LayoutFactory;
import app.layout.DrawableUtils;
import app.camera2.CameraFeatures;
import app.camera2.CameraPreview;
import app.camera.CameraHelper;
import app.camera.PreviewController;
import app.barcode.BarcodeDetector;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector.Detections;
import com.google.android.gms.vision.Detector.Processor;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Implements SurfaceHolder.Callback so the preview's surface creation can trigger startCamera.
 * Implements View.OnClickListener to serve the back, switch-camera and add-manually controls.
 */
public class HandheldTerminalFragment extends KioskScreenBase implements SurfaceHolder.Callback, View.OnClickListener {

    @Override
    public void onResume() {
        super.onResume();

        // Both the activity and its resources must exist before the orientation is touched.
        // Skipping the call when the activity is already landscape avoids requesting the same
        // orientation again.
        if ((getActivity() != null) && (getActivity().getResources() != null)) {
            DebugLogger.getInstance().log("HTFG", "onResume --- configuration exists - set to landscape");
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // These two flags are read inside receiveDetections; while either is false, scans are
        // dropped rather than forwarded.
        screenActive = true;
        clickEnabled = true;
        // surfaceReady is only set by surfaceCreated and is reset in onCreateView, so on the first
        // resume after a new view this branch is skipped and the callback path is used instead.
        if (surfaceReady) {
            DebugLogger.getInstance().log("HTFG", "onResume --- bSurfaceCreated");
            startCamera(0);
        }
        else {
            DebugLogger.getInstance().log("HTFG", "onResume --- add callback");
            if (getActivity() != null) {
                // The callback is only added when the preview view exists, is a CameraPreview and
                // has a holder; if any check fails, nothing starts the camera from this resume.
                if (getActivity().findViewById(ResourceIds.surfaceView) != null) {
                    if (getActivity().findViewById(ResourceIds.surfaceView) instanceof CameraPreview) {
                        CameraPreview layPreview = getActivity().findViewById(ResourceIds.surfaceView);
                        if (layPreview.getHolder() != null) {
                            layPreview.getHolder().addCallback(this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHardwareBack() {
        // Reports this screen's tag with code 1 to the navigator; the Logs button sends the same
        // tag with code 8.
        if (navigator != null) navigator.onCountSet("HandheldTerminalFG", 1);
    }
    @Override
    public void onStop() {
        DebugLogger.getInstance().log("HTFG", "onStop --- START");
        // cleanUp runs before the base class stops, the same way the switch-camera path calls it
        // before starting another camera.
        cleanUp();
        super.onStop();
    }


    /**
     * iCameraPosition is passed straight to PreviewController.create; callers pass 0 by default
     * and onClick alternates it. Each early return leaves loadingView untouched, because it is
     * only reassigned after every check has passed.
     */
    private void startCamera(int iCameraPosition) {
        DebugLogger.getInstance().log("HTFG", "initialize --- START");

        if (getActivity() == null) return;

        // Before initializing the preview window, we must check to see if we have permission to use the camera.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA") !=
                PackageManager.PERMISSION_GRANTED) {
            DebugLogger.getInstance().log("HTFG", "initialize --- check self permission is not a go");
            // The dialog is the only action here; when the permission is later granted,
            // updatePermissionState calls startCamera(0) again.
            showAlertDialog();
            return;
        }

        // Check that this device has a camera
        CameraFeatures featureSet = CameraHelper.getFeatureSet(getActivity());
        DebugLogger.getInstance().log("HTFG", "initialize --- check self permission is " + "permission_granted" + ", here is the featureSet:" + ((featureSet!=null)?featureSet.toString():""));
        // A null feature set is treated the same as a device with no camera.
        if (featureSet == null || !featureSet.hasCamera()) {
            DebugLogger.getInstance().log("HTFG", "initialize --- <NO CAMERA PRESENT>");
            Toast.makeText(getActivity(), "There is no camera available to complete this action.",Toast.LENGTH_SHORT).show();
            return;
        }

        // The preview can be absent or of another type, for example before onCreateView has built
        // the layout; in that case the method quietly does nothing.
        if (getActivity().findViewById(ResourceIds.surfaceView) == null) return;

        if (!(getActivity().findViewById(ResourceIds.surfaceView) instanceof CameraPreview)) {
            return;
        }

        // Create the graphic barcode detector and the wrapped detector source
        CameraPreview layPreview = getActivity().findViewById(ResourceIds.surfaceView);
        if (layPreview.getHolder() == null) return;

        // The processor reads the fragment's flags on every batch, so changing screenActive or
        // clickEnabled later takes effect without rebuilding the detector.
        BarcodeDetector barcodeDetector = app.vision.BarcodeDetector.createDetector(getActivity() , new Processor() {
            @Override
            public void release() {
                DebugLogger.getInstance().log("HTFG", "release --- detector cleanup");
            }

            @Override
            public void receiveDetections(Detections detectionBatch) {
                SparseArray items = detectionBatch.getDetectedItems();
                DebugLogger.getInstance().log("HTFG", "receiveDetections --- scan enable:" + clickEnabled  + ", detectedItems:" + (items != null && items.size()>0) + ", active:" + screenActive + ", interface:" + (listener != null) );

                // All five conditions must hold; for instance, a batch with zero items, or one
                // arriving after clickEnabled was cleared, produces no listener call.
                if (clickEnabled && (items != null) && (items.size() != 0) && screenActive && listener != null) {
                    listener.onScanRecordsLoaded(items);
                }
            }
        });

        // The operational state is only logged; startup continues even when the detector reports
        // that it is not operational.
        DebugLogger.getInstance().log("HTFG", "initialize --- Detector state:" + barcodeDetector.isOperational());

        // The requested preview size is the preview view's current width and height in pixels.
        CameraSource cameraSource = PreviewController.create(getActivity(), barcodeDetector, iCameraPosition, layPreview.getWidth(), layPreview.getHeight());

        loadingView = new PreviewController(cameraSource);
        // Only when the source yields a camera is the preview bound to the surface holder and
        // terminal mode switched on; otherwise the new controller is kept without a display.
        if (loadingView.getCamera() != null) {
            DebugLogger.getInstance().log("HTFG", "initialize --- <HAS CAMERA SOURCE>");
            loadingView.setDisplay(layPreview.getHolder());
            updateTerminalMode(true);
        }
        else {
            DebugLogger.getInstance().log("HTFG", "initialize --- <NO CAMERA SOURCE>");
        }
    }

    /**
     * Reacts to a permission answer by retrying the camera start on a grant, or showing the alert
     * on a denial.
     */
    @Override
    protected void updatePermissionState(boolean isGranted) {
        super.updatePermissionState(isGranted);
        if (isGranted) {
            startCamera(0);
        }else {
            showAlertDialog();
        }
    }

    /**
     * Sets the border of scanner to display a green highlight, or clears it
     * @param highlight whether the highlight is shown
     */
    public void setScanHighlight(boolean highlight) {
        if (getActivity() == null) return;

        if (getActivity().findViewById(ResourceIds.imageScannerBorder) != null) {
            ImageView v = getActivity().findViewById(ResourceIds.imageScannerBorder);
            if( v.getBackground() != null) {
                // The background drawable's color filter is set to green when highlighting and to
                // transparent when clearing. This is the scanner border drawable installed in
                // onCreateView.
                DrawableUtils.applyColorFilter(v.getBackground(), highlight?Color.GREEN:Color.TRANSPARENT, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null)               return;

        // The back button, back label and back icon ids all act like the hardware back key.
        if (view.getId() == ResourceIds.backButton  ||
            view.getId() == ResourceIds.backLabel  ||
            view.getId() == ResourceIds.backIcon      ) {
            onHardwareBack();
        }
        else if (view.getId() == ResourceIds.addManualButton) {
            DebugLogger.getInstance().log("HTFG", "onClick --- show manual entry popup");
            // The manual-entry dialog opens with an empty initial text.
            showInputDialog("");
        }
        else if (view.getId() == ResourceIds.switchCameraButton) {
            DebugLogger.getInstance().log("HTFG", "onClick --- reinitialize and switch cameras");
            // Switching only happens while a camera is running; with no controller or camera, the
            // click does nothing.
            if (loadingView != null && loadingView.getCamera() != null) {
                // Check to see if the camera facing is back or front.
                // We want to use the one that's the opposite of this.

                if (loadingView.getCamera().getCameraFacing() == 0) {
                    updateTerminalMode(false);
                    cleanUp();
                    startCamera(1);
                } else {
                    updateTerminalMode(false);
                    cleanUp();
                    startCamera(0);
                }
            }
        }
    }

//**************************
//VIEW LOADING
//**************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogger.getInstance().log("CA", "onCreateView --- START");

        // A new CameraPreview is created below, and its surface does not exist yet, so
        // surfaceReady must be false; onResume will then register the surface callback.
        surfaceReady = false;
        clickEnabled = true;

        int color = DrawableUtils.getDefaultColor(getActivity());

        // The top bar's height comes from the configured height, and it carries the id that the
        // preview and border rules position themselves below.
        ViewGroup layTop = LayoutFactory.createBarLayout(getActivity(), ResourceIds.topBar, DrawableUtils.getColorCompat(getActivity(),  ColorIds.barColor), AppConfig.getInstance().getConfigHeight(), View.NO_ID);
        layTop.addView(LayoutFactory.createListItemRow(getActivity(), ResourceHelper.readString(getActivity(),  StringIds.screenTitle), this));

        RelativeLayout.LayoutParams lpButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpButton.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lpButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,  RelativeLayout.TRUE);
        // The Logs button reports the same screen tag to the navigator, with code 8.
        TextView btnAlter = ButtonFactory.createTextButton(getActivity(), color, 0, ResourceIds.logsButton, "Logs", new View.OnClickListener() { @Override public void onClick(View v) { if (navigator != null) navigator.onCountSet("HandheldTerminalFG", 8);}}, 0, lpButton);
        layTop.addView(btnAlter);
        DrawableUtils.setPaddingScaled(layTop, 5, AppConfig.getInstance().getDensity());

        RelativeLayout.LayoutParams lpbtnSwitch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpbtnSwitch.addRule(RelativeLayout.ALIGN_PARENT_LEFT,   RelativeLayout.TRUE);
        lpbtnSwitch.addRule(RelativeLayout.CENTER_VERTICAL,     RelativeLayout.TRUE);
        lpbtnSwitch.leftMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView btnSwitch = ButtonFactory.createTextButton(getActivity(), color, 0, ResourceIds.switchCameraButton,   ResourceHelper.readString(getActivity(), StringIds.switchCamera),this , "Switch Cameras", lpbtnSwitch);

        RelativeLayout.LayoutParams lpbtnAdd = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpbtnAdd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpbtnAdd.addRule(RelativeLayout.CENTER_VERTICAL,    RelativeLayout.TRUE);
        lpbtnAdd.rightMargin = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        TextView btnAdd = ButtonFactory.createTextButton(getActivity(), color, 0, ResourceIds.addManualButton ,  ResourceHelper.readString(getActivity(), StringIds.addManually),this , "Add Manually", lpbtnAdd);

        RelativeLayout.LayoutParams lpbtnText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpbtnText.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lpbtnText.addRule(RelativeLayout.CENTER_VERTICAL,   RelativeLayout.TRUE);
        // The centered status label is built as a button with no click listener and is styled as
        // 24sp bold text.
        TextView lblAction = ButtonFactory.createTextButton(getActivity(), DrawableUtils.getColorCompat(getActivity(), ColorIds.mainColor),0, ResourceIds.scanningLabel , "", null, "Scanning", lpbtnText);
        lblAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        lblAction.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // The bottom bar uses the configured height when it is positive; a value of zero or less
        // falls back to wrap_content.
        RelativeLayout.LayoutParams lpB1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppConfig.getInstance().getConfigHeight() > 0) ? AppConfig.getInstance().getConfigHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        lpB1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        RelativeLayout layBTN_LAY = new RelativeLayout(getActivity());
        layBTN_LAY.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.barColor));
        // This id must match the ABOVE rules used for the preview and the border, or they would
        // not stop at the bottom bar.
        layBTN_LAY.setId(ResourceIds.bottomBar);
        layBTN_LAY.setLayoutParams(lpB1);
        layBTN_LAY.addView(btnSwitch);
        layBTN_LAY.addView(btnAdd);
        layBTN_LAY.addView(lblAction);
        DrawableUtils.setPaddingScaled(layBTN_LAY, 5, AppConfig.getInstance().getDensity());


        // The preview fills the full space between the top and bottom bars, with a 1dp-scaled gap
        // under the top bar.
        RelativeLayout.LayoutParams lpSrfce = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpSrfce.addRule(RelativeLayout.BELOW,           ResourceIds.topBar);
        lpSrfce.addRule(RelativeLayout.ABOVE,           ResourceIds.bottomBar);
        lpSrfce.topMargin       = DrawableUtils.scaleDimension(1, AppConfig.getInstance().getDensity());

        //Create the camera preview object which will feed the barcode reader.
        CameraPreview layPreview = new CameraPreview(getActivity());
        layPreview.setId(ResourceIds.surfaceView);
        layPreview.setLayoutParams(lpSrfce);

        RelativeLayout.LayoutParams lpBorder = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpBorder.addRule(RelativeLayout.BELOW,           ResourceIds.topBar);
        lpBorder.addRule(RelativeLayout.ABOVE,           ResourceIds.bottomBar);
        lpBorder.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);

        int iPadding = DrawableUtils.scaleDimension(5, AppConfig.getInstance().getDensity());
        int iSmallest;
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(getActivity());
        // The border is sized to the shorter screen side
        if ((dm.heightPixels>0) && (dm.widthPixels>0)) {
            if (dm.heightPixels > dm.widthPixels)   iSmallest = dm.widthPixels - 4 ;
            else                                    iSmallest = dm.heightPixels - 4;
        }
        else {
            iSmallest = 0;
        }
        // Only the width is fixed; the height still stretches between the two bars, and the border
        // stays horizontally centered.
        lpBorder.width = iSmallest;
        lpBorder.height= RelativeLayout.LayoutParams.MATCH_PARENT ;

        lpBorder.rightMargin    = iPadding;
        lpBorder.leftMargin     = iPadding;
        lpBorder.topMargin      = iPadding;
        lpBorder.bottomMargin   = iPadding;
        ImageView layScanBorder = new ImageView(getActivity());
        layScanBorder.setId(ResourceIds.imageScannerBorder);
        layScanBorder.setLayoutParams(lpBorder);
        layScanBorder.setScaleType(ImageView.ScaleType.CENTER);
        // The border drawable is set as the background, which is exactly what setScanHighlight
        // recolors.
        DrawableUtils.setBackgroundSafely(layScanBorder, DrawableUtils.loadScaledDrawable(getActivity(), DrawableIds.scannerBorder, 0, 1, 0, true));

        RelativeLayout lay = new RelativeLayout(getActivity()) ;
        lay.setBackgroundColor(DrawableUtils.getColorCompat(getActivity(), ColorIds.mainColor));
        ViewGroup.LayoutParams layParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lay.setLayoutParams(layParams);
        // The order of children matters: the border is added after the preview, so it is drawn on
        // top of the camera image.
        lay.addView(layTop);
        lay.addView(layBTN_LAY);
        lay.addView(layPreview);
        lay.addView(layScanBorder);
        return lay;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marks the surface as ready, so later resumes start the camera directly instead of
        // waiting for this callback.
        surfaceReady = true;
        startCamera(0);
    }

}
