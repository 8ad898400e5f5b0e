package unnamed;

/** Serialized key of a given key type. */
public final class KeyMaterial {
    public final String typeUrl;
    public final byte[] value;

    public KeyMaterial(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }

    public byte[] toByteArray() {
        return value.clone();
    }
}
