/*
 * Pulls the row or column layout data out of a placeable's or measurable's parent data. The result
 * is null when that data is missing or of another type.
 */
package unnamed;

/**
 * The row or column parent data a child carries.
 */
public final class ParentDataUtils {
    private ParentDataUtils() {
    }

    public static RowColumnParentData getParentData(Placeable placeable) {
        Object data = placeable.getParentData();
        return data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
    }

    public static RowColumnParentData getParentData(IntrinsicMeasurable measurable) {
        Object data = measurable.getParentData();
        return data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
    }
}
