package unnamed;

/** The logger state shared by every user of one settings spec. */
public final class SharedInstance {
    public final SettingsSpec spec;

    public SharedInstance(SettingsSpec spec) {
        this.spec = spec;
    }
}
