package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Text of the compose screens written out as Java: one layout node that carries the text and its
 * resolved style (the style's values, overridden by the colour, size and weight given).
 */
public final class TextComposables {
    private TextComposables() {
    }

    /**
     * Material's Text with default arguments: bit n of defaults leaves the n-th argument at its
     * default (bit 0 the text is never defaulted, bit 1 the modifier, bit 17 the style). The
     * changed flags are handed to tracing only.
     */
    public static void text(String text, BuilderBase modifier, long color, Object autoSize, long fontSize, Object fontStyle, FontWeight fontWeight, FontFamily2 fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle2 style, ConversationState composer, int changed, int changed1, int defaults) {
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceStart(-2055108902, changed, changed1, "androidx.compose.material3.Text (Text.kt)");
        }
        BuilderBase base = (defaults & 2) != 0 || modifier == null ? BuilderBase.Default : modifier;
        TextStyle2 resolved = (defaults & 131072) != 0 || style == null ? TextStyle2.getDefault() : style;
        // Only the values given (bits clear in the copy mask) replace the style's own.
        int copyMask = 16777215 & ~((defaults & 4) != 0 ? 0 : 1) & ~((defaults & 16) != 0 ? 0 : 2) & ~((defaults & 64) != 0 || fontWeight == null ? 0 : 4) & ~((defaults & 128) != 0 || fontFamily == null ? 0 : 32);
        TextStyle2 merged = TextStyle2.copyWithColor$default(resolved, color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, copyMask, null);
        BuilderBase materialized = ModifierUtils.resolveModifier(composer, base.then(new PropertyElement("text", text, merged, maxLines == 0 ? Integer.MAX_VALUE : maxLines, softWrap)));
        int compositeKeyHash = Long.hashCode(ComposeRuntime.compositeKeyHash(composer, 0));
        ValueResolver dispatcher = composer.getDispatcher();
        LayoutNode.Companion companion = LayoutNode.Companion;
        Function0 factory = companion.getConstructor();
        if (composer.getContext() == null) {
            ComposeRuntime.reportInvalidApplier();
        }
        composer.startReusableNode();
        if (composer.isEmpty()) {
            composer.removeCallback(factory);
        } else {
            composer.markReady();
        }
        ConversationState updater = ComposeUpdater.of(composer);
        ComposeUpdater.set(updater, LayoutCompanion.INSTANCE, companion.getSetMeasurePolicy());
        ComposeUpdater.set(updater, dispatcher, companion.getSetResolvedCompositionLocals());
        ComposeUpdater.init(updater, companion.getApplyOnDeactivatedNodeAssertion());
        ComposeUpdater.set(updater, materialized, companion.getSetModifier());
        ComposeUpdater.set(updater, compositeKeyHash, companion.getSetCompositeKeyHash());
        composer.begin();
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceEnd();
        }
    }
}
