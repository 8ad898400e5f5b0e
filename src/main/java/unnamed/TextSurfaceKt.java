package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.text.TextAutoSize;
import kotlin.Unit;

/**
 * Foundation's BasicText for a plain string, drawn by the tree's text node (TextComposables.text):
 * the colour comes from the colour producer when one is given, else from the style. Bit n of
 * defaults leaves the n-th argument at its default (bit 1 the modifier, bit 2 the style, bit 4
 * overflow, bit 5 softWrap, bit 6 maxLines, bit 7 minLines, bit 8 the colour).
 */
public final class TextSurfaceKt {
    private TextSurfaceKt() {
    }

    public static Unit textSurface(String text, BuilderBase modifier, TextStyle2 style, Function1 onTextLayout, int overflow, boolean softWrap, int maxLines, int minLines, SizeProvider color, TextAutoSize autoSize, int changed, int defaults, ConversationState composer, int changed1) {
        boolean noColor = (defaults & 256) != 0 || color == null;
        int textDefaults = ((defaults & 2) != 0 ? 2 : 0) | (noColor ? 4 : 0) | 16 | 64 | 128 | ((defaults & 4) != 0 ? 131072 : 0);
        TextComposables.text(text, modifier, noColor ? 0L : color.provide(), autoSize, 0L, null, null, null, 0L, null, null, 0L,
                (defaults & 16) != 0 ? 1 : overflow, (defaults & 32) != 0 || softWrap,
                (defaults & 64) != 0 ? Integer.MAX_VALUE : maxLines, (defaults & 128) != 0 ? 1 : minLines,
                onTextLayout, style, composer, changed, changed1, textDefaults);
        return Unit.INSTANCE;
    }
}
