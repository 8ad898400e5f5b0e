/*
 * Keeps a read-only snapshot of input device ids: the constructor copies the given list and wraps
 * it unmodifiable, so later changes to the caller's list do not show. Equality, hash and text
 * follow that list, so order counts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ids of connected input devices of one kind (keyboards or mice).
 */
public final class DeviceList {
    public final List<Integer> deviceIds;

    public DeviceList(List<Integer> deviceIds) {
        this.deviceIds = Collections.unmodifiableList(new ArrayList<>(deviceIds));
    }

    public final List<Integer> getDeviceIds() {
        return this.deviceIds;
    }

    public final boolean isEmpty() {
        return this.deviceIds.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DeviceList && ((DeviceList) other).deviceIds.equals(this.deviceIds);
    }

    @Override
    public int hashCode() {
        return this.deviceIds.hashCode();
    }

    @Override
    public String toString() {
        return this.deviceIds.toString();
    }
}
