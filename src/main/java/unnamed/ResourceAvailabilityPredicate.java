/*
 * Shared predicate that accepts a number only when StatusCode.forNumber maps it to a non-null
 * value.
 */
package unnamed;

public final class ResourceAvailabilityPredicate implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new ResourceAvailabilityPredicate();

    @Override
    public final boolean isInRange(int resourceId) {
        return StatusCode.forNumber(resourceId) != null;
    }
}
