/*
 * Wraps a single string as an annotation span, with equality, hashing and text all based on that
 * string. The static helpers take the raw string so they can be used without an instance.
 */
package unnamed;

public final class StringAnnotation implements Annotations.AnnotationSpan {
    public final String value;

    public StringAnnotation(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final StringAnnotation of(String value) {
        return new StringAnnotation(value);
    }

    public static String unwrap(String value) {
        return value;
    }

    public static boolean valuesEqual(String value, Object other) {
        if (!(other instanceof StringAnnotation)) {
            return false;
        }
        if (!Objects2.areEqual(value, ((StringAnnotation) other).getValue())) {
            return false;
        }
        return true;
    }

    public static int hashValue(String value) {
        // Calling hashCode on a null value throws NullPointerException.
        return value.hashCode();
    }

    public static String describe(String value) {
        return "StringAnnotation(value=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return valuesEqual(this.value, other);
    }

    @Override
    public int hashCode() {
        return hashValue(this.value);
    }

    @Override
    public String toString() {
        return describe(this.value);
    }
}
