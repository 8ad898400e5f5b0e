/*
 * Exposes settings, a session and an enabled flag to code that needs configuration.
 */
package unnamed;

public interface ConfigProvider {
    Settings2 getSettings();

    ProtoSyntax getSession();

    boolean isEnabled();
}
