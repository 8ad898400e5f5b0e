package unnamed;

/** Whether a toolbar requester has been initialized (and so may hand out its toolbar). */
public enum ToolbarState {
    Uninitialized,
    Initialized
}
