/*
 * Splits a written byte stream of archive entries as it arrives. An EntryHeaderParser reads each
 * header, and the entry's data then goes either to a file under outputDir or to the
 * ArchiveListener. File entries are written to disk, with their header reported through
 * onFileEntry. Other entries have their header and data passed to writeHeader and writeAt at their
 * byte offsets. A raw entry takes over the remainder of the stream. Entry state lives in the
 * fields between write calls, so an entry's data may span several calls.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ArchiveExtractStream extends OutputStream {
    public final File outputDir;
    public final ArchiveListener listener;
    public final EntryHeaderParser headerParser = new EntryHeaderParser();

    public ArchiveEntry currentEntry;
    public long remainingBytes;
    public long writtenBytes;
    public FileOutputStream currentFileStream;

    public ArchiveExtractStream(File outputDir, ArchiveListener listener) {
        this.outputDir = outputDir;
        this.listener = listener;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        int off = offset;
        int len = length;
        
        while (len > 0) {
            // A new header is parsed only when no entry is in progress. A raw entry sets
            // writtenBytes to a nonzero value, so no later header is ever parsed.
            if (remainingBytes == 0 && writtenBytes == 0) {
                int parsed = headerParser.parse(buffer, off, len);
                // On -1 the call returns with the entry fields unchanged, so the next write tries
                // header parsing again.
                if (parsed == -1) return;
                
                off += parsed;
                len -= parsed;

                currentEntry = headerParser.getEntry();
                if (currentEntry.isRaw()) {
                    remainingBytes = 0;
                    listener.writeHeader(currentEntry.getHeaderBytes(), 0, currentEntry.getHeaderBytes().length);
                    writtenBytes = currentEntry.getHeaderBytes().length;
                } else if (currentEntry.isFile() && !currentEntry.isEndMarker()) {
                    listener.onFileEntry(currentEntry.getHeaderBytes());

                    File destfile = resolveEntryFile(currentEntry.getName());
                    destfile.getParentFile().mkdirs();
                    remainingBytes = currentEntry.getSize();
                    currentFileStream = new FileOutputStream(destfile);
                } else {
                    listener.writeHeader(currentEntry.getHeaderBytes(), 0, currentEntry.getHeaderBytes().length);
                    remainingBytes = currentEntry.getSize();
                }
            }

            if (currentEntry.isEndMarker()) {
                // no data is written for this entry
            } else if (currentEntry.isRaw()) {
                listener.writeAt(writtenBytes, buffer, off, len);
                
                int written = len;
                writtenBytes += written;
                off += written;
                len -= written;
            } else {
                final int written;

                if (currentEntry.isFile()) {
                    // The cast is exact because the minimum never exceeds len, which is an int.
                    written = (int) Math.min(len, remainingBytes);
                    currentFileStream.write(buffer, off, written);

                    remainingBytes -= written;
                    if (remainingBytes == 0) {
                        currentFileStream.close();
                    }
                } else {
                    written = (int) Math.min(len, remainingBytes);
                    // The offset counts from the entry's start: a header of 512 bytes, a size of
                    // 1000 and 700 bytes remaining give 812.
                    long fileOffset = currentEntry.getHeaderBytes().length + currentEntry.getSize() - remainingBytes;
                    listener.writeAt(fileOffset, buffer, off, written);
                    remainingBytes -= written;
                }

                off += written;
                len -= written;
            }
        }
    }

    private File resolveEntryFile(String name) throws IOException {
        File destfile = new File(outputDir, name);
        String basePath = outputDir.getCanonicalPath();
        // Appending the separator stops a base of /out from accepting /outside/x.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        if (!destfile.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return destfile;
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public final void write(int oneByte) throws IOException {
        write(new byte[]{(byte) oneByte}, 0, 1);
    }
}
