/*
 * A SurfaceView that forwards its surface lifecycle callbacks to an optional StateListener and
 * draws an optional text banner over its content. setCallbackState registers or unregisters the
 * view with its SurfaceHolder and keeps a count of net registrations. Surface events reach the
 * listener only while the view is registered, and with no listener every callback returns at once.
 */
package app.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
  private int callbackCount = 0;
  private StateListener listener = null;
  private Paint paint = new Paint();
  private String text = "";
  
  public CameraPreview(Context context)
  {
    this(context, null);
  }
  
  public CameraPreview(Context context, StateListener prmListener)
  {
    super(context);
    this.listener = prmListener;
  }
  
  @Override
  public void draw(Canvas canvas)
  {
	// The view draws first, so the overlay below paints on top of it.
	super.draw(canvas);
	  // Null or blank text skips the overlay. Otherwise a stroked rectangle 50 units high is drawn
	  // across the full width with stroke width 3, and then the text is drawn at x=10, y=10 with
	  // stroke width 2.
	  if ((this.text != null) && (!"".equals(this.text.trim())))
      {
        this.paint.setColor(-77);
        this.paint.setStrokeWidth(3.0F);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0.0F, 0.0F, getWidth(), 50.0F, this.paint);
        if (this.text != null)
        {
          this.paint.setColor(-65536);
          this.paint.setStrokeWidth(2.0F);
          canvas.drawText(this.text, 10.0F, 10.0F, this.paint);
        }
      }
  }
  
  public int getCallbackCount()
  {
    return this.callbackCount;
  }
  
  /**
   * Does nothing when getHolder returns null. Each true call adds one to the counter and calls
   * addCallback; each false call subtracts one, never going below zero, and calls removeCallback.
   * For example, true, true, false leaves a count of 1, and false at zero leaves 0.
   */
  public void setCallbackState(boolean bState)
  {
    if (getHolder() == null) {
      return;
    }
    if (bState)
    {
      if (this.callbackCount <= 0) {
        this.callbackCount = 1;
      } else {
        this.callbackCount += 1;
      }
      getHolder().addCallback(this);
    }
    else
    {
      if (this.callbackCount <= 0) {
        this.callbackCount = 0;
      } else {
        this.callbackCount -= 1;
      }
      getHolder().removeCallback(this);
    }
  }
  
  public void setText(String str)
  {
    this.text = str;
  }
  
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.surfaceChanged(holder, format, width, height);
  }
  
  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.onSurfaceCreated();
  }
  
  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    if (this.listener == null) {
      return;
    }
    this.listener.onSurfaceDestroyed();
  }
  
  public static abstract interface StateListener
  {
	public abstract void onSurfaceCreated();
    public abstract void onSurfaceDestroyed();
    public abstract void surfaceChanged(SurfaceHolder holder, int format, int width, int height);
  }
}
