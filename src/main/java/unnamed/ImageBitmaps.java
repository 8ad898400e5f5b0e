package unnamed;

import android.graphics.Bitmap;

public final class ImageBitmaps {
    private ImageBitmaps() {
    }

    /**
     * A new image of the size and format (see BitmapFormat). Bit 3 of mask: has alpha (the
     * default, true); bit 4: the default colour space (sRGB, the platform's own).
     */
    public static ShadowBitmap createImageBitmap$default(int width, int height, int format, boolean hasAlpha, Object colorSpace, int mask, Object marker) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapFormat.toConfig(format));
        bitmap.setHasAlpha((mask & 8) != 0 || hasAlpha);
        return new ShadowBitmap(bitmap);
    }
}
