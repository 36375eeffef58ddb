/*
 * Producer side of a task: it owns one TaskImpl, returns that same instance from getTask and sends
 * each result or exception call to it.
 */
package app.tasks;

public class TaskSource {
    private final TaskImpl task = new TaskImpl();

    public Task getTask() {
        return this.task;
    }

    public void setResult(Object result) {
        this.task.setResult(result);
    }

    public boolean trySetException(Exception exc) {
        return this.task.trySetException(exc);
    }

    public boolean trySetResult(Object result) {
        return this.task.trySetResult(result);
    }
}
