/*
 * Pairs a File with a Context to inspect and clean up a directory tree. deleteRecursively and
 * listAllFiles recurse depth first through new wrappers for each child, handling children before
 * the node itself. deleteMatching prunes only direct children whose names match, and
 * collectOldestFirst sorts the full listing by modification time into a FileCollection.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public final class DirectoryTree {
    public final Context context;
    public final File file;


    public DirectoryTree(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    // Updates the modification time of a plain file; directories are rejected.
    public final File touchFile() {
        if (!isDirectory()) {
            file.setLastModified(System.currentTimeMillis());
            return file;
        }
        Errors.fail();
        return null;
    }

    public final boolean isDirectory() {
        return this.file.isDirectory();
    }

    /**
     * Returns how many files and directories were actually deleted, including this node. For
     * example, a directory holding two files yields 3. Children go first because a non-empty
     * directory cannot be deleted. A failed delete is simply not counted.
     */
    public final int deleteRecursively() {
        int deletedCount = 0;
        if (this.isDirectory()) {
            // listFiles returns null on an I/O error; the children are then skipped and only this
            // node is tried.
            File[] children = this.file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deletedCount += new DirectoryTree(this.context, Objects.requireNonNull(child)).deleteRecursively();
                }
            }
        }

        return this.file.exists() && this.file.delete() ? deletedCount + 1 : deletedCount;
    }

    /**
     * Deletes each direct child whose name matches, with that child's whole subtree, and returns
     * the total removed. A plain file or an unreadable directory returns 0, and this node itself
     * is never deleted.
     */
    public final int deleteMatching(final String matchText) {
        if (this.isDirectory()) {
            File[] children = this.file.listFiles();
            if (children != null) {
                int deletedCount = 0;
                for (File child : children) {
                    String name = child.getName();
                    if (StringUtils.matches(name, matchText, false, 2, null)) {
                        deletedCount += new DirectoryTree(this.context, child).deleteRecursively();
                    }
                }
                return deletedCount;
            }
        }
        return 0;
    }

    public final DirectoryTree child(String name) {
        File target = new File(this.file, name);
        return new DirectoryTree(this.context, target);
    }

    public final String getPath() {
        return this.file.getAbsolutePath();
    }

    /**
     * Lists every path in the subtree in post-order, with each directory after its contents and
     * this node last. A plain file yields a one-element list.
     */
    public final List listAllFiles() {
        List result = new ArrayList<>();
        if (this.isDirectory()) {
            File[] children = this.file.listFiles();
            if (children != null) {
                for (File child : children) {
                    result.addAll(new DirectoryTree(this.context, Objects.requireNonNull(child)).listAllFiles());
                }
            }
        }

        result.add(this.file);
        return result;
    }

    public final FileCollection collectOldestFirst() {
        FileCollection collection = new FileCollection(this);
        Comparator<File> comparator = DirectoryTree::compareByLastModified;

        try {
            // Files are sorted oldest first by lastModified.
            for (File current : (List<File>) CollectionUtils3.sortedWith((Iterable) listAllFiles(), comparator)) {
                collection.add(new FileEntry(current));
            }
            return collection;
        } catch (Exception e) {
            e.printStackTrace();
            return collection;
        }
    }

    /**
     * Compares with explicit branches instead of subtracting the two longs, because a cast
     * difference could overflow an int.
     */
    public static int compareByLastModified(File a, File b) {
        if (a.lastModified() < b.lastModified()) {
            return -1;
        }
        if (a.lastModified() == b.lastModified()) {
            return 0;
        }
        return 1;
    }
}
