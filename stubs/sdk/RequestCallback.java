// Stand-in for the ad SDK's request callback: keeps the cloudbridge settings it got.
package sdk;

import org.json.JSONObject;

public final class RequestCallback implements GraphRequest.Callback
{
    public static JSONObject cloudbridgeSettings;
    public final int kind;

    public RequestCallback(final int kind) {
        this.kind = kind;
    }

    @Override
    public void onCompleted(final JSONObject response) {
        cloudbridgeSettings = response;
    }
}
