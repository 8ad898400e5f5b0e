package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects the bytes of one ZIP entry header, which may arrive split over several writes.
 * parse consumes input until the header is complete and returns how many bytes of this input it
 * took, or -1 when it took all of them and still needs more. getEntry then gives the entry and
 * starts over.
 */
public final class EntryHeaderParser {
    public static final int LOCAL_FILE_HEADER = 0x04034b50;
    public static final int DATA_DESCRIPTOR = 0x08074b50;
    public static final int LOCAL_HEADER_LENGTH = 30;
    public static final int DATA_DESCRIPTOR_LENGTH = 16;

    public final ByteArrayOutputStream collected = new ByteArrayOutputStream();
    public ArchiveEntry entry;

    public final int parse(byte[] buffer, int offset, int length) {
        int consumed = 0;
        while (consumed < length) {
            int needed = headerLength();
            int have = this.collected.size();
            if (needed >= 0 && have >= needed) {
                break;
            }
            int want = needed < 0 ? (have < 4 ? 4 - have : LOCAL_HEADER_LENGTH - have) : needed - have;
            int take = Math.min(want, length - consumed);
            this.collected.write(buffer, offset + consumed, take);
            consumed += take;
        }
        int needed = headerLength();
        if (needed < 0 || this.collected.size() < needed) {
            return -1;
        }
        this.entry = build(this.collected.toByteArray());
        this.collected.reset();
        return consumed;
    }

    /** The full header length once it is known from the collected bytes, otherwise -1. */
    public final int headerLength() {
        byte[] bytes = this.collected.toByteArray();
        if (bytes.length < 4) {
            return -1;
        }
        int signature = readInt(bytes, 0);
        if (signature == DATA_DESCRIPTOR) {
            return DATA_DESCRIPTOR_LENGTH;
        }
        if (signature != LOCAL_FILE_HEADER) {
            return 4;
        }
        if (bytes.length < LOCAL_HEADER_LENGTH) {
            return -1;
        }
        return LOCAL_HEADER_LENGTH + readShort(bytes, 26) + readShort(bytes, 28);
    }

    public final ArchiveEntry getEntry() {
        return this.entry;
    }

    public static ArchiveEntry build(byte[] header) {
        int signature = readInt(header, 0);
        if (signature == DATA_DESCRIPTOR) {
            return new ArchiveEntry(header, null, 0L, false, true, false);
        }
        if (signature != LOCAL_FILE_HEADER) {
            return new ArchiveEntry(header, null, 0L, false, false, true);
        }
        long size = readInt(header, 18) & 0xffffffffL;
        int nameLength = readShort(header, 26);
        String name = new String(header, LOCAL_HEADER_LENGTH, nameLength, StandardCharsets.UTF_8);
        boolean directory = name.endsWith("/");
        return new ArchiveEntry(header, name, directory ? 0L : size, !directory, false, false);
    }

    public static int readShort(byte[] bytes, int offset) {
        return (bytes[offset] & 0xff) | (bytes[offset + 1] & 0xff) << 8;
    }

    public static int readInt(byte[] bytes, int offset) {
        return readShort(bytes, offset) | readShort(bytes, offset + 2) << 16;
    }
}
