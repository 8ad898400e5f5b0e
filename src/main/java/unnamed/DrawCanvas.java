package unnamed;

/**
 * The canvas of a draw scope: begin saves its state (matrix and clip), end restores the state
 * saved last.
 */
public interface DrawCanvas {
    void begin();

    void end();

    void scale(float sx, float sy);

    void translate(float dx, float dy);
}
