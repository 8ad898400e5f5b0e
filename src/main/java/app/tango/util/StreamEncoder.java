package app.tango.util;

import java.io.OutputStream;

/**
 * Writes length bytes of data from offset, encoded, to out and returns the number of bytes written.
 */
public interface StreamEncoder {
    int encode(byte[] data, int offset, int length, OutputStream out);
}
