package unnamed;

public final class KnownStatusChecker implements ValueVerifier {
    public static final ValueVerifier INSTANCE = new KnownStatusChecker();

    @Override
    public final boolean isKnown(int statusCode) {
        // True only when statusCode maps to a StatusCode entry.
        return StatusCode.VALUE_MAP.forNumber(statusCode) != null;
    }
}
