package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;

public final class BlurFilters {
    private BlurFilters() {
    }

    /** A normal blur of the radius in px. */
    public static MaskFilter create(float radius) {
        return new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
    }
}
