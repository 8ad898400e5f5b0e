package unnamed;

import java.io.File;

/**
 * A file of a DirectoryTree listing, with the size and modification time read when it was listed.
 */
public final class FileEntry {
    public final File file;
    public final long size;
    public final long lastModified;

    public FileEntry(File file) {
        this.file = file;
        this.size = file.length();
        this.lastModified = file.lastModified();
    }

    public final File getFile() {
        return this.file;
    }

    public final long getSize() {
        return this.size;
    }

    public final long getLastModified() {
        return this.lastModified;
    }
}
