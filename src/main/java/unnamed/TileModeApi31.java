package unnamed;

import android.graphics.Shader;

/**
 * The tile modes that need API 31.
 */
public final class TileModeApi31 {
    public static final TileModeApi31 INSTANCE = new TileModeApi31();

    private TileModeApi31() {
    }

    public final Shader.TileMode decal() {
        return Shader.TileMode.DECAL;
    }
}
