package unnamed;

/**
 * A surface drawing commands go to: its transform can be saved, changed and restored.
 */
public interface DrawingCanvas {
    void save();

    void restore();

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void rotate(float degrees);
}
