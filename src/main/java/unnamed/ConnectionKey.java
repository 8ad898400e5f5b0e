/*
 * A value key for one binding: equals and hashCode both use all four fields, compared null-safely
 * through Objects. Two keys built from the same action, package, component and flags therefore
 * match, for example as map or set keys.
 */
package unnamed;

import android.content.ComponentName;

import java.util.Objects;

/**
 * Identifies one service binding: a component, or an action within a package, and the bind flags.
 */
public final class ConnectionKey {
    public final String action;
    public final String packageName;
    public final ComponentName componentName;
    public final int bindFlags;

    public ConnectionKey(String action, String packageName, ComponentName componentName, int bindFlags) {
        this.action = action;
        this.packageName = packageName;
        this.componentName = componentName;
        this.bindFlags = bindFlags;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey key = (ConnectionKey) other;
        // bindFlags alone can make two keys unequal, so one component bound with different flags
        // counts as a separate binding.
        return Objects.equals(this.action, key.action) && Objects.equals(this.packageName, key.packageName)
                && Objects.equals(this.componentName, key.componentName) && this.bindFlags == key.bindFlags;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps equal keys in the same hash
        // bucket.
        return Objects.hash(this.action, this.packageName, this.componentName, this.bindFlags);
    }

    @Override
    public String toString() {
        // Shows the flattened component when there is one, otherwise the action, which may itself
        // be null.
        return this.componentName != null ? this.componentName.flattenToString() : this.action;
    }
}
