/*
 * Holds an OnSuccessListener together with the executor it runs on and forwards only successful
 * task completions to it. onComplete checks the listener under the lock and then schedules a
 * ResultNotifyRunnable, which takes the same lock again and passes the task's result to the
 * listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ConditionalListenerHolder implements CompletionListener {
    private final Executor executor;
    private OnSuccessListener listener;
    private final Object lock = new Object();

    public ConditionalListenerHolder(Executor executor, OnSuccessListener onSuccessListener) {
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    /**
     * These static accessors let ResultNotifyRunnable read the private listener and lock from
     * within the package.
     */
    static OnSuccessListener getListener(ConditionalListenerHolder holder) {
        return holder.listener;
    }

    static Object getLock(ConditionalListenerHolder holder) {
        return holder.lock;
    }

    // Notifies the listener only when the task completed successfully.
    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // The listener runs on the executor's thread, not necessarily the thread that
            // completed the task.
            this.executor.execute(new ResultNotifyRunnable(this, task));
            return;
        }
    }
}
