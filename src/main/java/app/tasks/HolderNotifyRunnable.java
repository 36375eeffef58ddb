/*
 * Delivers a completed task to a ListenerHolder's OnCompleteListener when the holder's executor
 * runs it.
 */
package app.tasks;

final class HolderNotifyRunnable implements Runnable {
    final ListenerHolder holder;

    final Task task;

    HolderNotifyRunnable(ListenerHolder listenerHolder, Task task) {
        this.holder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        // Holding the holder's lock while calling out makes the null check and the call one step
        // with respect to that lock.
        synchronized (ListenerHolder.getLock(this.holder)) {
            ListenerHolder listenerHolder = this.holder;
            if (ListenerHolder.getListener(listenerHolder) != null) {
                ListenerHolder.getListener(listenerHolder).onComplete(this.task);
            }
        }
    }
}
