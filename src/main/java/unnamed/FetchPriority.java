package unnamed;

/**
 * How much of a message body is fetched (sent as the getMessage filter by its name). Stored in preference
 * 1027 as its index in mailboxExternalContentFilter, read back through fromValue.
 */
public enum FetchPriority {
    LOW, HIGH, HTML;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The constant at that index; an index out of range gives LOW.
         */
        public FetchPriority fromValue(int value) {
            FetchPriority[] all = values();
            return value >= 0 && value < all.length ? all[value] : LOW;
        }
    }
}
