package unnamed;

/**
 * The modifier a node is emitted with. None of the elements in this code base is composed, so the
 * chain is used as it is.
 */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    public static BuilderBase materialize(ConversationState composer, BuilderBase modifier) {
        return modifier;
    }

    public static BuilderBase resolveModifier(ConversationState composer, BuilderBase modifier) {
        return materialize(composer, modifier);
    }
}
