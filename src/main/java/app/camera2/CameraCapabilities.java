/*
 * Records which capture capabilities a camera reports, as thirteen boolean flags that all start
 * false. CameraDeviceInfo.getCapabilities creates an instance and sets to true only the flags
 * whose capability constant appears in the device's capability list. A flag left false therefore
 * means the capability was not reported, or that the list could not be read. The class has setters
 * and toString but no getters, so other code can see the flags only through toString.
 */
package app.camera2;

public class CameraCapabilities
{
  /**
   * Every flag defaults to false, so an instance that was never filled reports no capability at
   * all.
   */
  private boolean backwardCompatible = false;
  private boolean burstCapture = false;
  private boolean constrainedHighSpeedVideo = false;
  private boolean depthOutput = false;
  private boolean manualPostProcessing = false;
  private boolean manualSensor = false;
  private boolean monochrome = false;
  private boolean motionTracking = false;
  private boolean multiCamera = false;
  private boolean privateReprocessing = false;
  private boolean raw = false;
  private boolean readSensorSettings = false;
  private boolean yuvReprocessing = false;
  
  public void setBurstCapture(boolean burstCapture)
  {
    this.burstCapture = burstCapture;
  }
  
  public void setBackwardCompatible(boolean backwardCompatible)
  {
    this.backwardCompatible = backwardCompatible;
  }
  
  public void setDepthOutput(boolean depthOutput)
  {
    this.depthOutput = depthOutput;
  }
  
  public void setConstrainedHighSpeedVideo(boolean constrainedHighSpeedVideo)
  {
    this.constrainedHighSpeedVideo = constrainedHighSpeedVideo;
  }
  
  public void setManualPostProcessing(boolean manualPostProcessing)
  {
    this.manualPostProcessing = manualPostProcessing;
  }
  
  public void setManualSensor(boolean manualSensor)
  {
    this.manualSensor = manualSensor;
  }
  
  public void setMonochrome(boolean monochrome)
  {
    this.monochrome = monochrome;
  }
  
  public void setMotionTracking(boolean motionTracking)
  {
    this.motionTracking = motionTracking;
  }
  
  public void setMultiCamera(boolean multiCamera)
  {
    this.multiCamera = multiCamera;
  }
  
  public void setPrivateReprocessing(boolean privateReprocessing)
  {
    this.privateReprocessing = privateReprocessing;
  }
  
  public void setRaw(boolean raw)
  {
    this.raw = raw;
  }
  
  public void setReadSensorSettings(boolean readSensorSettings)
  {
    this.readSensorSettings = readSensorSettings;
  }
  
  public void setYuvReprocessing(boolean yuvReprocessing)
  {
    this.yuvReprocessing = yuvReprocessing;
  }
  
  @Override
  public String toString()
  {
    // Lists all thirteen flags in a fixed order that differs from the declaration order, each name
    // with a b prefix. getClass().getName() prints the runtime class, so a subclass shows its own
    // name.
    String strCameraCapabilities = getClass().getName() + "[" + "bBackwardCompatible=" + this.backwardCompatible + ",bManualSensor=" + this.manualSensor + ",bManualPostProcessing=" + this.manualPostProcessing + ",bRaw=" + this.raw + ",bPrivateReprocessing=" + this.privateReprocessing + ",bReadSensorSettings=" + this.readSensorSettings + ",bBurstCapture=" + this.burstCapture + ",bYuvReprocessing=" + this.yuvReprocessing + ",bDepthOutput=" + this.depthOutput + ",bConstrainedHighSpeedVideo=" + this.constrainedHighSpeedVideo + ",bMotionTracking=" + this.motionTracking + ",bMultiCamera=" + this.multiCamera + ",bMonochrome=" + this.monochrome + "]";
    
    return strCameraCapabilities;
  }
}
