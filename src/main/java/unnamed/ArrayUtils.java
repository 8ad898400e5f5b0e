package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;

public abstract class ArrayUtils {
    /**
     * The new array has the runtime component type of tArr, so the Object[] cast holds, for
     * example, for a String[] argument.
     */
    public static final Object[] newArrayLike(Object[] tArr, int i) {
        return (Object[]) Array.newInstance(tArr.getClass().getComponentType(), i);
    }

    public static int hashArray(Object[] objArr) {
        return Arrays.deepHashCode(objArr);
    }

    /**
     * Reported only when toIndex exceeds size; toIndex equal to size is accepted as an exclusive end.
     */
    public static final void toIndex(int toIndex, int size) {
        if (toIndex > size) {
            IndexErrors.throwIndexOutOfBounds("toIndex (", toIndex, ") is greater than size (", size);
        }
    }
}
