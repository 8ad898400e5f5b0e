/*
 * Keeps the current DrawParams, draw scope, painter and DrawOperation node. It answers density,
 * font scale, layout direction and size by reading the DrawParams on every call, so setDensity
 * takes effect immediately. Until setDensity is called, those reads go to
 * EmptyDrawParams.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Holds the state of a draw node and delegates density queries to its
 * current parameters.
 */
public final class MeasureScopeHolder implements FontSpec {
    public DrawParams density = EmptyDrawParams.INSTANCE;
    public ActivityCallback drawScope;
    public DrawOperation node;
    public Function0 painter;

    @Override
    public float getDensity() {
        return this.density.getDensity().getDensity();
    }

    @Override
    public float getFontScale() {
        return this.density.getDensity().getFontScale();
    }

    public final LayoutDirection getLayoutDirection() {
        return this.density.getLayoutDirection();
    }

    public final DrawOperation getNode() {
        return this.node;
    }

    /**
     * Wraps onDraw so that the content is drawn after every draw. This replaces any
     * current node.
     */
    public final DrawOperation createNode(Function1 onDraw) {
        return setNode(new NodeInitializer(onDraw));
    }

    /**
     * Stores onDraw directly in the new DrawOperation, so unlike createNode no onFinished call
     * follows it.
     */
    public final DrawOperation setNode(Function1 onDraw) {
        DrawOperation operation = new DrawOperation(onDraw);
        this.node = operation;
        return operation;
    }

    public final long getSize() {
        return this.density.getSize();
    }

    public final void setDensity(DrawParams density) {
        this.density = density;
    }

    public final void setDrawScope(ActivityCallback activityCallback) {
        this.drawScope = activityCallback;
    }

    /**
     * Replaces node with an existing operation without building a new one.
     */
    public final void assignNode(DrawOperation operation) {
        this.node = operation;
    }

    public final void setPainter(Function0 coroutineBlock) {
        this.painter = coroutineBlock;
    }
}
