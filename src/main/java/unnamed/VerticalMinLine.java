package unnamed;

/**
 * A vertical alignment line (an x position) a layout can report to its
 * parent. When children report it differently, merger picks the value (e.g. the smaller).
 */
public final class VerticalMinLine {
    public final TwoArgFunction merger;

    public VerticalMinLine(TwoArgFunction merger) {
        this.merger = merger;
    }

    public final int merge(int first, int second) {
        return ((Number) this.merger.invoke(first, second)).intValue();
    }
}
