package unnamed;

/**
 * Marks the record of one service binding that the service host notifies.
 */
public interface ConnectionListener {
}
