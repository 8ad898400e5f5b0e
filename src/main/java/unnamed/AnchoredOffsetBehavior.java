/*
 * Lays out a CoordinatorLayout child under a dependency view that the subclass picks, and measures
 * it to fill the space beneath that view. In layout, the child's frame starts at the dependency's
 * bottom. The frame is narrowed by the horizontal system insets when the parent fits system
 * windows and the child does not. The child is then placed by gravity and shifted up by an offset
 * derived from the subclass's overlap ratio scaled by maxOffset. When no dependency is found, both
 * layout and measure fall back to the base behavior.
 */
package unnamed;

import androidx.core.math.MathUtils;
import androidx.core.view.WindowInsetsCompat;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public abstract class AnchoredOffsetBehavior extends OffsetBehavior {
    /**
     * Kept as fields and overwritten on each layout pass, so no Rect is allocated per call.
     */
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();
    public int currentOffset = 0;
    /**
     * Upper bound for the upward shift; at 0, computeOffset returns 0 and the child sits exactly
     * at its gravity position.
     */
    public int maxOffset;

    public AnchoredOffsetBehavior() {
    }

    public AnchoredOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View findDependency(List<View> dependencies);

    public abstract float getOverlapRatio(View dependency);

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View dependency = findDependency(parent.getDependencies(child));
        if (dependency != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect childRect = this.childRect;
            // The frame is as tall as the parent's content area, shifted down by the dependency's
            // bottom. With parent height 1000, no padding or margins and dependency bottom 200, it
            // spans 200 to 1200.
            childRect.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    dependency.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + dependency.getBottom() - parent.getPaddingBottom() - lp.bottomMargin
            );

            WindowInsetsCompat lastWindowInsets = parent.getLastWindowInsets();
            // Only the left and right edges are inset; the top is already set by the dependency's
            // bottom.
            if (lastWindowInsets != null
                    && parent.getFitsSystemWindows()
                    && !child.getFitsSystemWindows()) {
                childRect.left += lastWindowInsets.getSystemWindowInsetLeft();
                childRect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }

            Rect out = this.outRect;
            // A gravity of NO_GRAVITY is turned into top-start first so Gravity.apply always has a
            // placement to use.
            Gravity.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(),
                    child.getMeasuredHeight(), childRect, out, layoutDirection);

            int offset = computeOffset(dependency);
            // Subtracting the same offset from top and bottom moves the child up without changing
            // its height.
            child.layout(
                    out.left,
                    out.top - offset,
                    out.right,
                    out.bottom - offset
            );
            // Read from out.top before the offset is subtracted, so it holds the gravity and
            // margin gap only. With a top margin of 8 and top gravity, it is 8 whatever
            // computeOffset returned.
            currentOffset = out.top - dependency.getBottom();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            currentOffset = 0;
        }
    }

    /**
     * The ratio is scaled and then clamped. With maxOffset 200, a ratio of 0.5 gives 100, a ratio
     * of 1.4 gives 280 clamped to 200, and a negative ratio gives 0.
     */
    public final int computeOffset(View dependency) {
        if (maxOffset == 0) return 0;
        int offset = (int) (getOverlapRatio(dependency) * maxOffset);
        return MathUtils.clamp(offset, 0, maxOffset);
    }

    public final int getMaxOffset() {
        return maxOffset;
    }

    /**
     * Height added to the measured space in onMeasureChild; subclasses may override it to add more
     * or less than the measured height.
     */
    public int getDependencyHeight(View dependency) {
        return dependency.getMeasuredHeight();
    }

    public final int getCurrentOffset() {
        return currentOffset;
    }

    public final void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    /**
     * When true, onMeasureChild keeps the dependency's height in the child's space and translates
     * the child up by that height, so the child overlaps the dependency.
     */
    public boolean isOverlapping() {
        return false;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child,
                     int parentWidthMeasureSpec, int widthUsed,
                     int parentHeightMeasureSpec, int heightUsed) {
        int childHeight = child.getLayoutParams().height;

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; fixed heights are left to the default
        // measuring.
        if (childHeight == -1 || childHeight == -2) {
            View dependency = findDependency(parent.getDependencies(child));
            if (dependency != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

                // A size of 0 falls back to the parent's current height. Otherwise the top and
                // bottom system insets are added back when the dependency fits system windows.
                if (availableHeight > 0) {
                    if (dependency.getFitsSystemWindows()) {
                        WindowInsetsCompat lastWindowInsets = parent.getLastWindowInsets();
                        if (lastWindowInsets != null) {
                            availableHeight += lastWindowInsets.getSystemWindowInsetTop() +
                                    lastWindowInsets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    availableHeight = parent.getHeight();
                }

                // Example with available height 1000 and a dependency 200 tall: 1000 + 200 = 1200.
                // Non-overlapping subtracts 200 again to give 1000; overlapping keeps 1200 and
                // translates the child by -200.
                availableHeight += getDependencyHeight(dependency);

                int dependencyHeight = dependency.getMeasuredHeight();
                if (isOverlapping()) {
                    child.setTranslationY(-dependencyHeight);
                } else {
                    child.setTranslationY(0);
                    availableHeight -= dependencyHeight;
                }

                // MATCH_PARENT becomes an EXACTLY spec and WRAP_CONTENT becomes AT_MOST with the
                // computed height as the cap.
                int heightSpec = View.MeasureSpec.makeMeasureSpec(
                        availableHeight,
                        childHeight == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST
                );

                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightSpec, heightUsed);
                // true tells CoordinatorLayout that this child is measured; false lets it measure
                // the child normally.
                return true;
            }
        }
        return false;
    }

    public static int resolveGravity(int gravity) {
        if (gravity == Gravity.NO_GRAVITY) {
            gravity = Gravity.TOP | Gravity.START;
        }
        return gravity;
    }
}
