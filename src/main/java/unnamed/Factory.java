package unnamed;

/** Creates the span for one kind of markup node, from the configuration and the node's properties. */
public interface Factory {
    Object create(Source source, Qualifier qualifier);
}
