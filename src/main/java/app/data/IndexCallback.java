package app.data;

/**
 * Single-method listener that receives the new index value.
 */
public interface IndexCallback {

    /**
     * @param index the new index
     */
    void onIndexChanged2(int index);
}
