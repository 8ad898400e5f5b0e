package app.tango.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest this library uses (SHA-256), as a DigestProvider and as a Function over byte arrays.
 */
public final class Converters {
    public static final DigestProvider defaultConverter = () -> {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    };

    public static final Function TO_BYTES = bytes -> defaultConverter.createDigest().digest((byte[]) bytes);

    private Converters() {
    }
}
