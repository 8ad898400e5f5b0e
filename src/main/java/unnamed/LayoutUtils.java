/*
 * Builds a composable lambda that, when composed, emits one virtual layout node for each entry of
 * the given list. Each entry's content runs inside its own node, and every node is tagged with the
 * current composite key hash.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Collection;
import java.util.List;

public abstract class LayoutUtils {
    public static final Function2 combineAsVirtualLayouts(List layouts) {
        final class CombinedLayouts extends Lambda implements Function2 {
            public CombinedLayouts() {
                super(2);
            }

            public final void compose(ConversationState composer, int changed) {
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping. Otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The trace key is the same number passed to ComposableLambdaFactory.create
                    // below.
                    if (ComposerTraceKt.isTraceInProgress()) {
                        ComposerTraceKt.traceEventStart(1271844412, changed, -1,
                                "androidx.compose.ui.layout.combineAsVirtualLayouts.<anonymous> (Layout.kt:180)");
                    }
                    List list = layouts;
                    // The list is captured from the outer call and its size is read once per
                    // composition.
                    int size = ((Collection) list).size();
                    for (int i = 0; i < size; i++) {
                        Function2 layout = (Function2) list.get(i);
                        // The long composite key hash is folded to an int before it is stored on
                        // the node.
                        int keyHash = Long.hashCode(ComposeRuntime.currentKeyHash(composer, 0));
                        LayoutNode.Companion companion = LayoutNode.Companion;
                        Function0 factory = companion.getVirtualConstructor();
                        if (composer.getApplier() == null) {
                            ComposeRuntime.invalidApplier();
                        }
                        // startReusableNode must be matched by the endNode below for every entry.
                        // A new node comes from the virtual constructor only while inserting;
                        // otherwise the existing node is reused.
                        composer.startReusableNode();
                        if (composer.isInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposeUpdater.set(ComposeUpdater.of(composer), keyHash, companion.getSetCompositeKeyHash());
                        // Each entry's content is composed inside the node with changed set to 0.
                        layout.invoke(composer, 0);
                        composer.endNode();
                    }
                    if (ComposerTraceKt.isTraceInProgress()) {
                        ComposerTraceKt.traceEventEnd();
                    }
                    return;
                }
                composer.skipToGroupEnd();
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                compose((ConversationState) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }
        }
        return ComposableLambdaFactory.create(1271844412, true, new CombinedLayouts());
    }
}
