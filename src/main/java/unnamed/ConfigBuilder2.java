/*
 * Abstract fluent builder: setEnabled and setLimit return the builder, and build yields a
 * SettingsSpec.
 */
package unnamed;

public abstract class ConfigBuilder2 {
   public abstract ConfigBuilder2 setEnabled(boolean enabled);

   public abstract ConfigBuilder2 setLimit(int limit);

   public abstract SettingsSpec build();
}
