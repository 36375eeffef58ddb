package app.data;

/**
 * Asked by the menu list for the images of a menu option type that are not loaded yet.
 */
public interface ImageClickListener {
    void requestImage(int optionType, int position);
}
