package unnamed;

/**
 * One parsed entry header of a ZIP archive.
 */
public final class ArchiveEntry {
    public final byte[] headerBytes;
    public final String name;
    public final long size;
    public final boolean file;
    public final boolean endMarker;
    public final boolean raw;

    public ArchiveEntry(byte[] headerBytes, String name, long size, boolean file, boolean endMarker, boolean raw) {
        this.headerBytes = headerBytes;
        this.name = name;
        this.size = size;
        this.file = file;
        this.endMarker = endMarker;
        this.raw = raw;
    }

    public final byte[] getHeaderBytes() {
        return this.headerBytes;
    }

    public final String getName() {
        return this.name;
    }

    /** Bytes of data that follow the header. */
    public final long getSize() {
        return this.size;
    }

    /** A local file entry that is not a directory. */
    public final boolean isFile() {
        return this.file;
    }

    /** A data descriptor closing an entry; no data follows it. */
    public final boolean isEndMarker() {
        return this.endMarker;
    }

    /** The start of the central directory: everything from here on is passed on unparsed. */
    public final boolean isRaw() {
        return this.raw;
    }
}
