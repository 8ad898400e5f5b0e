package unnamed;

/** Values handed back while decoding from a byte array: the last int, long and object read. */
public final class DecodeState {
    public int int1;
    public long long1;
    public Object object1;
    public final ExtensionRegistry extensionRegistry;

    public DecodeState(ExtensionRegistry extensionRegistry) {
        this.extensionRegistry = extensionRegistry;
    }
}
