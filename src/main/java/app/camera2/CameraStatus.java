/*
 * Holds a snapshot of camera detection: whether a camera was found, the camera ids and any
 * exception text. It also defines int codes for capture states and a formatter that turns a code
 * into its name. There are no setters, and the ids array is stored and returned as given, so
 * changes a caller makes to that array show up here.
 */
package app.camera2;

import java.util.Arrays;

public class CameraStatus
{
  /**
   * The state codes run from 0 to 6 without gaps, and formatState maps each one back to its
   * constant name.
   */
  public static final int CAMERA_CAPTURE_TAKEN = 5;
  public static final int CAMERA_CLEANED = 6;
  public static final int CAMERA_NON_CAPTURE = 4;
  public static final int CAMERA_PREVIEW = 0;
  public static final int CAMERA_WAITING = 2;
  public static final int CAMERA_WAITING_LOCK = 1;
  public static final int CAMERA_WAITING_PRE_CAPTURE = 3;
  private boolean bHasCameraDetected = false;
  private String[] cameraIds = null;
  private String strCameraException = null;
  
  public CameraStatus()
  {
    // Defaults to no camera detected, an empty id array rather than null, and no exception text.
    this(false, new String[0], null);
  }
  
  public CameraStatus(boolean bCameraDetected, String[] cameraIds, String cameraException)
  {
    this.bHasCameraDetected = bCameraDetected;
    this.cameraIds = cameraIds;
    this.strCameraException = cameraException;
  }
  
  /**
   * For example, formatState(3) returns "CAMERA_WAITING_PRE_CAPTURE", while a code outside 0..6,
   * such as 9, comes back as "9"; the result is never null.
   */
  public static String formatState(int state)
  {
    String stateStr = null;
    switch (state)
    {
    case CAMERA_PREVIEW:
        stateStr = "CAMERA_PREVIEW";
        break;
    case CAMERA_WAITING_LOCK:
        stateStr = "CAMERA_WAITING_LOCK";
        break;
    case CAMERA_WAITING:
        stateStr = "CAMERA_WAITING";
        break;
    case CAMERA_WAITING_PRE_CAPTURE:
        stateStr = "CAMERA_WAITING_PRE_CAPTURE";
        break;
    case CAMERA_NON_CAPTURE:
        stateStr = "CAMERA_NON_CAPTURE";
        break;
    case CAMERA_CAPTURE_TAKEN:
        stateStr = "CAMERA_CAPTURE_TAKEN";
        break;
    case CAMERA_CLEANED:
        stateStr = "CAMERA_CLEANED";
        break;
    default:
        stateStr = String.valueOf(state);
    }
    return stateStr;
  }
  
  public String[] getCameraIds()
  {
    return this.cameraIds;
  }
  
  public String getException()
  {
    return this.strCameraException;
  }
  
  public boolean isCameraDetected()
  {
    return this.bHasCameraDetected;
  }
  
  @Override
  public String toString()
  {
    // A null id array prints as [], the same as an empty one.
    String strCameraInfo = getClass().getName() + "[" + "strCameraException=" + this.strCameraException + ",cameraIds," + "=" + (this.cameraIds != null ? Arrays.toString(this.cameraIds) : "[]") + ",bHasCameraDetected=" + this.bHasCameraDetected + "]";
    
    return strCameraInfo;
  }
}
