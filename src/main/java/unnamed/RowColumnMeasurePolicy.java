package unnamed;

/**
 * The axis-specific parts of measuring a row or a column: the main axis is the one the children
 * follow each other on, the cross axis the other one.
 */
public interface RowColumnMeasurePolicy {
    int crossAxisSize(Placeable placeable);

    int mainAxisSize(Placeable placeable);

    long createConstraints(int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, boolean isPrioritizing);

    void populateMainAxisPositions(int mainAxisLayoutSize, int[] childrenMainAxisSize, int[] mainAxisPositions, MeasureScope measureScope);

    MeasureResult placeHelper(Placeable[] placeables, MeasureScope measureScope, int beforeCrossAxisAlignmentLine, int[] mainAxisPositions, int mainAxisLayoutSize, int crossAxisLayoutSize, int[] crossAxisOffset, int currentLineIndex, int startIndex, int endIndex);
}
