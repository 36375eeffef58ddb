/*
 * A drawing view that records each touch position and renders the recorded points as one connected
 * black stroke, three pixels wide and anti-aliased. The view registers itself as its own touch
 * listener, so every touch reaches onTouch. onTouch appends points to the shared list and requests
 * a redraw. onDraw turns the list into the shared Path and draws it. Lifting the finger empties
 * both the list and the path.
 */
package com.dranetro.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TouchEvent listener that tracks finger touchpoints in order to draw a line.
 */
public class DrawView extends View implements View.OnTouchListener {

	/**
	 * Untyped list holding Point objects in the order they were touched; only onTouch adds to it
	 * and only finger lift clears it.
	 */
	private final List points;
    private final Paint paint;
    /**
     * Built up from the points inside onDraw and emptied with reset() when the finger lifts.
     */
    private final Path path;

    public DrawView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        points = new ArrayList();
        
        // Without this registration onTouch would never be called and nothing would be recorded.
        this.setOnTouchListener(this);
        paint = new Paint();
        path = new Path();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
   }

    public DrawView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        points = new ArrayList();

        //---register the touch view---
        this.setOnTouchListener(this);
        paint = new Paint();
        path = new Path();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
    }

	@Override
    protected void onDraw(final Canvas canvas) {

		// A value of 1 means the next point starts the path with moveTo, and every point after it
		// gets lineTo; for example, points (10,10) and (20,30) give moveTo(10,10) and then
		// lineTo(20,30).
		int firstPoint = 1;

		for(final Object object : points) {

            Point point = (Point) object;

			if (firstPoint == 1) {

				path.moveTo(point.x, point.y);
				firstPoint = 0;

			} else {

				path.lineTo(point.x, point.y);

			}

		}

		canvas.drawPath(path, paint);

	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// No invalidate follows the reset, so the finished stroke stays on screen until the
			// next recorded point triggers a redraw.
			points.clear();
			path.reset();

			return super.onTouchEvent(event);

		} else {

			Point point = new Point((int)event.getX(), (int)event.getY());

			// A point is dropped when either coordinate is 0, so a touch at (0,45) is ignored.
			if (point.x != 0 && point.y != 0) {

				points.add(point);
				this.invalidate();

			}

			// Returning true consumes the event, so later move events keep arriving at this
			// listener.
			return true;

		}

	}

    public interface DrawFinishedListener
    {
    }
	public void setDrawFinishedListener(DrawFinishedListener listener)
	{
	}

}
