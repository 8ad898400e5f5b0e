package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reads the value a ChannelConfig is built from: the importance the user allows the app's
 * notifications in this context.
 */
public final class ConfigHolder2 {
    public static final ConfigHolder2 INSTANCE = new ConfigHolder2();

    private ConfigHolder2() {
    }

    public int getValue(Context context) {
        return NotificationManagerCompat.from(context).getImportance();
    }
}
