/*
 * Checked exception carrying an ErrorCode in a public final field; both constructors set the code,
 * one also a cause.
 */
package store;

public final class StoreException extends Exception
{
    public final ErrorCode code;

    public StoreException(final String message, final ErrorCode code) {
        super(message);
        this.code = code;
    }

    public StoreException(final String message, final ErrorCode code, final Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
