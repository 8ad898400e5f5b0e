/*
 * Draw node whose draw method is empty, so it adds no drawing of its own.
 */
package unnamed;

public final class PassThroughNode extends BuilderBase.Applier implements DensityAware {
    @Override
    public void draw(DrawContext contentDrawScope) {
    }
}
