/*
 * Translates HDR color spaces from ColorSpaces.companion into Android's named ColorSpace
 * instances.
 */
package unnamed;

import android.graphics.ColorSpace;

public final class HdrColorSpaces {
   public static final HdrColorSpaces INSTANCE = new HdrColorSpaces();

   public static final ColorSpace toColorSpace(ColorSpace space) {
      ColorSpaces colorSpaces;
      // Only the BT.2020 HLG and PQ spaces have a match, checked in that order; any other space
      // gives null.
      return Objects2.areEqual(space, (colorSpaces = ColorSpaces.companion).getBt2020Hlg()) ? ColorSpace.get(ColorSpace.Named.BT2020_HLG) : (Objects2.areEqual(space, colorSpaces.getBt2020Pq()) ? ColorSpace.get(ColorSpace.Named.BT2020_PQ) : null);
   }
}
