/*
 * A checked exception carrying an ErrorCode, whose text is also its message.
 */
package rpc;

import store.ErrorCode;

public final class RpcStatusException extends Exception
{
    public final ErrorCode status;

    public RpcStatusException(final ErrorCode status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
