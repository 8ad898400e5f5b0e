package unnamed;

/**
 * Type of the values kept by ValueHolder and ValueHolder3.
 */
public interface HeldValue {
}
