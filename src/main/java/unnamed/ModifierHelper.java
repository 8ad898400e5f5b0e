package unnamed;

public abstract class ModifierHelper {
    /**
     * Appends the calendar element after the existing chain, so earlier modifiers keep precedence
     * in order.
     */
    public static final BuilderBase applyModifier(BuilderBase modifier, CalendarData data) {
        return modifier.then(new CalendarDataElement(data));
    }
}
