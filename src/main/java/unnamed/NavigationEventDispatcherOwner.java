package unnamed;

/**
 * Has a navigation event dispatcher (AndroidX's NavigationEventDispatcherOwner): the one its back
 * events go through.
 */
public interface NavigationEventDispatcherOwner {
    NavigationEventDispatcher getNavigationEventDispatcher();
}
