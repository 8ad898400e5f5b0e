package unnamed;

/**
 * Holder of an int value that can be read.
 */
public interface IntValueHolder {
    int getValue();
}
