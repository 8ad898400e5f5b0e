package unnamed;

/**
 * Parent data of a weighted child of a row or column.
 */
public final class WeightElement extends Adapter2<WeightElement.WeightNode> {
    public final float weight;
    public final boolean fill;

    public WeightElement(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public WeightNode create() {
        return new WeightNode(this.weight, this.fill);
    }

    @Override
    public void update(WeightNode node) {
        node.weight = this.weight;
        node.fill = this.fill;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WeightElement && ((WeightElement) other).weight == this.weight && ((WeightElement) other).fill == this.fill;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.weight) * 31 + Boolean.hashCode(this.fill);
    }

    public static final class WeightNode extends BuilderBase.Applier {
        public float weight;
        public boolean fill;

        WeightNode(float weight, boolean fill) {
            this.weight = weight;
            this.fill = fill;
        }

        /** The parent data the row or column reads, with this node's weight and fill. */
        public final RowColumnParentData modifyParentData(Object parentData) {
            RowColumnParentData data = parentData instanceof RowColumnParentData ? (RowColumnParentData) parentData : new RowColumnParentData();
            data.weight = this.weight;
            data.fill = this.fill;
            return data;
        }
    }
}
