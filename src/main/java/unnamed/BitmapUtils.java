/*
 * Builds a platform Bitmap, converting the integer config code and the given color space through
 * helper types before calling Bitmap.createBitmap.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.Bitmap;

public final class BitmapUtils {
   public static final BitmapUtils INSTANCE = new BitmapUtils();

   public static final Bitmap createBitmap(int width, int height, int configInt, boolean hasAlpha, ColorSpace colorSpace) {
      return Bitmap.createBitmap(null, width, height, BitmapFormat.toConfig(configInt), hasAlpha, ColorSpaceCompat.toColorSpace(colorSpace));
   }
}
