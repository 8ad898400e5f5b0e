package unnamed;

import java.io.File;

/**
 * A file or folder of a user's attachment store. Walking to a child names a file inside this
 * folder; the folders on the way are created, so a download can write to the file at once.
 */
public class CacheEntry {

    private final File file;

    public CacheEntry(File file) {
        this.file = file;
    }

    private CacheEntry childEntry(String name) {
        file.mkdirs();
        return new CacheEntry(new File(file, name));
    }

    public CacheEntry child(String name) {
        return childEntry(name);
    }

    public CacheEntry entry(String name) {
        return childEntry(name);
    }

    public CacheEntry getEntry(String name) {
        return childEntry(name);
    }

    public CacheEntry getAttachment(String name) {
        return childEntry(name);
    }

    public CacheEntry file(String name) {
        return childEntry(name);
    }

    public CacheEntry withName(String name) {
        return childEntry(name);
    }

    public CacheEntry withFile(String name) {
        return childEntry(name);
    }

    public CacheEntry appendSegment(String name) {
        return childEntry(name);
    }

    public CacheEntry appendFileName(String name) {
        return childEntry(name);
    }

    public File getFile() {
        return file;
    }

    public File toFile() {
        return file;
    }

    public File resolve() {
        return file;
    }

    /** The file with its modification time set to now (a file that does not exist is left so). */
    public File touchFile() {
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
        }
        return file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String build() {
        return file.getAbsolutePath();
    }

    /** Deletes the file, or the folder with everything in it; returns the number deleted. */
    public int delete() {
        return deleteRecursively(file);
    }

    public int execute() {
        return delete();
    }

    static int deleteRecursively(File target) {
        int count = 0;
        File[] children = target.listFiles();
        if (children != null) {
            for (File child : children) {
                count += deleteRecursively(child);
            }
        }
        if (target.delete()) {
            count++;
        }
        return count;
    }
}
