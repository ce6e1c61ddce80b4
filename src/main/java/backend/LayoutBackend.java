/*
 * Registers a layout consumer with a context and executor, and unregisters it by consumer.
 */
package backend;

import android.content.Context;

import executors.CallbackExecutor;

import layout.LayoutConsumer;

public interface LayoutBackend
{
    void register(Context context, CallbackExecutor executor, LayoutConsumer consumer);

    void unregister(LayoutConsumer consumer);
}
