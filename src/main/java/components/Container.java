package components;

import java.util.HashMap;

/**
 * The instances that component factories are built from, by class.
 */
public final class Container
{
    public final HashMap instances = new HashMap();

    public Object get(final Class type) {
        // Null for a class that was never put; put replaces earlier instances.
        return this.instances.get(type);
    }

    public void put(final Class type, final Object instance) {
        this.instances.put(type, instance);
    }
}
