package unnamed;

public abstract class IntUtils {
    /**
     * Returns its argument unchanged.
     */
    public static int identity(int value) {
        return value;
    }

    /** The smallest whole number of pixels that holds value. */
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }
}
