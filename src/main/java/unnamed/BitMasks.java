package unnamed;

public abstract class BitMasks {

    /**
     * Returns the low nibble (4 bits 0-3) of the given integer.
     *
     * Purpose: mask off higher-order bits to obtain the lowest 4 bits.
     * The result is an int whose numeric value is in range 0..15.
     * @param value input integer
     * @return low 4 bits as an integer (0..15)
     */
    public static int lowNibble(int value) {
        // Example: 0x1F3 gives 3. Negative input stays in range: -1 gives 15.
        return value & 0xf;
    }
}
