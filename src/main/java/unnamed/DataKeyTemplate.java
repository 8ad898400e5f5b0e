package unnamed;

/** Which kind of data key to create: its key type and its size in bytes. */
public final class DataKeyTemplate {
    public final String typeUrl;
    public final int keySize;

    public DataKeyTemplate(String typeUrl, int keySize) {
        this.typeUrl = typeUrl;
        this.keySize = keySize;
    }

    public String getTypeUrl() {
        return typeUrl;
    }
}
