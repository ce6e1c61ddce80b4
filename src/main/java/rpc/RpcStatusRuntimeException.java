/*
 * An unchecked exception carrying an ErrorCode; its message is the code's text, or "null".
 */
package rpc;

import store.ErrorCode;

public final class RpcStatusRuntimeException extends RuntimeException
{
    public final ErrorCode status;

    public RpcStatusRuntimeException(final ErrorCode status) {
        super(String.valueOf(status));
        this.status = status;
    }
}
