/*
 * Obtains the JVM's sun.misc.Unsafe once, at class load, and uses it to read and write object
 * references at raw field offsets.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/** Reads and writes object fields by their raw offset. */
public final class UnsafeUtil {
    public static final Unsafe UNSAFE = loadUnsafe();

    private static Unsafe loadUnsafe() {
        try {
            // Taken from the private static theUnsafe field, since Unsafe.getUnsafe refuses
            // ordinary callers.
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unsafe is not available", e);
        }
    }

    /**
     * Nothing is checked: the offset must belong to a field of target's class.
     */
    public static Object getObject(Object target, long offset) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
