package unnamed;

/**
 * A value object handed out as a shared default by DefaultInstanceHolder.
 */
public final class InstanceValue {
}
