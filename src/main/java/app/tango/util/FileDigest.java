/*
 * Computes a digest of a file's whole contents by reading it through a DigestInputStream, which
 * updates the MessageDigest as a side effect of every read. threadId caches
 * android.os.Process.myTid and refreshes it only when its counter is a multiple of 5668170.
 */
package app.tango.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public abstract class FileDigest {

    public static int stateA;
    public static int stateB = 1;
    public static int callCount;
    public static int cachedThreadId;

    public static int threadId() {
        int count = callCount;
        int remainder = count % 5668170;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedThreadId;
        }
        return cachedThreadId = android.os.Process.myTid();
    }

    /**
     * Reads the file in 4096-byte chunks and discards them. The digest is taken only after end of
     * file and close. Any exception, including a checked IOException from opening or reading,
     * leaves unchanged through rethrow.
     */
    public static byte[] digestFile(DigestProvider provider, File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            MessageDigest digest = provider.createDigest();
            InputStream dis = new DigestInputStream(fis, digest);

            byte[] buffer = new byte[4096];
            int current = stateB;
            stateA = ((current & ~0x65 | ~current & 0x65) - ~((current & 0x65) << 1) - 1) % 128;

            // The body is empty because DigestInputStream updates the digest inside read.
            while (dis.read(buffer) != -1) {}

            stateB = (stateA + 11) % 128;

            dis.close();
            byte[] digestBytes = digest.digest();
            int last = stateB;
            int masked = last & 0x6f;
            int combined = last ^ 0x6f | masked;
            stateA = ((masked & combined) + (combined | masked)) % 128;
            return digestBytes;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable under an inferred unchecked type, letting checked exceptions
     * escape without a throws clause. The RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
