package unnamed;

/**
 * Where a group of flags lives: the shared preferences file and the prefix of their names.
 */
public final class FlagContext {
    public final String preferencesName;
    public final String prefix;

    public FlagContext(String preferencesName, String prefix) {
        this.preferencesName = preferencesName;
        this.prefix = prefix;
    }
}
