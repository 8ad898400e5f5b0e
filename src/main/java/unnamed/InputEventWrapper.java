package unnamed;

/**
 * A platform input event as the pointer input system receives it.
 */
public interface InputEventWrapper {
}
