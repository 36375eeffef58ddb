/*
 * Collects what a device's cameras offer: auto focus, front, back and external cameras, flash,
 * manual control, post-processing and raw, plus an optional exception message. All flags start
 * false and are set through setters. matches tests the flags against a CameraCriteria and
 * hasCamera exposes one of them; the others are visible only through toString.
 */
package app.camera2;

public class CameraFeatures
{
  private boolean autoFocus = false;
  private boolean backCamera = false;
  private boolean full = false;
  private boolean hasCamera = false;
  private boolean hasExternalCamera = false;
  private boolean hasFlash = false;
  private boolean hasFrontCamera = false;
  private boolean hasManualControl = false;
  private boolean hasPostProcessing = false;
  private boolean hasRaw = false;
  private String exception;
  private boolean legacy = false;
  private boolean limited = false;
  
  public CameraFeatures()
  {
    this(null);
  }
  
  /**
   * Stores the given text, which may be null, as the exception message printed by toString; the
   * no-argument constructor passes null.
   */
  public CameraFeatures(String exception)
  {
    this.exception = exception;
  }
  
  /**
   * Returns true only when the criteria require both auto focus and internal cameras, this object
   * has auto focus, and it has a front or back camera. The result does not depend on
   * isFrontFacingOnly. For example, new CameraCriteria(false, false, true) never matches, and a
   * null criteria throws NullPointerException.
   */
  public boolean matches(CameraCriteria criteria)
  {
    return criteria.isAutoFocusRequired() && this.autoFocus && criteria.isInternalOnly() && (this.hasFrontCamera || this.backCamera);
  }
  
  public boolean hasCamera()
  {
    return this.hasCamera;
  }
  
  public void setAutoFocus(boolean autoFocus)
  {
    this.autoFocus = autoFocus;
  }
  
  public void setBackCamera(boolean backCamera)
  {
    this.backCamera = backCamera;
  }
  
  public void setHasExternalCamera(boolean hasExternalCamera)
  {
    this.hasExternalCamera = hasExternalCamera;
  }
  
  public void setHasFlash(boolean hasFlash)
  {
    this.hasFlash = hasFlash;
  }
  
  public void setHasFrontCamera(boolean hasFrontCamera)
  {
    this.hasFrontCamera = hasFrontCamera;
  }
  
  public void setFull(boolean full)
  {
    this.full = full;
  }
  
  public void setHasCamera(boolean hasCamera)
  {
    this.hasCamera = hasCamera;
  }
  
  public void setHasManualControl(boolean hasManualControl)
  {
    this.hasManualControl = hasManualControl;
  }
  
  public void setHasPostProcessing(boolean hasPostProcessing)
  {
    this.hasPostProcessing = hasPostProcessing;
  }
  
  public void setHasRaw(boolean hasRaw)
  {
    this.hasRaw = hasRaw;
  }
  
  @Override
  public String toString()
  {
    String strCameraFeatures = getClass().getName() + "[" + "Full=" + this.full + ",AutoFocus=" + this.autoFocus + ",BackCamera=" + this.backCamera + ",HasCamera=" + this.hasCamera + ",HasFlash=" + this.hasFlash + ",HasFrontCamera=" + this.hasFrontCamera + ",HasManualControl=" + this.hasManualControl + ",HasPostProcessing=" + this.hasPostProcessing + ",HasRaw=" + this.hasRaw + ",Legacy=" + this.legacy + ",bLimited=" + this.limited + ",strException=" + this.exception + ",bHasExternalCamera=" + this.hasExternalCamera + "]";
    
    return strCameraFeatures;
  }
}
