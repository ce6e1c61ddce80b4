// Stand-in for the ad SDK's entry point: the application, its id and the shared executor.
package sdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Sdk
{
    public static Context applicationContext;
    public static String applicationId;
    public static String domain = "ads.test";
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void initialize(final Context context, final String applicationId) {
        Sdk.applicationContext = context.getApplicationContext();
        Sdk.applicationId = applicationId;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns null before initialize, unlike the SDK, which throws when it is not initialized.
     */
    public static String getApplicationId() {
        return applicationId;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
