package unnamed;

/**
 * Where resettable values register themselves when they are computed.
 */
public interface ResetScope {
    void register(Resettable lazy);
}
