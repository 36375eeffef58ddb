/*
 * Describes which image format and output sizes a camera should use. Both constructors are
 * private, so instances come only from fromCharacteristics. That method reads the stream
 * configuration map and records every supported format as ints and as a label string. It then
 * picks one format by preference and takes the sizes listed for that same format. logResource is a
 * separate debug helper that logs the shape of an ImageReader or Image.Plane.
 */
package app.camera2;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;

import app.util2.DebugLogger;

import java.util.Arrays;

public class OutputSpecs
{
  /**
   * format holds the raw supported format codes in the map's order, format2String their labels,
   * imageFormat the chosen format, and outputSizes the sizes listed for that chosen format.
   */
  private int[] format;
  private String format2String;
  private int imageFormat;
  private Size[] outputSizes;
  
  private OutputSpecs()
  {
    // Defaults: no sizes, JPEG format, no supported formats and an empty label string.
    this(new Size[0], ImageFormat.JPEG);
  }
  
  private OutputSpecs(Size[] outputSizes, int imageFormat)
  {
    this.outputSizes = outputSizes;
    this.imageFormat = imageFormat;
    this.format = new int[0];
    this.format2String = "";
  }
  
  /**
   * Builds one label per code, each followed by a space, in input order; repeated codes repeat
   * their label. Unknown codes become ImageFormat.UNKNOWN, and an empty array gives an empty
   * string. For example, {JPEG, YUV_420_888} gives "ImageFormat.JPEG ImageFormat.YUV_420_888 ".
   */
  private static String describeFormats(int[] formats)
  {
    StringBuilder imageFormat = new StringBuilder();
    if (formats.length > 0){
      int length = formats.length;
      for (int i = 0; i<length; i++)
      {
        int format = formats[i];
        switch (format)
        {
        case ImageFormat.RGB_565:
          imageFormat.append("ImageFormat.RGB_565 ");
          break;
        case ImageFormat.YUY2:
          imageFormat.append("ImageFormat.YUY2 ");
          break;
        case ImageFormat.Y8:
          imageFormat.append("ImageFormat.Y8 ");
          break;
        case 540422489: // ImageFormat.Y16, hidden in the SDK
          imageFormat.append("ImageFormat.Y16 ");
          break;
        case ImageFormat.YV12:
          imageFormat.append("ImageFormat.YV12 ");
          break;
        case ImageFormat.JPEG:
          imageFormat.append("ImageFormat.JPEG ");
          break;
        case ImageFormat.NV21:
          imageFormat.append("ImageFormat.NV21 ");
          break;
        case ImageFormat.NV16:
          imageFormat.append("ImageFormat.NV16 ");
          break;
        case ImageFormat.FLEX_RGBA_8888:
          imageFormat.append("ImageFormat.FLEX_RGBA_8888 ");
          break;
        case ImageFormat.FLEX_RGB_888:
          imageFormat.append("ImageFormat.FLEX_RGB_888 ");
          break;
        case ImageFormat.YUV_444_888:
            imageFormat.append("ImageFormat.YUV_444_888 ");
            break;
        case ImageFormat.YUV_422_888:
          imageFormat.append("ImageFormat.YUV_422_888 ");
          break;
        case ImageFormat.YUV_420_888:
          imageFormat.append("ImageFormat.YUV_420_888 ");
          break;
        case ImageFormat.PRIVATE:
          imageFormat.append("ImageFormat.PRIVATE ");
          break;
        case ImageFormat.DEPTH16:
          imageFormat.append("ImageFormat.DEPTH16 ");
          break;
        case ImageFormat.RAW_PRIVATE:
            imageFormat.append("ImageFormat.RAW_PRIVATE ");
            break;
        case ImageFormat.DEPTH_POINT_CLOUD:
            imageFormat.append("ImageFormat.DEPTH_POINT_CLOUD ");
            break;
        case ImageFormat.RAW10:
          imageFormat.append("ImageFormat.RAW10 ");
          break;
        
        case ImageFormat.RAW12:
          imageFormat.append("ImageFormat.RAW12 ");
          break;
          
        case 4098: // ImageFormat.RAW_DEPTH, hidden in the SDK
          imageFormat.append("ImageFormat.RAW_DEPTH ");
          break;
          
        case ImageFormat.RAW_SENSOR:
          imageFormat.append("ImageFormat.RAW_SENSOR ");
          break;
        default:
        	imageFormat.append("ImageFormat.UNKNOWN ");
        }
      }
    }
    return imageFormat.toString();
  }
  
