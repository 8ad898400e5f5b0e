package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Calls onRemeasured with the new size each time the layout is measured to a different size.
 */
public final class RemeasuredElement extends Adapter2<RemeasuredElement.Node> {
    public final Function2 onRemeasured;

    public RemeasuredElement(Function2 onRemeasured) {
        this.onRemeasured = onRemeasured;
    }

    @Override
    public Node create() {
        return new Node(this.onRemeasured);
    }

    @Override
    public void update(Node node) {
        node.onRemeasured = this.onRemeasured;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RemeasuredElement && ((RemeasuredElement) other).onRemeasured == this.onRemeasured;
    }

    @Override
    public int hashCode() {
        return this.onRemeasured.hashCode();
    }

    public static final class Node extends BuilderBase.Applier {
        Function2 onRemeasured;
        private long previousSize = Long.MIN_VALUE;

        Node(Function2 onRemeasured) {
            this.onRemeasured = onRemeasured;
        }

        /** Reports the packed size when it differs from the one reported before. */
        public final void onRemeasured(long size) {
            if (size != this.previousSize) {
                this.previousSize = size;
                this.onRemeasured.invoke(size, null);
            }
        }
    }
}
