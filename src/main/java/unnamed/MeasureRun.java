package unnamed;

/**
 * The measuring of one widget along one orientation (ConstraintLayout's WidgetRun): 0 horizontal,
 * 1 vertical. Its nodes in the dependency graph belong to it.
 */
public abstract class MeasureRun {
    public final int orientation;

    protected MeasureRun(int orientation) {
        this.orientation = orientation;
    }
}
