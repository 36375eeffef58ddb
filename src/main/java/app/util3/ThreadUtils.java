/*
 * Reports whether the caller runs on the main looper's thread.
 */
package app.util3;

import android.os.Looper;

public abstract class ThreadUtils {
    public static boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
