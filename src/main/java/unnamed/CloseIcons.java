/*
 * Builds the filled close icon, an X on a 24 by 24 vector viewport, and caches it in a static
 * field. The first call draws the path and stores the result, and later calls return the stored
 * icon.
 */
package unnamed;

import androidx.compose.material.icons.Icons;

public abstract class CloseIcons {
    public static ImageVector closeIcon;

    public static final ImageVector getCloseIcon(Icons.Filled materialIcons) {
        ImageVector existing = closeIcon;
        if (existing != null) {
            existing.getClass();
            return existing;
        }

        // The size is 24 by 24 dp and the viewport is 24 by 24 units, so one path unit maps to one
        // dp.
        ImageVector.Builder builder = new ImageVector.Builder("Filled.Close", Dp.of(24.0f), Dp.of(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null);
        int vectorType = VectorDefaults.getDefaultFillType();

        // The icon is filled with solid black.
        SolidColorBrush solidBrush = new SolidColorBrush(Color2.Companion.getBlack(), null);

        int strokeCap = StrokeCap.Companion.getButt();
        int strokeJoin = StrokeJoin.Companion.getBevel();

        PathBuilder pathBuilder = new PathBuilder();
        // Twelve points outline two crossed diagonal bars meeting at (12, 12); the 1.41 offsets
        // along a 45 degree edge give each bar a width of about 2 units.
        pathBuilder.moveTo(19.0f, 6.41f);
        pathBuilder.lineTo(17.59f, 5.0f);
        pathBuilder.lineTo(12.0f, 10.59f);
        pathBuilder.lineTo(6.41f, 5.0f);
        pathBuilder.lineTo(5.0f, 6.41f);
        pathBuilder.lineTo(10.59f, 12.0f);
        pathBuilder.lineTo(5.0f, 17.59f);
        pathBuilder.lineTo(6.41f, 19.0f);
        pathBuilder.lineTo(12.0f, 13.41f);
        pathBuilder.lineTo(17.59f, 19.0f);
        pathBuilder.lineTo(19.0f, 17.59f);
        pathBuilder.lineTo(13.41f, 12.0f);
        pathBuilder.close();

        ImageVector.Builder result = ImageVector.Builder.addPathWithDefaults(builder, pathBuilder.getNodes(), vectorType, "", solidBrush, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null);

        ImageVector foundIcon = result.build();
        // Stored so later calls skip the build.
        closeIcon = foundIcon;
        foundIcon.getClass();

        return foundIcon;
    }
}
