package app.tango.util;

import java.security.MessageDigest;

/**
 * Hands out a fresh MessageDigest for each digest computed.
 */
public interface DigestProvider {
    MessageDigest createDigest();
}
