/*
 * Builds a 24 by 24 filled check-mark vector with a solid black fill the first time getCheckIcon
 * is called. It caches the result in the static checkIcon field, so later calls return that same
 * instance.
 */
package unnamed;

public final class CheckIcons {
    /**
     * Public and mutable; setting it to null makes the next getCheckIcon call build the icon
     * again.
     */
    public static ImageVector checkIcon;
    public static final CheckIcons INSTANCE = new CheckIcons();

    public final ImageVector getCheckIcon() {
        ImageVector icon = checkIcon;
        if (icon != null) {
            return icon;
        }
        ImageVector.Builder builder = new ImageVector.Builder("Filled.Check", Dp.of(24.0f), Dp.of(24.0f), 24.0f, 24.0f, 0L, 0, false, 224, null);
        int fillType = VectorDefaults.getDefaultFillType();
        SolidColorBrush fill = new SolidColorBrush(Color2.Companion.getBlack(), null);
        int strokeCap = StrokeCap.Companion.getButt();
        int strokeJoin = StrokeJoin.Companion.getBevel();
        PathBuilder pathBuilder = new PathBuilder();
        // Path trace: start at (9,16.17), go to (4.83,12), step relatively to (3.41,13.41), then
        // to (9,19), to (21,7), step relatively to (19.59,5.59), and close back to the start.
        pathBuilder.moveTo(9.0f, 16.17f);
        pathBuilder.lineTo(4.83f, 12.0f);
        pathBuilder.lineToRelative(-1.42f, 1.41f);
        pathBuilder.lineTo(9.0f, 19.0f);
        pathBuilder.lineTo(21.0f, 7.0f);
        pathBuilder.lineToRelative(-1.41f, -1.41f);
        pathBuilder.close();
        ImageVector icon2 = ImageVector.Builder
                .addPathWithDefaults(builder, pathBuilder.getNodes(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null)
                .build();
        checkIcon = icon2;
        return icon2;
    }
}
