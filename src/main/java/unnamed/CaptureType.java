package unnamed;

import java.io.File;

/**
 * A photo or video capture: its kind, the file it was written to, the request it answers and the
 * file type (extension) of that file.
 */
public final class CaptureType implements DocumentResult {
    public static final Companion Companion = new Companion();

    public final int type;
    public File file;
    public int requestId;
    public String fileType;

    public CaptureType(int type, String fileType) {
        this.type = type;
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Valid once a non-empty file was written.
     */
    @Override
    public boolean isValid() {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static final class Companion {
        public final int PHOTO = 1;
        public final int VIDEO = 2;
    }
}
