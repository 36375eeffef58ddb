/*
 * Passes a successful task's result to a ConditionalListenerHolder's OnSuccessListener when the
 * holder's executor runs it.
 */
package app.tasks;

final class ResultNotifyRunnable implements Runnable {
    final ConditionalListenerHolder holder;

    final Task task;

    ResultNotifyRunnable(ConditionalListenerHolder conditionalListenerHolder, Task task) {
        this.holder = conditionalListenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        // The listener is checked again under the holder's lock because this may run after the
        // holder's own check, on another thread.
        synchronized (ConditionalListenerHolder.getLock(this.holder)) {
            ConditionalListenerHolder conditionalListenerHolder = this.holder;
            if (ConditionalListenerHolder.getListener(conditionalListenerHolder) != null) {
                ConditionalListenerHolder.getListener(conditionalListenerHolder).onSuccess(this.task.getResult());
            }
        }
    }
}
