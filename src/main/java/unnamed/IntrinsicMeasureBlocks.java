/*
 * A stateless singleton used through INSTANCE. Each method walks the measurables once, casting
 * each one to IntrinsicMeasurable. The width methods take the maximum over the children at the
 * given height, and the height methods sum the children at the given width.
 */
package unnamed;

import java.util.List;

/**
 * Intrinsic sizes of a column: on the main (vertical) axis the children's sizes add up with the
 * spacing between them, on the cross axis the largest child decides.
 */
public final class IntrinsicMeasureBlocks {
    /**
     * The private constructor keeps this the only instance.
     */
    public static final IntrinsicMeasureBlocks INSTANCE = new IntrinsicMeasureBlocks();

    private IntrinsicMeasureBlocks() {
    }

    /**
     * Starts at 0, so an empty list gives a width of 0; each child is asked at the same height.
     */
    public final int verticalMinWidth(List measurables, int height, int spacing) {
        int result = 0;
        for (Object measurable : measurables) {
            result = Math.max(result, ((IntrinsicMeasurable) measurable).minIntrinsicWidth(height));
        }
        return result;
    }

    public final int verticalMaxWidth(List measurables, int height, int spacing) {
        int result = 0;
        for (Object measurable : measurables) {
            result = Math.max(result, ((IntrinsicMeasurable) measurable).maxIntrinsicWidth(height));
        }
        return result;
    }

    /**
     * Spacing is added once per gap between children: heights 10, 20 and 30 with spacing 4 give 60
     * + 4 * 2 = 68. For an empty list, max(0, -1) is 0, so the result is 0 with no negative
     * spacing.
     */
    public final int verticalMinHeight(List measurables, int width, int spacing) {
        int result = 0;
        for (Object measurable : measurables) {
            result += ((IntrinsicMeasurable) measurable).minIntrinsicHeight(width);
        }
        return result + spacing * Math.max(0, measurables.size() - 1);
    }

    /**
     * Same as the minimum height, but with each child's max intrinsic height.
     */
    public final int verticalMaxHeight(List measurables, int width, int spacing) {
        int result = 0;
        for (Object measurable : measurables) {
            result += ((IntrinsicMeasurable) measurable).maxIntrinsicHeight(width);
        }
        return result + spacing * Math.max(0, measurables.size() - 1);
    }
}
