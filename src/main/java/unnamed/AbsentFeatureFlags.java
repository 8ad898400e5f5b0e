/*
 * Passes false to the LockFreeRef constructor and adds no members of its own.
 */
package unnamed;

public final class AbsentFeatureFlags extends LockFreeRef {
    public AbsentFeatureFlags() {
        super(false);
    }

}
