/*
 * Executor that posts each runnable to a Handler bound to the Android main thread's looper.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        // Posting always queues the runnable, so it runs later even when execute is called from
        // the main thread.
        this.handler.post(runnable);
    }
}
