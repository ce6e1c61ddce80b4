/*
 * Creates one component instance from the instances held in a Container.
 */
package components;

public interface InstanceFactory
{
    Object create(Container container);
}
