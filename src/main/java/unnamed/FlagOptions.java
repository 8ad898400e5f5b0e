package unnamed;

/** How a flag is read: whether overrides are honoured and how names are prefixed. */
public final class FlagOptions {
    public final boolean skipOverrides;
    public final String prefix;

    public FlagOptions(boolean skipOverrides, String prefix) {
        this.skipOverrides = skipOverrides;
        this.prefix = prefix;
    }
}
