/*
 * Callback that reports one outcome as a success flag and a result string.
 */
package app.data;

public interface ResultCallback {

    void onResult(boolean bSuccess, String strResult);
}
