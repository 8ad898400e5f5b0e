package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * Where a child of a row or column goes on the cross axis.
 */
public abstract class CrossAxisAlignment {
    /** The child's offset in a layout of layoutSize for a child of childSize. */
    public abstract int align(int layoutSize, int childSize, LayoutDirection layoutDirection, Placeable placeable, int beforeCrossAxisAlignmentLine);
}
