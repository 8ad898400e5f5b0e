package unnamed;

import java.util.List;

/**
 * The files a picker result was copied into (ImagePicker.handleResult), on the UI thread; empty
 * when nothing could be read.
 */
public interface FileResultCallback {
    void onFilesReady(List list);
}
