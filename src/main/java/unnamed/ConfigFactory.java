/*
 * Builds a ChannelConfig from the integer ConfigHolder2 reads for the given context.
 */
package unnamed;

import android.content.Context;

public abstract class ConfigFactory {
    public static final ChannelConfig createConfig(Context context) {
        final int entry = ConfigHolder2.INSTANCE.getValue(context);
        return new ChannelConfig(entry);
    }
}
