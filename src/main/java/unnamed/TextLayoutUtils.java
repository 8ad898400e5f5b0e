/*
 * Helpers for paragraph text layout: building a paragraph from text and styles, reading a flag
 * from the platform paragraph style, and turning a text direction into the layout's direction
 * constant. For content-based directions, the locale decides.
 */
package unnamed;

import androidx.compose.ui.text.intl.LocaleList;
import unnamed.ImpossibleCase;

import java.util.List;
import java.util.Locale;

public abstract class TextLayoutUtils {
    public static final TextMeasurer3 createParagraph(String text, TextStyle2 style, List spanStyles, List placeholders, FontSpec density, FontFamily2.FontParams resourceLoader) {
        // The constructor takes the resource loader before density, the reverse of this method's
        // parameter order.
        return new ParagraphLayout(text, style, spanStyles, placeholders, resourceLoader, density);
    }

    public static final boolean isRtl(TextStyle2 textStyle) {
        return hasRtlLanguage(textStyle);
    }

    public static final boolean hasRtlLanguage(TextStyle2 textStyle) {
        EmojiSupportMatch emojiSupportMatch;
        PlatformParagraphStyle paragraphStyle;
        PlatformTextStyle platformStyle = textStyle.getPlatformStyle();
        if (platformStyle != null && (paragraphStyle = platformStyle.getParagraphStyle()) != null) {
            emojiSupportMatch = EmojiSupportMatch.box(paragraphStyle.getEmojiSupportMatch());
        } else {
            emojiSupportMatch = null;
        }
        int none = EmojiSupportMatch.Companion.getNone();
        // Gives false only when a platform paragraph style exists and its emoji support match
        // equals None; a missing platform or paragraph style gives true.
        return !(emojiSupportMatch != null ? EmojiSupportMatch.equalsImpl(emojiSupportMatch.unbox(), none) : false);
    }

    // maps a text direction to the layout's text direction constant
    public static final int resolveTextDirection(int i, LocaleList localeList) {
        int direction;
        TextDirection.Companion directionHeuristic = TextDirection.Companion;
        if (TextDirection.equalsImpl(i, directionHeuristic.getLtr())) {
            return 2;
        }
        if (TextDirection.equalsImpl(i, directionHeuristic.getRtl())) {
            return 3;
        }
        if (TextDirection.equalsImpl(i, directionHeuristic.getContentOrLtr())) {
            return 0;
        }
        if (TextDirection.equalsImpl(i, directionHeuristic.getContentOrRtl())) {
            return 1;
        }
        // Only Content and Unspecified fall through to the locale check; any other value is
        // reported as invalid.
        if (!(TextDirection.equalsImpl(i, directionHeuristic.getContent()) || TextDirection.equalsImpl(i, directionHeuristic.getUnspecified()))) {
            ImpossibleCase.throwIllegal("Invalid TextDirection.");
            return 0;
        }
        // The first locale of the list is used, with the default locale as fallback when no list
        // is given or it yields no platform locale.
        Locale userLocale = localeList != null ? localeList.get(0).getPlatformLocale() : null;
        if (userLocale == null) {
            userLocale = Locale.getDefault();
        }
        // A locale direction of 1 yields 3, as for Rtl; 0 and any other value yield 2, as for Ltr.
        switch (LocaleDirection.getLayoutDirection(userLocale)) {
            case 0:
                direction = 2;
                break;
            case 1:
                direction = 3;
                break;
            default:
                direction = 2;
                break;
        }
        return direction;
    }
}
