package unnamed;

/** Told about the heartbeats of the component it is given to. */
public interface Listener {
}
