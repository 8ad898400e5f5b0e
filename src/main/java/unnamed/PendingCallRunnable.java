package unnamed;

/**
 * Runnable that hands its owner to PendingCallOwner.runPendingCall when run, so the pending call
 * can go anywhere a Runnable is accepted.
 */
public final class PendingCallRunnable implements Runnable {
    public final PendingCallOwner owner;

    public PendingCallRunnable(PendingCallOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PendingCallOwner.runPendingCall(this.owner);
    }
}
