package tasks;

import app.bridge.AggregateSpec;

import callbacks.ReplyCallback;

import enums.IntEnums;

import firestore.AggregateQuery;

import java.util.List;

/**
 * Runs an aggregate query and replies the specs, each with its value. The query holds one field for
 * each spec of a known type, in the specs' order.
 */
public final class AggregateTask implements Runnable
{
    /**
     * Every spec is an AggregateSpec; the same list object is filled in and replied.
     */
    public final AggregateQuery query;
    public final int source;
    public final List specs;
    public final ReplyCallback callback;

    public AggregateTask(final AggregateQuery query, final int source, final List specs, final ReplyCallback callback) {
        this.query = query;
        this.source = source;
        this.specs = specs;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final List values = this.query.get();
            int next = 0;
            for (final Object item : this.specs) {
                final AggregateSpec spec = (AggregateSpec)item;
                // Only ordinals 0 to 2 have a result field and take the next slot; other specs
                // keep their value, so the slots stay aligned.
                final int ordinal = IntEnums.ordinal(spec.type);
                if (ordinal >= 0 && ordinal <= 2) {
                    // If the query returns fewer values than there are known-type specs, this
                    // throws and the callback gets the error.
                    spec.value = values.get(next++);
                }
            }
            this.callback.success(this.specs);
        }
        catch (Exception e) {
            this.callback.error(e);
        }
    }
}
