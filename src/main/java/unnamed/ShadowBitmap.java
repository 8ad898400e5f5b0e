package unnamed;

import android.graphics.Bitmap;

/** The image a shadow is rendered into once and then drawn from. */
public final class ShadowBitmap extends BitmapImage {
    public ShadowBitmap(Bitmap bitmap) {
        super(bitmap);
    }
}
