package unnamed;

public abstract class IntArrays extends Comparators {
    /**
     * Returns i unchanged when iArr is empty.
     */
    public static int maxOf(int i, int... iArr) {
        for (int i2 : iArr) {
            i = Math.max(i, i2);
        }
        return i;
    }
}
