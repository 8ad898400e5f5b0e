package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * Material's Text as the composables written out as Java call it: the arguments in Material's
 * order, bit n of defaults leaving the n-th at its default (bit 1 the modifier, 2 the colour, 4 the
 * font size, 12 the overflow, 13 soft wrap, 14 max lines, 15 min lines). The other styling
 * arguments are not used by these callers.
 */
public final class TextKt {
    private TextKt() {
    }

    public static void Text(String text, Modifier modifier, long color, Object autoSize, long fontSize, Object fontStyle, Object fontWeight, Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, Object style, Composer composer, int changed, int changed1, int defaults) {
        JavaComposeBridge.text(text,
                (defaults & 2) != 0 || modifier == null ? Modifier.Companion : modifier,
                (defaults & 4) != 0 ? 0x10L : color,
                (defaults & 16) != 0 ? 0L : fontSize,
                (defaults & 4096) != 0 ? TextOverflow.CLIP : overflow,
                (defaults & 8192) != 0 || softWrap,
                (defaults & 16384) != 0 ? Integer.MAX_VALUE : maxLines,
                (defaults & 32768) != 0 ? 1 : minLines,
                composer, 0);
    }
}
