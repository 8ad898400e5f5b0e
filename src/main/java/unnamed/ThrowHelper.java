package unnamed;

public final class ThrowHelper {

    /**
     * Always throws. obj is appended to sb first.
     */
    public static void thinAndThrow(StringBuilder sb, Object obj) {
        sb.append(obj);
        throw new IllegalArgumentException(sb.toString());
    }
}
