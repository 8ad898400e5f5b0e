package unnamed;

/**
 * The type of a settings entry; it declares no members of its own.
 */
public interface SettingsType {
}
