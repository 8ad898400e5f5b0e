/*
 * Pairs an enabled flag with an optional Configuration; the one-argument constructor leaves
 * configuration null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationState {
   public Configuration configuration;
   public final boolean enabled;

   public ConfigurationState(boolean enabled) {
      this.enabled = enabled;
   }

   public ConfigurationState(boolean enabled, Configuration configuration) {
      this(enabled);
      // getClass() rejects a null configuration with NullPointerException.
      configuration.getClass();
      this.configuration = configuration;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }
}
