package unnamed;

/**
 * The unit of a packed text unit, as it stands in bits 32-39: unspecified, sp or em.
 */
public final class UnitType {
    public static final long UNSPECIFIED = 0L;
    public static final long SP = 1L << 32;
    public static final long EM = 2L << 32;
    public static final Companion Companion = new Companion();

    private UnitType() {
    }

    public static boolean isSame(long first, long second) {
        return first == second;
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getSp() {
            return SP;
        }
    }
}
