/*
 * Success means only that the exception is null, so a null result with no exception still counts
 * as a success.
 */
package tasks;

/**
 * A finished task: its result, or the exception it failed with.
 */
public final class TaskHandle
{
    public final Object result;
    public final Exception exception;

    public TaskHandle(final Object result, final Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return this.exception == null;
    }

    /**
     * For a failed handle this throws IllegalStateException wrapping the stored exception instead
     * of returning a result.
     */
    public Object getResult() {
        if (this.exception != null) {
            throw new IllegalStateException(this.exception);
        }
        return this.result;
    }

    public Exception getException() {
        return this.exception;
    }
}
