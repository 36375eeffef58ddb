/*
 * Helpers for building tasks; forException returns a task whose exception is already set.
 */
package app.tasks;

public abstract class Tasks {
    public static Task forException(Exception exc) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setException(exc);
        return taskImpl;
    }
}
