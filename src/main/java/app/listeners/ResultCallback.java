/*
 * Single-method callback that receives a Google Play services Result object.
 */
package app.listeners;

import com.google.android.gms.common.api.Result;

public interface ResultCallback {
    void onResult(Result result);
}
