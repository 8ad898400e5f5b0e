package unnamed;

/** A part of the asset pack session that the session only holds on to. */
public final class TransferTracker {
}
