/*
 * Takes timestamped, typed records per package name, exposes a state snapshot, and resets.
 */
package unnamed;

public interface StateCallback {
    void onRecord(long t, RecordEvent.Type type, String packageName);

    StateSnapshot getState();

    void reset();
}
