package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Writes the properties of the node being emitted: a value is handed to its setter when the node
 * is new or the value differs from the one remembered for it.
 */
public final class ComposeUpdater {
    private ComposeUpdater() {
    }

    public static ConversationState of(ConversationState composer) {
        return composer;
    }

    public static ConversationState updaterOf(ConversationState composer) {
        return composer;
    }

    public static ConversationState createComposer(ConversationState composer) {
        return composer;
    }

    public static void set(ConversationState composer, Object value, Function2 block) {
        if (composer.getInserting() || !EqualityUtils.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) block);
        }
    }

    public static void set(ConversationState composer, int value, Function2 block) {
        if (composer.getInserting() || !EqualityUtils.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) block);
        }
    }

    /** Runs block on the node once, when it is created. */
    public static void init(ConversationState composer, Function1 block) {
        if (composer.getInserting()) {
            composer.apply(Unit.INSTANCE, onNode(block));
        }
    }

    /** Runs block on the node every time the node is updated. */
    public static void update(ConversationState composer, Function1 block) {
        composer.apply(Unit.INSTANCE, onNode(block));
    }

    private static Function2 onNode(Function1 block) {
        return (Function2<Object, Object, Unit>) (node, unit) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        };
    }

    public static void apply(ConversationState composer, Function1 block) {
        update(composer, block);
    }
}
