package unnamed;

/**
 * A node that adds nothing to its layout.
 */
public final class NoOpNode extends BuilderBase.Applier {
}
