/*
 * Reads three composition locals from conversationState and compares them and the cache size with
 * what was stored. It returns the stored measurer unless something changed or nothing is stored
 * yet.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Remembers a {@link RememberedTextMeasurer} built from the current font, density and layout
 * direction locals, recreating it when one of them or the cache size changes.
 */
public abstract class TextMeasurerHelper {
    /**
     * Used when bit 0 of defaults says cacheSize was not passed.
     */
    public static final int DEFAULT_CACHE_SIZE = 8;
    
    public static final RememberedTextMeasurer rememberTextMeasurer(int cacheSize, final ConversationState conversationState, final int changed, final int defaults) {
        if ((defaults & 0x1) != 0x0) {
            cacheSize = DEFAULT_CACHE_SIZE;
        }
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1538166871, changed, -1, "androidx.compose.ui.text.rememberTextMeasurer (TextMeasurerHelper.kt:41)");
        }
        final FontFamily2.FontParams fontParams = (FontFamily2.FontParams)conversationState.resolve(LocalValues.fontParams());
        final FontSpec fontSpec = (FontSpec)conversationState.resolve(LocalValues.fontSpec());
        final LayoutDirection layoutDirection = (LayoutDirection)conversationState.resolve(LocalValues.layoutDirection());
        // The non-short-circuit | runs all three comparisons every time.
        final boolean localsChanged = conversationState.containsPayload(fontParams) | conversationState.containsPayload(fontSpec) | conversationState.acceptsCount(layoutDirection.ordinal());
        // Bits 1 to 3 of changed describe cacheSize. A value of 0 gives 6 > 4, so the state is
        // asked; 4 marks it changed; 2 gives 4, and (changed & 6) is 2, so it counts as unchanged.
        final int cacheSizeBits = (changed & 0xE) ^ 0x6;
        final boolean cacheSizeDiffers = cacheSizeBits > 4 && conversationState.acceptsCount(cacheSize);
        boolean cacheSizeChanged;
        if (!cacheSizeDiffers && (changed & 0x6) != 0x4) {
            cacheSizeChanged = false;
        }
        else {
            cacheSizeChanged = true;
        }
        final boolean invalid = localsChanged | cacheSizeChanged;
        Object o = conversationState.getValue();
        // A new measurer is stored when any input changed or the state holds nothing yet.
        if (invalid || o == ConversationState.EMPTY_HOLDER.getEmpty()) {
            o = new RememberedTextMeasurer(fontParams, fontSpec, layoutDirection, cacheSize);
            conversationState.setPayload(o);
        }
        final RememberedTextMeasurer measurer = (RememberedTextMeasurer)o;
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return measurer;
    }
}
