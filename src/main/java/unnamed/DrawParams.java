package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * What a draw cache is built for: the density, layout direction and size of the node it draws.
 */
public interface DrawParams {
    FontSpec getDensity();

    LayoutDirection getLayoutDirection();

    long getSize();
}
