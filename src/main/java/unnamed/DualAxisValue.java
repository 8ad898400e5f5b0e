package unnamed;

public final class DualAxisValue {

    public static final int FLAG_INDEX = FloatTrack.FLAG_INDEX;

    public final FloatTrack horizontal = new FloatTrack(true);
    public final FloatTrack vertical = new FloatTrack(true);

    // The upper 32 bits of packed hold the horizontal float bits, the lower 32 bits the vertical ones.
    public final void setValues(long time, long packed) {
        // The int cast keeps only the low 32 bits of the shifted value, so sign extension from >>
        // is dropped. For example, 0x3F80000040000000L yields horizontal 1.0f and vertical 2.0f.
        horizontal.addPoint(time, Float.intBitsToFloat((int) (packed >> 32)));
        vertical.addPoint(time, Float.intBitsToFloat((int) (packed & 0xffffffffL)));
    }

    public final long getPacked() {
        return FloatPacker.pack(
                horizontal.compute(Float.MAX_VALUE),
                vertical.compute(Float.MAX_VALUE)
        );
    }
}
