/*
 * Wraps one reference as a present optional. The constructor rejects null, so get never returns
 * null and equals, hashCode and toString can use the reference without checks.
 */
package unnamed;

/**
 * An optional value that holds a non-null reference.
 */
public final class PresentOptional extends OptionalValue {
    public final Object reference;

    public PresentOptional(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        this.reference = reference;
    }

    @Override
    public Object get() {
        return this.reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another PresentOptional whose reference is equal, so no other
        // OptionalValue subclass ever matches.
        return other instanceof PresentOptional && this.reference.equals(((PresentOptional) other).reference);
    }

    @Override
    public int hashCode() {
        // A fixed constant is added to the reference's hash.
        return 0x598df91c + this.reference.hashCode();
    }

    @Override
    public String toString() {
        return "Optional.of(" + this.reference + ")";
    }
}
