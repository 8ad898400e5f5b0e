package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Semantics of a layout: the properties block runs on a receiver collecting them.
 */
public final class SemanticsModifiers {
    private SemanticsModifiers() {
    }

    public static BuilderBase semantics(BuilderBase modifier, boolean mergeDescendants, Function1 properties) {
        return modifier.then(new PropertyElement("semantics", mergeDescendants, properties));
    }
}
