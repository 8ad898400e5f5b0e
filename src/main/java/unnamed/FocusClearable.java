package unnamed;

public interface FocusClearable {
    // Applies Kotlin default arguments: bit 0 of mask means force was left out.
    static void clearFocusDefault(FocusClearable focusClearable, boolean force, int mask, Object handler) {
        if (handler == null) {
            // Leaving out force means false. A non-null handler marks an unsupported super call and
            // raises instead.
            focusClearable.clearFocus((mask & 1) != 0 ? false : force);
        } else {
            UnsupportedCallException.raise("Super calls with default arguments not supported in this target, function: clearFocus");
        }
    }

    void clearFocus(boolean force);

    boolean isKeyHandled(int i);
}
