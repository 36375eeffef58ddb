package app.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a horizontal drag of more than a third of the view's width to its TouchCallback;
 * every event is passed on to the view (a web page still scrolls and zooms).
 */
public class TouchListener implements View.OnTouchListener {

    private final TouchCallback callback;
    private float downX;
    private float downY;

    public TouchListener(TouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && callback != null) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > view.getWidth() / 3f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                callback.onSwipe(dx > 0);
            }
        }
        return false;
    }
}
