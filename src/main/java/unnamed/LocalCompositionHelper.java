/*
 * Thin static wrappers that create a default ModifierRequester or attach one to a modifier, both
 * by delegating to ModifierRequesters.
 */
package unnamed;

public abstract class LocalCompositionHelper {

    public static final ModifierRequester getDefault() {
        return ModifierRequesters.create();
    }

    public static final BuilderBase applyTo(BuilderBase modifier, ModifierRequester semanticsModifierNode) {
        return ModifierRequesters.attach(modifier, semanticsModifierNode);
    }
}
