package unnamed;

/**
 * A modifier node that draws: it draws in place of its layout's content, drawing that content
 * itself where it should show.
 */
public interface DensityAware {
    void draw(DrawContext scope);
}
