package unnamed;

/**
 * A recorded event; Type names its kind.
 */
public final class RecordEvent {
    private RecordEvent() {
    }

    /** The kind of a recorded event; it declares no members of its own. */
    public interface Type {
    }
}
