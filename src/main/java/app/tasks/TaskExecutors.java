/*
 * Shared executors: mainThread posts work to the Android main thread, and direct runs it on the
 * caller's thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class TaskExecutors {
    public final static Executor mainThread;
    final static Executor direct = new DirectExecutor();

    static {
        mainThread = new MainThreadExecutor();
    }
}
