/*
 * Records touch gestures and draws them over an image. TouchRecorder collects a TouchPoint for
 * each down, move and up event into a fresh list per gesture; on ACTION_UP it computes the
 * bounding box and the left, top, right and bottom extreme points and hands them to a
 * TouchCallback. GestureView receives points and bounds through setPoints and draws either the
 * rectangle, once valid bounds are given, or a polyline through the points. After each draw it
 * tells its OnStateChangeListener whether a rectangle is shown.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public abstract class GestureView extends AppCompatImageView {

    private OnStateChangeListener listener;
    private final Paint rectPaint;
    private final Paint pathPaint;
    /**
     * Holds TouchPoint objects in touch order; onDraw casts each element to TouchPoint.
     */
    private ArrayList points;
    private Path path;
    /**
     * Stays null until setPoints receives valid bounds, and is then drawn in place of the path.
     */
    private Rect rect;

    public GestureView(Context context, OnStateChangeListener listener) {
        super(context);

        this.listener = listener;
        this.points = new ArrayList();
        // The rectangle is drawn opaque red and the path almost black, both as 3-pixel
        // anti-aliased outlines.
        this.rectPaint = createPaint(255, 0, 0);
        this.pathPaint = createPaint(1, 1, 1);
        this.path = new Path();
        this.rect = null;
    }

    private Paint createPaint(int r, int g, int b) {
        Paint paint = new Paint();
        paint.setARGB(255, r, g, b);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        return paint;
    }

    private void updateRect(int[] gestureBounds) {
        // Bounds need at least four entries in left, top, right, bottom order with positive width
        // and height; for example {10,20,10,40} has zero width and is ignored, leaving any earlier
        // rectangle in place.
        if (gestureBounds != null && gestureBounds.length >= 4 && gestureBounds[2] > gestureBounds[0] && gestureBounds[3] > gestureBounds[1]) {
            this.rect = new Rect(gestureBounds[0], gestureBounds[1], gestureBounds[2], gestureBounds[3]);
        }
    }

    public void setPoints(ArrayList points, int[] gestureBounds) {
        // The caller's points are copied into this view's own list, so later changes to the
        // caller's list do not alter what is drawn.
        this.points.clear();
        if (points != null && points.size() > 0) {
            this.points.addAll(points);
        }
        updateRect(gestureBounds);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A rectangle takes precedence over the points; the image itself is drawn only when
        // neither is present.
        if (this.rect != null) {
            canvas.drawRect(this.rect, rectPaint);
        } else if (this.points != null && this.points.size() > 0) {
            // The path is rebuilt from scratch on each draw, with a move to the first point and
            // straight lines to each point after it.
            this.path.reset();
            boolean startPoint = true;
            for (Object point : this.points) {
                if (startPoint) {
                    startPoint = false;
                    this.path.moveTo(
                            ((TouchPoint) point).getX(),
                            ((TouchPoint) point).getY()
                    );
                } else {
                    this.path.lineTo(
                            ((TouchPoint) point).getX(),
                            ((TouchPoint) point).getY()
                    );
                }
            }
            canvas.drawPath(this.path, pathPaint);
        } else {
            super.onDraw(canvas);
        }
        // Called after every draw, with true only while a rectangle is set.
        if (this.listener != null) {
            this.listener.onStateChanged(this.rect != null);
        }
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean gestureEnd);
    }

    public interface TouchCallback {

        void clear();

        void logEvent(String event);

        /**
         * extremes holds the points that set the left, top, right and bottom edges of
         * gestureBounds.
         */
        void onGestureEnd(ArrayList points, int[] gestureBounds, TouchPoint[] extremes); // left, top, right, bottom

    }

    public static class TouchRecorder implements View.OnTouchListener {
        private TouchCallback listener;
        private ArrayList points;

        public TouchRecorder(TouchCallback touchListener) {
            this.listener = touchListener;
            this.points = new ArrayList();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v != null && event != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new list per gesture means the list passed to onGestureEnd for the
                        // previous gesture is not modified by the next one.
                        this.points = new ArrayList();
                        if (this.listener != null) {
                            this.listener.logEvent("MotionEvent.ACTION_DOWN");
                            this.listener.clear();
                        }
                        this.points.add(new TouchPoint(
                                event.getX(), event.getY(), event.getRawX(), event.getRawY(), event.getXPrecision(), event.getYPrecision())
                        );
                        break;
                    case MotionEvent.ACTION_UP:
                        if (this.listener != null) {
                            this.listener.logEvent("MotionEvent.ACTION_UP");
                        }
                        this.points.add(new TouchPoint(
                                event.getX(), event.getY(), event.getRawX(), event.getRawY(), event.getXPrecision(), event.getYPrecision())
                        );
                        // -1 marks a bound not yet set; the first non-null point sets all four.
                        // For points (5,8), (2,12), (9,3) the bounds become {2,3,9,12}, and
                        // extremes are (2,12), (9,3), (9,3), (2,12).
                        float minX = -1;
                        float maxX = -1;
                        float minY = -1;
                        float maxY = -1;
                        TouchPoint[] extremes = new TouchPoint[4]; // left, top, right, bottom
                        if (this.points.size() > 0) {
                            for (Object point : this.points) {
                                if (point == null) {
                                    continue;
                                }
                                if (minX == -1 || ((TouchPoint) point).getX() < minX) {
                                    minX = ((TouchPoint) point).getX();
                                    extremes[0] = ((TouchPoint) point);
                                }
                                if (minY == -1 || ((TouchPoint) point).getY() < minY) {
                                    minY = ((TouchPoint) point).getY();
                                    extremes[1] = ((TouchPoint) point);
                                }
                                if (maxX == -1 || ((TouchPoint) point).getX() > maxX) {
                                    maxX = ((TouchPoint) point).getX();
                                    extremes[2] = ((TouchPoint) point);
                                }
                                if (maxY == -1 || ((TouchPoint) point).getY() > maxY) {
                                    maxY = ((TouchPoint) point).getY();
                                    extremes[3] = ((TouchPoint) point);
                                }
                            }
                        }
                        if (this.listener != null) {
                            // Float bounds are truncated to int, so 2.7 becomes 2.
                            this.listener.onGestureEnd(this.points, new int[]{(int) minX, (int) minY, (int) maxX, (int) maxY}, extremes);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (this.listener != null) {
                            this.listener.logEvent("MotionEvent.ACTION_MOVE");
                        }
                        this.points.add(new TouchPoint(
                                event.getX(), event.getY(), event.getRawX(), event.getRawY(), event.getXPrecision(), event.getYPrecision())
                        );
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The cancelled points are dropped, and control falls through to the
                        // default break.
                        this.points.clear();
                        if (this.listener != null) {
                            this.listener.logEvent("MotionEvent.ACTION_CANCEL");
                        }
                    default:
                        break;
                }
                // The result of performClick becomes the return value; null arguments skip all
                // recording and return true.
                return v.performClick();
            }
            return true;
        }
    }

    public static class TouchPoint {
        float precisionX;
        float precisionY;
        float rawX;
        float rawY;
        float x;
        float y;

        public TouchPoint() {
            this(0f, 0f, 0f, 0f, 0f, 0f);
        }

        public TouchPoint(float x, float y, float rawX, float rawY, float precisionX, float precisionY) {
            this.x = x;
            this.y = y;
            this.rawX = rawX;
            this.rawY = rawY;
            this.precisionX = precisionX;
            this.precisionY = precisionY;
        }

        public float getX() {
            return this.x;
        }

        public float getY() {
            return this.y;
        }

        @Override
        public int hashCode() {
            // Depends only on the bit patterns bx of x and by of y, and simplifies to 20 * (bx +
            // 20) + by.
            int result = (Float.floatToIntBits(this.x) + 20) + (((Float.floatToIntBits(this.x) + 20) * 19) + Float.floatToIntBits(this.y));
            return result;
        }

        @Override
        public String toString() {
            // Lists all six fields, including raw coordinates and precision.
            return getClass().getName() + "[x=" + this.x + ", y=" + this.y + ", rawX=" + this.rawX + ", rawY=" + this.rawY + ", precisionX=" + this.precisionX + ", precisionY=" + this.precisionY + "]";
        }
    }
}
