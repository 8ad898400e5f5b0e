package unnamed;

/** A heartbeat that reports to its listener until it times out. */
public interface Hb {
}
