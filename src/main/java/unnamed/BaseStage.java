package unnamed;

/**
 * Something that belongs to a modifier node (the node itself or one it delegates to).
 */
public interface BaseStage {
    BuilderBase.Applier getNode();
}
