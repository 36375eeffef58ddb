/*
 * Queues CompletionListeners and notifies each of them once with a task when drain is called. The
 * queue is created lazily on the first add, and one lock guards the queue and the draining flag.
 * Each listener is removed from the queue before it is called, so it is notified only once.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class PendingListeners {
    private boolean draining;
    private Queue queue;
    private final Object lock = new Object();

    public final void addListener(CompletionListener completionListener) {
        synchronized (this.lock) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>();
            }
            this.queue.add(completionListener);
        }
    }

    // Listeners are polled one at a time and notified outside the lock.
    public final void drain(Task task) {
        synchronized (this.lock) {
            // A drain call made while another is running returns at once; the running loop still
            // reaches listeners added meanwhile because it polls until the queue is empty.
            if (this.queue == null || this.draining) {
                return;
            }
            this.draining = true;
        }
        while (true) {
            CompletionListener completionListener;
            synchronized (this.lock) {
                completionListener = (CompletionListener) this.queue.poll();
                // draining is cleared under the same lock as the empty poll, so a listener added
                // after this point stays queued until the next drain call.
                if (completionListener == null) {
                    this.draining = false;
                    return;
                }
            }
            completionListener.onComplete(task);
        }
    }
}
