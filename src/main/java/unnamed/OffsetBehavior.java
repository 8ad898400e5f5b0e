package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Lays its child out (layoutChild) and then moves it by a top and left offset, which is kept
 * across layouts.
 */
public class OffsetBehavior extends CoordinatorLayout.Behavior<View> {
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        this.layoutTop = child.getTop();
        this.layoutLeft = child.getLeft();
        applyOffsets(child);
        return true;
    }

    /** Lays the child out where the parent would; subclasses place it themselves. */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /** Moves the child to the top offset; returns whether it changed. */
    public boolean setTopAndBottomOffset(View child, int offset) {
        if (this.offsetTop != offset) {
            this.offsetTop = offset;
            applyOffsets(child);
            return true;
        }
        return false;
    }

    /** Moves the child to the left offset; returns whether it changed. */
    public boolean setLeftAndRightOffset(View child, int offset) {
        if (this.offsetLeft != offset) {
            this.offsetLeft = offset;
            applyOffsets(child);
            return true;
        }
        return false;
    }

    public int getTopAndBottomOffset() {
        return this.offsetTop;
    }

    public int getLeftAndRightOffset() {
        return this.offsetLeft;
    }

    private void applyOffsets(View child) {
        ViewCompat.offsetTopAndBottom(child, this.offsetTop - (child.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(child, this.offsetLeft - (child.getLeft() - this.layoutLeft));
    }
}
