/*
 * Chains an element that carries the onRemeasured callback onto the given modifier.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class ModifierExt {
    public static final BuilderBase applyModifier(BuilderBase modifier, Function2 onRemeasured) {
        return modifier.then(new RemeasuredElement(onRemeasured));
    }
}
