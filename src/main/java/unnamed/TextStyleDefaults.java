/*
 * Defines a shared default text style: the library default style copied with a platform style and
 * a line-height style that uses the default alignment and trim.
 */
package unnamed;

public abstract class TextStyleDefaults {
    public static final LineHeightStyle defaultParagraphStyle = new LineHeightStyle(LineHeightStyle.Alignment.Companion.getDefaultAlignment(), LineHeightStyle.Trim.Companion.getDefaultTrim(), null);

    public static final TextStyle2 defaultTextStyle;

    static {
        TextStyle2 baseStyle = TextStyle2.Companion.getDefault();
        // Apart from the platform style and the paragraph style, the arguments passed to the copy
        // helper are zeros and nulls.
        defaultTextStyle = TextStyle2.copyWithColor$default(baseStyle, 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, PlatformStyles.defaultStyle(), defaultParagraphStyle, 0, 0, null, 15204351, null);
    }

    public static final TextStyle2 getDefaultTextStyle() {
        return defaultTextStyle;
    }
}
