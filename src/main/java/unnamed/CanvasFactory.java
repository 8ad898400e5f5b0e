package unnamed;

import android.graphics.Canvas;

public final class CanvasFactory {
    private CanvasFactory() {
    }

    /** A canvas that draws into the image. */
    public static BitmapCanvas create(BitmapImage image) {
        return new BitmapCanvas(new Canvas(image.getBitmap()));
    }
}
