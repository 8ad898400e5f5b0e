package unnamed;

/**
 * The object KeyedValueHolder keeps for one key: the same key always gets the same slot back, so
 * the slot's identity stands for the key.
 */
public final class ValueSlot {
}
