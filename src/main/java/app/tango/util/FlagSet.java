package app.tango.util;

/**
 * A set of flags packed into the bits of one int; Builder sets one bit per call.
 */
public final class FlagSet {
    public final Integer bits;

    public FlagSet(int bits) {
        this.bits = bits;
    }

    /** Selector 1 starts a Builder; others build the FlagSet of the Builder in args[0]. */
    public static Object dispatch(int salt, int pad, int salt2, int seed, int key, int check, Object[] args) {
        if (key + check == 1) {
            return new Builder();
        }
        return new FlagSet(((Builder) args[0]).bits);
    }

    /** Collects flag bits. */
    public static final class Builder {
        public int bits;

        /**
         * Selector 0 sets the bit args[1] when args[2] is true and returns the Builder in args[0];
         * selector 1 returns the FlagSet built so far.
         */
        public static Object dispatch(int salt, int salt2, int seed, int salt3, Object[] args, int key, int check) {
            Builder builder = (Builder) args[0];
            if (key + check == 1) {
                return new FlagSet(builder.bits);
            }
            if ((Boolean) args[2]) {
                builder.bits |= ((Number) args[1]).intValue();
            }
            return builder;
        }
    }
}
