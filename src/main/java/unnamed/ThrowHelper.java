package unnamed;

public final class ThrowHelper {

    /**
     * Always throws. value is appended to sb first.
     */
    public static void thinAndThrow(StringBuilder sb, Object value) {
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }
}
