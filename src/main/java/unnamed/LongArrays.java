/*
 * Shares one zero-length long array so callers need not allocate their own.
 */
package unnamed;

public abstract class LongArrays {
    public static final long[] EMPTY_LONG_ARRAY = {};

    public static final long[] getEmptyLongArray()
    {
        return EMPTY_LONG_ARRAY;
    }
}
