package unnamed;

/**
 * How a newsletter is left (the "method" of its unsubscribe info): by a mail to its mailto
 * address, or by an HTTP GET or POST to its URL.
 */
public enum UnsubscribeMethod {
    MAILTO, GET, POST;

    public boolean isMailto() {
        return this == MAILTO;
    }

    /** The constant of that name, ignoring case; null when there is none. */
    public static UnsubscribeMethod parse(String name) {
        if (name != null) {
            for (UnsubscribeMethod method : values()) {
                if (method.name().equalsIgnoreCase(name.trim())) {
                    return method;
                }
            }
        }
        return null;
    }
}
