/*
 * Singleton verifier that accepts a status code only when StatusCode.VALUE_MAP maps it to a
 * non-null value.
 */
package unnamed;

public final class KnownStatusChecker implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new KnownStatusChecker();

    @Override
    public final boolean isInRange(int statusCode) {
        return StatusCode.VALUE_MAP.forNumber(statusCode) != null;
    }
}
