/*
 * A static factory whose create method returns a new InstanceValue on each call.
 */
package unnamed;

/**
 * Makes InstanceValue objects.
 */
public final class InstanceValues {
    private InstanceValues() {
    }

    public static InstanceValue create() {
        return new InstanceValue();
    }
}
