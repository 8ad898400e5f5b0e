package unnamed;

/**
 * Coordinates of a layout during lookahead; the delegate is the lookahead of the layout they
 * stand for.
 */
public interface LookaheadCoords extends LayoutCoords {
    LookaheadCoords getLookaheadDelegate();
}
