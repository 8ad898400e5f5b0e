package unnamed;

/**
 * Boxing helpers. Booleans come from the shared cached instances, while the other three allocate a
 * new object on every call.
 */
public abstract class PrimitiveBoxes {
    public static final Boolean boxBoolean(boolean z) {
        return Boolean.valueOf(z);
    }

    public static final Float boxFloat(float f) {
        return new Float(f);
    }

    public static final Integer boxInt(int i) {
        return new Integer(i);
    }

    public static final Long boxLong(long j) {
        return new Long(j);
    }
}
