/*
 * Keeps per-view pooling state in view tags. One tag holds a listener holder that is created on
 * first access; another holds a Boolean marking the view as a pooling container. The notify
 * methods walk a view's tree and call onRelease on each view's holder, and
 * hasPoolingContainerAncestor climbs the parent chain looking for that marker. The getClass calls
 * on the parameters throw NullPointerException for null arguments before any tag is touched.
 */
package unnamed;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;
import androidx.customview.poolingcontainer.PoolingContainerListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Iterator;

public abstract class PoolingContainer {
    public static final int PoolingContainerListenerHolderTag = androidx.customview.poolingcontainer.R.id.pooling_container_listener_holder_tag;
    public static final int IsPoolingContainerTag = androidx.customview.poolingcontainer.R.id.is_pooling_container_tag;

    public static final void addPoolingContainerListener(View view, PoolingContainerListener poolingContainerListener) {
        view.getClass();
        poolingContainerListener.getClass();
        getOrCreateHolder(view).addListener(poolingContainerListener);
    }

    public static final void notifySubtreeDetached(View view) {
        view.getClass();
        // getAllViews includes the view itself as well as its descendants, unlike
        // notifyChildrenDetached, which visits only a group's descendants.
        for (Iterator iterator = ViewKt.getAllViews(view).iterator(); iterator.hasNext();) {
            View child = (View) iterator.next();
            // Views without a holder get an empty one tagged on before onRelease is called.
            getOrCreateHolder(child).onRelease();
        }
    }

    public static final PoolingContainerListenerHolder getOrCreateHolder(View view) {
        // The cast assumes this tag is only ever set by this class.
        PoolingContainerListenerHolder holder = (PoolingContainerListenerHolder) view.getTag(PoolingContainerListenerHolderTag);
        if (holder == null) {
            PoolingContainerListenerHolder newHolder = new PoolingContainerListenerHolder();
            view.setTag(PoolingContainerListenerHolderTag, newHolder);
            return newHolder;
        }
        return holder;
    }

    public static final void notifyChildrenDetached(ViewGroup viewGroup) {
        viewGroup.getClass();
        for (Iterator iterator = ViewGroupKt.getDescendants(viewGroup).iterator(); iterator.hasNext();) {
            View view = (View) iterator.next();
            getOrCreateHolder(view).onRelease();
        }
    }

    public static final boolean isPoolingContainer(View view) {
        view.getClass();
        Object tag = view.getTag(IsPoolingContainerTag);
        // An absent or non-Boolean tag counts as false.
        Boolean bool = tag instanceof Boolean ? (Boolean) tag : null;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public static final boolean hasPoolingContainerAncestor(View view) {
        view.getClass();
        for (Iterator iterator = ViewKt.getAncestors(view).iterator(); iterator.hasNext();) {
            ViewParent viewParent = (ViewParent) iterator.next();
            // Ancestors that are ViewParents but not Views, such as the view root, are skipped.
            if (viewParent instanceof View) {
                View parentView = (View) viewParent;
                if (isPoolingContainer(parentView)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void removePoolingContainerListener(View view, PoolingContainerListener poolingContainerListener) {
        view.getClass();
        poolingContainerListener.getClass();
        // Creates an empty holder first if the view had none.
        getOrCreateHolder(view).removeListener(poolingContainerListener);
    }

    public static final void setPoolingContainer(View view, boolean isPoolingContainer) {
        view.getClass();
        view.setTag(IsPoolingContainerTag, Boolean.valueOf(isPoolingContainer));
    }
}
