/*
 * Renders a Drawable into a Bitmap of a given size and pixel config. A BitmapDrawable whose bitmap
 * already has a matching config is returned as is or scaled. Any other drawable is drawn onto a
 * new bitmap, and its bounds are restored afterward. toBitmapWithDefaults fills in omitted
 * arguments from a bit mask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableConverter {
    public static final Bitmap toBitmap(Drawable $this$toBitmap, int width, int height, Bitmap.Config config) {
        if ($this$toBitmap instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) $this$toBitmap;
            // A BitmapDrawable without a bitmap is logged and yields null.
            if (bitmapDrawable.getBitmap() == null) {
                Logger6.error("bitmap is null");
                return null;
            }
            // A null config accepts any config. For example, a 48x48 bitmap requested at 48x48
            // comes back as the same object, while 96x96 gives a filtered scaled copy.
            if (config == null || bitmapDrawable.getBitmap().getConfig() == config) {
                if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                    return bitmapDrawable.getBitmap();
                }
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
            }
        }
        Rect bounds = $this$toBitmap.getBounds();
        int oldLeft = bounds.left;
        int oldTop = bounds.top;
        int oldRight = bounds.right;
        int oldBottom = bounds.bottom;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        // Bounds are stretched to the target size for drawing and then put back, because the
        // drawable passed in keeps its bounds after the call.
        $this$toBitmap.setBounds(0, 0, width, height);
        $this$toBitmap.draw(new Canvas(bitmap));
        $this$toBitmap.setBounds(oldLeft, oldTop, oldRight, oldBottom);
        return bitmap;
    }

    public static Bitmap toBitmapWithDefaults(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object o3) {
        Bitmap bitmap$default;
        // Bit 1 takes the intrinsic width, bit 2 the intrinsic height, and bit 4 sets config to
        // null, which draws as ARGB_8888. For example, mask 3 keeps only the given config.
        if ((mask & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((mask & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if ((mask & 4) != 0) config = null;
        bitmap$default = toBitmap(drawable, width, height, config);
        return bitmap$default;
    }
}
