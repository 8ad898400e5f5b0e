package unnamed;

/**
 * The data the slots of a container iterate over.
 */
public interface ContainerSource {
}
