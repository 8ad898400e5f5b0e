/*
 * Chains a drag element, built from the callback, state and enabled flag, onto the given modifier.
 */
package unnamed;

public abstract class DragModifier {
    public static final BuilderBase applyDragModifier(BuilderBase modifier, DragHandler callback, DragState state, DragEnabledFlag enabled) {
        return modifier.then(new DragElement(callback,state, enabled));
    }
}
