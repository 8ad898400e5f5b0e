package unnamed;

/**
 * The pivot of scale and rotation as fractions of the width and height, packed as two floats (x
 * high, y low). Center is (0.5, 0.5).
 */
public final class TransformOrigin {
    public static final long CENTER = PackedFloats.pack(0.5f, 0.5f);

    private TransformOrigin() {
    }

    public static float getPivotFractionX(long origin) {
        return PackedFloats.first(origin);
    }

    public static float getPivotFractionY(long origin) {
        return PackedFloats.second(origin);
    }

    /** Equality of two origins. */
    public static boolean equalsImpl0(long first, long second) {
        return first == second;
    }

    /** Hash of an origin. */
    public static int hashCodeImpl(long origin) {
        return Long.hashCode(origin);
    }

    /** "TransformOrigin(packedValue=...)". */
    public static String toStringImpl(long origin) {
        return "TransformOrigin(packedValue=" + origin + ')';
    }
}
