/*
 * Supplies fixed design-token keys for a chip: container color, default elevation, extra-small
 * corner shape and secondary color roles.
 */
package unnamed;

import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ChipTokens {
    /**
     * One shared instance exposes the container values through getters that return the static
     * fields.
     */
    public static final ChipTokens INSTANCE = new ChipTokens();
    public static final ColorSchemeKeyTokens ContainerColor = ColorSchemeKeyTokens.SurfaceContainer;
    public static final float ContainerElevation = ElevationTokens.INSTANCE.getDefaultLevel();
    public static final ShapeKeyTokens ContainerShape = ShapeKeyTokens.CornerExtraSmall;
    public static final ColorSchemeKeyTokens SecondaryColor = ColorSchemeKeyTokens.Secondary;
    public static final ColorSchemeKeyTokens SecondaryContainerColor = ColorSchemeKeyTokens.SecondaryContainer;
    public static final ColorSchemeKeyTokens OnSecondaryContainerColor = ColorSchemeKeyTokens.OnSecondaryContainer;
    /**
     * Aliases chain: SelectedSupportingTextColor equals SelectedLabelColor, which equals
     * OnSecondaryContainerColor, so changing that one key changes all three.
     */
    public static final ColorSchemeKeyTokens SelectedLabelColor = ChipTokens.OnSecondaryContainerColor;
    public static final ColorSchemeKeyTokens SelectedSupportingTextColor = ChipTokens.SelectedLabelColor;

    public final ColorSchemeKeyTokens getContainerColor() {
        return ContainerColor;
    }

    public final float getElevation() {
        return ContainerElevation;
    }

    public final ShapeKeyTokens getShape() {
        return ContainerShape;
    }
}
