/*
 * Appends a CalendarDataElement built from the given function to a modifier chain through then.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ModifierHelper {
    public static final BuilderBase applyModifier(BuilderBase modifier, Function1 data) {
        return modifier.then(new CalendarDataElement(data));
    }
}
