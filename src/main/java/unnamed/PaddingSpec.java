package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Padding on the four sides of a layout, in dp; left and right follow the layout direction.
 */
public interface PaddingSpec {
    float leftPadding(LayoutDirection layoutDirection);

    float topPadding();

    float rightPadding(LayoutDirection layoutDirection);

    float bottomPadding();
}
