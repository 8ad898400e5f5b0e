package unnamed;

public abstract class ModifierExt {
    /**
     * Appends the remeasure element after the existing modifier chain.
     */
    public static final BuilderBase applyModifier(BuilderBase modifier, SuspendFunction2 onRemeasured) {
        return modifier.then(new RemeasuredElement(onRemeasured));
    }
}
