package unnamed;

/**
 * Tells whether a state is the same object as SessionStates.DEFAULT; the check compares
 * references, not equals.
 */
public abstract class SessionStateUtils {
    public static final boolean isDefaultState(Object state) {
        return state == SessionStates.DEFAULT;
    }
}
