/*
 * Turns a task's outcome into a channel reply. On success it puts the result, or null, at the
 * front of the wrapped list and sends that list; on error it sends a fresh three-item list.
 */
package callbacks;

import java.util.ArrayList;
import java.util.Arrays;

import messaging.Reply;

import store.StoreException;

public final class ReplyCallback
{
    public final ArrayList wrapped;
    public final Reply reply;
    public final int code;

    public ReplyCallback(final ArrayList wrapped, final Reply reply, final int code) {
        this.wrapped = wrapped;
        this.reply = reply;
        this.code = code;
    }

    public void success(final Object result) {
        switch (this.code) {
            // get, queryGet, aggregateQuery and namedQueryGet carry their result; the rest reply [null].
            case 9, 11, 12, 15 -> this.wrapped.add(0, result);
            default -> this.wrapped.add(0, null);
        }
        this.reply.reply(this.wrapped);
    }

    public void error(final Throwable error) {
        // Example: a StoreException with NOT_FOUND replies ["NOT_FOUND", message, null], while an
        // IllegalStateException puts "java.lang.IllegalStateException" in that slot.
        final Object code = error instanceof StoreException ? ((StoreException)error).code.name() : error.getClass().getName();
        this.reply.reply(new ArrayList(Arrays.asList(code, error.getMessage(), null)));
    }
}
