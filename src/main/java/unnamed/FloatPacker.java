package unnamed;

/**
 * Packs two floats into one long (see PackedFloats).
 */
public final class FloatPacker {
    private FloatPacker() {
    }

    public static long pack(float first, float second) {
        return PackedFloats.pack(first, second);
    }
}
