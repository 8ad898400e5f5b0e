package app.tango.util;

/**
 * Base of the small one-string value types (tokens, tags, errors); value is kept as given.
 */
public class Identifier {
    public final String value;

    public Identifier(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return java.util.Objects.equals(value, ((Identifier) other).value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
