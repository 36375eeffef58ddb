package app.dialog;

/**
 * Receives the item picked in a dialog list (ServiceCenterDialog's centers).
 */
public interface ResultListener {
    void onResult(Object obj);
}
