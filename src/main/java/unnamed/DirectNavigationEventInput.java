package unnamed;

/**
 * A direct source of navigation events (AndroidX's DirectNavigationEventInput): whoever owns it
 * calls backCompleted when a back press completed; the dispatcher it was added to handles it.
 */
public final class DirectNavigationEventInput {
    private NavigationEventDispatcher dispatcher;

    void attach(NavigationEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Back completed; without a dispatcher there is nobody to tell. */
    public void backCompleted() {
        if (dispatcher != null) {
            dispatcher.dispatchBackCompleted();
        }
    }
}
