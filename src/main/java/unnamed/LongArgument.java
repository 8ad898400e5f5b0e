/*
 * Wraps a long as a TypedArgument tagged with the primitive long class, created through ofLong.
 */
package unnamed;

public final class LongArgument extends TypedArgument {
    public static LongArgument ofLong(long value) {
        return new LongArgument(long.class, Long.valueOf(value));
    }

    public LongArgument(Class<?> clazz, Object value) {
        super(clazz, value, null);
    }
}
