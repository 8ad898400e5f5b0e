package unnamed;

/** Collects the parts of one log event before it is encoded. */
public interface LogRecorder {
    LogRecord getPrimary();

    LogEntry getSecondary();

    RecordField getTertiary();

    RecordField getQuaternary();

    RecordField getQuinary();

    void addKey(LogEntry key);

    void setRecord(LogRecord record);

    ComponentSet getComponents();
}
