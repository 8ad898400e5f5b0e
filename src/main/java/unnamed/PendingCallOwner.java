package unnamed;

/**
 * Keeps one call that waits to be run; runPendingCall runs it once and forgets it.
 */
public class PendingCallOwner {
    public Runnable pendingCall;

    public synchronized void setPendingCall(Runnable call) {
        this.pendingCall = call;
    }

    public static void runPendingCall(PendingCallOwner owner) {
        Runnable call;
        synchronized (owner) {
            call = owner.pendingCall;
            owner.pendingCall = null;
        }
        if (call != null) {
            call.run();
        }
    }
}
