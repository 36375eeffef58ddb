/*
 * Image view that draws every non-null Rect in its list as a 3-pixel red outline and shows its
 * image only when the list is empty.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

public class RectView extends AppCompatImageView {

    private final Paint rectPaint;
    private ArrayList rects;

    public RectView(Context context) {
        super(context);
        this.rectPaint = createPaint();
        this.rects = new ArrayList();
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setARGB(255, 255, 0, 0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Elements are cast to Rect; null entries are skipped, and the image is not drawn while
        // any rectangles are present.
        if (this.rects != null && this.rects.size() > 0) {
            for (Object rect : this.rects) {
                if (rect != null) {
                    canvas.drawRect((Rect) rect, rectPaint);
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
