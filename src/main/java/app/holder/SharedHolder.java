/*
 * Holds a settable SharedValue slot and an all-null default.
 */
package app.holder;

public abstract class SharedHolder {

    public static final SharedValue defaultInstance = new SharedValue(null, null, null);
    public static SharedValue instance;

}
