// Stand-in for the ad SDK's Graph API request: answers from the responses a caller stored per path.
package sdk;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class GraphRequest
{
    public interface Callback
    {
        void onCompleted(JSONObject response);
    }

    public static final ConcurrentHashMap responses = new ConcurrentHashMap();
    public final String path;
    public final HttpMethod method;
    public final Callback callback;

    public GraphRequest(final Object accessToken, final String path, final Bundle params, final HttpMethod method, final Callback callback) {
        this.path = path;
        this.method = method;
        this.callback = callback;
    }

    /**
     * Ignores the token and params and answers synchronously from responses, with null for an
     * unstored path, unlike the SDK, which queries the server.
     */
    public void send() {
        this.callback.onCompleted((JSONObject)responses.get(this.path));
    }

    @Override
    public String toString() {
        return "GraphRequest{path: " + this.path + ", method: " + this.method + "}";
    }
}
