/*
 * Snapshot of five values read from a LogRecorder when constructed and exposed through getters.
 * The fields are final, so they keep whatever the recorder returned at that moment.
 */
package unnamed;

public final class ComponentSet {
    public final LogRecord primary;
    public final LogEntry secondary;
    public final RecordField tertiary;
    public final RecordField quaternary;
    public final RecordField quinary;

    /**
     * Calls each recorder getter exactly once, in order from primary to quinary.
     */
    public ComponentSet(LogRecorder recorder, byte[] args) {
        this.primary = recorder.getPrimary();
        this.secondary = recorder.getSecondary();
        this.tertiary = recorder.getTertiary();
        this.quaternary = recorder.getQuaternary();
        this.quinary = recorder.getQuinary();
    }

    public final LogRecord getPrimary() {
        return this.primary;
    }

    public final LogEntry getSecondary() {
        return this.secondary;
    }

    public final RecordField getTertiary() {
        return this.tertiary;
    }

    public final RecordField getQuaternary() {
        return this.quaternary;
    }

    public final RecordField getQuinary() {
        return this.quinary;
    }
}
