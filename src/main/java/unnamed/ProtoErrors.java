package unnamed;

/** Errors of the message runtime. */
public final class ProtoErrors {
    /** A message asked for an operation it does not have. */
    public static void unsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}
