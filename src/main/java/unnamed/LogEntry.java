package unnamed;

/**
 * A key entry added to a log recording; see LogRecorder.addKey.
 */
public interface LogEntry {
}
