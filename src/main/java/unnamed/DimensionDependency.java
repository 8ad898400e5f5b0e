/*
 * A layout dependency node that holds a size; its kind is horizontal for a HorizontalMeasureRun
 * and vertical for any other run.
 */
package unnamed;

public class DimensionDependency extends LayoutDependencyNode {
    public int resolvedSize;

    public DimensionDependency(MeasureRun run) {
        super(run);
        if (run instanceof HorizontalMeasureRun) {
            this.kind = LayoutDependencyNode.Kind.HORIZONTAL_DIMENSION;
        } else {
            this.kind = LayoutDependencyNode.Kind.VERTICAL_DIMENSION;
        }
    }

    /**
     * Only the first call counts: it stores the value, marks the node resolved and updates each
     * dependent, so dependents are updated at most once.
     */
    @Override
    public void resolve(int i) {
        if (!this.resolved) {
            this.resolved = true;
            this.value = i;
            for (DependencyListener dependency : this.dependents) {
                dependency.update(dependency);
            }
        }
    }
}
