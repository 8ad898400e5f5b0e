package unnamed;

/**
 * A message action that waits behind the undo snackbar.
 */
public enum MessageAction2 {
    DELETE, MOVE
}
