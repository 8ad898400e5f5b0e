/*
 * Emits the Spacer layout node: a leaf with a fixed measure policy whose size comes entirely from
 * its modifier.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class SpacerKt {
    public static final void Spacer(BuilderBase builderBase, ConversationState conversationState, int i) {
        // Trace start and end are both guarded by isTracing, so they bracket the node work as a
        // pair.
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceStart(-72882467, i, -1, "androidx.compose.foundation.layout.Spacer (Spacer.kt:37)");
        }
        LayoutCompanion layoutCompanion = LayoutCompanion.INSTANCE;
        // Taken before the node starts and written onto it below through setCompositeKeyHash.
        int compositeKeyHash = Long.hashCode(ComposeRuntime.compositeKeyHash(conversationState, 0));
        BuilderBase materialized = ModifierUtils.resolveModifier(conversationState, builderBase);
        ValueResolver dispatcher = conversationState.getDispatcher();
        LayoutNode.Companion companion = LayoutNode.Companion;
        Function0 factory = companion.getConstructor();
        // A missing context is reported through reportInvalidApplier before the node is started.
        if (conversationState.getContext() == null) {
            ComposeRuntime.reportInvalidApplier();
        }
        conversationState.startReusableNode();
        // The isEmpty result decides whether the node constructor goes to removeCallback or
        // markReady is called instead.
        if (conversationState.isEmpty()) {
            conversationState.removeCallback(factory);
        } else {
            conversationState.markReady();
        }
        ConversationState updater = ComposeUpdater.of(conversationState);
        // Through the updater, the node receives its measure policy, resolved composition locals,
        // deactivation assertion, modifier and key hash, in that order.
        ComposeUpdater.set(updater, layoutCompanion, companion.getSetMeasurePolicy());
        ComposeUpdater.set(updater, dispatcher, companion.getSetResolvedCompositionLocals());
        ComposeUpdater.init(updater, companion.getApplyOnDeactivatedNodeAssertion());
        ComposeUpdater.set(updater, materialized, companion.getSetModifier());
        ComposeUpdater.set(updater, compositeKeyHash, companion.getSetCompositeKeyHash());
        conversationState.begin();
        if (ComposerTraceKt.isTracing()) {
            ComposerTraceKt.traceEnd();
        }
    }
}
