package unnamed;

/**
 * A named value, e.g. a message header.
 */
public interface NameValueAccessor {
    String getName();

    String getValue();
}
