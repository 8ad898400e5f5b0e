package unnamed;

/**
 * Notes a state the code does not expect (an unhandled key, a host of the wrong type) in the
 * app's log, with the place it was reached from. It does not throw.
 */
public final class Diagnostics {

    private Diagnostics() {
    }

    public static void fail() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String where = trace.length > 1 ? trace[1].toString() : "unknown";
        AppLog.log(Diagnostics.class, "unexpected state at " + where);
    }
}
