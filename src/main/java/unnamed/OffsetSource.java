package unnamed;

/**
 * Gives an offset (packed floats); both halves NaN mean none is given.
 */
public interface OffsetSource {
    long computeOffset();
}
