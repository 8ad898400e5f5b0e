package unnamed;

import android.view.View;

import de.jalrinex.komfortcloud.R;

/**
 * Where a view tree finds its navigation event dispatcher owner (AndroidX's
 * ViewTreeNavigationEventDispatcherOwner): the owner is kept on the root view, and a view finds it
 * on itself or its nearest parent that has one.
 */
public final class ViewTreeNavigationEventDispatcherOwner {
    private ViewTreeNavigationEventDispatcherOwner() {
    }

    public static void set(View view, NavigationEventDispatcherOwner owner) {
        view.setTag(R.id.view_tree_navigation_event_dispatcher_owner, owner);
    }

    public static NavigationEventDispatcherOwner get(View view) {
        Object current = view;
        while (current instanceof View) {
            Object owner = ((View) current).getTag(R.id.view_tree_navigation_event_dispatcher_owner);
            if (owner instanceof NavigationEventDispatcherOwner) {
                return (NavigationEventDispatcherOwner) owner;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
