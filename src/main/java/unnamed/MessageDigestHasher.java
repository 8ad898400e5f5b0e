/*
 * Feeds bytes into a MessageDigest and produces a result once. The result is cut to outputLength
 * bytes when that differs from the digest length. After hash2, any further input or hashing fails
 * the state check.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

public final class MessageDigestHasher extends ByteHasherBase {
    public final MessageDigest digest;
    public boolean hashed;
    public final int outputLength;

    public MessageDigestHasher(MessageDigest digest, int outputLength, AccessMarker marker) {
        this.digest = digest;
        this.outputLength = outputLength;
    }

    @Override
    public final void putBytesInternal(byte[] b, int off, int len) {
        checkNotHashed();
        digest.update(b, off, len);
    }

    @Override
    public final DigestResult hash2() {
        byte[] bytes;
        checkNotHashed();
        // The flag is set before digesting, so a second hash2 call fails as well.
        hashed = true;
        if (outputLength == digest.getDigestLength()) {
            bytes = digest.digest();
        } else {
            // Arrays.copyOf truncates the digest, or pads it with zero bytes if outputLength is
            // longer.
            bytes = Arrays.copyOf(digest.digest(), outputLength);
        }
        return new BytesDigestResult(bytes);
    }

    public final void checkNotHashed() {
        IndexChecks.checkState(!hashed, "Cannot re-use a Hasher after calling hash() on it");
    }
}
