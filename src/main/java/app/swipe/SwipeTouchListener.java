package app.swipe;

import android.view.MotionEvent;
import android.view.View;

import app.dialog.SwipeListener;
import app.event.ItemState;

/**
 * Turns a horizontal drag across a list row into a swipe: the row's position (its Integer tag)
 * and the direction (selected = to the right). Taps and short drags are left to the list.
 */
public class SwipeTouchListener implements View.OnTouchListener {

    private final SwipeListener listener;
    private float downX;
    private float downY;

    public SwipeTouchListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float minDistance = view.getWidth() / 3f;
                if (listener != null && Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(event.getY() - downY)
                        && view.getTag() instanceof Integer) {
                    listener.onSwipeGestureDetected(new ItemState((Integer) view.getTag(), dx > 0));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
