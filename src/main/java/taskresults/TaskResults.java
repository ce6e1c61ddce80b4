/*
 * Factories for finished TaskHandles: a success holding a result, or a failure holding an
 * exception.
 */
package taskresults;

import tasks.TaskHandle;

public final class TaskResults
{
    public static TaskHandle completed(final Object result) {
        return new TaskHandle(result, null);
    }

    public static TaskHandle failed(final Exception exception) {
        return new TaskHandle(null, exception);
    }
}
