/*
 * Offset arithmetic for a lazy layout, plus a helper that attaches a lazy semantics element to a
 * modifier. When tracing is on, composer trace events bracket that work.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.gestures.Orientation;

public abstract class LazyLayoutSemanticsHelper {

    public static final float computeOffsetWithPadding(int major, int minor, boolean withPadding) {
        if (withPadding) {
            // Adds a fixed 100 to the base offset: major 2 and minor 3 give 1003 + 100 = 1103.
            return computeOffset(major, minor) + 100.0f;
        }
        return computeOffset(major, minor);
    }

    public static final float computeOffset(int major, int minor) {
        // Each major step counts 500 and minor is added, so major 2 and minor 3 give 1003. The sum
        // is computed in int and widened to float on return.
        return (major * 500) + minor;
    }

    public static final BuilderBase lazyLayoutSemantics(BuilderBase modifier, Function0 itemProviderLambda, LazySemanticsState state, Orientation orientation, boolean scrollEnabled, boolean reversed, ConversationState conversationState, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1070136913, changed, -1, "androidx.compose.foundation.lazy.layout.lazyLayoutSemantics (LazyLayoutSemantics.kt:48)");
        }
        BuilderBase result = modifier.then(new LazySemanticsElement(itemProviderLambda, state, orientation, scrollEnabled, reversed));
        // The end event is emitted only while tracing is in progress, to pair with the start event
        // above.
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return result;
    }
}
