package unnamed;

/** Supplies what a backend needs to be created (context and clocks). */
public interface ConfigSource {
}
