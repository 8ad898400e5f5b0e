/*
 * Wraps two functions as a DualSource: the primary Core forwards each value to convertToVector,
 * and the secondary Core forwards each vector to convertFromVector.
 */
package unnamed;

/**
 * Converts values to animation vectors and back.
 */
public final class ConverterPair implements DualSource {
    public final UnaryFunction convertToVector;
    public final UnaryFunction convertFromVector;

    public ConverterPair(UnaryFunction convertToVector, UnaryFunction convertFromVector) {
        this.convertToVector = convertToVector;
        this.convertFromVector = convertFromVector;
    }

    @Override
    public Core getPrimary() {
        // The Core returned here calls the stored function and returns its result unchanged.
        return value -> this.convertToVector.invoke(value);
    }

    @Override
    public Core getSecondary() {
        return vector -> this.convertFromVector.invoke(vector);
    }
}
