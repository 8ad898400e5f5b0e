/*
 * Static forwarders: each passes its arguments unchanged to the matching ConstraintsKt function
 * and returns the result, so behaviour and the packed long form of constraints are those of
 * ConstraintsKt.
 */
package unnamed;

/**
 * Layout constraints (see ConstraintsKt) as padding and size modifiers use them.
 */
public final class Insets2 {
    private Insets2() {
    }

    public static long offset(long constraints, int horizontal, int vertical) {
        return ConstraintsKt.offset(constraints, horizontal, vertical);
    }

    public static int constrainWidth(long constraints, int width) {
        return ConstraintsKt.constrainWidth(constraints, width);
    }

    public static int constrainHeight(long constraints, int height) {
        return ConstraintsKt.constrainHeight(constraints, height);
    }

    public static long constraintsWithDefaults(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask, Object marker) {
        // mask and marker are passed through untouched, so ConstraintsKt.create$default chooses
        // which bounds take defaults.
        return ConstraintsKt.create$default(minWidth, maxWidth, minHeight, maxHeight, mask, marker);
    }
}
