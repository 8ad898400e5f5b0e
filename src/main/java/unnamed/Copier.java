package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the field values of one object into another of the same class.
 */
public final class Copier {
    private Copier() {
    }

    /** Copies every instance field declared from the object's class up, except final ones. */
    public static void copyTo(Object from, Object to) {
        for (Class<?> type = from.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
