package unnamed;

/**
 * A function from a float to a float.
 */
public interface FloatFunction {
    float apply(float value);
}
