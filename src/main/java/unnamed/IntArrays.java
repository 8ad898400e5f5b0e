package unnamed;

public abstract class IntArrays extends Comparators {
    /**
     * Returns max unchanged when others is empty.
     */
    public static int maxOf(int max, int... others) {
        for (int value : others) {
            max = Math.max(max, value);
        }
        return max;
    }
}
