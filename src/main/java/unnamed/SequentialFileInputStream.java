/*
 * Reads a sequence of files as one continuous byte stream. The constructor opens the first file
 * from the enumeration. When a read on the current stream yields no bytes, openNextStream closes
 * it and opens the next file. A null currentStream means every file has been used, so both read
 * methods then return -1. close releases only the stream open at that moment.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class SequentialFileInputStream extends InputStream {
    public InputStream currentStream;
    public final Enumeration files;

    public SequentialFileInputStream(Enumeration files) throws IOException {
        this.files = files;
        // An empty enumeration leaves currentStream null, so the very first read returns -1. A
        // missing first file makes the constructor throw.
        openNextStream();
    }

    public final void openNextStream() throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        if (files.hasMoreElements()) {
            // Each element must be a File; any other type fails the cast with ClassCastException
            // during the read that reaches it.
            currentStream = new FileInputStream((File) files.nextElement());
        } else {
            currentStream = null;
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (currentStream == null) {
            return -1;
        }
        // Throws NullPointerException for a null buffer, even before the bounds check.
        buffer.getClass();

        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }
        while (true) {
            // Both 0 and -1 count as the end of this file and move on to the next. For example,
            // with files of 3 and 0 bytes, read(buf, 0, 10) returns 3. The next call moves to the
            // empty file, gets -1, finds no further file and returns -1.
            int i = currentStream.read(buffer, offset, length);
            if (i > 0) {
                return i;
            }
            openNextStream();
            if (currentStream == null) {
                return -1;
            }
        }
    }

    @Override
    public final int read() throws IOException {
        while (currentStream != null) {
            int value = currentStream.read();
            if (value != -1) {
                return value;
            }
            openNextStream();
        }
        return -1;
    }
}
