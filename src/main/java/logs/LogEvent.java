/*
 * A mutable event record: its time in milliseconds and its code.
 */
package logs;

public final class LogEvent
{
    public long eventTimeMs;
    public int eventCode;
}
