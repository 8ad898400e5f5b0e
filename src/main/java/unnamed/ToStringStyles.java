package unnamed;

/**
 * Formats a name and value as "name: value".
 */
public final class ToStringStyles {
    public static final ToStringStyles DEFAULT_STYLE = new ToStringStyles();

    /** Appends to buffer (a new one when null) and returns it. */
    public final StringBuilder build(StringBuilder buffer, NameValueAccessor entry) {
        StringBuilder out = buffer != null ? buffer : new StringBuilder();
        out.append(entry.getName()).append(": ");
        if (entry.getValue() != null) {
            out.append(entry.getValue());
        }
        return out;
    }
}
