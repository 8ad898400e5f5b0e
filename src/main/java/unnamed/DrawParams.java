package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * What a draw cache is built for: the density, the layout direction and the size (packed) of the
 * area.
 */
public interface DrawParams {
    FontSpec getDensity();

    LayoutDirection getLayoutDirection();

    long getSize();
}
