/*
 * Wraps one camera's CameraCharacteristics and id, works out its lens facing, and answers
 * questions about the camera: which capabilities it reports, whether it has a flash, whether it is
 * usable, and which ImageReader to build for output. The facing is computed once in the
 * constructor and stored as direction; a negative value marks a failure and makes initReader
 * return null. initReader asks OutputSpecs.fromCharacteristics for a preferred format and its
 * sizes. It then picks a size within the requested limits, or else the tallest, and builds an
 * ImageReader bound to the caller's listener. Most lookups catch and print exceptions and fall
 * back to a default instead of throwing.
 */
package app.camera2;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Size;

import app.util2.DebugLogger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public final class CameraDeviceInfo
{
  /**
   * Starts at -1 and is overwritten by setDirection. A non-negative value is the LENS_FACING
   * value; a negative value is one of the failure codes listed at setDirection.
   */
  private int direction = -1;
  private CameraCharacteristics characteristics = null;
  private String strCameraId = null;
  
  public CameraDeviceInfo(CameraCharacteristics characteristics, String cId)
  {
    this.characteristics = characteristics;
    this.strCameraId = cId;
    // Must run after both fields are assigned, because setDirection reads characteristics.
    setDirection();
  }
  
  // -4: no characteristics, -2: lookup failed, -1: lens facing not reported
  private void setDirection()
  {
    DebugLogger.getInstance().logIfFlagH("CDD", "setDirection --- START");
    if (this.characteristics == null) {
      this.direction = -4;
      return;
    }
    try
    {
      Integer lensFacing = this.characteristics.get(CameraCharacteristics.LENS_FACING);
      if (lensFacing != null)
      {
        this.direction = lensFacing.intValue();
      }
      else
      {
        this.direction = -1;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      DebugLogger.getInstance().logIfFlagH("CDD", "setDirection --- exception");
      this.direction = -2;
    }
  }
  
  public CameraCharacteristics getCharacteristics()
  {
    return this.characteristics;
  }
  
  /**
   * Starts from an all-false CameraCapabilities and sets one flag for each recognized constant in
   * REQUEST_AVAILABLE_CAPABILITIES; unknown constants and repeated ones change nothing. Null
   * characteristics, a missing or empty list, or an exception all yield the all-false object,
   * never null.
   */
  public CameraCapabilities getCapabilities()
  {
    CameraCapabilities result = new CameraCapabilities();
    if (this.characteristics != null) {
      try
      {
        int[] capabilities = this.characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if ((capabilities != null) && (capabilities.length > 0))
        {
          int i = 0;
          int capabilityCount = capabilities.length;
          while (i < capabilityCount)
          {
            int rc = 0;
        	rc = capabilities[i];
            switch (rc)
            {
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE: 
              result.setBackwardCompatible(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE: 
              result.setBurstCapture(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA: 
              result.setMultiCamera(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO: 
              result.setConstrainedHighSpeedVideo(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT: 
              result.setDepthOutput(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME: 
              result.setMonochrome(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MOTION_TRACKING: 
              result.setMotionTracking(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING: 
              result.setManualPostProcessing(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR: 
              result.setManualSensor(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING: 
              result.setPrivateReprocessing(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW: 
              result.setRaw(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_READ_SENSOR_SETTINGS: 
              result.setReadSensorSettings(true);
              break;
            case CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_YUV_REPROCESSING: 
              result.setYuvReprocessing(true);
            }
            i++;
          }
          return result;
        }
      }
      catch (Exception ex)
      {
    	  ex.printStackTrace();
      }
    }
    return result;
	}
  
  public int getDirection()
  {
    return this.direction;
  }
  
  /**
   * Returns null when characteristics are null, direction is negative, specs cannot be built or
   * the size list is empty. Otherwise it returns a two-element array: index 0 is the ImageReader
   * with the listener already attached and index 1 is the chosen Size, so callers must cast each
   * element.
   */
  public Object[] initReader(int maxWidth, int maxHeight, boolean bJpeg, android.media.ImageReader.OnImageAvailableListener listener, Handler handler)
  {
    DebugLogger.getInstance().logIfFlagH("CDD", "initReader --- START");
    OutputSpecs specs = null;
    if ((this.characteristics == null) || (this.direction < 0)) {
      return null;
    }
    DebugLogger.getInstance().logIfFlagH("CDD", "initReader --- has characteristics and a valid direction");
    specs = OutputSpecs.fromCharacteristics(this.characteristics);
    
    DebugLogger.getInstance().logIfFlagH("CDD", "initReader --- specs:" + (specs != null ? specs.toString() : ""));
    Size largest = null;
    if ((specs != null) && (specs.getOutputSizes() != null) && (specs.getOutputSizes().length != 0))
    {
      DebugLogger.getInstance().logIfFlagH("CDD", "initReader --- has a collection of sizes to sort");
      // A zero limit in either dimension skips the bounded search and leaves largest null for the
      // fallback below.
      if ((maxWidth != 0) && (maxHeight != 0))
      {
        // pick a size that grows in both dimensions while staying within the limits
        Size[] sizes = specs.getOutputSizes();
        int sizeCount = sizes.length;
        for (int j = 0; j < sizeCount; j++)
        {
          // If no size fits both limits, the first listed size stays selected even though it
          // exceeds them.
          Size size = sizes[j];
          // The first size is always taken. A later size replaces it only when it fits both
          // limits and either the current pick exceeds a limit or the later size is strictly
          // larger in both dimensions. Example: with limits 1280x720 and
          // sizes 640x480, 1280x720, 1920x1080, the pick is 1280x720.
          if ((largest == null) || ((size.getHeight() <= maxHeight) && (size.getWidth() <= maxWidth) && ((largest.getHeight() > maxHeight) || (largest.getWidth() > maxWidth) || ((largest.getHeight() < size.getHeight()) && (largest.getWidth() < size.getWidth()))))) {
            largest = size;
          }
        }
      }
      // Reached only when a limit is zero, because the loop always takes the first size. The
      // fallback picks the size with the greatest height; widths are not compared.
      if (largest == null) {
        largest = Collections.max(Arrays.asList(specs.getOutputSizes()), new SizeHeightComparator());
      }
      DebugLogger.getInstance().logIfFlagH("CDD", "initReader --- specs to use:" + specs + ", image format:" + (ImageFormat.YV12 == specs.getImageFormat() ? "ImageFormat.YV12" : String.valueOf(specs.getImageFormat())));
      
      int format = specs.getImageFormat();
      int width = largest.getWidth();
      int height = largest.getHeight();
      // bJpeg replaces the specs format with the fixed value 256 but keeps the size chosen from
      // the specs format's size list.
      if (bJpeg) {
        format = 256;
      }
      // This maxImages value of 2 is passed to ImageReader.newInstance and limits how many images
      // the reader can hold at once.
      int maxImages = 2;
      Object[] result = new Object[2];
      result[0] = ImageReader.newInstance(width, height, format, maxImages);
      result[1] = largest;
      OutputSpecs.logResource(result[0], "initReader");
      ((ImageReader)result[0]).setOnImageAvailableListener(listener, handler);
      return result;
    }
    return null;
  }
  
  /**
   * Returns true only when characteristics exist, contain a stream configuration map, and the id
   * is non-null and not blank after trimming. Exceptions from the map lookup are not caught here
   * and reach the caller.
   */
  public boolean isUsable()
  {
    if (this.characteristics == null) {
      return false;
    }
    StreamConfigurationMap map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    return (map != null) && (this.strCameraId != null) && (!"".equals(this.strCameraId.trim()));
  }
  
  /**
   * A missing FLASH_INFO_AVAILABLE entry, or any exception during the lookup, gives false.
   */
  public boolean isFlashAvailable()
  {
    if (this.characteristics == null) {
      return false;
    }
    boolean bFlashAval = false;
    try
    {
      Boolean flashAvailable = this.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
      if (flashAvailable != null) {
        bFlashAval = flashAvailable.booleanValue();
      }
      return bFlashAval;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  public String toString()
  {
    String strCameraDeviceInfo = CameraDeviceInfo.class.getName() + "[" + "camera characteristics=" + this.characteristics + ", direction=" + this.direction + ", strCameraId=" + this.strCameraId + "]";
    
    return strCameraDeviceInfo;
  }
  
  /**
   * Orders sizes by height alone. A null compares greater than any size, and two nulls compare
   * equal.
   */
  private class SizeHeightComparator
    implements Comparator
  {
    public int compareHeights(Size lhs, Size rhs)
    {
      if ((lhs == null) && (rhs == null)) {
        return 0;
      }
      if (lhs == null) {
        return 1;
      }
      if (rhs == null) {
        return -1;
      }
      return Integer.compare(lhs.getHeight(), rhs.getHeight());
    }
    
    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
      return compareHeights((Size)paramObject1, (Size)paramObject2);
    }
  }
}
