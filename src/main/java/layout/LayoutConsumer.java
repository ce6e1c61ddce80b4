/*
 * Receives the layout information reported for one activity.
 */
package layout;

public interface LayoutConsumer
{
    void accept(LayoutInfo info);
}
