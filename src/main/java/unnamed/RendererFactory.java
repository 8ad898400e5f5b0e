/*
 * A ViewFactory that also builds a Renderer from a DualSource.
 */
package unnamed;

public interface RendererFactory extends ViewFactory {

  Renderer create(DualSource dualSource);
}
