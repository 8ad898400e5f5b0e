package unnamed;

/** The separator entry of a built item list: a run of separators collapses to one, and none is kept at the end. */
public final class SessionStates {
    public static final Object DEFAULT = new Sentinel("SEPARATOR");

    private SessionStates() {
    }
}
