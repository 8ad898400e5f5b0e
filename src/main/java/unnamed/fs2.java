package unnamed;

/**
 * The coordinates of a laid-out element: j0 maps an offset in it (packed x high, y low) to the
 * root's coordinates.
 */
public interface fs2 {
    long j0(long localOffset);
}
