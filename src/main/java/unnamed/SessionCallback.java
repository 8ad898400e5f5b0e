package unnamed;

/**
 * What a session source is given to report to; it declares no members of its own.
 */
public interface SessionCallback {
}
