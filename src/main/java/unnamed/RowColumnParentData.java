package unnamed;

/**
 * What a child of a row or column asks of it: a share (weight) of the remaining main-axis space,
 * whether it fills that share, and its own cross-axis alignment.
 */
public final class RowColumnParentData {
    public float weight;
    public boolean fill = true;
    public CrossAxisAlignment crossAxisAlignment;

    public final float getWeight() {
        return this.weight;
    }

    public final boolean getFill() {
        return this.fill;
    }

    public final CrossAxisAlignment getCrossAxisAlignment() {
        return this.crossAxisAlignment;
    }
}
