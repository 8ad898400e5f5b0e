package unnamed;

/**
 * The drawing a draw cache keeps: the block run, with the draw scope, on each draw.
 */
public final class DrawOperation {
    public final CalendarData block;

    public DrawOperation(CalendarData block) {
        this.block = block;
    }

    public final CalendarData getBlock() {
        return this.block;
    }
}
