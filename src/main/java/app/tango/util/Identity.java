package app.tango.util;

/**
 * The spans a token fetch is timed in: the whole fetch, the challenge request, solving the
 * challenge, and the device probes.
 */
public final class Identity {
    public static final CountKey OVERALL = new CountKey("overall");
    public static final CountKey CHALLENGE = new CountKey("challenge");
    public static final CountKey SOLVE = new CountKey("solve");
    public static final CountKey PROBE = new CountKey("probe");

    private Identity() {
    }
}
