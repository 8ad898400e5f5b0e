package unnamed;

/** Switches of the protocol buffer runtime. */
public final class ProtoFlags {
    /** Set when only the lite runtime may be used, so the full one is not looked up. */
    public static boolean disableFullSchema = false;
}
