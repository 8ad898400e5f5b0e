/*
 * Unchecked exception that carries only a message and no cause.
 */
package unnamed;

public final class FeatureException extends RuntimeException {
    public FeatureException(String message) {
        super(message);
    }
}
