/*
 * Something that can be released; Firestore releases by marking itself terminated.
 */
package rpc;

public interface Releasable
{
    void release();
}
