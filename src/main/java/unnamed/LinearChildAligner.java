/*
 * Inspects the children currently attached to a LinearLayoutManager. It tells whether they sit
 * edge to edge along its orientation and whether any child subtree is running a LayoutTransition.
 * isChildrenContiguous measures each child's start and end including margins, sorts them and
 * checks for gaps. hasAnimatingChild walks every child recursively through
 * hasLayoutTransitionRunning, and isUnsettled combines the two results.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tango.util.StateThrower;

import java.util.Arrays;
import java.util.Comparator;

public final class LinearChildAligner {
    /**
     * Shared fallback for children whose layout params carry no margins, so their bounds use zero
     * margin offsets.
     */
    public static final ViewGroup.MarginLayoutParams zeroMargins = new ViewGroup.MarginLayoutParams(-1, -1);

    static {
        zeroMargins.setMargins(0, 0, 0, 0);
    }

    public LinearLayoutManager layoutManager;

    public LinearChildAligner(LinearLayoutManager linearLayoutManager) {
        layoutManager = linearLayoutManager;
    }

    public static boolean hasLayoutTransitionRunning(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            // A view counts as animating if its own transition is changing layout or if any
            // descendant's is, searched depth first.
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (hasLayoutTransitionRunning(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    // True when the children, sorted by their start edge, touch one another without gaps
    // and together cover at least the extent of the first child.
    public final boolean isChildrenContiguous() {
        int childCount = this.layoutManager.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // Orientation 0 is horizontal in LinearLayoutManager, so left and right edges are used.
        // Otherwise top and bottom are used.
        boolean horizontal = this.layoutManager.getOrientation() == 0;
        int[][] bounds = new int[childCount][2];
        for (int i = 0; i < childCount; i++) {
            View child = this.layoutManager.getChildAt(i);
            if (child == null) {
                StateThrower.throwIllegal("null view contained in the view hierarchy");
                return false;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = zeroMargins;
            }
            // Example: a horizontal child at left 10 with leftMargin 4 starts at 6, and with right
            // 50 and rightMargin 2 it ends at 52.
            bounds[i][0] = (horizontal ? child.getLeft() : child.getTop()) - (horizontal ? marginLayoutParams.leftMargin : marginLayoutParams.topMargin);
            bounds[i][1] = (horizontal ? child.getRight() : child.getBottom()) + (horizontal ? marginLayoutParams.rightMargin : marginLayoutParams.bottomMargin);
        }
        Comparator<int[]> comparator = new Comparator<int[]>() {
            public int compareStart(int[] first, int[] second) {
                return first[0] - second[0];
            }

            @Override
            public int compare(int[] first, int[] second) {
                return compareStart(first, second);
            }
        };
        Arrays.sort(bounds, comparator);
        for (int i = 1; i < childCount; i++) {
            // Any gap or overlap between one child's end and the next child's start fails. For
            // example, ending at 52 and then starting at 60 returns false.
            if (bounds[i - 1][1] != bounds[i][0]) {
                return false;
            }
        }
        // The first child must start at or before 0, and the last child must end at least at the
        // first child's extent. For example, if the first spans -20 to 80, its extent is 100, so
        // the last must end at 100 or beyond.
        return bounds[0][0] <= 0 && bounds[childCount - 1][1] >= bounds[0][1] - bounds[0][0];
    }

    public final boolean hasAnimatingChild() {
        int childCount = this.layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (hasLayoutTransitionRunning(this.layoutManager.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    // A child layout transition is running while the children are not laid out edge to edge
    // (or there is at most one child).
    public boolean isUnsettled() {
        // With zero children, isChildrenContiguous returns true but hasAnimatingChild finds
        // nothing, so the result is false.
        return (!isChildrenContiguous() || this.layoutManager.getChildCount() <= 1) && hasAnimatingChild();
    }
}
