package unnamed;

/**
 * One HTTP header field: a name and its value.
 */
public interface Header {
    String getName();

    String getValue();
}
