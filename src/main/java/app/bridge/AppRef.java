/*
 * Names the app whose Firestore client a call should use.
 */
package app.bridge;

public final class AppRef
{
    public final String appName;

    public AppRef(final String appName) {
        this.appName = appName;
    }
}
