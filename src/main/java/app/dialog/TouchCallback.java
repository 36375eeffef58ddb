package app.dialog;

/** Told by TouchListener of a horizontal swipe; right is true for a swipe to the right. */
public interface TouchCallback {

    void onSwipe(boolean right);
}
