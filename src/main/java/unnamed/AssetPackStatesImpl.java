package unnamed;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Map;

/**
 * The states of the requested asset packs by name, with the bytes still to download in total.
 */
public final class AssetPackStatesImpl extends AssetPackStates {
    private final long totalBytesToDownload;
    private final Map<String, AssetPackState> packStates;

    public AssetPackStatesImpl(long totalBytesToDownload, Map<String, AssetPackState> packStates) {
        this.totalBytesToDownload = totalBytesToDownload;
        this.packStates = packStates;
    }

    @Override
    public final Map<String, AssetPackState> getPackStates() {
        return this.packStates;
    }

    @Override
    public final long getTotalBytesToDownload() {
        return this.totalBytesToDownload;
    }
}
