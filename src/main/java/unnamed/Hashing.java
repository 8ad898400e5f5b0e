package unnamed;

/**
 * Hash spreading for open-addressed tables.
 */
public abstract class Hashing {
    /** Mixes the bits of hashCode so that nearby hash codes land in different slots. */
    public static int smear(int hashCode) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
    }
}
