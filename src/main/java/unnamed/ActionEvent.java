package unnamed;

/**
 * An entry of a context menu being built (an item); the separator between groups is
 * SessionStates.DEFAULT.
 */
public interface ActionEvent {
}
