package unnamed;

import android.graphics.Bitmap;

/**
 * Pixel formats of images, as ints (0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 RGBA_F16, 4 hardware),
 * and the platform bitmap of an image.
 */
public final class BitmapFormat {
    public static final Companion Companion = new Companion();

    private BitmapFormat() {
    }

    /** The platform config of a format; an unknown one is ARGB_8888. */
    public static Bitmap.Config toConfig(int format) {
        switch (format) {
            case 1:
                return Bitmap.Config.ALPHA_8;
            case 2:
                return Bitmap.Config.RGB_565;
            case 3:
                return Bitmap.Config.RGBA_F16;
            case 4:
                return Bitmap.Config.HARDWARE;
            default:
                return Bitmap.Config.ARGB_8888;
        }
    }

    public static Bitmap toBitmap(BitmapImage image) {
        return image.getBitmap();
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getArgb8888() {
            return 0;
        }
    }
}
