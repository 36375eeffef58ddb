/*
 * Pairs an OnCompleteListener with an executor and forwards every task completion, successful or
 * not, through a HolderNotifyRunnable.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class ListenerHolder implements CompletionListener {
    private final Executor executor;
    private OnCompleteListener listener;
    private final Object lock = new Object();

    public ListenerHolder(Executor executor, OnCompleteListener onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    static OnCompleteListener getListener(ListenerHolder holder) {
        return holder.listener;
    }

    static Object getLock(ListenerHolder holder) {
        return holder.lock;
    }

    @Override
    public final void onComplete(Task task) {
        // A null listener stops dispatch here; the runnable checks again under the same lock
        // because it may run later on another thread.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new HolderNotifyRunnable(this, task));
    }
}
