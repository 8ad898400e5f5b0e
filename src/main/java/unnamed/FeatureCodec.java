package unnamed;

/**
 * Features of a message as the server sends them in "feature": a decimal bit mask, where 1 marks
 * attachments and 2 inline attachments. The table stores the normalized value.
 */
public enum FeatureCodec {
    DEFAULT("0"),
    ATTACHMENT("1"),
    ATTACHMENT_INLINE("2");

    public final String value;

    FeatureCodec(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns -1 if the value does not parse.
     */
    public int toInt() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * The stored form of a feature value: a constant's value when the text names or equals one,
     * the text itself when it is another number, DEFAULT's value for null.
     */
    public static String normalize(String text) {
        if (text == null) {
            return DEFAULT.value;
        }
        String trimmed = text.trim();
        for (FeatureCodec feature : values()) {
            if (feature.value.equals(trimmed) || feature.name().equalsIgnoreCase(trimmed)) {
                return feature.value;
            }
        }
        return trimmed;
    }
}
