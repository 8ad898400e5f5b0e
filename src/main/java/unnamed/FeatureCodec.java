package unnamed;

/**
 * The feature flags of a message as the server codes them ("feature"): decimal strings of bits,
 * so a message with attachments has the ATTACHMENT bit in its flags.
 */
public enum FeatureCodec {
    DEFAULT("0"),
    ATTACHMENT("1"),
    ATTACHMENT_INLINE("2");

    private final String value;

    FeatureCodec(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    /**
     * The code of a feature given by code or name, ignoring case; null gives DEFAULT's code and any
     * other text comes back unchanged.
     */
    public static String normalize(String feature) {
        if (feature == null) {
            return DEFAULT.value;
        }
        for (FeatureCodec codec : values()) {
            if (codec.value.equalsIgnoreCase(feature) || codec.name().equalsIgnoreCase(feature)) {
                return codec.value;
            }
        }
        return feature;
    }
}
