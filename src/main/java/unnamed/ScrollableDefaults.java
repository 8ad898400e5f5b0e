/*
 * Builds fling behaviors from a spline-based decay and the default scroll motion duration scale.
 * createDefaultScrollState makes a new behavior on every call.
 * rememberPlatformDefaultFlingBehavior instead reuses the behavior stored in conversationState. It
 * builds a new one only when the remembered decay changes or no value is stored yet, and it wraps
 * this work in trace events while tracing is active.
 */
package unnamed;

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec;
import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec_androidKt;
import androidx.compose.animation.core.DecayAnimationSpecKt;
import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.DefaultFlingBehavior;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.ui.unit.DensityKt;

public abstract class ScrollableDefaults {
    public static final FlingBehavior createDefaultScrollState() {
        // Decay is built with a unit density (1, font scale 1), not a composition's.
        return new DefaultFlingBehavior(DecayAnimationSpecKt.generateDecayAnimationSpec(new SplineBasedFloatDecayAnimationSpec(DensityKt.Density(1.0f, 1.0f))), ScrollableKt.getDefaultScrollMotionDurationScale());
    }

    public static final FlingBehavior rememberPlatformDefaultFlingBehavior(ConversationState conversationState, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(162564459, changed, -1, "androidx.compose.foundation.gestures.rememberPlatformDefaultFlingBehavior (Scrollable.android.kt:28)");
        }
        DecayAnimationSpec decay = SplineBasedFloatDecayAnimationSpec_androidKt.rememberSplineBasedDecay(conversationState, 0);
        // A true result, like an empty slot, causes a new behavior to be built and stored.
        boolean decayChanged = conversationState.containsPayload(decay);
        Object value = conversationState.getValue();
        if (decayChanged || value == ConversationState.EMPTY_HOLDER.getEmpty()) {
            value = new DefaultFlingBehavior(decay, ScrollableKt.getDefaultScrollMotionDurationScale());
            conversationState.setPayload(value);
        }
        // The cast assumes the slot holds a value that this method stored.
        DefaultFlingBehavior defaultFlingBehavior = (DefaultFlingBehavior) value;
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return defaultFlingBehavior;
    }
}
