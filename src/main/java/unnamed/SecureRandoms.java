package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandoms {
    /** Per-thread SecureRandom instances. */
    public static final ThreadLocal threadRandom = new ThreadLocal() {
        @Override
        public SecureRandom initialValue() {
            return createSecureRandom();
        }
    };

    /**
     * Create a new random number generator with a random seed.
     *
     * @return            "seeded" SecureRandom instance
     */
    public static SecureRandom createSecureRandom() {
        // Returns a new generator on every call, unlike threadRandom, which reuses one per thread.
        return createSeededSecureRandom();
    }


    /**
     * Create a new SecureRandom and make it seed itself.
     *
     * @return SecureRandom The generator of pseudo-random values.
     */
    public static SecureRandom createSeededSecureRandom() {
        SecureRandom result = new SecureRandom();
        result.nextLong(); // force seeding
        return result;
    }


    /**
     * Returns a byte array with random (pseudo-random) data.
     *
     * @param size How many random bytes to get.
     * @return exactly size pseudo-random bytes.
     */
    public static byte[] randomBytes(int size) {
        // A size of 0 returns an empty array, and a negative size throws
        // NegativeArraySizeException.
        final byte[] bytes = new byte[size];
        ((SecureRandom) threadRandom.get()).nextBytes(bytes);
        return bytes;
    }

}
