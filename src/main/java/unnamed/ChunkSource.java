package unnamed;

import javax.inject.Provider;

/** A dependency fetched only when first needed, through its provider. */
public final class ChunkSource {
    public final Provider provider;

    public ChunkSource(Provider provider) {
        this.provider = provider;
    }

    public static ChunkSource of(Provider provider) {
        return new ChunkSource(provider);
    }

    public Object get() {
        return provider.get();
    }
}
