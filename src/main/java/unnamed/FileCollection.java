package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The files listed under a DirectoryTree, in the order they were added, with their total size.
 */
public final class FileCollection {
    public final DirectoryTree root;
    public final List<FileEntry> entries = new ArrayList<>();

    public FileCollection(DirectoryTree root) {
        this.root = root;
    }

    public final void add(FileEntry entry) {
        this.entries.add(entry);
    }

    public final List<FileEntry> getEntries() {
        return this.entries;
    }

    public final long getTotalSize() {
        long total = 0;
        for (FileEntry entry : this.entries) {
            total += entry.getSize();
        }
        return total;
    }
}
