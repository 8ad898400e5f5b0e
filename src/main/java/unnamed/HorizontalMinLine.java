package unnamed;

/**
 * A horizontal alignment line (a y position, such as a text baseline) a layout can report to its
 * parent. When children report it differently, merger picks the value (e.g. the smaller).
 */
public final class HorizontalMinLine {
    public final TwoArgFunction merger;

    public HorizontalMinLine(TwoArgFunction merger) {
        this.merger = merger;
    }

    public final int merge(int first, int second) {
        return ((Number) this.merger.invoke(first, second)).intValue();
    }
}
