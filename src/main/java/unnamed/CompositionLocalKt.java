/*
 * Java-side wrappers over Compose's CompositionLocal API. Both compositionLocalProvider overloads
 * open a restart group on the composer. They install one or several provided values, run the
 * content, and end the provider scope. If a scope exists, they register a lambda so the group can
 * rerun by itself. The factory methods call the Compose runtime and wrap the resulting local in an
 * EffectHandle.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;

public abstract class CompositionLocalKt {
    public static final void compositionLocalProvider(ProvidedValue value, Function2 content, ConversationState composer, int changed) {
        // The group key is a fixed constant for this call site; the array overload uses a
        // different key, so the two groups never collide.
        ConversationState startedComposer = composer.startRestartGroup(-149765515);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-149765515, changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:425)");
        }
        startedComposer.startProvider(value);
        // The shift drops the low three bits of changed and the mask keeps bits 1 to 3; for
        // changed 48 this gives 48 >> 3 = 6, and 6 & 14 = 6, passed to content.
        content.invoke(startedComposer, Integer.valueOf((changed >> 3) & 14));
        startedComposer.endProvider();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A null scope means nothing can restart this group, so no restart lambda is registered.
        ScopeUpdate scope = startedComposer.getOptions();
        if (scope != null) {
            // Re-runs this provider with the same arguments when the scope is restarted.
            scope.updateScope((nextComposer, nextChanged) -> {
                // nextChanged is ignored; the original changed, with bit 0 set, goes through
                // updateChangedFlags instead.
                compositionLocalProvider(value, content, (ConversationState) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Capitalized entry point that forwards unchanged to the array overload below.
     */
    public static final void CompositionLocalProvider(ProvidedValue[] values, Function2 content, ConversationState composer, int changed) {
        compositionLocalProvider(values, content, composer, changed);
    }

    public static final void compositionLocalProvider(ProvidedValue[] values, Function2 content, ConversationState composer, int changed) {
        ConversationState startedComposer = composer.startRestartGroup(415205898);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(415205898, changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:405)");
        }
        // startProviders and endProviders bracket the content call, so the provided values apply
        // only while content runs.
        startedComposer.startProviders(values);
        content.invoke(startedComposer, Integer.valueOf((changed >> 3) & 14));
        startedComposer.endProviders();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdate scope = startedComposer.getOptions();
        if (scope != null) {
            // Re-runs this provider with the same arguments when the scope is restarted.
            scope.updateScope((nextComposer, nextChanged) -> {
                compositionLocalProvider(values, content, (ConversationState) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * option is the snapshot mutation policy that the runtime uses when deciding whether a new
     * provided value counts as changed.
     */
    public static final EffectHandle compositionLocalOf(SnapshotMutationPolicy option, Function0 factory) {
        return new EffectHandle(androidx.compose.runtime.CompositionLocalKt.compositionLocalOf(option, factory));
    }

    public static EffectHandle compositionLocalOf$default(SnapshotMutationPolicy option, Function0 factory, int mask, Object unused) {
        // Bit 0 of mask marks option as omitted, so the structural equality policy is used instead, and unused is ignored.
        if ((mask & 1) != 0) {
            option = SnapshotStateKt.structuralEqualityPolicy();
        }
        return compositionLocalOf(option, factory);
    }

    public static final EffectHandle compositionLocalWithComputedDefaultOf(Function1 compute) {
        // The runtime's scope is wrapped with ComposerHandle.of before compute sees it, so compute
        // always receives a ComposerHandle.
        return new EffectHandle(androidx.compose.runtime.CompositionLocalKt.compositionLocalWithComputedDefaultOf(scope -> compute.invoke(ComposerHandle.of(scope))));
    }

    public static final EffectHandle staticCompositionLocalOf(Function0 factory) {
        return new EffectHandle(androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(factory));
    }

    /**
     * Alias that returns the same result as staticCompositionLocalOf.
     */
    public static final EffectHandle createEffectHandleFromBlock(Function0 factory) {
        return staticCompositionLocalOf(factory);
    }
}