  /**
   * Returns null for null characteristics or when any step throws. A missing map is not treated as
   * an error: it yields no formats, empty sizes and the JPEG default.
   */
  public static OutputSpecs fromCharacteristics(CameraCharacteristics prmCharacteristics)
  {
    if (prmCharacteristics == null) {
      return null;
    }
    try
    {
      StreamConfigurationMap map = prmCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
      
      int[] outputFormats = map != null ? map.getOutputFormats() : new int[0];
      if (outputFormats.length > 0)
      {
          int length = outputFormats.length;
          for (int i = 0; i<length; i++){
        	  int format = outputFormats[i];
        	  DebugLogger.getInstance().logIfFlagH("CDD", "getOutputSpecs --- image format:" + format);
          }
      }
      String formats = describeFormats(outputFormats);
      
      OutputSpecs specs = new OutputSpecs();
      specs.setSupportedFormats(outputFormats);
      specs.setFormatsDecoded(formats);
      
      // Only these three formats are tracked. For example, formats {JPEG, YV12} give YV12 sizes
      // and format YV12, while formats {RAW_SENSOR} leave all three flags false, giving empty
      // sizes and format JPEG.
      boolean hasJPEG = false;
      boolean hasYUV = false;
      boolean hasYV12 = false;
      Size[] outputSizes = null;
      if (outputFormats.length > 0)
      {
        int arrayLength = outputFormats.length;
        for (int i = 0; i<arrayLength; i++)
        {
          int imageFormat = outputFormats[i];
          if (ImageFormat.JPEG == imageFormat) {
            hasJPEG = true;
          } else if (ImageFormat.YV12 == imageFormat) {
            hasYV12 = true;
          } else if (ImageFormat.YUV_420_888 == imageFormat) {
            hasYUV = true;
          }
        }
      }
      // Sizes come from YUV_420_888 when it is supported, else from YV12, else from JPEG,
      // else they are empty.
      if ((map != null) && (hasYUV))
      {
    	  outputSizes = map.getOutputSizes(ImageFormat.YUV_420_888);
      }
      else if ((map != null) && (hasYV12))
      {
    	  outputSizes = map.getOutputSizes(ImageFormat.YV12);
      }
      else if ((map != null) && (hasJPEG))
      {
    	  outputSizes = map.getOutputSizes(ImageFormat.JPEG);
      }
      else
      {
    	  outputSizes = new Size[0];
      }
      specs.setOutputSizes(outputSizes);
      
      // The format is chosen in the same order: YUV_420_888, then YV12, then JPEG, so sizes and
      // format come from the same format.
      int imageFormat = ImageFormat.JPEG;
      if (hasYUV)
      {
    	  imageFormat = ImageFormat.YUV_420_888;
      }
      else if (hasYV12)
      {
    	  imageFormat = ImageFormat.YV12;
      }
      specs.setImageFormat(imageFormat);
      
      return specs;
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	return null;
    }
  }
  
  /**
   * Logs under tag COS, prefixed with prmString, or with logGraphicResource when prmString is
   * null. It handles three cases: null, an ImageReader (height, width, format and max images) and
   * an Image.Plane (pixel and row stride, logged without the prefix). Any other object is not
   * logged.
   */
  public static void logResource(Object prmO, String prmString)
  {
    if (prmO == null)
    {
      DebugLogger.getInstance().logIfFlagH("COS", (prmString == null ? "logGraphicResource" : prmString) + " --- resource instance" + ":NULL");
      return;
    }
    if ((prmO instanceof ImageReader))
    {
      ImageReader reader = (ImageReader)prmO;
      // prmO is reused to hold the formatted text, which is why the log line casts it back to
      // String.
      prmO = "ImageReader[height=" + reader.getHeight() + ", " + "width=" + reader.getWidth() + ", " + "image format:" + reader.getImageFormat() + ", " + "max images=" + reader.getMaxImages() + "]";
      
      DebugLogger.getInstance().logIfFlagH("COS", (prmString == null ? "logGraphicResource" : prmString) + " --- image reader instance" + ":" + (String)prmO);
      return;
    }
    if ((prmO instanceof Image.Plane))
    {
      Image.Plane plane = (Image.Plane)prmO;
      prmO = "Image.Plane[pixelStride=" + plane.getPixelStride() + ", rowStride=" + plane.getRowStride() + "]";
      
      DebugLogger.getInstance().logIfFlagH("COS", "log plane:" + (String)prmO);
    }
  }
  
  private void setFormatsDecoded(String formatsDecoded)
  {
    this.format2String = formatsDecoded;
  }
  
  private void setImageFormat(int imageFormat)
  {
    this.imageFormat = imageFormat;
  }
  
  private void setOutputSizes(Size[] outputSizes)
  {
    this.outputSizes = outputSizes;
  }
  
  private void setSupportedFormats(int[] formats)
  {
    this.format = formats;
  }
  
  public int getImageFormat()
  {
    return this.imageFormat;
  }
  
  public Size[] getOutputSizes()
  {
    return this.outputSizes;
  }
  
  @Override
  public String toString()
  {
    // Null arrays print as empty text.
    String strOutputSpecs = getClass().getName() + "[" + "outputSizes=" + (this.outputSizes != null ? Arrays.toString(this.outputSizes) : "") + "," + "supportedFormats=" + (this.format != null ? Arrays.toString(this.format) : "") + ", imageFormat=" + this.imageFormat + ",formatsDecoded=" + this.format2String + "]";
    
    return strOutputSpecs;
  }
}
