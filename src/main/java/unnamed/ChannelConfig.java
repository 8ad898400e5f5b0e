package unnamed;

/**
 * The configuration of a notification channel, by the importance the app's notifications have.
 */
public final class ChannelConfig {
    public final int importance;

    public ChannelConfig(int importance) {
        this.importance = importance;
    }

    public int getImportance() {
        return importance;
    }
}
