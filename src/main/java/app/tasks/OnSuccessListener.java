/*
 * Callback that receives a successful task's result, as passed by ResultNotifyRunnable.
 */
package app.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
