package unnamed;

import com.google.android.material.expandable.ExpandableWidget;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    public boolean expanded;

    public int expandedComponentIdHint;
    public final View view;

    public ExpandableHelper(ExpandableWidget view) {
        this.expanded = false;
        this.expandedComponentIdHint = 0;
        // The argument must also be a View, otherwise the cast throws ClassCastException.
        this.view = (View) view;
    }

    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Notifies the parent, if it is a CoordinatorLayout, about this view.
     */
    public final void dispatchCollapse() {
        ViewParent viewParent = view.getParent();
        // Nothing happens when the parent is not a CoordinatorLayout, including when the view is
        // detached.
        if (viewParent instanceof CoordinatorLayout) ((CoordinatorLayout) viewParent).dispatchDependentViewsChanged(this.view);
    }

    /**
     * Restore the expanded state of the view.
     *
     * @param state The state to be restored after configuration changes.
     */
    public void restoreState(Bundle state) {
        // Missing keys restore to collapsed with hint 0. The key names must match those written by
        // saveState.
        this.expanded = state.getBoolean("expanded", false);
        this.expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
        if (this.expanded) this.dispatchCollapse();
    }

    /**
     * Save the expanded state of the view.
     *
     * @return Return a Bundle containing the view's current expanded state.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putBoolean("expanded", this.expanded);
        state.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return state;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
