/*
 * Holds the picked files and a path string as given; only isValid checks them.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Local files the user picked, with the stored path of the first one.
 */
public final class FilePickResult implements DocumentResult {
    public final List<File> files;
    public final String path;

    public FilePickResult(List<File> files, String path) {
        this.files = files;
        this.path = path;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean isValid() {
        // Valid only with at least one file where every entry is an existing regular file; one
        // directory or missing file makes the whole result invalid.
        if (files == null || files.isEmpty()) {
            return false;
        }
        for (File file : files) {
            if (!file.isFile()) {
                return false;
            }
        }
        return true;
    }
}
