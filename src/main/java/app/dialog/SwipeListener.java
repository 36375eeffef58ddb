package app.dialog;

import app.event.ItemState;

/**
 * Receives a horizontal swipe on a list row: the row's position, and whether it went right.
 */
public interface SwipeListener {
    void onSwipeGestureDetected(ItemState item);
}
