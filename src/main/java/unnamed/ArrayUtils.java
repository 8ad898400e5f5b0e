package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

public abstract class ArrayUtils {
    /**
     * The new array has the runtime component type of tArr, so the Object[] cast holds, for
     * example, for a String[] argument.
     */
    public static final Object[] newArrayLike(Object[] tArr, int i) {
        Object objNewInstance = Array.newInstance(tArr.getClass().getComponentType(), i);
        return (Object[]) objNewInstance;
    }

    public static int hashArray(Object[] objArr) {
        return Arrays.deepHashCode(objArr);
    }

    /**
     * Reported only when i exceeds i2; i equal to i2 is accepted as an exclusive end.
     */
    public static final void toIndex(int i, int i2) {
        if (i > i2) {
            IndexErrors.throwIndexOutOfBounds("toIndex (", i, ") is greater than size (", i2);
        }
    }
}
