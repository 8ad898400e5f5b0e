package unnamed;

/**
 * A modifier node that reads composition locals (from the layout node it is attached to).
 */
public interface CompositionLocalConsumerNode extends Stage {
}
