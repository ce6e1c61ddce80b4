// Stand-in for the ad SDK's background task: turns on the feature its kind names.
package tasks;

public final class SdkTask implements Runnable
{
    public final int kind;

    public SdkTask(final int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 6 -> events.EventsFeature.enabled = true;
            default -> integrity.IntegrityFeature.enabled = true;
        }
    }
}
