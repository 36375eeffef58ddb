/*
 * Pairs an initialization flag with an optional reason text. The no-argument form means not
 * initialized, with no reason. Only isInitialized and toString read the values.
 */
package app.camera2;

public class CameraInitStatus
{
  private boolean bInitialized = false;
  private String strReason = null;
  
  public CameraInitStatus()
  {
    this(false, null);
  }
  
  public CameraInitStatus(boolean initialized, String reason)
  {
    this.bInitialized = initialized;
    this.strReason = reason;
  }
  
  public boolean isInitialized()
  {
    return this.bInitialized;
  }
  
  @Override
  public String toString()
  {
    String strCameraInitStatus = getClass().getName() + "[" + "strReason=" + this.strReason + ",bInitialized," + "=" + this.bInitialized + "]";
    
    return strCameraInitStatus;
  }
}
