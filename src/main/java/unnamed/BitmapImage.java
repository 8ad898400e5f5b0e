package unnamed;

import android.graphics.Bitmap;

/**
 * An image held in a platform bitmap.
 */
public class BitmapImage {
    private final Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getWidth() {
        return this.bitmap.getWidth();
    }

    public final int getHeight() {
        return this.bitmap.getHeight();
    }

    /** Uploads the pixels to the GPU ahead of the first draw. */
    public final void prepareToDraw() {
        this.bitmap.prepareToDraw();
    }
}
