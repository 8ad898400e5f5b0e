/*
 * Builds a TextMeasurer3 by handing text, styles, font settings and character mappings to
 * TextLayoutUtils.createParagraph.
 */
package unnamed;

import java.util.List;

/**
 * Creates text content from text, styles and font settings.
 */
public abstract class ContentFactory {
    public static final TextMeasurer3 create(String text, TextStyle2 paragrapStyle, List spanStyles, FontSpec fontSettings, FontFamily2.FontParams fontCustomization, List characterMappings) {
        return TextLayoutUtils.createParagraph(text, paragrapStyle, spanStyles, characterMappings, fontSettings, fontCustomization);
    }

    public static TextMeasurer3 createWithDefaults(String text, TextStyle2 paragrapStyle, List spanStyles, FontSpec fontSettings, FontFamily2.FontParams fontCustomization, List characterMappings, int defaultsMask, Object ignored) {
        // Bit 32 of defaultsMask swaps in an empty mapping list: a mask of 32 or 33 drops the
        // caller's mappings, while 31 keeps them. No other bit has an effect here.
        if ((defaultsMask & 32) != 0) {
            characterMappings = CollectionUtils.emptyList();
        }
        return create(text, paragrapStyle, spanStyles, fontSettings, fontCustomization, characterMappings);
    }


}
