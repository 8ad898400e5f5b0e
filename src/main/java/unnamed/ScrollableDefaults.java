package unnamed;

public abstract class ScrollableDefaults {
    public static final SpacerItem createDefaultScrollState() {
        // Decay is built with UnitUtils' unit density, not a composition's.
        return new DefaultFlingBehavior(SplineDecay.create(UnitUtils.getUnitDensity()), null, 2, null);
    }

    public static final Placeholder rememberPlatformDefaultFlingBehavior(ConversationState conversationState, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            // traceEventStart and traceEventEnd are both guarded by the same check, so they stay
            // paired.
            ComposerTraceKt.traceEventStart(162564459, changed, -1, "androidx.compose.foundation.gestures.rememberPlatformDefaultFlingBehavior (Scrollable.android.kt:28)");
        }
        RememberedDecay decay = DecayComposables.remember(conversationState, 0);
        boolean decayChanged = conversationState.containsPayload(decay);
        Object value = conversationState.getValue();
        // The cached behavior is replaced only when the decay changed or the slot is empty.
        // Otherwise recompositions get the same instance.
        if (decayChanged || value == ConversationState.EMPTY_HOLDER.release()) {
            value = new DefaultFlingBehavior(decay, null, 2, null);
            conversationState.setPayload(value);
        }
        DefaultFlingBehavior defaultFlingBehavior = (DefaultFlingBehavior) value;
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return defaultFlingBehavior;
    }
}
