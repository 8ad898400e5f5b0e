package unnamed;

import androidx.compose.ui.res.ColorResources_androidKt;

import de.jalrinex.komfortcloud.R;

/**
 * The placeholder a loading view shows: the layout filled with a colour in a rectangle with
 * rounded corners.
 */
public final class CircularProgressModifier {
    private CircularProgressModifier() {
    }

    /**
     * Bit 1 of defaults takes colorBackgroundSecondary as the colour; cornerRadius is in dp.
     */
    public static BuilderBase circularProgress(BuilderBase modifier, long color, float cornerRadius, ConversationState composer, int changed, int defaults) {
        long fill = (defaults & 1) != 0 ? ColorResources_androidKt.colorResource(R.color.colorBackgroundSecondary, composer, 0) : color;
        return Backgrounds.background(modifier, fill, new CornerShape(CornerSizeHolder.dp(cornerRadius)));
    }
}
