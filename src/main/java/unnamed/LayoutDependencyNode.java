package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A position or dimension of a widget's measure run in the layout's dependency graph
 * (ConstraintLayout's DependencyNode). It takes its value once: from resolve, or, when all the nodes
 * it targets are resolved, as the first target's value plus its margin; then it tells the nodes
 * depending on it.
 */
public class LayoutDependencyNode implements DependencyListener {
    public enum Kind {
        UNKNOWN, HORIZONTAL_DIMENSION, VERTICAL_DIMENSION, LEFT, RIGHT, TOP, BOTTOM, BASELINE
    }

    public final MeasureRun run;
    public Kind kind = Kind.UNKNOWN;
    public int value;
    public int margin;
    public boolean resolved;
    public List<DependencyListener> dependents = new ArrayList<>();
    public List<LayoutDependencyNode> targets = new ArrayList<>();

    public LayoutDependencyNode(MeasureRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (this.resolved) {
            return;
        }
        this.resolved = true;
        this.value = value;
        for (DependencyListener dependency : this.dependents) {
            dependency.update(dependency);
        }
    }

    /** This node takes its value from target (plus margin); target tells it when it is resolved. */
    public void addTarget(LayoutDependencyNode target) {
        this.targets.add(target);
        target.dependents.add(this);
    }

    @Override
    public void update(DependencyListener node) {
        if (this.resolved || this.targets.isEmpty()) {
            return;
        }
        for (LayoutDependencyNode target : this.targets) {
            if (!target.resolved) {
                return;
            }
        }
        resolve(this.targets.get(0).value + this.margin);
    }
}
