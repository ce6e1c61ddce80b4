/*
 * Builds a StoreException whose message names the given status and whose code is that status.
 */
package storeutil;

import store.ErrorCode;
import store.StoreException;

public final class StatusErrors
{
    public static StoreException toException(final ErrorCode status) {
        return new StoreException("The operation failed with status " + status + ".", status);
    }
}
