package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Semantics that children declare for their parent (merged into it).
 */
public final class SemanticsHelper {
    private SemanticsHelper() {
    }

    public static BuilderBase childSemantics(BuilderBase modifier, Function1 properties) {
        return modifier.then(new PropertyElement("childSemantics", properties));
    }

    /** Bit 1: no properties. */
    public static BuilderBase childSemantics(BuilderBase modifier, Function1 properties, int mask, Object marker) {
        return childSemantics(modifier, (mask & 1) != 0 ? null : properties);
    }
}
