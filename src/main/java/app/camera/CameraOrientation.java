/*
 * Computes how many degrees a captured image must turn by combining the display's rotation with
 * the camera sensor's mounting angle. computeImageRotation reads the display rotation through a
 * table that maps Surface rotation constants to degrees. It reads SENSOR_ORIENTATION from the
 * camera's characteristics through CameraHelper, then applies a separate formula for a
 * front-facing lens. The display rotation is rounded to a right angle only when the device model
 * contains pixel, and the describe helpers only build log text.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.util.SparseIntArray;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.camera2.CameraDeviceInfo;
import app.util2.DebugLogger;
import app.util2.DeviceInfo;

/**
 * This class determines the orientation of a camera based on the current rotation
 * of the device.
 */
public abstract class CameraOrientation
{
    /**
     * @param activity
     * @return the image rotation in degrees
     */
    static public int computeImageRotation(@NonNull  final Activity activity,
                                           @Nullable final CameraDevice cameraDevice,
                                           final int cameraFacing)
    {
        // -1: unknown camera facing
        if (-1 == cameraFacing) {
            // Only -1 short-circuits; any other cameraFacing value is not used further, since the
            // front or back choice below comes from the device's own characteristics.
            return 0;
        }

        int surfaceRotation             = getDeviceRotation(activity, isPixelDevice());
        int rotationOfBackFacingCamera  = getSensorRotation(activity, cameraDevice);

        int iRotation;
        // The lens facing is read from the device: the caller passes its orientation listener's value.
        if ((null != cameraDevice) && (CameraCharacteristics.LENS_FACING_FRONT == new CameraDeviceInfo(
                CameraHelper.getCameraCharacteristics(activity, cameraDevice.getId()), cameraDevice.getId()).getDirection())) {
            // Front lens: subtracting the display angle mirrors the direction, and +450 (360+90)
            // keeps the sum positive before the modulo; sensor 270 and display 90 give
            // (270-90+450)%360 = 270.
            iRotation = (rotationOfBackFacingCamera - surfaceRotation + 450) % 360;
        } else {
            // Back lens, or a null device whose sensor angle is 0: sensor 90 and display 0 give
            // (90+0+270)%360 = 0.
            iRotation = (rotationOfBackFacingCamera + surfaceRotation + 270) % 360;
        }

        return iRotation;
    }

    static private int getDeviceRotation(@NonNull final Activity activity, boolean bRoundToRightAngle)
    {
        // 0 is returned when the activity, its window manager or its default display is missing.
        int surfaceRotation = 0;

        if ((activity != null) && (activity.getWindowManager() != null) &&
                (activity.getWindowManager().getDefaultDisplay() != null)) {

            if ( bRoundToRightAngle ) {
                // SparseIntArray.get returns 0 for a rotation value not in the table.
                int rotation = rotationToDegrees.get(activity.getWindowManager().getDefaultDisplay().getRotation());

                DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getDeviceRotation, rotation:" +
                        describeSurfaceRotation(rotation));

                // Integer rounding to the nearest multiple of 90: 90 gives (135/90)*90 = 90; the
                // table values are already multiples of 90, so the result matches the unrounded
                // branch.
                surfaceRotation = ((rotation + 45) / 90) * 90;

            } else {
                surfaceRotation = rotationToDegrees.get(
                        activity.getWindowManager().getDefaultDisplay().getRotation());

                DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getDeviceRotation, rotation:" +
                        describeSurfaceRotation(surfaceRotation));
            }
        }

        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getDeviceRotation:" + surfaceRotation);
        return surfaceRotation;
    }

    static private int getSensorRotation(@NonNull final Context context,
                                         @Nullable final CameraDevice cameraDevice)
    {
        // Stays 0 when the device is null, its characteristics cannot be read, or
        // SENSOR_ORIENTATION is absent.
        int sensorRotation = 0;

        if (null != cameraDevice) {

            CameraDeviceInfo cameraDetails = new CameraDeviceInfo(
                    CameraHelper.getCameraCharacteristics(context, cameraDevice.getId()),
                    cameraDevice.getId());

            if (cameraDetails.getCharacteristics() != null) {
                final Integer iOrientation = cameraDetails.getCharacteristics()
                        .get(CameraCharacteristics.SENSOR_ORIENTATION);

                if (null != iOrientation) {
                    sensorRotation = iOrientation;
                }
            }
        }

        DebugLogger.getInstance().logIfFlagH(LOG_TAG,"getSensorRotation:" + sensorRotation);

        return sensorRotation;
    }

    static private boolean isPixelDevice()
    {
        boolean bIsSamsung = false;

        String deviceModel = DeviceInfo.getDeviceModel();

        // Lower-casing with Locale.US makes the match ignore case without depending on the user's
        // locale; a null model counts as no match.
        if (deviceModel != null) {
            deviceModel = deviceModel.toLowerCase(Locale.US);
            bIsSamsung  = (deviceModel.contains("pixel"));
        }

        return bIsSamsung;
    }

    /**
     * Maps a rotation in degrees back to the surface rotation it comes from in rotationToDegrees.
     * @param rotationDegrees
     * @return the name of the surface rotation
     */
    static public String describeSurfaceRotation(final int rotationDegrees)
    {
        String strDescription = "undefined";

        // The cases invert rotationToDegrees: 0 degrees is labelled Surface.ROTATION_90 because
        // the table maps ROTATION_90 to 0, and any other value stays undefined.
        switch( rotationDegrees )
        {
            case 0:
                     strDescription = "Surface.ROTATION_90";
                     break;

            case 90:
                    strDescription = "Surface.ROTATION_0";
                    break;

            case 180:
                    strDescription = "Surface.ROTATION_270";
                    break;

            case 270:
                    strDescription = "Surface.ROTATION_180";
                    break;

            default:
                    break;
        }

        return strDescription;
    }

    /**
     * @param surfaceRotation
     * @return the name of the surface rotation
     */
    static private String describeRotation(final int surfaceRotation)
    {
        String strDescription = "undefined";

        switch( surfaceRotation ) {

            case Surface.ROTATION_0:
                strDescription = "Surface.ROTATION_0";
                break;

            case Surface.ROTATION_90:
                strDescription = "Surface.ROTATION_90";
                break;

            case Surface.ROTATION_180:
                strDescription = "Surface.ROTATION_180";
                break;

            case Surface.ROTATION_270:
                strDescription = "Surface.ROTATION_270";
                break;

            default:
                break;
        }

        return strDescription;
    }

    /**
     * Filled once in the static block with the four Surface constants; getDeviceRotation is its
     * only reader, and describeSurfaceRotation's cases must stay in step with it.
     */
    private static SparseIntArray rotationToDegrees = new SparseIntArray(4);

    static {
        rotationToDegrees.append(Surface.ROTATION_0,   90);
        rotationToDegrees.append(Surface.ROTATION_90,  0);
        rotationToDegrees.append(Surface.ROTATION_180, 270);
        rotationToDegrees.append(Surface.ROTATION_270, 180);
    }

    private static final String LOG_TAG                  = "CAD";
}
