/*
 * Maps a Compose tile-mode value to an Android Shader.TileMode; unmatched values fall back to
 * CLAMP.
 */
package unnamed;

import android.graphics.Shader;
import android.os.Build;

public abstract class TileModes {
  public static final Shader.TileMode toTileMode(int i) {
    ComposeTileMode.Companion companion = ComposeTileMode.Companion;
    if (ComposeTileMode.isEqual(i, companion.clamp())) {
      return Shader.TileMode.CLAMP;
    }
    if (ComposeTileMode.isEqual(i, companion.repeated())) {
      return Shader.TileMode.REPEAT;
    }
    if (ComposeTileMode.isEqual(i, companion.mirror())) {
      return Shader.TileMode.MIRROR;
    }
    if (!ComposeTileMode.isEqual(i, companion.decal())) {
      return Shader.TileMode.CLAMP;
    }
    // The decal mode is only returned on API 31 or newer; older versions get CLAMP instead.
    if (Build.VERSION.SDK_INT >= 31) {
      return TileModeApi31.INSTANCE.decal();
    }
    return Shader.TileMode.CLAMP;
  }
}
