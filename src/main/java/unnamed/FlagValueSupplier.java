package unnamed;

/** The flag values used when nothing overrides them: every feature off. */
public final class FlagValueSupplier implements DefaultEnabledFlag {
}
