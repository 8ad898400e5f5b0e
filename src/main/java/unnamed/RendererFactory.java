package unnamed;

public interface RendererFactory extends Renderable {

  Renderer create(DualSource dualSource);
}
