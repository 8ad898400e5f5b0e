/*
 * Immutable DocumentResult pairing a file with its page count; equality, hash and text form all
 * use both fields.
 */
package unnamed;

import java.io.File;

public final class CameraDocumentResult implements DocumentResult {
    public final File file;
    public final int pageCount;

    /**
     * Equal only when the files match under Objects2.equal and the page counts are identical.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CameraDocumentResult)) {
            return false;
        }
        CameraDocumentResult that = (CameraDocumentResult) other;
        if (!Objects2.equal(this.file, that.file)) {
            return false;
        }
        if (this.pageCount != that.pageCount) {
            return false;
        }
        return true;
    }

    public CameraDocumentResult(File file, int pageCount) {
        this.file = file;
        this.pageCount = pageCount;
    }

    public final File getFile() {
        return this.file;
    }

    @Override
    public boolean isValid() {
        // isFile() fails for directories and missing paths, so only an existing regular file
        // counts as valid.
        return getFile().isFile() && getFile().exists();
    }

    public int hashCode() {
        // For example, a file hash of 10 with 3 pages gives 10 * 31 + 3 = 313.
        return (this.file.hashCode() * 31) + Integer.hashCode(this.pageCount);
    }

    public String toString() {
        return "XwCameraDocumentResult(file=" + this.file + ", pageCount=" + this.pageCount + ")";
    }
}
