/*
 * Boxing helpers: booleans go through Boolean.valueOf, while floats, ints and longs are wrapped by
 * constructors, creating a new object on each call.
 */
package unnamed;

public abstract class PrimitiveBoxes {
    public static final Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    public static final Integer boxInt(int value) {
        return new Integer(value);
    }

    public static final Long boxLong(long value) {
        return new Long(value);
    }
}
