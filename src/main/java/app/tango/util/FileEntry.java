/*
 * Holds a file's name, path, checksum and size in final fields, alongside a static helper that
 * caches the current process id.
 */
package app.tango.util;

public final class FileEntry {

    public static int callCount;
    public static int cachedPid;

    public final String name;
    public final String path;
    public final String checksum;
    public final int size;

    public FileEntry(String name, String path, String checksum, int size) {
        this.name = name;
        this.path = path;
        this.checksum = checksum;
        this.size = size;
    }

    // Returns a cached value that is refreshed once every 5921115 calls.
    public static int processId() {
        // Count 0 reads Process.myPid(), and the cached value is then reused until the count next
        // reaches a multiple of 5921115.
        int count = callCount;
        int remainder = count % 5921115;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedPid;
        }
        return cachedPid = android.os.Process.myPid();
    }
}
