package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The result of building a draw cache: the lambda that draws the node each time, given the draw
 * scope (an ActivityCallback).
 */
public final class DrawOperation {
    public final Function1 onDraw;

    public DrawOperation(Function1 onDraw) {
        this.onDraw = onDraw;
    }

    /** Draws once in the given scope. */
    public final void draw(ActivityCallback scope) {
        this.onDraw.invoke(scope);
    }
}
