package unnamed;

/**
 * Sink for log events. Sending is optional: the default drops the event, which is what the
 * placeholder used until a real sink is installed does.
 */
public interface ModuleBinding {
    default void dispatch(ByteSource event) {
    }
}
