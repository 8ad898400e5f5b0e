package unnamed;

/**
 * Constraints for a child of a column, from main-axis (height) and cross-axis (width) bounds.
 */
public final class ColumnConstraints {
    private ColumnConstraints() {
    }

    public static long create(boolean isPrioritizing, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax) {
        return ConstraintsKt.create(crossAxisMin, crossAxisMax, mainAxisMin, mainAxisMax);
    }
}
