// Stand-in for the ad SDK's feature-check callback.
package internal;

public interface FeatureCallback
{
    void onCompleted(boolean enabled);
}
