/*
 * A single shared OptionalValue that holds nothing; callers check isPresent, which is always
 * false, before calling get.
 */
package unnamed;

/**
 * The absent optional value.
 */
public final class EmptyOptional extends OptionalValue {
    public static final EmptyOptional INSTANCE = new EmptyOptional();

    @Override
    public Object get() {
        // Reading an absent value is a caller error, so get throws.
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public String toString() {
        return "Optional.absent()";
    }
}
