package unnamed;

/**
 * The state of this app's version as the server reports it in clientInfo.info: current, deprecated
 * (an update is offered) or obsolete (an update is required).
 */
public enum StoreState {
    UNKNOWN, CURRENT, DEPRECATED, OBSOLETE;

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The state named by the text, ignoring case; UNKNOWN for any other text. */
        public StoreState fromString(String text) {
            for (StoreState state : values()) {
                if (state.name().equalsIgnoreCase(text)) {
                    return state;
                }
            }
            return UNKNOWN;
        }
    }
}
