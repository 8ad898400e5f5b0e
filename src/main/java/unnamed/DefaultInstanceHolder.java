/*
 * Holds one InstanceValue, made by InstanceValues.create() when the class initializes and shared
 * by every getDefaultValue caller.
 */
package unnamed;

public abstract class DefaultInstanceHolder {
    public static final InstanceValue defaultValue;

    public static final InstanceValue getDefaultValue() {
        return defaultValue;
    }

    static {
        defaultValue = InstanceValues.create();
    }
}
