/*
 * Forwards to ConstraintsKt.create$default, which puts a 0 minimum or an unbounded maximum in each
 * field flagged in mask.
 */
package unnamed;

/**
 * Builds packed layout constraints (see ConstraintsKt).
 */
public final class ConstraintsFactory {
    private ConstraintsFactory() {
    }

    public static long create$default(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask, Object marker) {
        return ConstraintsKt.create$default(minWidth, maxWidth, minHeight, maxHeight, mask, marker);
    }
}
