/*
 * Static camera2 and package-manager queries used around opening a camera: whether any camera
 * exists, which ids are connected, which id yields usable characteristics, and which camera
 * features the system reports. Each method fetches CameraManager or PackageManager from the
 * context on its own and shares no state. A missing manager or a thrown exception becomes null,
 * false or a failure object instead of escaping. getErrorDescription maps CameraAccessException
 * reason codes to names and is reused by queryConnectedCameras and by the device state logger.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;

import app.camera2.CameraDeviceInfo;
import app.camera2.CameraFeatures;
import app.camera2.CameraStatus;
import app.util2.DebugLogger;

public abstract class CameraHelper
{
    /**
     * Removes a callback that watches for camera availability.
     * @param context
     * @param callback
     */
    public static void unregisterCallback(@NonNull final Context context,
                                               final CameraManager.AvailabilityCallback callback)
    {
        // A null callback returns before the camera service is looked up, so callers may pass a
        // callback they never created.
        if (null == callback) {
            return;
        }

        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"cancelAvailabilityCallback --- START");

        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (null == manager) {
            return;
        }

        // Any exception from the manager is printed and swallowed, so teardown code can call this
        // without guarding it.
        try {
            manager.unregisterAvailabilityCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param arrCameraIds
     * @return the first camera id whose characteristics are usable, or null
     */
    static public String findCameraMeetingCriteria(@NonNull final Context context,
                                                   final String[] arrCameraIds)
    {
        DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG, "findCameraThatMeetsCriteria --- START");

        // A null or empty array returns null at once, without needing a camera service.
        if (null == arrCameraIds || 0 == arrCameraIds.length) {
            return null;
        }

        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager == null) {
            return null;
        }

        try {
            // Ids are tried in array order and the first whose CameraDeviceInfo reports usable
            // wins; with {"", "0", "1"} the blank id is skipped, and if "0" is usable then "1" is
            // never queried.
            for (String id : arrCameraIds) {

                if (null == id || "".equals(id.trim())) {
                    continue;
                }
                // getCameraCharacteristics can throw for an unknown or disconnected id; that
                // exception reaches the outer catch, so one bad id ends the whole search with null
                // rather than moving on to the next id.
                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(id);
                CameraDeviceInfo cameraDetails = new CameraDeviceInfo(cameraCharacteristics, id);
                DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG, "findCameraThatMeetsCriteria --- details:"
                        + cameraDetails.toString());

                if (cameraDetails.isUsable()) {
                    return id;
                }
            }

            DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG,
                    "findCameraThatMeetsCriteria --- no camera device found whose id produces "
                            + "suitable camera characteristics to use");
            return null;

        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG, "findCameraThatMeetsCriteria --- exiting with exception");

            return null;
        }
    }

    /**
     * @param context
     * @param cameraId
     * @return the camera's characteristics, or null
     */
    static public CameraCharacteristics getCameraCharacteristics(@NonNull final Context context,
                                                                 final String cameraId)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getCameraCharacteristics --- START");

        try {
            CameraManager manager =
                    (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            // A missing camera service yields null, and an id the manager rejects throws into the
            // catch below, which also yields null, so callers see null in both cases.
            return (manager != null ? manager.getCameraCharacteristics(cameraId) : null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param iErrorCode
     * @return the name of the camera error code, or an empty string
     */
    static public String getErrorDescription(final int iErrorCode)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getCameraErrorDescription --- START, reason:" +
                iErrorCode);

        // Codes outside the five CameraAccessException reasons fall to the default branch and give
        // an empty string, which queryConnectedCameras replaces with the exception class name.
        String strDescription = "";

        switch(iErrorCode)
        {
            case CameraAccessException.CAMERA_DISABLED: // 1
                strDescription = "CAMERA_DISABLED";
                break;

            case CameraAccessException.CAMERA_DISCONNECTED: // 2
                strDescription = "CAMERA_DISCONNECTED";
                break;

            case CameraAccessException.CAMERA_ERROR: // 3
                strDescription = "CAMERA_ERROR";
                break;

            case CameraAccessException.CAMERA_IN_USE: // 4
                strDescription = "CAMERA_IN_USE";
                break;

            case CameraAccessException.MAX_CAMERAS_IN_USE: // 5
                strDescription = "MAX_CAMERAS_IN_USE";
                break;

            default:
                strDescription = "";
                break;
        }

        return strDescription;
    }

    /**
     * @param context
     * @return the camera features the package manager reports
     */
    public static CameraFeatures getFeatureSet(@NonNull final Context context)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getFeatureSet --- START");

        // Each flag is read separately; FEATURE_CAMERA stands for a back-facing camera, while
        // FEATURE_CAMERA_ANY covers any camera, front, back or external.
        PackageManager packageManager  = context.getPackageManager();

        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getFeatureSet --- " +
                               ( packageManager != null ? "hasPackageManager" : "package manager may not be available"));

        if (packageManager != null) {

            try {

                CameraFeatures features = new CameraFeatures();
                features.setHasCamera( packageManager.hasSystemFeature( PackageManager.FEATURE_CAMERA_ANY ) );
                features.setAutoFocus(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS));
                features.setBackCamera(packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA));
                features.setHasFlash( packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) );
                features.setHasFrontCamera( packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) );

                features.setFull( packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_LEVEL_FULL) );
                features.setHasManualControl(
                        packageManager.hasSystemFeature( PackageManager.FEATURE_CAMERA_CAPABILITY_MANUAL_SENSOR) );

                features.setHasPostProcessing(
                     packageManager.hasSystemFeature( PackageManager.FEATURE_CAMERA_CAPABILITY_MANUAL_POST_PROCESSING ));

                features.setHasRaw( packageManager.hasSystemFeature( PackageManager.FEATURE_CAMERA_CAPABILITY_RAW ) );
                features.setHasExternalCamera( packageManager.hasSystemFeature(
                        PackageManager.FEATURE_CAMERA_EXTERNAL) );

                return features;

            } catch (Exception e) {
                DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getFeatureSet --- e" + e.getClass().getName());
                e.printStackTrace();

                // On an exception the features object is built from the exception class name
                // instead of flags, so no partly filled object is returned.
                return new CameraFeatures(e.getClass().getName());
            }

        } else {
            // A null package manager yields a features object carrying the fixed text
            // NameNotFoundException rather than any flag values.
            return new CameraFeatures("NameNotFoundException");
        }
    }

    /**
     * @return true if the device has camera hardware and at least one camera id.
     */
    static public boolean hasCameraAvailable(@NonNull final Context context)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"hasCameraAvailable --- START");

        // The package-manager check runs first, so the camera service is queried only when the
        // system declares some camera.
        if (!hasCameraHardware(context)) {
            return false;
        }

        DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG,"hasCameraAvailable --- hasCameraAvailable and " +
                "supported OS version");
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // True needs both a camera service and at least one listed id; a CameraAccessException
            // from getCameraIdList gives false.
            return (manager != null && (manager.getCameraIdList().length > 0));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param context
     * @return true if the package manager reports any camera
     */
    static private boolean hasCameraHardware(@NonNull final Context context)
    {
        DebugLogger.getInstance().logIfFlagH(SUPPORT_LOG_TAG,"hasCameraHardware --- START");

        PackageManager packageManager = context.getPackageManager();
        return (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY));
    }

    /**
     * Queries the list of connected cameras.
     * @param context
     * @return the camera ids, or the reason of the failure
     */
    static public CameraStatus queryConnectedCameras(@NonNull final Context context)
    {
        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"queryConnectedCameras --- START");

        try {

            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            // On success the status carries true, the current id list and no reason; without a
            // camera service a default CameraStatus is returned.
            return (manager != null ?
                    new CameraStatus(true,
                            manager.getCameraIdList(),
                            null)
                    :
                    new CameraStatus());

        } catch (Exception ex) {
            ex.printStackTrace();

            String strReason;
            // A CameraAccessException is reported by its reason name, so reason 2 becomes
            // CAMERA_DISCONNECTED; any other exception is reported by its class name.
            if (ex instanceof CameraAccessException) {
                strReason = getErrorDescription(((CameraAccessException) ex).getReason());
            } else {
                strReason = ex.getClass().getName();
            }

            // Failures return an empty id array rather than null, and an unrecognised access
            // reason, whose description is empty, falls back to the class name, so the reason text
            // is never blank.
            return new CameraStatus(false, new String[]{},
                    "".equals(strReason) ? ex.getClass().getName() : strReason);
        }
    }

    private static final String LOG_TAG = "CA";

    private static final String SUPPORT_LOG_TAG = "CSM";
}
