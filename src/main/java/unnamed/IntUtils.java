package unnamed;

public abstract class IntUtils {
    /**
     * Returns its argument unchanged.
     */
    public static int identity(int value) {
        return value;
    }
}
